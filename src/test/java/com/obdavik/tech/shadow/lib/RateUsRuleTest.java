package com.obdavik.tech.shadow.lib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.obdavik.tech.utils.CApplicationController;

/** CApplicationController's rule: rate-us is due from the second day or the fourth launch, once. */
public class RateUsRuleTest extends ProgramTestBase {

	private CApplicationController m_controller;

	@Before
	public void controller() {
		m_controller = CApplicationController.instance(Robolectric.buildActivity(Activity.class).get());
	}

	@Test
	public void dueFromTheSecondDay() {
		m_host.installedDaysAgo(1);
		assertFalse(m_controller.shallShowRateUs());
		m_host.installedDaysAgo(2);
		assertTrue(m_controller.shallShowRateUs());
	}

	@Test
	public void dueFromTheFourthLaunchAndNotAfterItWasShown() {
		for (int launch = 1; launch <= 3; launch++) {
			m_controller.registerLaunch();
		}
		assertFalse(m_controller.shallShowRateUs());
		m_controller.registerLaunch();
		assertTrue(m_controller.shallShowRateUs());

		m_controller.registerRateUsShow();
		assertFalse(m_controller.shallShowRateUs());
	}
}
