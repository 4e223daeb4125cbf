/*
 * Drives the shadow-matching lesson through Robolectric: opening a section's levels page from the
 * main menu, playing a question by dragging or tapping cards, and what finishing a question, a
 * level or a whole section leads to. Each test builds the activities, then advances the main
 * looper with idle so that posted delays and animations run before it asserts. The helpers find
 * views by the drawable resource they were loaded from, locate the draggable picture and the
 * shadow grid's cards, and send synthetic touches to the drag layer. Progress is written and read
 * through the CApplicationController singleton, which ProgramTestBase clears before each test.
 */
package com.obdavik.tech.shadow.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.obdavik.tech.utils.CApplicationController;
import com.obdavik.tech.utils.CApplicationController.GiftType;
import com.obdavik.tech.utils.CApplicationController.SectionType;
import com.obdavik.tech.utils.CDragableImageView;
import com.obdavik.tech.utils.CLanguageService;

public class LessonTest extends ProgramTestBase {

	/**
	 * Most tests play this section, and finished always reads progress for it.
	 */
	private static final SectionType MOTION = SectionType.KIDS_IN_MOTION;

	@Test
	public void sectionTileOpensItsLevelsPageWithFinishedQuestionsMarkedAndBackLeavesIt() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Question 1 of level 1 is recorded before the menu opens, so its tile (id 101 under the
		// level*100+question scheme) should look different from the unplayed tile 102.
		CApplicationController.instance(menu).finishQuestion(MOTION, 1, 1, 3);
		withBackground(menu.getWindow().getDecorView(), R.drawable.play_2).performClick();
		// Gives the carousel that play opens time to appear before tile 6 is clicked.
		idle(100);
		CShadowLesson lesson = openTile(menu, 6);
		assertEquals(MOTION, lesson.getType());
		// Three levels of 12 tiles each, and no level 4.
		assertLevels(lesson, 3);
		// The finished question's tile has no background, while the unplayed one keeps the
		// transparent card.
		assertNull(lesson.findViewById(101).getBackground());
		assertEquals(R.drawable.transparent_card_20, resourceOf(lesson.findViewById(102).getBackground()));
		withBackground(lesson.findViewById(25), R.drawable.back).performClick();
		idle(200);
		// Back finishes the lesson activity itself rather than leaving a page inside it.
		assertTrue(lesson.isFinishing());

		// With flag_ru chosen, the section behind tile 3 lays out a fourth level of tiles.
		CLanguageService.instance(menu).setCurrentflag(R.drawable.flag_ru);
		assertLevels(openTile(menu, 3), 4);
	}

	@Test
	public void questionBoardShowsFourCardsAndItsSoundButtonOnceTheQuestionSoundHasPlayedAndExitGoesBackToTheLevels() {
		CShadowLesson lesson = openQuestion(SectionType.ANIMALS_WORLD, 1, 1);
		assertEquals(4, lesson.m_currentQuestionShadowGrid.getChildCount());
		View sound = withBackground(lesson.findViewById(R.id.shadow_layout), R.drawable.sound_on);
		assertEquals(View.INVISIBLE, sound.getVisibility());
		// ProgramHost gives every track 1000 ms, so three seconds of looper time is more than
		// enough for the question sound to end.
		idle(3000);
		assertEquals(View.VISIBLE, sound.getVisibility());
		withBackground(lesson.findViewById(R.id.shadow_layout), R.drawable.back).performClick();
		idle(200);
		// Tile 101 being found again shows that the lesson went back to its levels page.
		assertNotNull(lesson.findViewById(101));
	}

	@Test
	public void dragReleasedOnItsShadowFinishesTheQuestionWithStarsAndTheNextOneFollows() {
		CShadowLesson lesson = openQuestion(MOTION, 1, 1);
		CDragableImageView picture = picture(lesson);
		ImageView right = card(lesson, picture.getDropId());
		drag(lesson, picture, right);
		// A correct drop takes the picture out of its frame, and the card now shows that picture's
		// drawable; the picture's view id is the drawable's resource id.
		assertNull(picture.getParent());
		assertEquals(picture.getId(), resourceOf(right.getDrawable()));
		idle(300);
		// finished reports what isOpenQuestion returns for level 1, question 1.
		assertTrue(finished(lesson, 1, 1));
		ViewGroup layout = lesson.findViewById(R.id.shadow_layout);
		// The last child added to the shadow layout carries the running star animation.
		assertTrue(((AnimationDrawable) layout.getChildAt(layout.getChildCount() - 1).getBackground()).isRunning());
		idle(2000);
		// After two more seconds question 2 of level 1 is loaded, and its picture's id matches
		// getQuestionIcon(1, 2).
		assertEquals(lesson.getQuestionIcon(1, 2).intValue(), picture(lesson).getId());
	}

