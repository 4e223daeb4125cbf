/*
 * Drives ShareAppDialog on top of a started CShadowLesson, sets which sharing apps count as
 * installed through Robolectric's package manager, taps buttons found by the drawable they show,
 * and reads the intent each tap starts. The last test writes the played-question counter straight
 * into preferences and checks when the controller asks for the share popup, before and after it is
 * registered as shown.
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
import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.obdavik.tech.utils.CApplicationController;
import com.obdavik.tech.utils.CApplicationController.SectionType;

public class ShareTest extends ProgramTestBase {

	private final Application m_app = RuntimeEnvironment.getApplication();

	private CShadowLesson startLesson() {
		// The section type is set before setup(), so it is already in place while the lesson is
		// created.
		CShadowLesson.setCurrentSectionType(SectionType.TRANSPORT);
		return Robolectric.buildActivity(CShadowLesson.class).setup().get();
	}

	/**
	 * A PackageInfo holding only the package name is what gets registered for each name; with no
	 * names, no sharing app is installed.
	 */
	private Dialog showShareDialog(String... installedPackages) {
		for (String name : installedPackages) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			shadowOf(m_app.getPackageManager()).installPackage(info);
		}
		new ShareAppDialog(startLesson()).Show();
		return ShadowDialog.getLatestDialog();
	}

	private Intent tap(Dialog dialog, int buttonImage) {
		withImage(dialog, buttonImage).performClick();
		// Takes the next started activity from the application's record, so each tap reads its own
		// intent.
		return shadowOf(m_app).getNextStartedActivity();
	}

	@Test
	public void shareDialogShowsAButtonPerInstalledShareAppThatSendsTheAppLinkToThatApp() {
		Dialog dialog = showShareDialog("com.twitter.android", "com.whatsapp");
		// Buttons follow the installed apps: neither Facebook nor VK was installed, so neither is
		// shown.
		assertNull(withImage(dialog, R.drawable.share_facebook));
		assertNull(withImage(dialog, R.drawable.share_vk));

		Intent twitter = tap(dialog, R.drawable.share_twitter);
		assertEquals(Intent.ACTION_SEND, twitter.getAction());
		assertEquals("com.twitter.android", twitter.getPackage());
		// The shared link differs per target app: Twitter's text carries c=2 and WhatsApp's
		// carries c=3.
		assertTrue(twitter.getStringExtra(Intent.EXTRA_TEXT).contains("&c=2&"));
		Intent whatsapp = tap(dialog, R.drawable.share_whatsapp);
		assertEquals("com.whatsapp", whatsapp.getPackage());
		assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).contains("&c=3&"));
		assertEquals(Intent.ACTION_CHOOSER, tap(dialog, R.drawable.share_more).getAction());
		// Lets 100 ms of main-looper time pass so the row has been laid out before its widths are
		// compared.
		Views.idle(100);
		View more = withImage(dialog, R.drawable.share_more);
		assertEquals(more.getRight(), ((View) more.getParent()).getWidth()); // the row holds its last button whole
	}

	@Test
	public void withNoShareAppInstalledTheFacebookButtonOpensTheChooser() {
		Dialog dialog = showShareDialog();
		Intent chooser = tap(dialog, R.drawable.share_facebook);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The wrapped send intent names no package, so the chooser is not tied to one app.
		assertNull(share.getPackage());
	}

	@Test
	public void sharePopupIsDueAfter24PlayedQuestionsThenAfter72OnceShown() {
		CApplicationController controller = CApplicationController.instance(startLesson());
		// 24 played questions are not yet enough; 25 are.
		played(24);
		assertFalse(controller.showSharePopUp());
		played(25);
		assertTrue(controller.showSharePopUp());
		controller.registerSharePopUp();
		assertFalse(controller.showSharePopUp());
		// Once registered, 73 played questions make the popup due again.
		played(73);
		assertTrue(controller.showSharePopUp());
	}

	private void played(int questions) {
		// commit() writes before returning, so the controller's next check already reads the new
		// count.
		m_app.getSharedPreferences("find_my_shadow_pref_8", 0).edit().putInt("played_questions_counter_new", questions).commit();
	}
}
