/*
 * Tap handler that logs a "share" event with button "clicked", then creates a new ShareAppDialog
 * for the activity and shows it.
 */
package com.obdavik.tech.shadow.lib;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final CFindMyShadow activity;

	ShareClickListener(CFindMyShadow activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.m_flurryLogger.logEvent("share", "button", "clicked");
		ShareAppDialog shareDialog = new ShareAppDialog(activity);
			shareDialog.Show();
	}
}
