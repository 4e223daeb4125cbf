/*
 * Checks that slashing a CSlashableImage reorders its parent's children so the fruit ends up drawn
 * first, behind the views that were added before it. The slash is a touch swipe dispatched
 * straight to the fruit.
 */
package com.obdavik.tech.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.obdavik.tech.shadow.lib.ProgramTestBase;
import com.obdavik.tech.shadow.lib.R;

public class CSlashableImageTest extends ProgramTestBase {

	@Test
	public void aSlashedFruitGoesBehindEveryFruitThatWasDrawnBelowIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout layout = new RelativeLayout(activity);
		activity.setContentView(layout);
		View below1 = new View(activity);
		View below2 = new View(activity);
		View above = new View(activity);
		CSlashableImage fruit = new CSlashableImage(activity, 100, 100);
		fruit.setAudioPlayer(new CExamAudioPlayer(activity));
		fruit.setAnimationResource(R.drawable.onion);
		layout.addView(below1);
		layout.addView(below2);
		layout.addView(fruit);
		layout.addView(above);

		// A swipe from (10, 10) to (210, 10), 200 px to the right, with the release coming 50 ms
		// after the press.
		fruit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		fruit.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 210, 10, 0));

		// The children start as below1, below2, fruit, above. The fruit must end at 0 and below2
		// at 3, not 2, so the views that were below the fruit now sit above the view that was over
		// it.
		assertEquals(0, layout.indexOfChild(fruit));
		assertEquals(3, layout.indexOfChild(below2));
	}
}
