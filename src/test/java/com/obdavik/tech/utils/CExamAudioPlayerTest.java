package com.obdavik.tech.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.obdavik.tech.shadow.lib.ProgramTestBase;
import com.obdavik.tech.shadow.lib.R;

public class CExamAudioPlayerTest extends ProgramTestBase {

	@Test
	public void aSoundThatCannotBeOpenedIsSkippedAndTheNextOneOfTheRowPlays() {
		// The decoder knows every sound but the first one asked for.
		AtomicBoolean first = new AtomicBoolean(true);
		ShadowMediaPlayer.setMediaInfoProvider(source -> first.getAndSet(false) ? null : new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

		new CExamAudioPlayer(Robolectric.buildActivity(Activity.class).get()).playRawAudioFiles(new Integer[] { R.raw.bell_01, R.raw.congrats }, 300);
		shadowOf(Looper.getMainLooper()).idle();

		MediaPlayer last = players.get(players.size() - 1);
		assertEquals(R.raw.congrats, shadowOf(last).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(last).getState());
	}
}
