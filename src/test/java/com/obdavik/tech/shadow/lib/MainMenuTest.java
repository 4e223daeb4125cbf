/*
 * Drives MainActivity's main menu under Robolectric: the language popup, the settings switches,
 * the section carousel with its page dots and more-apps button, and the prize row. start() keeps
 * the activity controller and the window's decor view, and every lookup searches that tree in
 * pre-order for views whose background or image was loaded from a given drawable resource. Swipes
 * and taps are built as MotionEvents dispatched at the root view. Progress and settings are set or
 * read through CApplicationController, CLanguageService and CExamAudioPlayer, and service starts
 * and stops through the intents Robolectric records for the application.
 */
package com.obdavik.tech.shadow.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.obdavik.tech.utils.CApplicationController;
import com.obdavik.tech.utils.CApplicationController.SectionType;
import com.obdavik.tech.utils.CExamAudioPlayer;
import com.obdavik.tech.utils.CHorizontalPageScrollView;
import com.obdavik.tech.utils.CLanguageService;

/** The language popup, the settings page and the section carousel of the main menu. */
public class MainMenuTest extends ProgramTestBase {

	/**
	 * Robolectric records on this application the activities and services the menu asks to start
	 * or stop.
	 */
	private final Application m_app = RuntimeEnvironment.getApplication();
	/**
	 * Both are set by start(); the helpers that search views and dispatch touches need it to have
	 * run first.
	 */
	private ActivityController<MainActivity> m_controller;
	private View m_root;

	@Test
	public void tappingAnotherFlagSetsItsLanguageClosesThePopupAndChangesTitleAndFlag() {
		MainActivity activity = start();
		// The flag button is found by the flag it shows now, flag_en.
		View flagButton = withBackground(R.drawable.flag_en);
		flagButton.performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		// Every ImageView in the popup whose image came from a resource counts as a flag: 12 of
		// them, with the current one first and its parent marked with choose_flag.
		List<View> flags = all(popup.getWindow().getDecorView(), v -> v instanceof ImageView && image(v) != 0);
		assertEquals(12, flags.size());
		assertEquals(R.drawable.flag_en, image(flags.get(0)));
		assertEquals(R.drawable.choose_flag, res(((View) flags.get(0).getParent()).getBackground()));

		find(popup.getWindow().getDecorView(), v -> image(v) == R.drawable.flag_de).performClick();

		assertFalse(popup.isShowing());
		assertEquals(R.drawable.flag_de, (int) CLanguageService.instance(activity).getCurrentLanguageFlagIcon());
		assertEquals(R.drawable.flag_de, res(flagButton.getBackground()));
		// The title drawable for the new language comes from the second R class.
		assertNotNull(withBackground(com.quaviro.child.garden.R.drawable.title_de));
	}

	@Test
	public void settingsTogglesSwitchTheirKeptSettingAndIconAndBackReturnsToTheMenu() {
		CApplicationController settings = CApplicationController.instance(start());
		withBackground(R.drawable.settings_2).performClick();
		// Empties the queue of recorded starts, so the getNextStartedService check further down
		// sees only the start that turning music back on causes.
		while (shadowOf(m_app).getNextStartedService() != null) {
			// drops the music requests of the menu's start
		}

		View music = withBackground(R.drawable.music_on_2);
		music.performClick();
		assertFalse(settings.isMusicEnabled());
		assertEquals(R.drawable.music_off_2, res(music.getBackground()));
		// Turning music off records a stop for the music service class.
		assertEquals(KDGBackgroundMusicServiceLite.class.getName(), shadowOf(m_app).getNextStoppedService().getComponent().getClassName());
		music.performClick();
		assertTrue(settings.isMusicEnabled());
		assertEquals(R.drawable.music_on_2, res(music.getBackground()));
		assertEquals(KDGBackgroundMusicServiceLite.class.getName(), shadowOf(m_app).getNextStartedService().getComponent().getClassName());

		View sound = withBackground(R.drawable.sound_on_2);
		sound.performClick();
		// The sound switch flips a static flag in CExamAudioPlayer, which ProgramTestBase turns
		// back on before each test.
		assertFalse(CExamAudioPlayer.isSoundOn());
		assertEquals(R.drawable.sound_off_2, res(sound.getBackground()));

		// The question timer starts out off.
		View timer = withBackground(R.drawable.timer_off_2);
		timer.performClick();
		assertTrue(settings.isQuestionTimerEnabled());
		assertEquals(R.drawable.timer_on_2, res(timer.getBackground()));

		withBackground(R.drawable.back).performClick();
		assertNotNull(withBackground(R.drawable.play_2));
		// Reopening the settings page shows that the changed switches kept their state.
		withBackground(R.drawable.settings_2).performClick();
		assertNotNull(withBackground(R.drawable.sound_off_2));
		assertNotNull(withBackground(R.drawable.timer_on_2));
	}

