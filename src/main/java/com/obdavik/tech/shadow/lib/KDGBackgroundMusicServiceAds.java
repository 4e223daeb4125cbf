/*
 * A background music service variant whose getMusicResource returns the ukulele_and_violin raw
 * track.
 */
package com.obdavik.tech.shadow.lib;

import com.obdavik.tech.general.utils.BackGroundMusicService;

public class KDGBackgroundMusicServiceAds extends BackGroundMusicService
{

	@Override
	public int getMusicResource() 
	{
		return R.raw.ukulele_and_violin;
	}
}
