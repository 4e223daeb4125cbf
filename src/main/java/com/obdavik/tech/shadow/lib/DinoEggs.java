/*
 * Runs a falling-egg minigame in a full-screen dialog over the lesson's activity. start shuffles
 * eleven horizontal slots and schedules one egg per second, and each egg falls for a random five
 * to eight seconds. A tap freezes the egg, counts it as clicked and sends a flying dinosaur across
 * the screen. An egg still falling when its timer ends is counted as missed and replaced by a
 * breaking animation. Each egg view's tag (1 falling, 2 clicked) decides which counter it adds to.
 * When clicked plus missed reaches m_eggsToThrow, EndActivity scores the round and dismisses the
 * dialog, whose listener loads the next question.
 */
package com.obdavik.tech.shadow.lib;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdavik.tech.general.utils.ImageService;
import com.obdavik.tech.general.utils.RandomService;
import com.obdavik.tech.utils.CApplicationController;
import com.obdavik.tech.utils.CDisplayService;
import com.obdavik.tech.utils.CExamAudioPlayer;
import com.obdavik.tech.utils.CMemoryManagement;
import com.obdavik.tech.utils.FlurryLogger;

public class DinoEggs
{
	Dialog m_activityDialog = null;
	private int m_lengthInSeconds = 18;
	private ILesson m_lesson;
	/**
	 * These are eleven slot numbers. After shuffling, egg i uses slot i mod 11 for its left
	 * margin, so eggs after the eleventh reuse the first slots.
	 */
	Integer[] m_leftMarginRanges = {0,1,2,3,4,5,6,7,8,9,10};

	private int m_currentLevel;
	private int m_currentQuestion;
	private int m_displayWidth;
	private int m_displayHeight;
	
	RelativeLayout m_layout = null;
	private CExamAudioPlayer m_examAudioPlayer;
	private FlurryLogger m_flurryLogger;
	private CApplicationController m_appController;
	
	/**
	 * These are the bounds, in seconds, for each egg's random fall time, and the lower bound also
	 * reduces the egg count in the constructor.
	 */
	int s_minEggFailDelayInSeconds = 5;
	int s_maxEggFailDelayInSeconds = 8;
	
	int		m_clickedEggs = 0;
	int		m_missedEggs = 0;
	int		m_eggsToThrow;
	
	public DinoEggs(int lengthInSeconds, ILesson currentLesson, int currentLevel, int currentQuestion)
	{
		m_lengthInSeconds = lengthInSeconds;
		m_lesson = currentLesson;
		m_currentLevel = currentLevel;
		m_currentQuestion = currentQuestion;
		
		// Context() reads m_lesson, so the lesson must be stored before this line.
		CDisplayService displayService = new CDisplayService(Context());
		m_displayWidth = displayService.getWidth();
		m_displayHeight = displayService.getHeight();
		m_examAudioPlayer = new CExamAudioPlayer(Context());
		m_flurryLogger = new FlurryLogger(Context());
		
		// The game throws one egg per second, minus the minimum fall time, so 18 seconds gives 13
		// eggs.
		m_eggsToThrow = m_lengthInSeconds - s_minEggFailDelayInSeconds;
		m_appController = CApplicationController.instance(Context());
	}
	
	private Activity Context()
	{
		return m_lesson.getContext();
	}
	
