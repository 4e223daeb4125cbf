/*
 * Keeps the app's per-device state in one SharedPreferences file: game progress, ad pacing
 * counters, version and purchase flags. It exposes this state through a lazily created singleton
 * tied to the first Activity passed in. Most methods follow one pattern: a private helper builds a
 * key from a section, level, question, app name or gift type, and the method either reads that key
 * with a default or writes it through an editor and commits. Version checks (pro build, all-in-one
 * build, stored full-version purchase) gate the ad, popup and share decisions. Played-question,
 * launch and countdown counters feed fixed thresholds and time-since-install bands. Locale tests,
 * store links, Facebook and share-count lookups and a heap report sit alongside.
 */
package com.obdavik.tech.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.obdavik.tech.general.utils.ApplicationUtils;
import com.obdavik.tech.general.utils.RandomService;
import com.restfb.DefaultFacebookClient;
import com.restfb.Facebook;
import com.restfb.FacebookClient;
import com.restfb.types.Page;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CApplicationController {
	private static final int s_freeQuestionsNumber = 3;

	private IabHelper m_billingHelper;
	/**
	 * The Activity given to the first instance() call; it is used for preferences, dialogs,
	 * package queries and startActivity for the life of the singleton.
	 */
	private Context m_context;
	private ApplicationUtils m_appUtils;

	/**
	 * Constant names become part of preference keys through string concatenation (for example
	 * "lesson_DINO_finished"), so renaming a constant makes its stored progress unreachable.
	 */
	public enum SectionType {
		ABC_MATH, ANIMALS_WORLD, FRUITS_VEG, DINO, KIDS_IN_MOTION, TRANSPORT, ADS_ICON
	};

	/**
	 * getTrainingComplexity indexes values() with the stored number, so this declaration order
	 * must stay in step with the numbers complexityLevelToInt writes.
	 */
	public enum TLevelType {
		FREE, EASY, MEDIUM, HARD, PROFESSIONAL
	};

	private static final String DEBUG_TAG = "IqBrainTrainer";

	static final int PURCHASE_REQUEST = 23479;

	static final int PURCHASE_RESULT_CODE = 42488;

	/**
	 * Every value this class reads or writes lives in this one preferences file; changing the name
	 * starts all progress and counters from their defaults.
	 */
	private static final String GAME_PREFERENCES = "find_my_shadow_pref_8";

	/**
	 * Written under the full-version key by setFullVersionPurchase and compared by isFullVersion;
	 * the read default 0 and the -1 written by unsetFullVersionPurchase both fail that comparison.
	 */
	private static final int PURCHASE_ID = 5671;
	private static final String FULL_VERSION_ITEM = "full_version";

	/**
	 * Package names returned by getApkName; the pro one is also the store page opened by
	 * purchaseFullVersion.
	 */
	private static final String ShadowAds = "obdavik.mtsc.child.garden";
	private static final String Shadow = "obdavik.tech.shadow";
	private static final String ShadowPRO = "obdavik.tech.shadow.full";
	private static final String SEQURITY_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsVTjI9jfNFtSvgHuOU5VE3unIRUcV2VWoKlR3PythHoAjZOgQPptqguIGrJ/fYVmCunOxVF8nSd8iYKJTj3DQsrLVaVY0RmLkzi7pQQpsgeB8MEIdBjDLNYa9L9bMehzC7ZLmHu48oJN2zVZItHYY8p+DOXZNCtDXyngeDw1cB1ic4LNM/RuWICnyMqULiKEMVAZUdw6t7dOdxZvsJ5Rjus1BYyCnOXBou2MmuMi0Y0bZsitbK3bv2sgVSd6E1BSI6fBaC2fK7UMFGzN/23UVbPi3SoT6c6r9EwWXAxZ/C24rQybgI7E4InDJXyKDtiKfE2mhdCFNUn+i6etxZJojwIDAQAB";

	private static CApplicationController m_instance = null;

	/**
	 * Creates the instance on the first call only; later calls ignore their argument and return
	 * the same object, still bound to the first Activity.
	 */
	public static CApplicationController instance(Activity context) {
		if (m_instance == null) {
			m_instance = new CApplicationController(context);
		}
		return m_instance;
	}

	private CApplicationController(Activity context) {
		m_context = context;
		// Pro, ads-apk and all-in-one detection, music control and the Flurry key are all
		// delegated to this helper.
		m_appUtils = ApplicationUtils.instance(context, "KDG");

	}

	private void initInAppBilling() {
		String base64EncodedPublicKey = SEQURITY_PUBLIC_KEY;

		Log.d(DEBUG_TAG, "Creating IAB helper.");
		m_billingHelper = new IabHelper(m_context, base64EncodedPublicKey);

		Log.d(DEBUG_TAG, "Starting setup.");
		m_billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(DEBUG_TAG, "Setup finished.");

				if (result.isSuccess()) {
					LinkedList<String> additionalSkuList = new LinkedList<String>();
					additionalSkuList.add(FULL_VERSION_ITEM);
					m_billingHelper.queryInventoryAsync(true, additionalSkuList,
							m_QueryFinishedListener);
				}
			}
		});
	}

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener m_QueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			// Is it a failure?
			if (result.isFailure()) {
				return;
			}

			// Do we have the premium upgrade?
			if (inventory.hasPurchase(FULL_VERSION_ITEM)) {
				setFullVersionPurchase();
			}
		}
	};

	IabHelper.OnIabPurchaseFinishedListener m_PurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			boolean alreadyPurchased = isAlreadyPurchasesResponse(result);

			if (result.isFailure() && !alreadyPurchased) {
				setWaitScreen(false);
			} else if (purchase.getSku().equals(FULL_VERSION_ITEM) || alreadyPurchased) {
				if (!alreadyPurchased) {
					alert("Thank you for purchasing our product; enjoy!");
				}
				setFullVersionPurchase();
			}
		}
	};

	// The developer payload is not verified; every purchase is accepted.
	boolean verifyDeveloperPayload(Purchase p) {
		@SuppressWarnings("unused")
		String payload = p.getDeveloperPayload();

		return true;
	}

	private boolean isAlreadyPurchasesResponse(IabResult result) {
		return result.getResponse() == 7;
	}

	/**
	 * Adds an "Error: " prefix and shows the text through the same dialog as alert().
	 */
	public void complain(String message) {
		alert("Error: " + message);
	}

	/**
	 * Builds a dialog whose single OK button has no listener, so pressing it only dismisses the
	 * dialog; the message is also logged. A dialog needs an Activity context, which instance()
	 * guarantees.
	 */
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(m_context);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(DEBUG_TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	/**
	 * These language checks read the JVM default locale at call time and compare only its
	 * two-letter language code, so any country matches, e.g. both en_US and en_AU pass isEnglish.
	 */
	public boolean isEnglish() {
		return Locale.getDefault().getLanguage().equals("en");
	}

	public boolean isArabic() {
		return Locale.getDefault().getLanguage().equals("ar");
	}

	public boolean isKoreanLanguage() {
		return Locale.getDefault().getLanguage().equals("ko");
	}

	public boolean isGerman() {
		return Locale.getDefault().getLanguage().equals("de");
	}

	public boolean isJapanese() {
		return Locale.getDefault().getLanguage().equals("ja");
	}

	public boolean isTurkish() {
		return Locale.getDefault().getLanguage().equals("tr");
	}

	public boolean isPortuguese() {
		return Locale.getDefault().getLanguage().equals("pt");
	}

	public boolean isFrench() {
		return Locale.getDefault().getLanguage().equals("fr");
	}

	public boolean isItalian() {
		return Locale.getDefault().getLanguage().equals("it");
	}

	public boolean isSpanish() {
		return Locale.getDefault().getLanguage().equals("es");
	}

	public boolean isRussian() {
		return Locale.getDefault().getLanguage().equals("ru");
	}

	public boolean isDutch() {
		//Dutch language
		return Locale.getDefault().getLanguage().equals("nl");
	}

	public boolean isPolish() {
		//Polish language
		return Locale.getDefault().getLanguage().equals("pl");
	}

	/**
	 * Compares the whole locale string, so only the exact language_country form matches; a locale
	 * carrying a variant or script is not equal to "en_GB".
	 */
	public boolean isBritish() {
		return Locale.getDefault().toString().equals("en_GB");
	}

	public boolean isUSAEnglish() {
		return Locale.getDefault().toString().equals("en_US");
	}

	/**
	 * Unlike the language checks, this reads the country from the resources configuration. It
	 * returns false for the eight listed countries and true for all others, including an empty
	 * country. Example: country "DE" lowercases to "de", matches, and gives false.
	 */
	public boolean showAppWithAdsCountry() {
		String locale = m_context.getResources().getConfiguration().locale.getCountry();
		boolean noAdsApp = (locale.toLowerCase(Locale.getDefault()).equals("us")
				|| locale.toLowerCase(Locale.getDefault()).equals("fr")
				|| locale.toLowerCase(Locale.getDefault()).equals("de")
				|| locale.toLowerCase(Locale.getDefault()).equals("gb")
				|| locale.toLowerCase(Locale.getDefault()).equals("nl")
				|| locale.toLowerCase(Locale.getDefault()).equals("pl")
				|| locale.toLowerCase(Locale.getDefault()).equals("ch")
				|| locale.toLowerCase(Locale.getDefault()).equals("se"));
		if (noAdsApp) {
			return false;
		}
		return true;
	}

	private void setWaitScreen(boolean set) {
	}

	public void showAppAtMarket(String appId) {
		// amzn://apps/android?p=PACKAGE_NAME
		if (isAmazonStore()) {
			m_context.startActivity(
					new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + appId)));
		} else {
			try {
				m_context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + appId)));
			} catch (ActivityNotFoundException anfe) {
				m_context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("127.0.0.1"+ appId)));
			}
		}
	}

	/**
	 * No in-app purchase is started here; unless the app already counts as full, the user is sent
	 * to the store page of the pro package.
	 */
	public void purchaseFullVersion(Activity sender) {
		if (isFullVersion()) {
			return;
		}

		showAppAtMarket(ShadowPRO);
	}

	public void handleBillingActivityResult(int requestCode, int resultCode,
			Intent data) {
	}

	public boolean isQuestionForPurchase(SectionType lessonType, int level,
			int questionNumber) {
		if (isFullVersion()) {
			return false;
		}

		return false;
	}

	public boolean wasAppSharedAtFacebook() {
		try {

			FacebookClient facebookClient = new DefaultFacebookClient();

			String query = "SELECT fan_count FROM page WHERE page_id=398958303521529";

			facebookClient.executeFqlQuery(query, CPageLike.class);

			return false;
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * Two lookups are tried in turn. The first fetches the page object and returns its like count.
	 * If anything in it throws, an FQL query runs and the method returns the number of rows in the
	 * result list, not the fan_count field inside them. If both throw, it returns 0.
	 */
	public long getFacebookPageLikes() {
		try {

			FacebookClient facebookClient = new DefaultFacebookClient();

			Page page = facebookClient.fetchObject("398958303521529", Page.class);

			return page.getLikes();
		} catch (Exception e) {
		}

		try {

			FacebookClient facebookClient = new DefaultFacebookClient();

			String query = "SELECT fan_count FROM page WHERE page_id=398958303521529";

			List<CPageLike> likes = facebookClient.executeFqlQuery(query, CPageLike.class);

			return likes.size();
		} catch (Exception e) {
		}

		return 0;
	}

	public long getGPlusSharesCount() {
		return 0;
	}

	/**
	 * The return value separates outcomes: the "shares" field on success, -2 for an I/O error, -3
	 * for unparsable JSON, -4 for any other exception, and -1 when a MalformedURLException falls
	 * through the empty catch.
	 */
	public long getFacebookSharesCount() {
		try {
			URL url = new URL(
					"127.0.0.1");
			InputStream urlInputStream = url.openConnection().getInputStream();
			JSONObject line = new JSONObject(IOUtils.toString(urlInputStream));
			return line.getLong("shares");
		} catch (MalformedURLException ex1) {
		} catch (IOException ex2) {
			return -2;
		} catch (JSONException ex2) {
			return -3;
		} catch (Exception ex) {
			return -4;
		}

		return -1;
	}

	public long getTwitterSharesCount() {
		return 0;
	}

	/**
	 * The stored number is used directly as an index into TLevelType.values(). The default 1 gives
	 * EASY, and a stored value outside 0..4 would throw ArrayIndexOutOfBoundsException.
	 */
	public TLevelType getTrainingComplexity() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		int complexityLevel = settings.getInt(getTrainingComplexitySettingString(), 1);

		return TLevelType.values()[complexityLevel];
	}

	public boolean isProVersion() {
		return m_appUtils.isProVersion();
	}

	/**
	 * True when the app is neither all-in-one, pro, nor a stored full-version purchase.
	 */
	public boolean isAdsVersion() {
		return !isPaidVersion();
	}

	public boolean isAdsApk() {
		return m_appUtils.isAdsApk();
	}

	public boolean isAllInOneVersion() {
		return m_appUtils.isAllInOneVersion();
	}

	/**
	 * isFullVersion already returns true for pro and all-in-one builds, so this result always
	 * equals isFullVersion().
	 */
	private boolean isPaidVersion() {
		return isAllInOneVersion() || isProVersion() || isFullVersion();
	}

	public boolean isMusicEnabled() {
		return m_appUtils.isMusicOn();
	}

	public void turnMusicOn(boolean setHighVolume) {
		m_appUtils.turnMusicOn(setHighVolume);
	}

	public void turnMusicOff() {
		m_appUtils.turnMusicOff();
	}

	public void pauseMusic() {
		m_appUtils.pauseMusic();
	}

	public void stopMusic() {
		m_appUtils.stopMusic();
	}

	public String getFlurryKey() {
		return m_appUtils.getFlurryKey();
	}

	/**
	 * The timer is stored as an int, 1 for on and 0 for off; with no stored value it reads as off.
	 */
	public boolean isQuestionTimerEnabled() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		int timerEncoding = settings.getInt(getQuestionTimerSettingString(), 0);

		return timerEncoding == 1;
	}

	boolean wasPurchasedByInApp() {
		return false;
	}

	/**
	 * getInstallerPackageName returns null for apps whose installer is unknown, such as sideloaded
	 * ones, and that case counts as not Amazon. Otherwise "com.amazon" may appear anywhere in the
	 * installer name.
	 */
	public boolean isAmazonStore() {
		String packageName = m_context.getPackageName();
		String installerPackageName = m_context.getPackageManager().getInstallerPackageName(
				packageName);
		String AmazonInstallerPrefix = "com.amazon";
		if (installerPackageName == null
				|| !installerPackageName.contains(AmazonInstallerPrefix)) {
			return false;
		}

		return true;
	}

	/**
	 * Pro and all-in-one builds count as full without touching storage. Other builds must have
	 * exactly PURCHASE_ID stored; mode 0 here is the same as MODE_PRIVATE.
	 */
	public boolean isFullVersion() {
		if (isProVersion() || isAllInOneVersion()) {
			return true;
		}
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, 0);
		int purchaseId = settings.getInt(getFullVersionPurchaseSettingString(), 0);

		return (purchaseId == PURCHASE_ID);
	}

	/**
	 * Pro builds see every lesson as opened; otherwise the lesson needs the 1 that openLesson
	 * writes.
	 */
	public boolean isLessonOpened(SectionType lesson) {
		if (isProVersion()) {
			return true;
		}
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		int isOpen = settings.getInt(getLessonOpenSettingsString(lesson), 0);

		return isOpen == 1;
	}

	/**
	 * Overwrites the highest open level with the given value, so unlike finishLevel it can also
	 * lower it.
	 */
	public void restartLevel(SectionType lesson, int level) {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putInt(getLevelSettingsString(lesson), level);
		prefEditor.commit();
	}

	public int getFinishedLessonsNumber() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		int number = settings.getInt(getFinishedLessonsNumberSettingString(), 0);

		return number;
	}

	public boolean isLessonFinished(SectionType lesson) {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		int isFinished = settings.getInt(getLessonFinishSettingString(lesson), 0);

		return isFinished == 1;
	}

	public boolean areAllOpenedQuestionsFinished(SectionType lesson) {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		int isFinished = settings.getInt(getLessonOpenedQuestionsFinishSettingString(lesson), 0);

		return isFinished == 1;
	}

	public void setAllOpenedQuestionsFinished(SectionType lesson) {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putInt(getLessonOpenedQuestionsFinishSettingString(lesson), 1);
		prefEditor.commit();
	}

	/**
	 * The stored value is the highest open level and defaults to 1, so level 1 is open on a fresh
	 * install. Example: stored 3 opens levels 1 to 3 and closes level 4.
	 */
	public boolean isOpenLevel(SectionType lesson, int level) {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		int currentLevel = settings.getInt(getLevelSettingsString(lesson), 1);

		return (currentLevel >= level);
	}

	/**
	 * A training counts as open only inside an open level; each level keeps its own highest open
	 * training, which also defaults to 1.
	 */
	public boolean isOpenTraining(SectionType lesson, int level, int training) {
		if (!isOpenLevel(lesson, level)) {
			return false;
		}

		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		int currentTraining = settings.getInt(getTrainingSettingsString(lesson, level), 1);

		return (currentTraining >= training);
	}

	/**
	 * Returns the per-question flag that finishQuestion sets to true and closeQuestion sets back
	 * to false; it is false when never stored.
	 */
	public boolean isOpenQuestion(SectionType lesson, int level, int question) {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		return settings.getBoolean(getQuestionSettingsString(lesson, level, question), false);
	}

	public void closeQuestion(SectionType lesson, int level, int question) {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putBoolean(getQuestionSettingsString(lesson, level, question), false);
		prefEditor.commit();
	}

	/**
	 * The flag and star count are committed together, and a replay overwrites the earlier stars
	 * even if they were higher. Then the ad countdown is decremented and the played-question
	 * counter is incremented, each with its own commit.
	 */
	public void finishQuestion(SectionType lesson, int level, int question, int stars) {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putBoolean(getQuestionSettingsString(lesson, level, question), true);
		prefEditor.putInt(getQuestionStarsSettingsString(lesson, level, question), stars);
		prefEditor.commit();

		registerQuestionFinishForAdShow();

		registerQuestionPlayed();
	}

	/**
	 * The finished check keeps the finished-lessons counter from growing when the same lesson is
	 * finished twice. The counter is read before this editor commits, and the opened-questions
	 * flag is set afterwards by a separate commit.
	 */
	public void finishLesson(SectionType lesson) {
		if (!isLessonFinished(lesson)) {
			SharedPreferences settings = m_context
					.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefEditor = settings.edit();
			prefEditor.putInt(getLessonFinishSettingString(lesson), 1);
			prefEditor.putInt(getFinishedLessonsNumberSettingString(),
					getFinishedLessonsNumber() + 1);
			prefEditor.commit();

			setAllOpenedQuestionsFinished(lesson);
		}
	}

	/**
	 * Only raises the stored level. Example: stored 3 and finishing level 1 finds level 2 already
	 * open and writes nothing; finishing level 3 finds level 4 closed and stores 4.
	 */
	public void finishLevel(SectionType lesson, int level) {
		if (!isOpenLevel(lesson, level + 1)) {
			SharedPreferences settings = m_context
					.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefEditor = settings.edit();
			prefEditor.putInt(getLevelSettingsString(lesson), level + 1);
			prefEditor.commit();

		}
	}

	/**
	 * Raises the training counter the same way. When the level itself is not open, isOpenTraining
	 * returns false, so training + 1 is written regardless of the stored value.
	 */
	public void finishTraining(SectionType lesson, int level, int training) {
		if (!isOpenTraining(lesson, level, training + 1)) {
			SharedPreferences settings = m_context
					.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefEditor = settings.edit();
			prefEditor.putInt(getTrainingSettingsString(lesson, level), (training + 1));
			prefEditor.commit();
		}
	}

	/**
	 * Stores the 0..4 code from complexityLevelToInt, which getTrainingComplexity turns back into
	 * a TLevelType by index.
	 */
	public void setTrainingComplexity(TLevelType complexityLevel) {
		int levelEncoding = complexityLevelToInt(complexityLevel);

		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putInt(getTrainingComplexitySettingString(), levelEncoding);
		prefEditor.commit();
	}

	/**
	 * Stores -1 so that isFullVersion fails for builds that are neither pro nor all-in-one.
	 */
	public void unsetFullVersionPurchase() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, 0);
		SharedPreferences.Editor prefEditor = settings.edit();
		int purchaseId = -1;
		prefEditor.putInt(getFullVersionPurchaseSettingString(), purchaseId);
		prefEditor.commit();
	}

	public void setFullVersionPurchase() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, 0);
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putInt(getFullVersionPurchaseSettingString(), PURCHASE_ID);
		prefEditor.commit();
	}

	public void turnQuestionTimer(boolean timerOn) {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		int timerEncoding = 0;
		if (timerOn) {
			timerEncoding = 1;
		}
		prefEditor.putInt(getQuestionTimerSettingString(), timerEncoding);
		prefEditor.commit();
	}

	public void openLesson(SectionType lesson) {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putInt(getLessonOpenSettingsString(lesson), 1);
		prefEditor.commit();
	}

	public boolean wasSectionStarted(SectionType lesson) {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		return settings.getBoolean(getSectionStartSettingsString(lesson), false);
	}

	public void startSection(SectionType lesson) {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();

		prefEditor.putBoolean(getSectionStartSettingsString(lesson), true);

		prefEditor.commit();
	}

	/**
	 * The app name is concatenated into the key as is; a null name gives the key "null_add_show".
	 */
	public boolean appAdWasShown(String appName) {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		return settings.getBoolean(getAppAdShowSettingsString(appName), false);
	}

	public void setAppAdShow(String appName) {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();

		prefEditor.putBoolean(getAppAdShowSettingsString(appName), true);

		prefEditor.commit();
	}

	public void resetAppAdShow(String appName) {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();

		prefEditor.putBoolean(getAppAdShowSettingsString(appName), false);

		prefEditor.commit();
	}

	private String getAppAdShowSettingsString(String appName) {
		return appName + "_add_show";
	}

	/**
	 * Defaults to true, so help is shown until setFruitHelpIsNotNeeded stores false.
	 */
	public boolean isFruitHelpNeeded() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		return settings.getBoolean(getFruitCutHelpString(), true);
	}

	public void setFruitHelpIsNotNeeded() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();

		prefEditor.putBoolean(getFruitCutHelpString(), false);

		prefEditor.commit();
	}

	private String getFruitCutHelpString() {
		return "fruit_help";
	}

	/**
	 * Restarts the question countdown at s_questionsToLoadBeforeAd (5), which needToShowAd checks
	 * for zero.
	 */
	public void registerAdShow() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		int newValue = s_questionsToLoadBeforeAd;

		prefEditor.putInt(getQuestionNumberForAdSettingString(), newValue);
		prefEditor.commit();
	}

	/**
	 * Decrements the countdown with a floor of 0, starting from 5 when the key is missing.
	 * Example: a fresh install reaches 0 after five finished questions and stays there until
	 * registerAdShow resets it.
	 */
	public void registerQuestionFinishForAdShow() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		int newValue = Math.max(0, settings.getInt(getQuestionNumberForAdSettingString(),
				s_questionsToLoadBeforeAd) - 1);

		prefEditor.putInt(getQuestionNumberForAdSettingString(), Math.max(newValue, 0));
		Log.i("", "set getQuestionNumberForAdSettingString to be " + newValue);
		prefEditor.commit();
	}

	/**
	 * True only when the countdown is exactly 0; with the key missing it reads as 5, so a fresh
	 * install never shows an ad here.
	 */
	public boolean needToShowAd() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		return (settings
				.getInt(getQuestionNumberForAdSettingString(), s_questionsToLoadBeforeAd) == 0);
	}

	private String getQuestionNumberForAdSettingString() {
		return "question_number_for_ads";
	}

	private String getSectionStartSettingsString(SectionType lesson) {
		return "lesson_" + lesson + "_started";
	}

	private String getLessonOpenedQuestionsFinishSettingString(SectionType lesson) {
		return "lesson_" + lesson + "_opened_questions_finished";
	}

	private String getQuestionTimerSettingString() {
		return "timer";
	}

	private String getFullVersionPurchaseSettingString() {
		return new String("full_version_purchased_id");
	}

	private String getFinishedLessonsNumberSettingString() {
		return "finished_lessons_";
	}

	private String getLessonFinishSettingString(SectionType lesson) {
		return "lesson_" + lesson + "_finished";
	}

	private String getLevelSettingsString(SectionType lesson) {
		return "lesson_" + lesson + "_open_level";
	}

	private String getTrainingSettingsString(SectionType lesson, int level) {
		return "lesson_" + lesson + "_level_" + level + "_training";
	}

	private String getQuestionSettingsString(SectionType lesson, int level, int questionNumber) {
		return "lesson_" + lesson + "_level_" + level + "_question_"
				+ questionNumber;
	}

	private String getQuestionStarsSettingsString(SectionType lesson, int level, int question) {
		return "lesson_" + lesson + "_level_" + level + "_question_" + question
				+ "_stars";
	}

	private String getLessonOpenSettingsString(SectionType lesson) {
		return "lesson_" + lesson + "_openned";
	}

	private String getTrainingComplexitySettingString() {
		return "training_complexity";
	}

	/**
	 * A full version never shows the ad; otherwise the default 1 means the ad is shown until
	 * disableShowApplicationAdd stores 0.
	 */
	public boolean shallShowApplicationAdd(String appName) {
		if (isFullVersion()) {
			return false;
		}

		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		return (settings.getInt(getAppAdvertiseSettingsString(appName), 1) != 0);
	}

	public void disableShowApplicationAdd(String appName) {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putInt(getAppAdvertiseSettingsString(appName), 0);
		prefEditor.commit();
	}

	public boolean wasEggClicked() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		return settings.getBoolean(getEggClickSettingsString(), false);
	}

	public void markEggClicked() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putBoolean(getEggClickSettingsString(), true);
		prefEditor.commit();
	}

	/**
	 * Requires at least 12 played questions and a random roll from RandomService.rand(1, 100) that
	 * is at or below the time-based percentage. This check uses <=, while shallShowPopUpAds uses
	 * <.
	 */
	public boolean shallShowAppIconsPopUp() {
		if (isProVersion()) {
			return false;
		}

		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		int value = settings.getInt(getPlayedQuestionsSettingsString(), 0);
		int threshold = 12;

		return (value >= threshold
				&& RandomService.rand(1, 100) <= getShowPopUpPercentage());
	}

	/**
	 * Picks the percentage by minutes since install: under 80 gives 0, under 200 gives 30, under
	 * 700 gives 40, under 4000 gives 60, anything later gives 20. Example: 300 minutes falls in
	 * the third band, so 40.
	 */
	private int getShowPopUpPercentage() {
		int minutesSinceInstallation = GetMinutesSinceInstallation();

		return (minutesSinceInstallation < 80 ? 0
				: (minutesSinceInstallation < 200 ? 30
						: (minutesSinceInstallation < 700 ? 40
								: (minutesSinceInstallation < 4000 ? 60 : 20))));
	}

	/**
	 * Pro builds never show it, and paid builds wait 30 minutes after install. Both branches of
	 * the threshold are 10, so the popup needs at least 10 played questions and a roll below the
	 * percentage.
	 */
	public boolean shallShowPopUpAds() {
		if (isProVersion()) {
			return false;
		}

		if (!isAdsVersion() && GetMinutesSinceInstallation() < 30) {
			return false;
		}

		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		int value = settings.getInt(getPlayedQuestionsSettingsString(), 0);
		int threshold = (isAdsVersion() ? 10 : 10);

		return (value >= threshold
				&& RandomService.rand(1, 100) < getShowPopUpPercentage());
	}

	/**
	 * The counter starts at showObdavikAdsOnBack (4) when unset and on each onAppStart. The ad is
	 * allowed while it is non-zero, and obdavikAdWasShownOnBack counts it down. Example: after
	 * four decrements it reads 0 and stays false until the next app start.
	 */
	public boolean shallShowObdavikAdOnBack() {
		if (isProVersion()) {
			return false;
		}
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);

		return (settings.getInt(getObdavikAdOnBackSettingsString(), showObdavikAdsOnBack) != 0);
	}

	/**
	 * Static and not final, so these defaults are shared by every use of the class; the reset and
	 * decrement methods read them directly.
	 */
	private static int showObdavikAdsOnBack = 4;
	private static int s_questionsToLoadBeforeAd = 5;

	private void resetAdsShowOnBack() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);

		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putInt(getObdavikAdOnBackSettingsString(), showObdavikAdsOnBack);
		prefEditor.commit();
	}

	public void obdavikAdWasShownOnBack() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		// The decrement is floored at 0, so extra calls after the counter runs out keep it at 0.
		int currCounter = settings.getInt(getObdavikAdOnBackSettingsString(), showObdavikAdsOnBack);
		int nextCounter = Math.max(currCounter - 1, 0);

		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putInt(getObdavikAdOnBackSettingsString(), nextCounter);
		prefEditor.commit();
	}

	/**
	 * Must run on each launch to give the back-button ad its full allowance again.
	 */
	public void onAppStart() {
		resetAdsShowOnBack();
	}

	private String getObdavikAdOnBackSettingsString() {
		return "show_obdavik_ad_on_back";
	}

	private String getAppAdvertiseSettingsString(String appName) {
		return "show_" + appName + "_advertise";
	}

	private String getEggClickSettingsString() {
		return "egg_clicked";
	}

	/**
	 * A one-way flag; no method shown here clears it once setAdsVersionIsShowDueToDaysLimit stores
	 * true.
	 */
	public boolean adsVersionIsShowDueToDaysLimit() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		return settings.getBoolean(getShowAdsDueToDaysLimitSettingsString(), false);
	}

	public void setAdsVersionIsShowDueToDaysLimit() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putBoolean(getShowAdsDueToDaysLimitSettingsString(), true);
		prefEditor.commit();
	}

	private String getShowAdsButtonSettingsString() {
		return "show_ads_button_counter";
	}

	/**
	 * All-in-one builds never show the button. Ads builds need 20 played questions and paid builds
	 * need 3.
	 */
	public boolean shallShowObdavikAdButton() {
		if (isAllInOneVersion()) {
			return false;
		}

		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		int value = settings.getInt(getPlayedQuestionsSettingsString(), 0);
		int threshold = (isAdsVersion() ? 20 : 3);
		return (value >= threshold);
	}

	/**
	 * Same rule as the ad button, but ads builds need only 10 played questions.
	 */
	public boolean shallShowObdavikAdSectionIcon() {
		if (isAllInOneVersion()) {
			return false;
		}

		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		int value = settings.getInt(getPlayedQuestionsSettingsString(), 0);
		int threshold = (isAdsVersion() ? 10 : 3);
		return (value >= threshold);
	}

	/**
	 * The played-question counter is read by the popup, ad-button, section-icon and share-popup
	 * thresholds; finishQuestion is the only caller shown.
	 */
	private void registerQuestionPlayed() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		int value = settings.getInt(getPlayedQuestionsSettingsString(), 0);
		prefEditor.putInt(getPlayedQuestionsSettingsString(), value + 1);
		prefEditor.commit();
	}

	/**
	 * Stays false until register15DaysInstall stores true; no method shown clears it.
	 */
	public boolean has15DaysInstallRegistration() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		return settings.getBoolean(get15DaysInstallSettingsString(), false);
	}

	public void register15DaysInstall() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putBoolean(get15DaysInstallSettingsString(), true);
		prefEditor.commit();
	}

	private String get15DaysInstallSettingsString() {
		return "registered_15_days_install";
	}

	private String getPlayedQuestionsSettingsString() {
		return "played_questions_counter_new";
	}

	private String getShowAdsDueToDaysLimitSettingsString() {
		return "show_ads_version_due_to_days_limit";
	}

	/**
	 * The resulting codes equal the constants' ordinals. PROFESSIONAL, and any constant added
	 * later, falls to the default and gets 4.
	 */
	public int complexityLevelToInt(TLevelType complexity) {
		int encoding;
		switch (complexity) {
		case FREE:
			encoding = 0;
			break;
		case EASY:
			encoding = 1;
			break;
		case MEDIUM:
			encoding = 2;
			break;
		case HARD:
			encoding = 3;
			break;
		default:
			encoding = 4;
		}

		return encoding;
	}

	/**
	 * ADS_ICON has no case of its own and, like any unlisted constant, gets "next_app_ad".
	 */
	public String getSectionName(SectionType section) {
		String name;
		switch (section) {
		case ABC_MATH:
			name = "abc_math";
			break;
		case ANIMALS_WORLD:
			name = "animals_world";
			break;
		case FRUITS_VEG:
			name = "fruits_veg";
			break;
		case DINO:
			name = "dino";
			break;
		case KIDS_IN_MOTION:
			name = "kids_in_motion";
			break;
		case TRANSPORT:
			name = "transport";
			break;
		default:
			name = "next_app_ad";
		}

		return name;
	}

	/**
	 * Integer division rounds down to whole days. Example: 2879 minutes gives 1 and 2880 gives 2.
	 */
	public int GetDaysSinceFirstInstallation() {
		int minutes = GetMinutesSinceInstallation();

		return minutes / (60 * 24);
	}

	/**
	 * firstInstallTime is in milliseconds, so the difference is divided by 60000 and cast to int.
	 * If the package cannot be found, the result is 0, which also puts getShowPopUpPercentage in
	 * its lowest band.
	 */
	public int GetMinutesSinceInstallation() {
		int minutesSince = 0;
		try {
			long installedTime = m_context.getPackageManager()
					.getPackageInfo(m_context.getPackageName(), 4096).firstInstallTime;
			long now = new Date().getTime();

			minutesSince = (int) ((now - installedTime) / (60 * 1000));
		} catch (PackageManager.NameNotFoundException e) {
		}

		return minutesSince;
	}

	/**
	 * Allowed only if the prompt was never registered as shown, and either two full days have
	 * passed since install or the app has been launched at least four times.
	 */
	public boolean shallShowRateUs() {

		return getRateUsShowNumbers() < 1
				&& (GetDaysSinceFirstInstallation() >= 2 || getLaunchTimes() >= 4);

	}

	public int getLaunchTimes() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		int value = settings.getInt(getLaunchTimesSettingsString(), 0);
		return value;
	}

	public void registerLaunch() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		int value = settings.getInt(getLaunchTimesSettingsString(), 0);
		prefEditor.putInt(getLaunchTimesSettingsString(), value + 1);
		prefEditor.commit();
	}

	public int getRateUsShowNumbers() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		int value = settings.getInt(getShowRateUsSettingsString(), 0);
		return value;
	}

	public void registerRateUsShow() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		int value = settings.getInt(getShowRateUsSettingsString(), 0);
		prefEditor.putInt(getShowRateUsSettingsString(), value + 1);
		prefEditor.commit();
	}

	private String getShowRateUsSettingsString() {
		return "show_rate_us_counter";
	}

	private String getLaunchTimesSettingsString() {
		return "launch_times";
	}

	/**
	 * Pro takes precedence over the ads apk; otherwise the plain package name is returned.
	 */
	public String getApkName() {
		return isProVersion() ? ShadowPRO : (isAdsApk() ? ShadowAds : Shadow);
	}

	/**
	 * The key uses the enum constant's name, e.g. "activity_EGGS", so renaming a GiftType constant
	 * loses its stored flag.
	 */
	public void RegisterActivityShown(GiftType activityType) {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putBoolean(getActivitySettingsString(activityType), true);
		prefEditor.commit();
	}

	public boolean WasActivityShow(GiftType activityType) {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		return settings.getBoolean(getActivitySettingsString(activityType), false);
	}

	private String getActivitySettingsString(GiftType activityType) {
		return "activity_" + activityType;
	}

	public enum GiftType {
		EGGS, FRUIT, BALLOONS, AIRPLANE, DINO_EGGS, NONE;
	}

	private int getSharePopUp() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		int value = settings.getInt(getSharePopUpSettingsString(), 0);
		return value;
	}

	public void registerSharePopUp() {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		int value = settings.getInt(getSharePopUpSettingsString(), 0);
		prefEditor.putInt(getSharePopUpSettingsString(), value + 1);
		prefEditor.commit();
	}

	/**
	 * Each registered share popup raises the bar: with n shown, more than (2n + 1) * 24 played
	 * questions are needed. Example: n = 0 needs 25, n = 1 needs 73, n = 3 needs 169. The popup
	 * stops once n reaches 4, so the cap of 8 on the multiplier is never reached.
	 */
	public boolean showSharePopUp() {
		int multiplier = Math.min(getSharePopUp() * 2 + 1, 8);
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		int value = settings.getInt(getPlayedQuestionsSettingsString(), 0);

		boolean preCondition = !isFullVersion() && value > multiplier * 24;

		if (preCondition && getSharePopUp() < 4) {
			return true;
		}

		return false;
	}

	private String getSharePopUpSettingsString() {
		return "share_popup";
	}

	/**
	 * Kept separate from the shown flag's key by the "_level" suffix, so both can be stored for
	 * the same gift type.
	 */
	private String getActivityLevelSettingsString(GiftType activityType) {
		return "activity_" + activityType + "_level";
	}

	public int getActivityCurrentLevel(GiftType activityType) {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		int value = settings.getInt(getActivityLevelSettingsString(activityType), 0);
		return value;
	}

	/**
	 * Read-increment-commit with no upper bound; getActivityCurrentLevel reads 0 until the first
	 * finish.
	 */
	public void finishActivityCurrentLevel(GiftType activityType) {
		SharedPreferences settings = m_context
				.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		int value = settings.getInt(getActivityLevelSettingsString(activityType), 0);
		prefEditor.putInt(getActivityLevelSettingsString(activityType), value + 1);
		prefEditor.commit();
	}

	public static class CPageFan {
		@Facebook("uid")
		String userId;

		@Override
		public String toString() {
			return userId;
		}
	}

	public static class CPageLike {
		@Facebook("fan_count")
		int likesCount;

		@Override
		public String toString() {
			return "likes=" + likesCount;
		}

	}

	/**
	 * like_info arrives as a nested object, so it maps to its own annotated class rather than a
	 * plain field.
	 */
	public static class CLikeInfo {
		@Facebook("like_info")
		LikeInfoData likeInfo;

		@Override
		public String toString() {
			return "likes=" + likeInfo;
		}

		public static class LikeInfoData {
			@Facebook("can_like")
			boolean canLike;

			@Facebook("like_count")
			int likeCount;

			@Facebook("user_like")
			boolean userLike;

			@Override
			public String toString() {
				return "like-info {" + "can_like=" + canLike + ", like_count=" + likeCount
						+ ", user_like=" + userLike + "}";
			}
		}
	}

	public static class FqlLiker {
		@Facebook("user_id")
		String userId;

		@Override
		public String toString() {
			return userId;
		}
	}

	/**
	 * Logs with an empty tag.
	 */
	public static void reportMemoryUsage(String reportPrefix) {
		Log.i("", reportPrefix + " memory usage: " + getUsedMemorySize());
	}

	/**
	 * Returns the JVM heap currently in use, total minus free, or -1 if reading the Runtime
	 * figures throws.
	 */
	public static long getUsedMemorySize() {
		long freeSize = 0L;
		long totalSize = 0L;
		long usedSize = -1L;
		try {
			Runtime info = Runtime.getRuntime();
			freeSize = info.freeMemory();
			totalSize = info.totalMemory();
			usedSize = totalSize - freeSize;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return usedSize;
	}
}