	@Test
	public void playShowsSixSectionTilesAndTheAdsPageWhosePagesMoveTheDotsAndBackReturnsToTheMenu() {
		start();
		withBackground(R.drawable.play_2).performClick();
		idle(100);
		CHorizontalPageScrollView pages = (CHorizontalPageScrollView) find(m_root, v -> v instanceof CHorizontalPageScrollView);
		ViewGroup tiles = (ViewGroup) pages.getChildAt(0);
		// Seven children: six section tiles and a last one with no background, which res turns
		// into 0.
		int[] backgrounds = new int[tiles.getChildCount()];
		for (int i = 0; i < backgrounds.length; i++) {
			backgrounds[i] = res(tiles.getChildAt(i).getBackground());
		}
		assertArrayEquals(new int[] { R.drawable.animals, R.drawable.fruits_vegetables, R.drawable.math_abc,
				com.quaviro.child.garden.R.drawable.transportation, R.drawable.dino, R.drawable.kids_in_motion, 0 }, backgrounds);
		assertNotNull(withBackground(R.drawable.dots_1));
		// With no progress recorded, the more-apps button is not there.
		assertNull(withBackground(R.drawable.more_apps_icon_animation));

		int[] at = new int[2];
		pages.getLocationOnScreen(at);
		// A leftward drag of 240 px across the middle of the pages moves from dots_1 to dots_2.
		swipe(280, 40, at[1] + pages.getHeight() / 2);
		assertNotNull(withBackground(R.drawable.dots_2));
		// A tap near the bottom edge of page 2 neither changes the page nor starts an activity.
		tap(100, at[1] + pages.getHeight() - 1);
		assertNotNull(withBackground(R.drawable.dots_2));
		assertNull(shadowOf(m_app).getNextStartedActivity());
		pages.scrollToPage(7);
		assertNotNull(withBackground(R.drawable.dots_7));

		// The back button here is found by its image, not its background.
		find(m_root, v -> image(v) == R.drawable.back).performClick();
		idle(200);
		assertNotNull(withBackground(R.drawable.play_2));
	}

	@Test
	public void moreAppsButtonShowsOnceQuestionsWerePlayedAndHidesOnTheAdsPage() {
		CApplicationController progress = CApplicationController.instance(start());
		// Records twenty question finishes in one section, enough for the more-apps button to
		// show.
		for (int question = 1; question <= 20; question++) {
			progress.finishQuestion(SectionType.ANIMALS_WORLD, 1, question, 3);
		}
		withBackground(R.drawable.play_2).performClick();
		View moreApps = withBackground(R.drawable.more_apps_icon_animation);
		assertEquals(View.VISIBLE, moreApps.getVisibility());
		CHorizontalPageScrollView pages = (CHorizontalPageScrollView) find(m_root, v -> v instanceof CHorizontalPageScrollView);
		pages.scrollToPage(7);
		// On page 7 the button is GONE, and moving back to page 6 shows it again.
		assertEquals(View.GONE, moreApps.getVisibility());
		pages.scrollToPage(6);
		assertEquals(View.VISIBLE, moreApps.getVisibility());
	}

