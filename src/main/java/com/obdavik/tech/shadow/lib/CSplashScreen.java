/*
 * Shows a full-screen, portrait-locked splash with a centered image on a background, then hands
 * off to MainActivity. Two timers on the main thread swap the centered image at one second,
 * playing a click sound, and restore it at 1.4 seconds. Meanwhile a separate thread sleeps for
 * m_showSplashFor in 100 ms steps, then starts MainActivity and finishes the splash.
 */
package com.obdavik.tech.shadow.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdavik.tech.general.utils.ImageService;
import com.obdavik.tech.utils.CDisplayService;
import com.obdavik.tech.utils.CExamAudioPlayer;

public class CSplashScreen extends Activity  
{
	private final int m_showSplashFor = 2000;// 2000 = 2 seconds
		
	@Override
	public void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//full screen mode
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//lock orientation to portrait mode
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
		setContentView(R.layout.splash);
		
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.splash_layout);
		
		Integer bg = R.drawable.present;
		layout.setBackgroundResource(bg);
		
		final ImageView tiger = new ImageView(this);				
		CDisplayService displayService = new CDisplayService(this);
		int width = displayService.getWidth();		
		// The screen width passes through ImageService.getImageWidthOnBackground for present_1 on
		// the present background before it is scaled down.
		width = ImageService.getImageWidthOnBackground(this, R.drawable.present_1, R.drawable.present, width);
		// Keeps 90 percent using integer math, so a width of 600 becomes 540.
		width = 9*width/10;
		
		// The same value is used for both sides, so the image is square.
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width, width);
		bg = R.drawable.present_1;	
		tiger.setBackgroundResource(bg);
		imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(tiger, imageParams);
		
		//audio player
		final CExamAudioPlayer audioPlayer = new CExamAudioPlayer(this);
		
		// A Handler created here posts to the main thread's looper, because onCreate runs there,
		// so the runnables may change views directly.
		Handler loadHandler = new Handler();
		loadHandler.postDelayed(new Runnable()
		{
			@Override
			public void run() 
			{  
				//play sound
				if(audioPlayer != null)
				{
					audioPlayer.playRawAudioFile(R.raw.button_click_4);
				}
				
				//change background
				Integer bg = R.drawable.present_2;
				tiger.setBackgroundResource(bg);
			}
		}, 1000);
		
		loadHandler.postDelayed(new Runnable()
		{
			@Override
			public void run() 
			{ 
				//change background
				Integer bg = R.drawable.present_1;
				tiger.setBackgroundResource(bg);
			}
		}, 1400);
		
		// Sleeping in 100 ms slices means the wait takes twenty slices for a value of 2000.
		Thread splashScreenThread = new Thread()
		{
			@Override
			public void run() 
			{
				
				int wait = 0;
				try 
				{
					while(wait < m_showSplashFor)
					{
						sleep(100);
						wait += 100;
					}
				} 
				catch (InterruptedException e) 
				{
					//do nothing
				} 
				finally 
				{
					// Runs in finally, so an interrupted wait still moves on to the main screen,
					// unless the user has already left the splash.
					if (!isFinishing()) startActivity(new Intent(CSplashScreen.this, MainActivity.class));					
					finish();					
				}
			}
		};
		splashScreenThread.start(); 
	}   
}
