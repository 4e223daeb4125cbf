/*
 * Defines what a minigame uses from its host lesson: the Activity to build views on, whether the
 * lesson is finishing, and loadQuestion to move on. The dialogs call loadQuestion with the next
 * question number and animation enabled.
 */
package com.obdavik.tech.shadow.lib;

import android.app.Activity;
import android.widget.ImageView;

import com.obdavik.tech.utils.CApplicationController;

import java.util.Date;

public interface ILesson
{
	void loadQuestion(int level, int question, boolean anim);
	boolean isNewQuestion(int level, int question);
	void finishQuestion(int level,int question, int score);
	void finishLevel(int level);
	void handleExitQuestion(int level);
	void setComplexityLevel(int level);
	int getComplexityLevel();
	CApplicationController.SectionType getType();
	Activity getContext();
	Date getLastQuestionStartTime();
	Integer getQuestionIcon(int level,int question);
	void setIconView(int level, int question, ImageView iconView);
	void loadLevelsPage(int level, boolean restoreScrollPos);
	void handleTimeOut();
	void exit();
	void purchaseFullVersion();
	
	boolean isExiting();
	boolean isFinishing();
	
}
