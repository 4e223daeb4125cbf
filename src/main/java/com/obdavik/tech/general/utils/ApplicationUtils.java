/*
 * Keeps one process-wide helper that picks the build variant's key string and music service class,
 * and switches background music on and off. The three variant checks drive both getFlurryKey and
 * getMusicServiceIntent, so both choose in the same order: pro, then ads, then all-in-one, else
 * lite. The music flag lives in a SharedPreferences file named after the app name. It is written
 * before each start or stop intent is sent, so isMusicOn reflects the last request even if the
 * service never ran.
 */
package com.obdavik.tech.general.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obdavik.tech.shadow.lib.KDGBackgroundMusicServiceAds;
import com.obdavik.tech.shadow.lib.KDGBackgroundMusicServiceAllInOne;
import com.obdavik.tech.shadow.lib.KDGBackgroundMusicServiceFull;
import com.obdavik.tech.shadow.lib.KDGBackgroundMusicServiceLite;
import com.obdavik.tech.shadow.lib.R;

public class ApplicationUtils
{
	/**
	 * Preference key of the music flag; isMusicOn treats a missing entry as on.
	 */
	private static final String MUSIC_SETTING = "music_on";

	private static ApplicationUtils m_instance = null;

	private Context m_context;
	private String m_appName;

	/**
	 * Later calls return the first instance and ignore their own context and name.
	 */
	public static ApplicationUtils instance(Context context, String appName)
	{
		if (m_instance == null)
		{
			m_instance = new ApplicationUtils(context, appName);
		}
		return m_instance;
	}

	private ApplicationUtils(Context context, String appName)
	{
		// The application context is kept so that the static instance does not hold an activity.
		m_context = context.getApplicationContext();
		m_appName = appName;
	}

	public boolean isProVersion()
	{
		return false;
	}

	public boolean isAdsApk()
	{
		return false;
	}

	public boolean isAllInOneVersion()
	{
		return false;
	}

	public String getFlurryKey()
	{
		// With all three checks returning false, the lite resource is the one read.
		int keyId = isProVersion() ? R.string.full_furry_id
				: (isAdsApk() ? R.string.ads_furry_id
						: (isAllInOneVersion() ? R.string.allin1_furry_id : R.string.lite_furry_id));

		return m_context.getString(keyId);
	}

	public boolean isMusicOn()
	{
		return getSettings().getBoolean(MUSIC_SETTING, true);
	}

	public void turnMusicOn(boolean setHighVolume)
	{
		saveMusicSetting(true);

		// Sends a play command; the volume extra set below is read by the service, where true
		// means full volume.
		Intent intent = getMusicServiceIntent();
		intent.setAction(BackGroundMusicService.ACTION_PLAY);
		intent.putExtra(BackGroundMusicService.EXTRA_HIGH_VOLUME, setHighVolume);
		m_context.startService(intent);
	}

	public void turnMusicOff()
	{
		// Saves the off state before stopping; pauseMusic and stopMusic on their own leave the
		// saved flag as it is.
		saveMusicSetting(false);
		stopMusic();
	}

	public void pauseMusic()
	{
		Intent intent = getMusicServiceIntent();
		intent.setAction(BackGroundMusicService.ACTION_PAUSE);
		m_context.startService(intent);
	}

	public void stopMusic()
	{
		m_context.stopService(getMusicServiceIntent());
	}

	private Intent getMusicServiceIntent()
	{
		Class<?> serviceClass = isProVersion() ? KDGBackgroundMusicServiceFull.class
				: (isAdsApk() ? KDGBackgroundMusicServiceAds.class
						: (isAllInOneVersion() ? KDGBackgroundMusicServiceAllInOne.class : KDGBackgroundMusicServiceLite.class));

		return new Intent(m_context, serviceClass);
	}

	private SharedPreferences getSettings()
	{
		// Mode 0 is private; for example, the app name "shadow" gives the file
		// "shadow_preferences".
		return m_context.getSharedPreferences(m_appName + "_preferences", 0);
	}

	private void saveMusicSetting(boolean musicOn)
	{
		SharedPreferences.Editor prefEditor = getSettings().edit();
		prefEditor.putBoolean(MUSIC_SETTING, musicOn);
		// commit writes synchronously, so the flag is stored before the service intent goes out.
		prefEditor.commit();
	}
}
