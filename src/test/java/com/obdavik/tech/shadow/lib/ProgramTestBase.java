package com.obdavik.tech.shadow.lib;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.obdavik.tech.general.utils.ApplicationUtils;
import com.obdavik.tech.utils.CApplicationController;
import com.obdavik.tech.utils.CExamAudioPlayer;
import com.obdavik.tech.utils.CLanguageService;
import com.obdavik.tech.utils.SysApplication;

/**
 * Starts each test as a fresh start of the program would: the singletons that outlive one Robolectric
 * application are cleared, and the host (media info, services) is fresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ProgramTestBase {

	ProgramHost m_host;

	@Before
	public void startFresh() throws Exception {
		// The field names must match the classes, or every test fails on a missing field.
		clear(ApplicationUtils.class, "m_instance");
		clear(CApplicationController.class, "m_instance");
		clear(CLanguageService.class, "m_instance");
		clear(SysApplication.class, "s_instance");
		clear(CExamAudioPlayer.class, "s_mediaPlayer");
		// The sound setting is static and a test may have turned it off.
		CExamAudioPlayer.turnSoundOn();
		m_host = new ProgramHost();
	}

	private static void clear(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}
}
