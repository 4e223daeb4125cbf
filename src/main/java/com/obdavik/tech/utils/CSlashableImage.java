/*
 * Implements an image view that reacts to a swipe across it. It plays a frame animation and a
 * sound, moves itself behind its siblings, and removes itself 1.5 seconds later. onTouch records
 * the press and release positions. On release, endSlash compares the distance on each axis with
 * SWIPE_MIN_DISTANCE. setAudioPlayer and setAnimationResource must be called before a swipe can
 * complete, because endSlash uses both without checks.
 */
package com.obdavik.tech.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obdavik.tech.shadow.lib.R;

public class CSlashableImage extends ImageView implements 
GestureDetector.OnGestureListener, View.OnTouchListener {

	private GestureDetector gestureDetector;
	
	private float endScrollX;
	private float endScrollY;
	private int scrollTo = 0;
	private float startScrollX = 0;
	private float startScrollY = 0;
	private boolean start = true;
	private int itemWidth = 0;
	/**
	 * Not final because the sized constructor raises it from 70 to 100 pixels.
	 */
	private int SWIPE_MIN_DISTANCE = 70;
	
	private static final int SWIPE_THRESHOLD_VELOCITY = 70;
	private boolean flingDisable = true;

	private CExamAudioPlayer audioPlayer = null;
	
	/**
	 * Must name an animation-list drawable, since endSlash casts the resulting background to
	 * AnimationDrawable.
	 */
	Integer animationResource = 0;

    public CSlashableImage(Context context) {
            
    	super(context);    
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT));
    	gestureDetector = new GestureDetector(context, this);
    	setOnTouchListener(this);
    }
    public CSlashableImage(Context context, int width, int height) {
    	this(context);
    	SWIPE_MIN_DISTANCE = 100;
    	// The width and height are only logged and do not affect the view.
    	Log.i("", "CSlashableImage was created; width = " + width + ", height =" + height);
    }

    public void setAudioPlayer(CExamAudioPlayer player) {
    	
    	audioPlayer = player;
    }
    
    public void setAnimationResource(Integer animationId) {
    	animationResource = animationId;
    }
    
    public boolean onTouch(View v, MotionEvent event) {
    	
    	if ( gestureDetector.onTouchEvent(event) ) {
    		return true;
    	} else {
    		
    		Boolean returnValue = gestureDetector.onTouchEvent(event);
    		
     		int touchX = (int) event.getRawX();
     		int touchY = (int) event.getRawY();
     		
        	switch(event.getAction()) {
        	
            case MotionEvent.ACTION_MOVE:
                // Fills in a start point only if none was recorded, using 0 as the "unset" marker.
                if (startScrollX == 0) {
                    startScrollX = touchX;
                    startScrollY = touchY;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                startScrollX = touchX;
                startScrollY = touchY;
                break;
            // Every release runs endSlash and consumes the event, whether or not the swipe was
            // long enough.
            case MotionEvent.ACTION_UP:
                endScrollX = touchX;
                endScrollY = touchY;
        		endSlash();
            	return true;
        	}
        	return returnValue;
    	}
 
    }
    
    private void endSlash() {
    	
    	boolean slashWasDetected = false;
    	
    	// The axes are checked separately, so a long enough move on either one counts. With the
    	// threshold at 100, a press at (200, 300) and a release at (350, 310) detects a horizontal
    	// slash because 150 > 100.
    	if(Math.abs(endScrollX - startScrollX) > SWIPE_MIN_DISTANCE)
    	{
    		Log.i("", "slashX was detected"); 
    		slashWasDetected = true;
    	}
    	
    	if(Math.abs(endScrollY - startScrollY)> SWIPE_MIN_DISTANCE)
    	{
    		Log.i("", "slashY was detected");
    		slashWasDetected = true;
    	}
    	
    	if (slashWasDetected) {
    		moveToBack(this);
    		this.setBackgroundResource(animationResource);
    	
    		AnimationDrawable anim =(AnimationDrawable)this.getBackground();
    		anim.start();
       		
    		audioPlayer.playRawAudioFile(R.raw.fruit_cut);
    		
    		// The Handler is bound to the thread running the touch callback, so the removal runs
    		// on that thread 1500 ms later.
    		Handler removeHandler = new Handler();
    		final CSlashableImage image = this;
    		removeHandler.postDelayed(new Runnable() {
    			public void run() {
	    			CMemoryManagement.removeView(image);
    			}
    		}, 1500);
    	}
    }
    
    // Brings every sibling drawn below this view to the front, leaving this view behind them.
    private void moveToBack(View myCurrentView) {

    	if ((myCurrentView != null) && (myCurrentView.getParent() != null))
        {
            ViewGroup myViewGroup = ((ViewGroup)myCurrentView.getParent());
            int index = myViewGroup.indexOfChild(myCurrentView);
    
            // Each pass moves the current first child to the top. With children [A, B, C, this, D]
            // and index 3, the passes give [B, C, this, D, A], then [C, this, D, A, B], then
            // [this, D, A, B, C].
            for (int i = 0; i<index; i++){
            	if (myViewGroup.getChildAt(0) != null) {
            		myViewGroup.bringChildToFront(myViewGroup.getChildAt(0));
            	}
            }
        }
    }
    
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	
    	// flingDisable starts true, so as initialized no fling is reported.
    	if (flingDisable) return false;
    	else {
    	   	boolean fling = false;
    	   	if ((e1 != null) && (e2 != null)) {
    	   		float ptx1 = e1.getX();
    	   		float ptx2 = e2.getX();
    	   		if ((Math.abs(ptx1 - ptx2) > SWIPE_MIN_DISTANCE) && (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {
    	   			fling = true;
    	   		} 
    	   		float pty1 = e1.getX();
    	   		float pty2 = e2.getX();
    	   		if ((Math.abs(pty1 - pty2) > SWIPE_MIN_DISTANCE) && (Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY)) {
    	   			fling = true;
    	   		}	
    	   	}
    	  	return fling;
    	}
    }
    
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	public void onLongPress(MotionEvent arg0) {
		
	}

	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	public void onShowPress(MotionEvent arg0) {
		
	}

	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}
}
