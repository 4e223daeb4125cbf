/*
 * Hides the rate-us hint when run; RateUsClickListener posts it 1500 ms after showing the hint,
 * and run uses only the hint.
 */
package com.obdavik.tech.shadow.lib;

import android.view.View;
import android.widget.ImageView;

class HideRateHintRunnable implements Runnable{
	private final ImageView rateHint;
	final RateUsClickListener owner;

	HideRateHintRunnable(RateUsClickListener owner, ImageView rateHint) {
		this.owner = owner;
		this.rateHint = rateHint;
	}

	@Override
	public void run() {
		rateHint.setVisibility(View.INVISIBLE);
	}

}
