package com.obdavik.tech.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.obdavik.tech.shadow.lib.ProgramTestBase;
import com.quaviro.child.garden.R;

/** Images are looked up under their name plus the current language's suffix, else under the plain name. */
public class CLanguageServiceTest extends ProgramTestBase {

	private CLanguageService m_languages;

	@Before
	public void startLanguages() {
		m_languages = CLanguageService.instance(Robolectric.buildActivity(Activity.class).get());
	}

	@Test
	public void plainImageIsTakenWhereTheLanguageHasNoneAndNoImageGivesZero() {
		// No title image exists for this flag's suffix, so the plain one is returned.
		m_languages.setCurrentflag(R.drawable.flag_en_gb);
		assertEquals(R.drawable.title, (int) m_languages.getImageThumbId("title"));
		// A missing image gives 0, not null; the int cast unboxes, so a null would throw here.
		assertEquals(0, (int) m_languages.getImageThumbId("no_such_image"));
	}
}
