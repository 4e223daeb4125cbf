/*
 * Base for a started, unbound service that loops one raw music resource named by the subclass,
 * driven by play and pause intents sent with startService. The player is created on the first
 * play, reused by later plays and released only when the service is destroyed.
 */
package com.obdavik.tech.general.utils;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public abstract class BackGroundMusicService extends Service
{
	static final String ACTION_PLAY = "com.obdavik.tech.general.utils.action.PLAY_MUSIC";
	static final String ACTION_PAUSE = "com.obdavik.tech.general.utils.action.PAUSE_MUSIC";
	static final String EXTRA_HIGH_VOLUME = "high_volume";

	private static final float s_highVolume = 1.0f;
	/**
	 * Volume used when the play intent asks for low volume; a missing extra counts as high.
	 */
	private static final float s_lowVolume = 0.3f;

	private MediaPlayer m_player;

	public abstract int getMusicResource();

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (ACTION_PLAY.equals(intent.getAction()))
			play(intent.getBooleanExtra(EXTRA_HIGH_VOLUME, true));
		else if (ACTION_PAUSE.equals(intent.getAction()))
			pause();

		// After the process is killed, the service is not recreated to receive the intent again.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy()
	{
		if (m_player != null)
		{
			m_player.release();
			m_player = null;
		}
		super.onDestroy();
	}

	private void play(boolean highVolume)
	{
		if (m_player == null)
		{
			m_player = MediaPlayer.create(this, getMusicResource());
			m_player.setLooping(true);
		}

		// Set on every play, so a track that is already playing can change volume without
		// restarting.
		float volume = highVolume ? s_highVolume : s_lowVolume;
		m_player.setVolume(volume, volume);

		if (!m_player.isPlaying())
			m_player.start();
	}

	private void pause()
	{
		if (m_player != null && m_player.isPlaying())
			m_player.pause();
	}
}
