/*
 * Runs a CTimerTask on a thread of its own and checks that its text view is updated on the main
 * looper's thread and reads 0:00. The test's text watcher records which thread the change ran on.
 */
package com.obdavik.tech.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.obdavik.tech.shadow.lib.ProgramTestBase;

public class CTimerTaskTest extends ProgramTestBase {

	/**
	 * Set by the text watcher each time the text changes, and read after the looper has run.
	 */
	private Thread m_changedOn;

	@Test
	public void theTimersOwnThreadShowsTheTimeThroughTheScreensThread() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CTimerTask task = new CTimerTask(activity);
		activity.setContentView(task.getTimerTextView());
		task.getTimerTextView().addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) {
				m_changedOn = Thread.currentThread();
			}
		});
		Thread timer = new Thread(task);
		timer.start();
		// join() waits for the task to end; the update it handed over only runs once the main
		// looper is idled on the next line.
		timer.join();
		shadowOf(Looper.getMainLooper()).idle();

		assertSame(Looper.getMainLooper().getThread(), m_changedOn);
		// After this one run the view shows 0:00.
		assertEquals("0:00", task.getTimerTextView().getText().toString());
	}
}
