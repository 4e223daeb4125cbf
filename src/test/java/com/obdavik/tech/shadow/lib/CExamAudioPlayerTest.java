/*
 * Checks that when the first raw sound in a row cannot be opened, the audio player still starts
 * the next one.
 */
package com.obdavik.tech.shadow.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.obdavik.tech.utils.CExamAudioPlayer;

public class CExamAudioPlayerTest extends ProgramTestBase {

	@Test
	public void aSoundThatCannotBeOpenedIsSkippedAndTheNextOneOfTheRowPlays() {
		// The decoder knows every sound but the first one asked for.
		AtomicBoolean first = new AtomicBoolean(true);
		// getAndSet returns true only once, so only the first media lookup gets no info.
		ShadowMediaPlayer.setMediaInfoProvider(source -> first.getAndSet(false) ? null : new ShadowMediaPlayer.MediaInfo(1000, 0));

		new CExamAudioPlayer(Robolectric.buildActivity(Activity.class).get()).playRawAudioFiles(new Integer[] { R.raw.bell_01, R.raw.congrats }, 300);
		// Runs the work queued on the main looper, so playback has moved on before the check.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(m_host.lastPlayer(R.raw.congrats)).getState());
	}
}
