/*
 * Checks when CApplicationController reports the rate-us dialog as due: once by changing how long
 * ago the host says the program was installed, and once by launching MainActivity repeatedly and
 * watching which dialog Robolectric records. Each test gets its controller in a setup step that
 * runs first.
 */
package com.obdavik.tech.shadow.lib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.obdavik.tech.utils.CApplicationController;

/** CApplicationController's rule: rate-us is due from the second day or the fourth launch, once. */
public class RateUsRuleTest extends ProgramTestBase {

	private CApplicationController m_controller;

	@Before
	public void controller() {
		// get() without setup() creates the activity but runs none of its lifecycle, which is
		// enough to hand the controller a context.
		m_controller = CApplicationController.instance(Robolectric.buildActivity(Activity.class).get());
	}

	@Test
	public void dueFromTheSecondDay() {
		// The same controller answers both checks, so the test relies on the answer changing after
		// the install age changes between calls.
		m_host.installedDaysAgo(1);
		assertFalse(m_controller.shallShowRateUs());
		m_host.installedDaysAgo(2);
		assertTrue(m_controller.shallShowRateUs());
	}

	@Test
	public void dueFromTheFourthLaunchOfTheMainScreenAndNotAfterItWasShown() {
		// Each setup() takes a launch through create, start and resume; none of the first three
		// may open a dialog.
		for (int launch = 1; launch <= 3; launch++) {
			Robolectric.buildActivity(MainActivity.class).setup();
		}
		assertNull(ShadowDialog.getLatestDialog());
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Showing the dialog on the fourth launch is what makes it no longer due.
		assertFalse(m_controller.shallShowRateUs());
	}
}
