package com.obdavik.tech.shadow.lib;

import static com.obdavik.tech.shadow.lib.Views.idle;
import static com.obdavik.tech.shadow.lib.Views.withImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import com.obdavik.tech.utils.CApplicationController.SectionType;

public class GiftsTest extends ProgramTestBase {

	private CShadowLesson m_lesson;

	@Before
	public void framesFollowTheClock() {
		// Animations advance only as the test lets time pass, so falling things can still be tapped.
		ShadowChoreographer.setPaused(true);
	}

	/** Opens the section's lesson and answers level 1's first nine questions as the drag layer does. */
	private void finishNineQuestions(SectionType section) throws Exception {
		CShadowLesson.setCurrentSectionType(section);
		m_lesson = Robolectric.buildActivity(CShadowLesson.class).setup().get();
		m_lesson.loadQuestion(1, 1, true);
		for (int question = 1; question <= 9; question++) {
			idle(500);
			// Each answer must have moved the lesson on to the next question.
			assertEquals(question, currentQuestion());
			// The lesson compares the wall-clock times of the question's start and of the answer.
			Thread.sleep(5);
			m_lesson.finishQuestion(1, question, 3);
			idle(2000);
		}
	}

	private int currentQuestion() throws Exception {
		// The field is private, so it is read by reflection. Renaming m_data breaks these tests.
		Field data = CShadowLesson.class.getDeclaredField("m_data");
		data.setAccessible(true);
		return ((CMultiLevelsLessonData) data.get(m_lesson)).m_currentQuestionNumber;
	}

	@Test
	public void ninthQuestionOfATransportLessonOpensTheAirplaneGameWhoseEndLoadsTheNextQuestion() throws Exception {
		finishNineQuestions(SectionType.TRANSPORT);
		Dialog game = ShadowDialog.getLatestDialog();
		assertTrue(game.isShowing());
		View airplane = withImage(game, R.drawable.airplane_fire_animation);
		// The arguments are down time, event time, action, x, y and meta state.
		airplane.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
		Thread.sleep(200); // a held touch fires after 150 ms of wall-clock time
		airplane.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 400, 0));
		assertNotNull(withImage(game, R.drawable.shot));
		// Only the end of the game loads question 10.
		assertEquals(9, currentQuestion());

		// This is long enough for the game to run out and close.
		idle(15000);
		assertFalse(game.isShowing());
		assertEquals(10, currentQuestion());
	}

	@Test
	public void ninthQuestionOfADinoLessonOpensTheDinoEggsGameWhoseEndLoadsTheNextQuestion() throws Exception {
		finishNineQuestions(SectionType.DINO);
		Dialog game = ShadowDialog.getLatestDialog();
		assertTrue(game.isShowing());
		idle(500);
		View egg = withImage(game, R.drawable.egg_down);
		egg.performClick();
		// The drawable's source id shows which state the egg is in.
		assertEquals(R.drawable.egg_clicked, shadowOf(egg.getBackground()).getCreatedFromResId());
		assertEquals(9, currentQuestion());

		idle(26000);
		assertFalse(game.isShowing());
		assertEquals(10, currentQuestion());
	}

	@Test
	public void ninthQuestionElsewhereShowsTheEggsPageThenTheNextQuestionAndTheSharePopupWhenDue() throws Exception {
		// 16 questions played before: the nine below make 25, past the 24 the first share popup waits for.
		RuntimeEnvironment.getApplication().getSharedPreferences("find_my_shadow_pref_8", 0).edit()
				.putInt("played_questions_counter_new", 16).commit();
		finishNineQuestions(SectionType.ANIMALS_WORLD);
		View page = m_lesson.findViewById(R.id.shadow_layout);
		withImage(page, R.drawable.egg).performClick(); // the egg the pointer shows a new player
		idle(100);
		View egg = withImage(page, R.drawable.egg);
		egg.performClick();
		assertEquals(R.drawable.egg_3, shadowOf(egg.getBackground()).getCreatedFromResId());
		assertEquals(9, currentQuestion());

		idle(23000);
		assertEquals(10, currentQuestion());
		// The share popup comes after question 10 has loaded.
		assertNotNull(withImage(ShadowDialog.getLatestDialog(), R.drawable.share_more));
	}
}
