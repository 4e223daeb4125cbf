/*
 * Implements a TimerTask that shows the time elapsed since its creation as minutes and seconds in
 * its own TextView.
 */
package com.obdavik.tech.utils;

import android.content.Context;
import android.widget.TextView;

import java.util.Date;
import java.util.TimerTask;

public class CTimerTask extends TimerTask {

	private Date m_startTime;
	private Context m_context;
	private TextView m_timerText;
	
	CTimerTask (Context context) {
		
		m_context = context;
		
		// The reference point for every tick. It is fixed at construction, not when the task is
		// scheduled.
		m_startTime = new Date();
		m_timerText = new TextView(m_context);
	}
	
	public TextView getTimerTextView() {
		return m_timerText;
	}
	
	@Override
	public void run() {
		Date now = new Date();
		int seconds = (int)((now.getTime() - m_startTime.getTime())/1000);
		int minutes = seconds / 60;
		seconds = seconds % 60;
		final String timerText;
		if (seconds < 10) {
			// Only seconds are padded. For example, 125 elapsed seconds shows "2:05", and 600
			// shows "10:00".
			timerText = minutes + ":0" + seconds;
		} else {
			timerText = minutes + ":" + seconds;
		}
		// The timer runs on its own thread; the text is set on the view's UI thread.
		m_timerText.post(new Runnable() {
			public void run() {
				m_timerText.setText(timerText);
			}
		});
	}
}
