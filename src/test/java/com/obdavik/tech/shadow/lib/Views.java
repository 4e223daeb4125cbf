package com.obdavik.tech.shadow.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

/**
 * What the gift, purchase and share tests look at: a view by the drawable it shows, and time going
 * by on the main looper (in steps, as frames would follow each other on a device).
 */
final class Views {

	static View withImage(Dialog dialog, int drawableId) {
		return withImage(dialog.getWindow().getDecorView(), drawableId);
	}

	/**
	 * Depth-first; the first match in child order wins, and the result is null if none matches.
	 * Only a view's own visibility is checked, so children of a hidden group are still searched.
	 */
	static View withImage(View view, int drawableId) {
		if (view.getVisibility() == View.VISIBLE && view.getBackground() != null
				&& shadowOf(view.getBackground()).getCreatedFromResId() == drawableId) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withImage(((ViewGroup) view).getChildAt(i), drawableId);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void idle(long millis) {
		// Runs in 100 ms steps and rounds up: idle(150) runs 200 ms, and zero or less runs
		// nothing.
		for (long passed = 0; passed < millis; passed += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
}