	public void start()
	{
		m_activityDialog = new Dialog(Context(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		m_flurryLogger.logEvent("activity", "dino_eggs", "started");

		
		m_layout = new RelativeLayout (Context());
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(m_displayWidth, m_displayHeight);
	
		//set background
		m_layout.setBackgroundResource(R.drawable.background);
		
		// shuffle ranges to be randomly places eggs
		RandomService.shuffle(m_leftMarginRanges);
		
		// Even the first egg, posted with zero delay, runs only after start returns to the message
		// loop, by which time the layout is in the dialog.
		ThrowEggs();
		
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
	
	private void ThrowEggs()
	{
		for (int i = 0; i < m_eggsToThrow; ++i)
		{
			final int index = i;
			//add egg one second after the previous one
			Handler handler = new Handler();
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{					
					ThrowEgg(index);
				}
			}, i*1000);
		} 	
	}
	
	private int GetFallingEggWidth()
	{
		return m_displayWidth/4;
	}
	
	protected void ThrowEgg(final int index) 
	{	
		// A null dialog means it was dismissed, so egg timers that fire afterwards are skipped.
		if(m_activityDialog != null)
		{
			int eggWidth = GetFallingEggWidth();
			
			int sourceTopMargin = -eggWidth;
			int targetTopMargin = 8*m_displayHeight/10;
			int maxLeftMargin = m_displayWidth-eggWidth;
			// The margin is the slot number times the usable width divided by 11. On an 800-pixel
			// screen the egg is 200 wide, the usable width is 600, and slot 10 gives 545.
			int leftMargin = m_leftMarginRanges[index%m_leftMarginRanges.length]*maxLeftMargin/m_leftMarginRanges.length;
			
			final ImageView egg = ImageService.addImageWithWidthToLayout(R.drawable.egg_down, eggWidth, m_layout, leftMargin, sourceTopMargin, 0, 0, -1, null);
			egg.setTag(1);
			
			// move egg elems to bottom
			final int toY = targetTopMargin - sourceTopMargin;
			final int delay = RandomService.rand(s_minEggFailDelayInSeconds, s_maxEggFailDelayInSeconds)*1000;
			
			ObjectAnimator moveY = ObjectAnimator.ofFloat(egg, "translationY", 0, toY);          	      
			moveY.setDuration(delay);       

			AnimatorSet moveAnimation = new AnimatorSet();
			moveAnimation.play(moveY);  
			moveAnimation.start();
			
			egg.setOnClickListener(OnEggClickListener(moveAnimation));
			
			// The miss check uses the same delay as the fall, so an untapped egg breaks as it
			// reaches its target.
			egg.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if((Integer)egg.getTag() == 1)
					{
						m_missedEggs++;
						
						//change egg images to broken egg
						BreakEgg(egg);
					}				
				}
			}, delay);
		}
	}
	
	private int GetBrokenEggWidth()
	{
		// The broken egg is 400/256 of the falling width, so 200 becomes 312.
		return GetFallingEggWidth()*400/256;
	}
	
	protected void BreakEgg(ImageView egg)
	{
		if(m_activityDialog != null)
		{
			int eggWidth = GetBrokenEggWidth();
			// getX and getY include the fall translation, so the broken image is centered on where
			// the egg stopped. With widths of 200 and 312, it shifts 56 pixels left.
			int leftMargin = (int)egg.getX() - (eggWidth - egg.getWidth())/2;
			int rightMargin = m_displayWidth - eggWidth - leftMargin;
			int topMargin = (int)egg.getY() - (eggWidth - egg.getHeight())/2;
			int bottomMargin = m_displayHeight - eggWidth - topMargin;
			
			CMemoryManagement.removeView(egg);

			final ImageView eggBroken = ImageService.addImageWithWidthToLayout(R.drawable.egg_broken, eggWidth, m_layout, leftMargin, topMargin, rightMargin, bottomMargin, -1, null);
			
			final AnimationDrawable anim = (AnimationDrawable)eggBroken.getBackground();
			anim.start();
			
			//play egg missed
			m_examAudioPlayer.playRawAudioFile(R.raw.turtle_egg_missed);
			
			Handler handler = new Handler();
			// The Done check waits for the one-second breaking animation, so the last miss
			// finishes animating before the round ends.
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					anim.stop();
					
					//end activity once every egg was clicked or missed
					if(Done())
					{
						EndActivity();
					}
					
					CMemoryManagement.removeView(eggBroken);
				}
			}, 1000);	
		}
	}
	
	private int GetFlyingDinoAnimation(ImageView egg, boolean flyRight)
	{
		// Splits 1 to 300 into thirds to choose one of three dinosaurs, so 150 selects dino2.
		int rand = RandomService.rand(1, 300);
		if(rand <= 100)
		{
			return flyRight? R.drawable.dino1_fly_right : R.drawable.dino1_fly_left;
		}
		else if(rand <= 200)
		{
			return flyRight? R.drawable.dino2_fly_right : R.drawable.dino2_fly_left;
		}
		
		return flyRight? R.drawable.dino3_fly_right : R.drawable.dino3_fly_left;
	}
	
	boolean Done()
	{
		// This uses equality rather than at-least, so ending the round relies on each egg being
		// counted once.
		return m_clickedEggs + m_missedEggs == m_eggsToThrow;
	}
	
	private View.OnClickListener OnEggClickListener(final AnimatorSet moveAnimation)
	{
		return new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				// Repeat taps on an egg already clicked are ignored. Its break timer, which looks
				// for tag 1, also skips it.
				if((Integer)v.getTag() != 2)
				{
					m_clickedEggs++;
					
					final ImageView egg = (ImageView)v;
					egg.setTag(2);
					
					// Cancelling leaves the egg at its current translation, so the click animation
					// and the dinosaur start where it was tapped.
					moveAnimation.cancel();
					
					egg.setBackgroundResource(R.drawable.egg_clicked);
					final AnimationDrawable anim = (AnimationDrawable)egg.getBackground();
					anim.start();
					
					Handler handler = new Handler();
					handler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							anim.stop();
							
							//end activity once every egg was clicked or missed
							if(Done())
							{
								EndActivity();
							}
							
							CMemoryManagement.removeView(egg);
						}
					}, 1000);	
					
					final int flyDelay = 3000;
					// Eggs in the left half fly right and the rest fly left, so the dinosaur heads
					// toward the farther edge and leaves the screen within its three-second move.
					boolean flyRight =  egg.getX() <= m_displayWidth/2 ? true : false;
					final int animationResource = GetFlyingDinoAnimation(egg, flyRight);
					
					final ImageView flyingDino = ImageService.addImageWithWidthToLayout(animationResource, GetFallingEggWidth(), m_layout, (int)egg.getX(), (int)egg.getY(), 0, 0, -1, null);
					
					AnimationDrawable fly = (AnimationDrawable)flyingDino.getBackground();
					fly.start();
					
					ObjectAnimator moveX = ObjectAnimator.ofFloat(flyingDino, "translationX", 0, flyRight ? m_displayWidth : -m_displayWidth);          	      
					moveX.setDuration(flyDelay);       

					final AnimatorSet moveAnimation1 = new AnimatorSet();
					moveAnimation1.play(moveX);  
					moveAnimation1.start();
					
					PlayDinoSound(animationResource);
					
					handler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							moveAnimation1.cancel();
							CMemoryManagement.removeView(flyingDino);
						}
					}, flyDelay);
				}
			}
		};
	}
	
	private void PlayDinoSound(int animationResource)
	{
		int soundRes = GetDinoSound(animationResource);
		if(soundRes != -1)
		{
			m_examAudioPlayer.playRawAudioFile(soundRes);
		}
	}
	
	protected Integer GetDinoSound(int animationResource)
	{
		// Only three of the six flight animations have a sound. Any other id yields -1, which
		// PlayDinoSound treats as no sound.
		return
				animationResource == R.drawable.dino1_fly_left ? R.raw.fly_dino_1 :
					animationResource == R.drawable.dino2_fly_right ? R.raw.fly_dino_2 :
						animationResource == R.drawable.dino3_fly_right ? R.raw.fly_dino_3 :
							-1;
	}

	protected void EndActivity() 
	{
		if(m_activityDialog != null && !m_lesson.isFinishing() && m_activityDialog.isShowing())
		{
			//play finish sound
			if(m_clickedEggs >= m_missedEggs)
			{
				m_flurryLogger.logEvent("activity", "dino_eggs", "passed");
				m_examAudioPlayer.playFinishSectionApplause();
			}
			else
			{
				m_flurryLogger.logEvent("activity", "dino_eggs", "failed");
				m_examAudioPlayer.playRawAudioFile(R.raw.fail_1);
			}
			
			Handler handler = new Handler();
			// The dialog stays up for 3.5 seconds after the result sound starts. Dismissing it
			// runs OnDialogDismiss, which loads the next question.
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if(m_activityDialog != null)
					{
						m_activityDialog.dismiss();
						
						//show share popup if needed
						if(m_appController.showSharePopUp())
						{
							ShareAppDialog shareDialog = new ShareAppDialog(Context());
							shareDialog.Show();
							
							//signal that share popup was shown
							m_appController.registerSharePopUp();
						}			
					}					
				}
			}, 3500);
		}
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
