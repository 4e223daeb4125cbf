/*
 * Helpers that start view animations: an instant alpha set through a zero-length fill-after
 * animation, an alpha ObjectAnimator, a scale around the view's center, an eased translation, and
 * a timed cycle of image resources driven by chained Handler posts. The view-animation helpers
 * call startAnimation, which replaces any view animation already running on that view, while fade
 * changes the real alpha property. The repeating helpers use REVERSE mode, so each repeat plays in
 * the opposite direction to the one before it.
 */
package com.obdavik.tech.utils;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

@SuppressLint("NewApi")
public class CViewAnimationService
{	
	/**
	 * Start and end are both newAlpha, so the view is drawn at that alpha at once; only the
	 * drawing changes, and the View's own alpha property keeps its value.
	 */
	public void setAlpha( View view, float newAlpha )
	{
		AlphaAnimation alpha = new AlphaAnimation(newAlpha, newAlpha);
		alpha.setDuration(0); // Make animation instant
		alpha.setFillAfter(true); // Tell it to persist after the animation ends

		view.startAnimation(alpha);
	}	
	
	/**
	 * Animates the real alpha property from start to end after startDelay ms. With repeatCount 2
	 * it plays start to end, end to start, then start to end, so alpha finishes at end. It returns
	 * the running animator so the caller can cancel it.
	 */
	public static ObjectAnimator fade( View view, float start, float end, long duration, int repeatCount, int startDelay )
	{
		ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", start, end);
		fade.setStartDelay(startDelay);
		fade.setRepeatCount(repeatCount);
		fade.setRepeatMode(ObjectAnimator.REVERSE);
		fade.setDuration(duration);
		fade.start();
		
		return fade;
	}
	
	/**
	 * Shows original, then thumbId1 after one duration, then thumbId2 after another, then recurses
	 * with original and thumbId2 swapped, so each round runs forward then backward. A repetition
	 * of 0 stops; a negative value never reaches 0 and keeps cycling.
	 */
	static public void replaceImageSource( final ImageView imageView, final Integer originalThumbId, final Integer thumbId1, final Integer thumbId2, final int duration, final int repetition )
	{
		if ( repetition == 0 )
			return;
		
		imageView.setImageResource(originalThumbId);

		// Handler() binds to the calling thread's Looper, so this must be called on a thread that
		// has one, such as the UI thread; every later step runs on that same thread.
		Handler handler1 = new Handler();
		handler1.postDelayed(new Runnable() 
		{
			public void run() 
			{ 
				imageView.setImageResource(thumbId1);

				Handler handler2 = new Handler();
				handler2.postDelayed(new Runnable() 
				{
					public void run() 
					{ 
						imageView.setImageResource(thumbId2);
						
						Handler handler3 = new Handler();
						handler3.postDelayed(new Runnable() 
						{
							public void run() 
							{ 						
								// With repetition 2 and ids A, B, C the view shows A, B, C, then C
								// again, B, A, one duration apart, because this call swaps the
								// first and last ids.
								replaceImageSource( imageView, thumbId2, thumbId1, originalThumbId, duration, repetition - 1 );
							}
						}, duration);						
					}
				}, duration);				
			}
		}, duration);		
	}	
	
	
	/**
	 * The pivot is 0.5 of the view's own width and height, so it scales around its center. No
	 * fill-after is set, so the view is drawn at normal size again once the animation ends.
	 */
	static public void scaleAnimation( View view, float xFromScale, float xToScale, float yFromScale, float yToScale, long duration, int repeat )
	{
		ScaleAnimation scaleAnimation = new ScaleAnimation( xFromScale, xToScale, yFromScale, yToScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
        scaleAnimation.setDuration( duration );
        scaleAnimation.setRepeatCount( repeat );
        scaleAnimation.setRepeatMode( Animation.REVERSE );
        view.startAnimation( scaleAnimation );        
	}
	
	/**
	 * The offsets are pixels relative to the view's laid-out position, and the motion eases in and
	 * out. fillAfter keeps the last offset drawn, but touch handling stays at the laid-out
	 * position.
	 */
	static public TranslateAnimation move( View view, int xStart, int xEnd, int yStart, int yEnd, long duration, int repeat, Animation.AnimationListener animationListener )
	{
        TranslateAnimation translateAnimation = new TranslateAnimation( xStart, xEnd, yStart, yEnd );
        translateAnimation.setDuration( duration );
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator( new AccelerateDecelerateInterpolator() );
        translateAnimation.setRepeatCount( repeat );
        translateAnimation.setRepeatMode( Animation.REVERSE );
        if ( animationListener != null )
        	translateAnimation.setAnimationListener(animationListener);
        view.startAnimation( translateAnimation );      
        
        return translateAnimation;
	}
}
