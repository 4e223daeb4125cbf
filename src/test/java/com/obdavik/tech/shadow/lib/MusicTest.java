/*
 * Checks the background music that MainActivity asks for: the service plays the raw track looping,
 * stops and stays off after it is turned off in settings, pauses and resumes with the screen, and
 * keeps playing when a lesson opens. Robolectric only records service start and stop intents, so
 * after each action the test calls m_host.runAskedServices to create, start or destroy the
 * services. It then asserts on the media players the host has recorded.
 */
package com.obdavik.tech.shadow.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MusicTest extends ProgramTestBase {

	/**
	 * The raw track the music service is expected to play.
	 */
	private static final int MUSIC = R.raw.ukulele_and_violin;

	private ActivityController<MainActivity> startMainScreen() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Runs the services the menu asked for at setup, so the music service exists and has been
		// started.
		m_host.runAskedServices();
		return main;
	}

	/** Opens the settings page and taps the music switch. */
	private void tapMusicSetting(MainActivity main, int iconNow) throws Exception {
		// Opens the settings page through view 12.
		main.findViewById(12).performClick();
		ViewGroup page = main.findViewById(R.id.main_layout);
		View music = null;
		// Checks only the direct children of the page and keeps the last one whose background came
		// from iconNow; if none matches, music stays null and the click throws.
		for (int i = 0; i < page.getChildCount(); i++) {
			if (page.getChildAt(i).getBackground() != null
					&& shadowOf(page.getChildAt(i).getBackground()).getCreatedFromResId() == iconNow) {
				music = page.getChildAt(i);
			}
		}
		music.performClick();
		// Carries out the start or stop that the switch asked for.
		m_host.runAskedServices();
	}

	@Test
	public void theMainScreenStartsTheServiceOfThisBuildWhichPlaysItsMusicLooping() throws Exception {
		startMainScreen();

		assertTrue(m_host.isRunning(KDGBackgroundMusicServiceLite.class));
		assertTrue(m_host.isPlaying(MUSIC));
		assertTrue(m_host.lastPlayer(MUSIC).isLooping());
	}

	@Test
	public void musicOffInTheSettingsStopsItAndSurvivesARestartAndMusicOnPlaysItAgain() throws Exception {
		ActivityController<MainActivity> main = startMainScreen();

		tapMusicSetting(main.get(), R.drawable.music_on_2);
		assertFalse(m_host.isRunning(KDGBackgroundMusicServiceLite.class));
		assertFalse(m_host.isPlaying(MUSIC));

		// The whole menu is destroyed and a new one started; the music setting is kept and the
		// track does not play.
		main.pause().stop().destroy();
		ActivityController<MainActivity> again = startMainScreen();
		assertFalse(m_host.isPlaying(MUSIC));

		tapMusicSetting(again.get(), R.drawable.music_off_2);
		assertTrue(m_host.isPlaying(MUSIC));
		assertTrue(m_host.lastPlayer(MUSIC).isLooping());
	}

	@Test
	public void pausingTheMainScreenPausesTheMusicAndResumingPlaysIt() throws Exception {
		ActivityController<MainActivity> main = startMainScreen();
		// The player is kept before pausing so its own state can be checked afterwards.
		MediaPlayer music = m_host.lastPlayer(MUSIC);

		main.pause();
		m_host.runAskedServices();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(music).getState());

		main.resume();
		m_host.runAskedServices();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music).getState());
	}

	@Test
	public void theMusicKeepsPlayingIntoTheLesson() throws Exception {
		ActivityController<MainActivity> main = startMainScreen();
		ViewGroup menu = main.get().findViewById(R.id.main_layout);
		menu.getChildAt(2).performClick(); // play: the section carousel
		main.get().findViewById(1).performClick(); // the first section's tile
		Intent lesson = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

		main.pause();
		// Follows the order of a real activity switch: the menu pauses, the lesson is set up, then
		// the menu stops. Only after that are the recorded service requests carried out.
		Robolectric.buildActivity(CShadowLesson.class, lesson).setup();
		main.stop();
		m_host.runAskedServices();

		assertTrue(m_host.isPlaying(MUSIC));
	}
}