	@Test
	public void prizeRowOpensOneIconPerFinishedLessonAndLockedOnesBlinkWhenTapped() {
		CApplicationController progress = CApplicationController.instance(start());
		progress.finishLesson(SectionType.ANIMALS_WORLD);
		progress.finishLesson(SectionType.DINO);
		withBackground(R.drawable.play_2).performClick();
		// Two finished lessons open the first two medals; the other two medals and the cup stay
		// locked.
		assertArrayEquals(new int[] { R.drawable.md_1, R.drawable.md_2, R.drawable.md_x, R.drawable.md_x, R.drawable.cup_x }, prizes());
		// Prize 52 is an opened medal and has no click listener.
		assertFalse(m_root.findViewById(52).hasOnClickListeners());

		// Prize 53 is locked; tapping it starts a two-frame blink between md_3 and md_x.
		ImageView locked = m_root.findViewById(53);
		locked.performClick();
		AnimationDrawable blink = (AnimationDrawable) locked.getDrawable();
		assertTrue(blink.isRunning());
		assertEquals(R.drawable.md_3, res(blink.getFrame(0)));
		assertEquals(R.drawable.md_x, res(blink.getFrame(1)));

		progress.finishLesson(SectionType.FRUITS_VEG);
		progress.finishLesson(SectionType.ABC_MATH);
		progress.finishLesson(SectionType.TRANSPORT);
		// Pausing and resuming rebuilds the row; with 2 + 3 = 5 finished lessons, all four medals
		// and the cup are open.
		m_controller.pause().resume();
		assertArrayEquals(new int[] { R.drawable.md_1, R.drawable.md_2, R.drawable.md_3, R.drawable.md_4, R.drawable.cup }, prizes());
	}

	private MainActivity start() {
		m_controller = Robolectric.buildActivity(MainActivity.class).setup();
		m_root = m_controller.get().getWindow().getDecorView();
		return m_controller.get();
	}

	/**
	 * Reads the images of the prize views 51 to 55 in order.
	 */
	private int[] prizes() {
		int[] icons = new int[5];
		for (int i = 0; i < 5; i++) {
			icons[i] = image(m_root.findViewById(51 + i));
		}
		return icons;
	}

	/**
	 * Ten moves 20 ms apart step linearly from fromX to toX, and the up comes at 250 ms; from 280
	 * to 40 the first move lands at 256.
	 */
	private void swipe(float fromX, float toX, float y) {
		long t = SystemClock.uptimeMillis();
		m_root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int step = 1; step <= 10; step++) {
			m_root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, y, 0));
		}
		m_root.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, toX, y, 0));
	}

	/**
	 * Down and up 50 ms apart at the same point, with no move between them.
	 */
	private void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		m_root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		m_root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private View withBackground(int drawable) {
		return find(m_root, v -> res(v.getBackground()) == drawable);
	}

	/**
	 * Gives 0 for a view that is not an ImageView or has no image.
	 */
	private static int image(View view) {
		return view instanceof ImageView ? res(((ImageView) view).getDrawable()) : 0;
	}

	/**
	 * A null drawable gives 0, so views without a background never match a real resource id.
	 */
	private static int res(Drawable drawable) {
		return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * The first match in pre-order, or null if nothing matches.
	 */
	private static View find(View root, Predicate<View> test) {
		List<View> found = all(root, test);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Pre-order: a view is tested before its children, and the children in index order.
	 */
	private static List<View> all(View view, Predicate<View> test) {
		List<View> found = new ArrayList<>();
		if (test.test(view)) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(all(((ViewGroup) view).getChildAt(i), test));
			}
		}
		return found;
	}
}
