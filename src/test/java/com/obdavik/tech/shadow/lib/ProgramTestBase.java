package com.obdavik.tech.shadow.lib;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.assets.loader.PluginLoader;
import com.obdavik.tech.general.utils.ApplicationUtils;
import com.obdavik.tech.utils.CApplicationController;
import com.obdavik.tech.utils.CExamAudioPlayer;
import com.obdavik.tech.utils.CLanguageService;
import com.obdavik.tech.utils.SysApplication;

/**
 * Starts each test as a fresh start of the program would: the singletons that outlive one Robolectric
 * application are cleared, and MediaPlayer gets the media info that a device's decoder would give.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ProgramTestBase {

	@Before
	public void startFresh() throws Exception {
		clear(ApplicationUtils.class, "m_instance");
		clear(CApplicationController.class, "m_instance");
		clear(CLanguageService.class, "m_instance");
		clear(SysApplication.class, "s_instance");
		clear(PluginLoader.class, "s_instance");
		clear(CExamAudioPlayer.class, "m_mediaPlayer");
		CExamAudioPlayer.turnSoundOn();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private static void clear(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}
}
