/*
 * Builds a full-screen dialog minigame over the lesson's activity, with the same layout, slot
 * shuffling and dismissal flow as DinoEggs. start creates a background layout, shuffles the eleven
 * slot numbers, calls AddDino and then ThrowStones, and shows the dialog. Dismissing the dialog
 * clears it and asks the lesson for the next question.
 */
package com.obdavik.tech.shadow.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obdavik.tech.general.utils.RandomService;
import com.obdavik.tech.utils.CDisplayService;
import com.obdavik.tech.utils.CExamAudioPlayer;

public class DinoSave
{
	Dialog m_activityDialog = null;
	private int m_lengthInSeconds = 18;
	private ILesson m_lesson;
	Integer[] m_leftMarginRanges = {0,1,2,3,4,5,6,7,8,9,10};

	private int m_currentLevel;
	private int m_currentQuestion;
	private int m_displayWidth;
	private int m_displayHeight;
	
	RelativeLayout m_layout = null;
	private CExamAudioPlayer m_examAudioPlayer;
	
	int s_minEggFailDelayInSeconds = 5;
	int s_maxEggFailDelayInSeconds = 8;
	
	int		m_clickedEggs = 0;
	int		m_missedEggs = 0;
	int		m_eggsToThrow;
	
	public DinoSave(int lengthInSeconds, ILesson currentLesson, int currentLevel, int currentQuestion)
	{
		m_lengthInSeconds = lengthInSeconds;
		m_lesson = currentLesson;
		m_currentLevel = currentLevel;
		m_currentQuestion = currentQuestion;
		
		// Context() reads m_lesson, so the lesson must be assigned first.
		CDisplayService displayService = new CDisplayService(Context());
		m_displayWidth = displayService.getWidth();
		m_displayHeight = displayService.getHeight();
		m_examAudioPlayer = new CExamAudioPlayer(Context());
		
		// This is the length minus the minimum fall time, so 18 seconds gives 13.
		m_eggsToThrow = m_lengthInSeconds - s_minEggFailDelayInSeconds;
	}
	
	private Activity Context()
	{
		return m_lesson.getContext();
	}
	
	public void start()
	{
		m_activityDialog = new Dialog(Context(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		
		m_layout = new RelativeLayout (Context());
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(m_displayWidth, m_displayHeight);
	
		//set background
		m_layout.setBackgroundResource(R.drawable.background);
		
		// shuffle ranges to be randomly places eggs
		RandomService.shuffle(m_leftMarginRanges);
		
		AddDino();
		
		ThrowStones();
		
		m_activityDialog.setContentView(R.layout.shadow);
		m_activityDialog.addContentView(m_layout, layoutParams);
		m_activityDialog.show();
		
		//add listener for dismiss event
		m_activityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {				
			@Override
			public void onDismiss(DialogInterface arg0) 
			{
				OnDialogDismiss();    
			}
		});	
	}
	
	private void AddDino()
	{
		
	}
	
	private void ThrowStones()
	{
	
	}
	
	private void OnDialogDismiss()
	{
		if(m_activityDialog != null)
		{
			//clear any previous references to dialog
			m_activityDialog = null;
						
			//go to next question
			m_lesson.loadQuestion(m_currentLevel, m_currentQuestion+1, true);
		}
	}
}
