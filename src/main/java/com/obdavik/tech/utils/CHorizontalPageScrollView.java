/*
 * Implements a horizontally paging scroll view that snaps to fixed-width items. Touch events pass
 * through onTouch: a press records the start X, and a release compares it with the end X to step
 * activeItem by one. scrollToPage then notifies the listener and smooth-scrolls to activeItem ×
 * itemWidth. onLayout re-applies that offset. activeItem, scrollTo and the press bookkeeping are
 * shared between the touch, fling and layout paths.
 */
package com.obdavik.tech.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

public class CHorizontalPageScrollView extends HorizontalScrollView implements 
GestureDetector.OnGestureListener, View.OnTouchListener {

	/**
	 * Set only by the four-argument constructor, so scrollToPage needs that constructor to have
	 * been used.
	 */
	private IPageScrollListener m_pageScrollListener;
	private GestureDetector gestureDetector;
	private float currentScrollX;
	
	/**
	 * Pixel offset of the current page. onLayout re-applies it so a relayout keeps the same page
	 * in view.
	 */
	private int scrollTo = 0;
	private int maxItem = 0;
	/**
	 * Zero-based page index, kept within 0..maxItem-1 by the touch and fling paths.
	 */
	private int activeItem = 0;
	private float prevScrollX = 0;
	/**
	 * True between a release and the next move, so the first move after a release re-anchors
	 * prevScrollX.
	 */
	private boolean start = true;
	private int itemWidth = 0;
	private static final int SWIPE_MIN_DISTANCE = 300;
	
	private static final int SWIPE_THRESHOLD_VELOCITY = 300;
	private boolean flingDisable = true;

    public CHorizontalPageScrollView(Context context) {
            
    	super(context);    
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }
    public CHorizontalPageScrollView(Context context, IPageScrollListener pageScrollListener, int maxItem, int itemWidth) {
    	this(context);
    	this.maxItem = maxItem;
    	this.itemWidth = itemWidth;
    	// The single-argument constructor creates no detector and registers no touch listener, so
    	// only this constructor gives a view that responds to touch.
    	gestureDetector = new GestureDetector(context, this);
    	m_pageScrollListener = pageScrollListener;
    	this.setOnTouchListener(this);
    }
    public boolean onTouch(View v, MotionEvent event) {
    	
    	boolean probablyScrolling = false;
    	
    	if ( gestureDetector.onTouchEvent(event) ) {
    		
    		probablyScrolling = true;
    	} else {
    		
    		Boolean returnValue = gestureDetector.onTouchEvent(event);
    		
       		// Raw screen X is used so the comparison does not shift as the content scrolls under
       		// the finger.
       		int touchX = (int) event.getRawX();
    		
        	switch(event.getAction()) {
        	case MotionEvent.ACTION_UP:
                start = true;
                currentScrollX = touchX;
        		// A finger moving left (start greater than end) advances the page. For example, a
        		// press at 500 and a release at 300 gives 200 > 0, so activeItem goes up by one. A
        		// release at the same X leaves activeItem unchanged and only re-snaps the current
        		// page.
        		if ((prevScrollX - currentScrollX) > 0) {
        			// At the last page the method returns without snapping, so the view stays
        			// wherever the drag left it.
        			if (activeItem >= maxItem - 1) return false;
        			activeItem++;
        		} else if ((prevScrollX - currentScrollX) < 0) {
        			if (activeItem <= 0) return false;
        			activeItem--;
        		}
        		// scrollToPage takes a one-based page number, so the zero-based index is passed
        		// plus one.
        		scrollToPage(activeItem+1);
            	
        		returnValue = true;
            	break;
            case MotionEvent.ACTION_DOWN:
                prevScrollX = touchX;
                break;
            case MotionEvent.ACTION_MOVE:
                if (start) {
                	
                    prevScrollX = touchX;
                    start = false;
                }
                break;
        	}
        	probablyScrolling = returnValue;
    	}
    	return probablyScrolling;
    }
    
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	
    	// flingDisable starts true, so as initialized this returns false before any distance or
    	// velocity check.
    	if (flingDisable) return false;
    	
	   	boolean scrolling = false;
	   	if ((e1 != null) && (e2 != null)) {
	   		float ptx1 = e1.getX();
	   		float ptx2 = e2.getX();
	   		if (((ptx1 - ptx2) > SWIPE_MIN_DISTANCE) && (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {
	   			if (activeItem < (maxItem - 1)) activeItem++;
	   			scrolling = true;
	   		} else if (((ptx2 - ptx1) > SWIPE_MIN_DISTANCE) && (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {
	   			if (activeItem > 0) activeItem--;
	   			scrolling = true;
	   		}
	   		
	   		scrollTo = activeItem*itemWidth;
	   		smoothScrollTo(0, scrollTo);
	   	}
	
	  	return scrolling;
    }  
    
    public void scrollToPage(int i) {
    	// Valid pages are 1..maxItem. With itemWidth 400, scrollToPage(3) sets activeItem to 2 and
    	// scrollTo to 800.
    	if (i <= maxItem) {
    		// The listener is notified before the scroll starts.
    		m_pageScrollListener.startScrollToPage(i);
    		activeItem = i - 1;
    		scrollTo = (activeItem)*itemWidth;
    		smoothScrollTo(scrollTo, 0);
    	}
    }
    
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		smoothScrollTo(scrollTo, 0);
	}
	
	
	public boolean onDown(MotionEvent e) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
		
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
		
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}	
}
