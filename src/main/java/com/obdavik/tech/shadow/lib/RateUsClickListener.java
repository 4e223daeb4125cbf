/*
 * Tap handler that logs "rates_us_click", shows the rate hint, hides the share hint, and schedules
 * the rate hint to hide again.
 */
package com.obdavik.tech.shadow.lib;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

class RateUsClickListener implements View.OnClickListener {

	final CFindMyShadow activity;
	private final ImageView rateHint;
	private final ImageView shareHint;

	RateUsClickListener(CFindMyShadow activity, ImageView rateHint,
			ImageView shareHint) {
		this.activity = activity;
		this.rateHint = rateHint;
		this.shareHint = shareHint;
	}

	@Override
	public void onClick(View arg0) {
		activity.m_flurryLogger.logEvent("rates_us_click");
		rateHint.setVisibility(View.VISIBLE);
		shareHint.setVisibility(View.INVISIBLE);

		// The no-argument Handler posts to the calling thread's looper, here the UI thread, so the
		// hint hides on that thread 1500 ms later.
		final Handler h = new Handler();
		h.postDelayed( new HideRateHintRunnable(this, rateHint), 1500);
	
		
	}

}
