/*
 * Checks the purchase popup that opens when level 1 of a lesson is finished. Each store button
 * closes the popup and starts an ACTION_VIEW intent whose data string is compared, close dismisses
 * it without starting anything, and the controller still reports a version that is not full and
 * has ads. Because every button dismisses the dialog, popupAfterLevel finishes the level again for
 * each button.
 */
package com.obdavik.tech.shadow.lib;

import static com.obdavik.tech.shadow.lib.Views.withImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.obdavik.tech.utils.CApplicationController;
import com.obdavik.tech.utils.CApplicationController.SectionType;

public class PurchaseTest extends ProgramTestBase {

	/**
	 * Robolectric records here the activities the popup's buttons start.
	 */
	private final Application m_app = RuntimeEnvironment.getApplication();
	/**
	 * Set by the test before any helper that uses it.
	 */
	private CShadowLesson m_lesson;

	/** Ends level 1 the way a finished level does; the next level's page opens with the popup. */
	private Dialog popupAfterLevel() {
		m_lesson.finishLevel(1);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		return popup;
	}

	private String storePageOpenedBy(Dialog popup, int buttonImage) {
		withImage(popup, buttonImage).performClick();
		assertFalse(popup.isShowing());
		// Reading the recorded intent uses it up, so each button's intent is checked exactly once.
		Intent intent = shadowOf(m_app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void purchasePopupButtonsOpenTheStorePagesAndCloseDismissWhileTheBuildStaysUnpaid() {
		CShadowLesson.setCurrentSectionType(SectionType.TRANSPORT);
		// Built with no intent; the section comes from the static setter above.
		m_lesson = Robolectric.buildActivity(CShadowLesson.class).setup().get();

		assertEquals("market://details?id=obdavik.tech.shadow.full", storePageOpenedBy(popupAfterLevel(), R.drawable.buy_full));
		assertEquals("market://details?id=obdavik.mtsc.child.garden", storePageOpenedBy(popupAfterLevel(), R.drawable.ads_free));
		Dialog popup = popupAfterLevel();
		withImage(popup, R.drawable.close).performClick();
		assertFalse(popup.isShowing());
		// Close starts no activity, so nothing is recorded.
		assertNull(shadowOf(m_app).getNextStartedActivity());

		CApplicationController controller = CApplicationController.instance(m_lesson);
		assertFalse(controller.isFullVersion());
		assertTrue(controller.isAdsVersion());
	}
}