	@Test
	public void dragReleasedOnAWrongCardOrElsewhereReturnsThePictureAndFinishesNothing() {
		CShadowLesson lesson = openQuestion(MOTION, 1, 1);
		CDragableImageView picture = picture(lesson);
		// The frame is kept so the test can check later that the picture returns to the same
		// parent.
		FrameLayout frame = (FrameLayout) picture.getParent();
		drag(lesson, picture, wrongCard(lesson, picture));
		// Right after a wrong drop the picture's animation is at alpha 0, and one second later it
		// is back at 1.
		assertEquals(0f, alpha(picture), 0f);
		idle(1000);
		assertEquals(1f, alpha(picture), 0f);
		// View 31 is not a card, so this drop also lands nowhere.
		drag(lesson, picture, lesson.findViewById(31));
		idle(1000);
		assertSame(frame, picture.getParent());
		// After it returns, the picture can be dragged again.
		assertTrue(picture.allowDrag());
		assertFalse(finished(lesson, 1, 1));
	}

	@Test
	public void tapOnAWrongCardTurnsItRedForOneSecondAndATapOnTheRightCardFinishesTheQuestion() {
		CShadowLesson lesson = openQuestion(MOTION, 1, 1);
		CDragableImageView picture = picture(lesson);
		View wrong = wrongCard(lesson, picture);
		tap(lesson, wrong);
		// The wrong card shows card_7 for one second, then goes back to card_6.
		assertEquals(R.drawable.card_7, resourceOf(wrong.getBackground()));
		idle(1000);
		assertEquals(R.drawable.card_6, resourceOf(wrong.getBackground()));
		assertFalse(finished(lesson, 1, 1));
		tap(lesson, card(lesson, picture.getDropId()));
		idle(300);
		assertTrue(finished(lesson, 1, 1));
	}

	@Test
	public void finishingTheLastQuestionOfTheSectionEndsTheLessonAndRaisesThePrizeCount() {
		// Finishes the other 35 of the section's 36 questions (3 levels times 12), then answers
		// level 3, question 12.
		CShadowLesson lesson = playLastOpenQuestion(3, 12);
		assertTrue(lesson.isFinishing());
		// The count of finished lessons goes from 0 to 1.
		assertEquals(1, CApplicationController.instance(lesson).getFinishedLessonsNumber());
	}

	@Test
	public void finishingTheLastOpenQuestionOnAnEarlierLevelShowsTheNextLevelsPageWithThePurchasePopup() {
		// Here the question left for last is level 1, question 12, so two whole levels are already
		// done.
		CShadowLesson lesson = playLastOpenQuestion(1, 12);
		assertFalse(lesson.isFinishing());
		// Tile 212 (level 2, question 12) shows that the next level's page is open, and the popup
		// is still showing on top of it.
		assertNotNull(lesson.findViewById(212));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(finished(lesson, 2, 1));
		assertEquals(0, CApplicationController.instance(lesson).getFinishedLessonsNumber());
	}

	@Test
	public void everyPictureOfEverySectionDropsOnItsOwnShadow() {
		for (SectionType type : SectionType.values()) {
			// ADS_ICON is a carousel entry, not a playable section, so it has no questions.
			if (type == SectionType.ADS_ICON) {
				continue;
			}
			CShadowLesson lesson = startLesson(type);
			Resources res = lesson.getResources();
			for (int level = 1; level <= 3; level++) {
				for (int question = 1; question <= 12; question++) {
					String picture = res.getResourceEntryName(lesson.getQuestionIcon(level, question));
					// split points just past the last underscore; a name without one gives 0, and
					// parseInt then throws on the whole name.
					int split = picture.lastIndexOf('_') + 1;
					// The shadow name is the same prefix with the number raised by one; for
					// example, a picture named a_5 expects its shadow to be a_6.
					String shadow = picture.substring(0, split) + (Integer.parseInt(picture.substring(split)) + 1);
					assertEquals(picture, shadow, res.getResourceEntryName(lesson.getDropImage(lesson.getQuestionIcon(level, question))));
				}
			}
		}
	}

	@Test
	public void noGiftComesBeforeTheNinthFinishedQuestion() {
		// The data object is built straight on a lesson, so questions can be finished without
		// playing them.
		CMultiLevelsLessonData data = new CMultiLevelsLessonData(startLesson(MOTION));
		for (int question = 1; question <= 8; question++) {
			data.finishQuestion(1, question, 3);
			// Checked after each of the eight finishes, not only after the last one.
			assertEquals(GiftType.NONE, data.m_currentQuestionGiftType);
		}
	}

