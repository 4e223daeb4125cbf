/*
 * Long-press handler that logs "rates_us_long_click" through the activity's logger, opens its
 * rate-us dialog and returns true to consume the press.
 */
package com.obdavik.tech.shadow.lib;

import android.view.View;

class LongClickRateUsListener implements View.OnLongClickListener {

	final CFindMyShadow activity;

	LongClickRateUsListener(CFindMyShadow activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View arg0) {
		activity.m_flurryLogger.logEvent("rates_us_long_click");
		activity.ShowRateUs();
	
		
		return true;
	}

}
