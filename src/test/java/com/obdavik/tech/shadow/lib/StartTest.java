/*
 * Checks the start of the program: the splash hands over to MainActivity and finishes, and the
 * main screen lays out its five views apart and starts the music service. It also checks that the
 * rate-us dialog, once due, sends a store intent, closes, and stays the latest dialog on a later
 * launch. Back on the main menu must also finish a lesson that was started before. Activities are
 * driven through Robolectric and their effects are read from the application's records of started
 * activities and services.
 */
package com.obdavik.tech.shadow.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.obdavik.tech.utils.CApplicationController;
import com.obdavik.tech.utils.CApplicationController.SectionType;

public class StartTest extends ProgramTestBase {

	private final Application m_app = RuntimeEnvironment.getApplication();

	@Test
	public void theSplashStartsTheMainScreenAndFinishes() throws Exception {
		Activity splash = Robolectric.buildActivity(CSplashScreen.class).setup().get();
		Intent next = null;
		// Its wait runs on a thread of its own, in real time.
		for (int waited = 0; waited < 50 && next == null; waited++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = shadowOf(m_app).getNextStartedActivity();
		}
		assertNotNull(next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The splash must finish itself as well, not only start the next screen.
		assertTrue(splash.isFinishing());
	}

	@Test
	public void theMainScreenBuildsItsButtonsApartAndStartsThePluginPhaseAndTheMusicService() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		ViewGroup layout = main.findViewById(R.id.main_layout);
		// title, turtle, play, settings, flag
		assertEquals(5, layout.getChildCount());
		// Every pair is compared once (j starts after i), ten pairs for five views, and each view
		// needs a background and a non-empty hit area.
		for (int i = 0; i < 5; i++) {
			View one = layout.getChildAt(i);
			assertNotNull(one.getBackground());
			Rect bounds = new Rect();
			one.getHitRect(bounds);
			assertFalse(bounds.isEmpty());
			for (int j = i + 1; j < 5; j++) {
				Rect other = new Rect();
				layout.getChildAt(j).getHitRect(other);
				assertFalse(i + " covers " + j, Rect.intersects(bounds, other));
			}
		}
		// The turtle's background is an animation that must already be running after setup.
		assertTrue(((AnimationDrawable) layout.getChildAt(1).getBackground()).isRunning());
		assertEquals(R.drawable.play_2, shadowOf(layout.getChildAt(2).getBackground()).getCreatedFromResId());
		// The settings and flag buttons are looked up by the ids 12 and 13.
		assertEquals(R.drawable.settings_2, shadowOf(main.findViewById(12).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.flag_en, shadowOf(main.findViewById(13).getBackground()).getCreatedFromResId());

		assertEquals(KDGBackgroundMusicServiceLite.class.getName(),
				shadowOf(m_app).getNextStartedService().getComponent().getClassName());
		// A fresh install with one launch is not due for rate-us, so no dialog is shown.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void rateUsShowsWhenDueSendsTheStoreIntentClosesAndIsNotShownAgain() {
		// An install two days old makes rate-us due on this launch.
		m_host.installedDaysAgo(2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog rateUs = ShadowDialog.getLatestDialog();
		assertTrue(rateUs.isShowing());
		// The dialog's content: the main_menu layout, then the popup (rate it, close).
		ViewGroup popup = (ViewGroup) ((ViewGroup) rateUs.findViewById(android.R.id.content)).getChildAt(1);

		// The popup's first child is the rate button; its intent opens the store page of the
		// program's own package name.
		popup.getChildAt(0).performClick();
		Intent store = shadowOf(m_app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + CApplicationController.instance(main).getApkName(), store.getDataString());

		// The second child closes the dialog.
		popup.getChildAt(1).performClick();
		assertFalse(rateUs.isShowing());

		Robolectric.buildActivity(MainActivity.class).setup();
		// A further launch opens no new dialog: the latest one is still the closed rate-us dialog.
		assertEquals(rateUs, ShadowDialog.getLatestDialog());
	}

	@Test
	public void backOnTheMainMenuFinishesEveryRegisteredActivity() {
		CShadowLesson.setCurrentSectionType(SectionType.ANIMALS_WORLD);
		Activity lesson = Robolectric.buildActivity(CShadowLesson.class).setup().get();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// The lesson was started before the main screen and is still finished by this single back
		// press.
		main.onBackPressed();

		assertTrue(main.isFinishing());
		assertTrue(lesson.isFinishing());
	}
}