	/**
	 * Clicks a tile, takes the intent that Robolectric recorded (no activity is really started),
	 * checks that it targets CShadowLesson, and builds the lesson from that same intent. The
	 * recorded intent is used up by this read.
	 */
	private static CShadowLesson openTile(MainActivity menu, int tile) {
		menu.findViewById(tile).performClick();
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(CShadowLesson.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(CShadowLesson.class, started).setup().get();
	}

	/**
	 * Every tile id from level*100+1 to level*100+12 must exist, and the first tile of the next
	 * level must not; with levels = 3 that means 101 to 312 are present and 401 is absent.
	 */
	private static void assertLevels(CShadowLesson lesson, int levels) {
		for (int level = 1; level <= levels; level++) {
			for (int question = 1; question <= 12; question++) {
				assertNotNull(lesson.findViewById(level * 100 + question));
			}
		}
		assertNull(lesson.findViewById((levels + 1) * 100 + 1));
	}

	/**
	 * The section is handed over through a static setter, not the intent, and it is set before the
	 * activity is built.
	 */
	private static CShadowLesson startLesson(SectionType type) {
		CShadowLesson.setCurrentSectionType(type);
		return Robolectric.buildActivity(CShadowLesson.class, new Intent()).setup().get();
	}

	/**
	 * Clicks the question's tile, then idles 300 ms so the question board is in place.
	 */
	private static CShadowLesson openQuestion(SectionType type, int level, int question) {
		CShadowLesson lesson = startLesson(type);
		lesson.findViewById(level * 100 + question).performClick();
		idle(300);
		// The lesson ignores answers given in the same millisecond as the question started.
		for (long now = System.currentTimeMillis(); System.currentTimeMillis() == now;) {
		}
		return lesson;
	}

	private static CShadowLesson playLastOpenQuestion(int level, int question) {
		// Progress is stored per section in the controller, so finishing questions here affects
		// the lesson that openQuestion starts afterwards.
		CApplicationController controller = CApplicationController.instance(startLesson(MOTION));
		for (int l = 1; l <= 3; l++) {
			for (int q = 1; q <= 12; q++) {
				// Skips only the question that will be played; every other one in the three levels
				// is finished with 3.
				if (l != level || q != question) {
					controller.finishQuestion(MOTION, l, q, 3);
				}
			}
		}
		CShadowLesson lesson = openQuestion(MOTION, level, question);
		// The answer is a tap on the card whose id is the picture's drop id, the right one.
		tap(lesson, card(lesson, picture(lesson).getDropId()));
		idle(300);
		return lesson;
	}

	/**
	 * Reads isOpenQuestion for MOTION whatever section the lesson is playing.
	 */
	private static boolean finished(CShadowLesson lesson, int level, int question) {
		return CApplicationController.instance(lesson).isOpenQuestion(MOTION, level, question);
	}

	private static CDragableImageView picture(CShadowLesson lesson) {
		// The draggable picture is the last child of the first child of view 32.
		ViewGroup frame = (ViewGroup) ((ViewGroup) lesson.findViewById(32)).getChildAt(0);
		return (CDragableImageView) frame.getChildAt(frame.getChildCount() - 1);
	}

	private static ImageView card(CShadowLesson lesson, int id) {
		return lesson.m_currentQuestionShadowGrid.findViewById(id);
	}

	/**
	 * Returns child 0 unless it is the right card, in which case it returns child 1; the grid
	 * needs at least two cards.
	 */
	private static View wrongCard(CShadowLesson lesson, CDragableImageView picture) {
		GridView grid = lesson.m_currentQuestionShadowGrid;
		return grid.getChildAt(grid.getChildAt(0).getId() == picture.getDropId() ? 1 : 0);
	}

	private static void tap(CShadowLesson lesson, View card) {
		GridView grid = lesson.m_currentQuestionShadowGrid;
		// The card's index in the grid serves as the position, with an item id of 0.
		grid.performItemClick(card, grid.indexOfChild(card), 0);
	}

	/**
	 * Sends a full gesture to the drag layer at 10 ms steps: down at the start point, a move to
	 * the midpoint, a move to the end and an up there. The screen coordinates from centre are
	 * passed as they are.
	 */
	private static void drag(CShadowLesson lesson, View from, View to) {
		View layer = lesson.findViewById(R.id.shadow_drag_layer);
		float[] start = centre(from);
		float[] end = centre(to);
		layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, start[0], start[1], 0));
		layer.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (start[0] + end[0]) / 2, (start[1] + end[1]) / 2, 0));
		layer.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, end[0], end[1], 0));
		layer.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, end[0], end[1], 0));
	}

	/**
	 * A view at screen position (40, 100) that is 80 by 60 gives (80, 130).
	 */
	private static float[] centre(View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		return new float[] { at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f };
	}

	/**
	 * Searches depth first in child order and returns the first view whose background came from
	 * the given resource, or null. The background is checked for null before it is asked for its
	 * resource.
	 */
	private static View withBackground(View view, int drawable) {
		if (view.getBackground() != null && resourceOf(view.getBackground()) == drawable) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withBackground(((ViewGroup) view).getChildAt(i), drawable);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Samples the view's current animation at the present uptime; the view must have an animation
	 * set.
	 */
	private static float alpha(View view) {
		Transformation shown = new Transformation();
		view.getAnimation().getTransformation(SystemClock.uptimeMillis(), shown);
		return shown.getAlpha();
	}

	private static int resourceOf(android.graphics.drawable.Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * Moves the paused main looper's clock forward and runs every task that becomes due within
	 * that time.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
