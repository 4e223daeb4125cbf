/*
 * Checks which of four messaging apps are installed and builds plain-text send intents aimed at
 * each one. A caller checks an app with its Is method before starting its intent, because the
 * package is fixed on the intent.
 */
package com.obdavik.tech.general.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ShareService
{
	public enum ShareTool
	{
		FB, Twitter, Whatsapp, VK
	}

	private static final String FB_PACKAGE = "com.facebook.katana";
	private static final String TWITTER_PACKAGE = "com.twitter.android";
	private static final String WHATSAPP_PACKAGE = "com.whatsapp";
	private static final String VK_PACKAGE = "com.vkontakte.android";

	private Context m_context;

	public ShareService(Context context)
	{
		m_context = context;
	}

	/**
	 * Counts the installed apps, from 0 to 4; it tells how many are installed, not which.
	 */
	public int GetAvailableShareTools()
	{
		int tools = 0;
		if (IsFBInstalled())
			tools++;
		if (IsVKInstalled())
			tools++;
		if (IsTwitterInstalled())
			tools++;
		if (IsWhatsappInstalled())
			tools++;
		return tools;
	}

	public boolean IsFBInstalled()
	{
		return isInstalled(FB_PACKAGE);
	}

	public boolean IsVKInstalled()
	{
		return isInstalled(VK_PACKAGE);
	}

	public boolean IsTwitterInstalled()
	{
		return isInstalled(TWITTER_PACKAGE);
	}

	public boolean IsWhatsappInstalled()
	{
		return isInstalled(WHATSAPP_PACKAGE);
	}

	public Intent GetFBIntent(String text)
	{
		return getShareIntent(FB_PACKAGE, text);
	}

	public Intent GetVKIntent(String text)
	{
		return getShareIntent(VK_PACKAGE, text);
	}

	public Intent GetTwitterIntent(String text)
	{
		return getShareIntent(TWITTER_PACKAGE, text);
	}

	public Intent GetWhatsappIntent(String text)
	{
		return getShareIntent(WHATSAPP_PACKAGE, text);
	}

	private boolean isInstalled(String packageName)
	{
		try
		{
			// getPackageInfo throws NameNotFoundException for a package that is not installed,
			// which is the false case.
			m_context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	private Intent getShareIntent(String packageName, String text)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// Restricting the intent to one package skips the chooser; if that app is missing,
		// starting the intent throws ActivityNotFoundException.
		intent.setPackage(packageName);
		return intent;
	}
}
