/*
 * A background music service variant that logs a line, then returns the ukulele_and_violin raw
 * track from getMusicResource.
 */
package com.obdavik.tech.shadow.lib;

import android.util.Log;

import com.obdavik.tech.general.utils.BackGroundMusicService;

public class KDGBackgroundMusicServiceLite extends BackGroundMusicService
{
	@Override
	public int getMusicResource() 
	{
		Log.i("", "get resource for background music - ukulele_and_violin");
		return R.raw.ukulele_and_violin;
	}
}
