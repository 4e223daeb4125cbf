/*
 * Serves as the home activity and redraws one RelativeLayout, main_layout, as three screens built
 * in code: the main menu, the paged section picker and the settings page. Each screen loader
 * releases the old views with CMemoryManagement.unbindDrawables and sizes new ones from
 * display-size ratios. A section icon starts CShadowLesson. On return, onResume scrolls to the
 * next section that was never started and rebuilds the prize icons from the finished-lesson count.
 * Shared fields tie this together: m_onSectionsPage survives recreation, m_sectionIconsLayout is
 * null off the section screen, and m_keepMusicWhenStoppingActivity lets background music run on
 * into a lesson. Rate-us and language pop-ups open as dialogs over the current screen.
 */
package com.obdavik.tech.shadow.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdavik.tech.general.utils.ImageService;
import com.obdavik.tech.utils.CApplicationController;
import com.obdavik.tech.utils.CApplicationController.SectionType;
import com.obdavik.tech.utils.CDisplayService;
import com.obdavik.tech.utils.CExamAudioPlayer;
import com.obdavik.tech.utils.CHorizontalPageScrollView;
import com.obdavik.tech.utils.CLanguageService;
import com.obdavik.tech.utils.CMemoryManagement;
import com.obdavik.tech.utils.CViewAnimationService;
import com.obdavik.tech.utils.FlurryLogger;
import com.obdavik.tech.utils.IPageScrollListener;
import com.obdavik.tech.utils.SysApplication;

/**
 * startScrollToPage overrides the IPageScrollListener method, and the activity itself is passed to
 * the CHorizontalPageScrollView built in loadSectionPages.
 */
public class CFindMyShadow extends Activity implements IPageScrollListener{

	private ImageView m_title;
	private ImageView m_dotsImage;
	private ImageView m_languageFlag;

	private ImageView m_moreApps;

	private CLanguageService m_languageService;
	private CExamAudioPlayer m_examAudioPlayer;
	private boolean m_backWasPressed = false;
	/**
	 * Holder of the flag that is highlighted in the flags pop-up; a flag tap clears this holder's
	 * background before it highlights the tapped one.
	 */
	private RelativeLayout m_currflagBG;
	/**
	 * 1-based number of the section page in focus. addSectionIcon also writes it during the build,
	 * leaving it at the last icon built until startScrollToPage sets the requested page.
	 */
	private int m_activeSection;
	private RelativeLayout m_winIconslayout;
	/**
	 * Set true just before a lesson starts, so onPause, onStop and onDestroy leave the music
	 * running; onStart resets it to false.
	 */
	private boolean m_keepMusicWhenStoppingActivity;
	/**
	 * True while the section pages are shown. It is saved under "onSectionsPage", so a recreated
	 * activity reopens the section screen at page 1 instead of the main menu.
	 */
	private boolean m_onSectionsPage;
	/**
	 * Page number (1 to 6) of the last lesson started from an icon, or 0 before any; onResume
	 * scrolls one page past it.
	 */
	private int m_lastPlayedSection;
	/**
	 * Row with one child per section icon, page p at child index p - 1. It is null whenever the
	 * main menu is built, and delayed runnables check for that before using it.
	 */
	private RelativeLayout m_sectionIconsLayout;
	private CApplicationController m_applicationController;

	private CDisplayService m_displayService;
	@SuppressWarnings("unused")
	private final String KIDSBRAIN = "brilliant.sari";
	private final String KIDSUNI = "obdavik.tech.iq_brain_trainer";
	private final String KIDSUNI_ADS = "obdavik.tech.iq_brain_trainer_ads";
	private final String KIDSUNI_SEC = "obdavik.tech.iq_brain_trainer_sec";
	private final String PUZZLES1 = "air.com.obdavik.tech.puzzles.free";
	private final String PUZZLES99_FREE = "com.obdavik.tech.A99puzzles.free";
	private final String PUZZLES99 = "com.obdavik.tech.A99puzzles";

	private final String ANIMALS_MEMORY = "air.com.obdavik.tech.AnimalsMemory";
	private final String MBT = "com.obdavik.tech.memory";
	private final String PRE1 = "obdavik.tech.families1";
	private final String PRE2_ADS = "com.obdavik.tech.families2.ads";
	private final String PRE1_ADS = "com.obdavik.tech.families1.ads";
	private final String PRE3_ADS = "com.obdavik.tech.families3.ads";
	private final String MATH_SCHOOL = "com.obdavik.tech.mathschool";
	private final String MATH_MEMORY = "com.obdavik.tech.math_memory";
	private final String PRINCESS_PUZZLES ="com.obdavik.tech.PrincessPuzzles";
	private final String PRINCESS_PUZZLES_FREE ="com.obdavik.tech.PrincessPuzzles.free";
	private final String PRINCESS_MEMORY = "com.obdavik.tech.PrincessMemory";
	private final String MEMORY_CARS = "com.obdavik.tech.CarsMemory";
	private final String DINO_MEMORY = "com.obdavik.tech.DinoMemory";
	private final String KIDS_PUZZLES = "com.obdavik.tech.KidsPuzzles";
	private final String CARS_PUZZLES = "com.obdavik.tech.CarsPuzzles";
	private final String BACK_SCHOOL_MEMORY = "com.obdavik.tech.BackToSchoolMemory";
	private final String DINO_PUZZLES = "com.obdavik.tech.DinoPuzzles";
	private final String PRINCESS_PRE_PUZZLES = "air.com.obdavik.tech.princesspreschoolpuzzles";
	private final String OWISS_PRE_PUZZLES = "com.obdavik.tech.OwisPuzzles";
	private final String OWISS_ADS = "com.obdavik.tech.OwisPuzzles.free";
	private final String FRUITS_MEMORY = "com.obdavik.tech.FruitsMemory";
	private final String CANDIES_MEMORY = "com.obdavik.tech.CandiesMemory";
	private final String FOOTBALL_MEMORY = "com.obdavik.tech.FootballMemory";
	private final String IQBrainTrainerPRO = "obdavik.tech.iq_brain_trainer.full";
	private final String SHADOWPRO = "obdavik.tech.shadow.full";
	private final String JOBS = "com.obdavik.tech.Jobs";
	public final String SUPER_MATH = "com.obdavik.tech.KidsSuperMath";
	public final String ANIMALS_COLORING = "com.obdavik.tech.AnimalsColoring";
	public final String DINO_COLORING = "com.obdavik.tech.DinoColoring";
	public final String CARS_COLORING = "com.obdavik.tech.CarsColoring";
	public final String KIDS_COLORING = "com.obdavik.tech.KidsColoring";

	/**
	 * Page order: entry p - 1 is the section on page p. The seventh entry is the ad slot, which
	 * addSectionIcon builds as a bare icon with no click handler.
	 */
	private SectionType[] s_shadowSections = new SectionType[] { SectionType.ANIMALS_WORLD,
			SectionType.FRUITS_VEG, SectionType.ABC_MATH, SectionType.TRANSPORT, SectionType.DINO,
			SectionType.KIDS_IN_MOTION, SectionType.ADS_ICON };
	/**
	 * Page indicator images, dots_p marking page p; same length as s_shadowSections.
	 */
	private Integer[] s_dots = new Integer[] { R.drawable.dots_1, R.drawable.dots_2, R.drawable.dots_3,
			R.drawable.dots_4, R.drawable.dots_5, R.drawable.dots_6, R.drawable.dots_7 };
	/**
	 * Page count. It has to match both arrays above, because page numbers become array indexes as
	 * page - 1.
	 */
	private int s_sectionsNumber = 7;

	/**
	 * Package-private so LongClickRateUsListener, RateUsClickListener and ShareClickListener can
	 * log through activity.m_flurryLogger. It is created in onCreate, and its session runs from
	 * onStart to onStop.
	 */
	FlurryLogger m_flurryLogger;

	@Override
	public void onBackPressed() {
		// Default back handling finishes the activity first; SysApplication then exits, and
		// onCreate registered this activity with it.
		super.onBackPressed();
		SysApplication.getInstance().exit();
	}
	public enum TSectionOpenMethod {
		PURCHASE,
		UNKOWN_METHOD;
	}

	void ShowPopUpAd(boolean forcePopupShow) {
	}

	private String GetKDUPackageName() {
		return KIDSUNI;
	}

	private String GetPre1PackageName() {
		return PRE1_ADS;
	}

	@SuppressWarnings("unused")
	private String GetOwisPackageName() {
		return OWISS_ADS;
	}

	/**
	 * True only for English, French, German, Dutch or Russian when the build is not the ads
	 * version; any other language gives false.
	 */
	private boolean showPaidApps()
	{
		return  (m_applicationController.isEnglish() || m_applicationController.isFrench() || m_applicationController.isGerman() ||
				m_applicationController.isDutch() || m_applicationController.isRussian()) && !m_applicationController.isAdsVersion(); 	
	}

	void fillpopUpAds() {
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		// Only the screen choice is stored, not the page number, so a restore always reopens the
		// section screen at page 1.
		savedInstanceState.putBoolean("onSectionsPage", m_onSectionsPage);
	}

	// This callback is called only when there is a saved instance state
	// previously saved using
	// onSaveInstanceState(). We restore some state in onCreate()
	// while we can optionally restore other state here,
	// possibly usable after onStart() has completed.
	// The savedInstanceState Bundle is same as the one used in onCreate().
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		m_onSectionsPage = savedInstanceState.getBoolean("onSectionsPage");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so the title bar is removed and
		// fullscreen is set first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getInstance().addActivity(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.main_menu);

		// The services are created before either screen is built, because loadSectionPages and
		// loadMainMenu read display size, audio and language from them.
		m_displayService = new CDisplayService(this);
		m_examAudioPlayer = new CExamAudioPlayer(this);
		m_applicationController = CApplicationController.instance(this);
		m_applicationController.registerLaunch();

		m_languageService = CLanguageService.instance(this);
		m_flurryLogger = new FlurryLogger(this);
		if ( m_applicationController.isProVersion() || m_applicationController.isAdsVersion() ){
		}
		
		fillpopUpAds();
		boolean isFullVersion = m_applicationController.isFullVersion();
		long debounce_minutes = isFullVersion ? 2 : 3;

		m_onSectionsPage = false;
		// On recreation the bundle holds the flag from onSaveInstanceState; on a first launch it
		// is null and the main menu is shown.
		if (savedInstanceState != null) {
			m_onSectionsPage = savedInstanceState.getBoolean("onSectionsPage");
		}

		if (m_onSectionsPage) {
			loadSectionPages(1);
		} else
		{
			loadMainMenu(false);
		}

		// Starts at 0, so onResume does not auto-scroll until a section icon has started a lesson.
		m_lastPlayedSection = 0;

		// Runs when the 15-day registration is absent and 15 * 24 * 60 = 21600 minutes have passed
		// since install. It logs the event, then calls register15DaysInstall.
		if (!m_applicationController.has15DaysInstallRegistration()
				&& m_applicationController.GetMinutesSinceInstallation() >= 15 * 24 * 60) // 15 days
		{
			String country = this.getResources().getConfiguration().locale.getCountry();
			// Lowercased for the event, e.g. a locale country of "US" is logged as "us".
			country = country.toLowerCase();

			m_flurryLogger.logEvent("days_sinnce_install_is_15", "country", country);
			m_applicationController.register15DaysInstall();
		}


	}

	@Override
	protected void onStart() {
		super.onStart();
		m_flurryLogger.startSession();

		// The music service class is the first match in this order: pro, ads apk, all-in-one, then
		// lite for anything else.
		Intent intent = null;
		if ( m_applicationController.isProVersion())
			intent = new Intent(this, KDGBackgroundMusicServiceFull.class);
		else if (m_applicationController.isAdsApk())
			intent = new Intent(this, KDGBackgroundMusicServiceAds.class);
		else if (m_applicationController.isAllInOneVersion())
			intent = new Intent(this, KDGBackgroundMusicServiceAllInOne.class);
		else
			intent = new Intent(this, KDGBackgroundMusicServiceLite.class);

		startService(intent); // Does nothing if it's already running
		// The saved music preference is applied again on every start.
		if (m_applicationController.isMusicEnabled()) {
			m_applicationController.turnMusicOn(false);
		} else {
			m_applicationController.turnMusicOff();
		}

		// Cleared here, so after a lesson returns, onPause, onStop and onDestroy once more pause
		// or stop the music.
		m_keepMusicWhenStoppingActivity = false;
	}


	@Override
	protected void onStop() {
		super.onStop();
		m_flurryLogger.endSession();

		// Music stops here only when the activity is finishing and no lesson launch asked to keep
		// it; a move to the background is left to onPause.
		if ((m_keepMusicWhenStoppingActivity == false) && (this.isFinishing() == true)) {
			m_applicationController.stopMusic();
		}
	}

	protected void onDestroy() {
		super.onDestroy();

		// A teardown while a lesson is on top keeps the music, because the lesson launch left the
		// flag true.
		if (m_keepMusicWhenStoppingActivity == false) {
			m_applicationController.stopMusic();
		}
	}

	/**
	 * True when the 1-based section has never been started; the argument has to be 1 to 7, since
	 * it indexes s_shadowSections.
	 */
	private boolean playScrollToNextPageAnimation(int sectionToScrollTo) {
		return !m_applicationController.wasSectionStarted(s_shadowSections[sectionToScrollTo - 1]);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Prize icons are rebuilt on every resume, so lessons finished in CShadowLesson show as
		// opened prizes.
		updateWinIcons();

		// After a lesson, the page after it is scrolled to one second later, e.g. playing section
		// 2 leads to page 3 if section 3 was never started. Only icons 1 to 6 set
		// m_lastPlayedSection, so the target stays within 2 to 7.
		if ((m_sectionIconsLayout != null) && (m_lastPlayedSection > 0)) {
			Handler h = new Handler();

			final int sectionToScrollTo = m_lastPlayedSection + 1;
			Runnable r = new Runnable() {

				@Override
				public void run() {
					// The main menu may have replaced the section screen during the delay; then
					// there is nothing to scroll.
					if (m_sectionIconsLayout == null) {
						return;
					}

					// No scroll if the user already reached that page.
					if (m_activeSection == sectionToScrollTo) {
						return;
					}
					if (playScrollToNextPageAnimation(sectionToScrollTo)) {
						// The icons row was added directly to this scroll view in
						// loadSectionPages, so its parent is that view.
						CHorizontalPageScrollView scrollView = (CHorizontalPageScrollView) m_sectionIconsLayout
								.getParent();
						scrollView.scrollToPage(sectionToScrollTo);
					}
				}
			};
			h.postDelayed(r, 1000);
		}

		if (m_applicationController.isMusicEnabled()) {
			m_applicationController.turnMusicOn(true);
		}
		updateNextAppAdIcon();
	}

	private void updateNextAppAdIcon() {
		if (m_sectionIconsLayout == null) {
			return;
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		// Music pauses on every pause unless a lesson is being launched, so it carries on into the
		// lesson.
		if (m_keepMusicWhenStoppingActivity == false) {
			m_applicationController.pauseMusic();
		}
	}

	/**
	 * Default back handling without the SysApplication exit that onBackPressed adds.
	 */
	protected void originalOnBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Maps prize slot i to a drawable: 1 to 4 give numbered medals, and 5 or any value at or below
	 * 0 falls to the cup through default. Open picks the earned image, closed the _x one, and i
	 * above 5 yields -1.
	 */
	private Integer getWinIconId(int i, boolean Open) {
		Integer result;
		int icons = 5;

		if (i > icons) {
			result = -1;

		} else {
			switch (i) {

			case 1:
				result = Open ? R.drawable.md_1 : R.drawable.md_x;
				break;
			case 2:
				result = Open ? R.drawable.md_2 : R.drawable.md_x;
				break;
			case 3:
				result = Open ? R.drawable.md_3 : R.drawable.md_x;
				break;
			case 4:
				result = Open ? R.drawable.md_4 : R.drawable.md_x;
				break;
			default:
				result = Open ? R.drawable.cup : R.drawable.cup_x;
				break;

			}
		}
		return result;
	}

	/**
	 * Rebuilds the five prize icons each call, so it can run on every resume; it returns at once
	 * until addWinIcons has created the row.
	 */
	private void updateWinIcons() {
		if (m_winIconslayout == null) {
			return;
		}
		CMemoryManagement.unbindDrawables(m_winIconslayout);
		int height = m_displayService.getHeight();
		// Icon height is the cup's height as scaled on the settings background for this screen
		// height; addWinIcons uses the same value for the row height.
		final int iconHeight = ImageService.getImageHeightOnBackground(this, R.drawable.cup, R.drawable.settings_bg_2,
				height);
		int icons =5;
		ImageView prevIcon = null;
		// Left gap is a tenth of the icon height, e.g. 60 px icons get 6 px gaps.
		final int iconMargin = iconHeight / 10;

		for (int i = 1; i <= icons; i++) {
			final ImageView currIcon = new ImageView(this);
			// IDs 51 to 55 let each icon be placed RIGHT_OF the one before it.
			currIcon.setId(50 + i);
			int finNum = m_applicationController.getFinishedLessonsNumber();
			// Slot i is open when at least i lessons are finished, e.g. 2 finished opens slots 1
			// and 2 and leaves 3 to 5 closed.
			final boolean isOpen = i <= finNum;
			final Integer iconId = getWinIconId(i, isOpen);
			final int currPrizeIndex = i;
			currIcon.setImageResource(iconId);
			int scaledWidth = ImageService.getScaledWidth(this, iconId, iconHeight);
			android.widget.RelativeLayout.LayoutParams lParamsImage = new RelativeLayout.LayoutParams(scaledWidth,
					iconHeight);
			if (prevIcon != null) {
				lParamsImage.addRule(RelativeLayout.RIGHT_OF, prevIcon.getId());
			}
			currIcon.setScaleType(ScaleType.FIT_CENTER);
			lParamsImage.setMargins(iconMargin, 0, 0, 0);

			m_winIconslayout.addView(currIcon, lParamsImage);
			prevIcon = currIcon;

			// Only closed prizes react to taps. They blink between the open and closed image three
			// times at 600 ms per frame, 3600 ms in all, and the one-shot animation ends on the
			// closed image.
			if (!isOpen) {
				currIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						m_examAudioPlayer.playClickExit();

						Integer openIcon = getWinIconId(currPrizeIndex, true);

						AnimationDrawable closeDrawable = new AnimationDrawable();
						closeDrawable.setOneShot(true);

						Resources res = getResources();

						closeDrawable.addFrame(res.getDrawable(openIcon), 600);
						closeDrawable.addFrame(res.getDrawable(iconId), 600);

						closeDrawable.addFrame(res.getDrawable(openIcon), 600);
						closeDrawable.addFrame(res.getDrawable(iconId), 600);

						closeDrawable.addFrame(res.getDrawable(openIcon), 600);
						closeDrawable.addFrame(res.getDrawable(iconId), 600);

						currIcon.setImageDrawable(closeDrawable);

						closeDrawable.start();
					}
				});
			}

		}

	}

	private void addWinIcons(RelativeLayout header) {

		// Row sits at the header's top-right, as tall as one prize icon and as wide as its icons.
		m_winIconslayout = new RelativeLayout(this);
		int height = m_displayService.getHeight();
		int margin = m_displayService.getRegularSideMargin();
		int iconHeight = ImageService.getImageHeightOnBackground(this, R.drawable.cup, R.drawable.settings_bg_2,
				height);
		android.widget.RelativeLayout.LayoutParams lParamsLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, iconHeight);
		lParamsLayout.setMargins(0, margin, margin, 0);
		lParamsLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		header.addView(m_winIconslayout, lParamsLayout);

		updateWinIcons();

	}

	/**
	 * Side of the square section icon: 70% of the display width, e.g. 504 px on a 720 px wide
	 * screen.
	 */
	private int getSectionIconDimensions() {
		int displayWidth = m_displayService.getWidth();
		return (70 * displayWidth / 100);
	}

	private void loadSectionPages(int sectionToScrollTo) {
		int height;
		int width;
		int sectionsNumber = s_sectionsNumber;
		m_applicationController.shallShowObdavikAdSectionIcon();

		// A page outside 1 to s_sectionsNumber leaves the current screen untouched.
		if ((sectionToScrollTo < 1) || (sectionToScrollTo > sectionsNumber)) {
			return;
		}
		m_onSectionsPage = true;
		RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.main_layout);
		CMemoryManagement.unbindDrawables(mainlayout);

		mainlayout.setBackgroundResource(R.drawable.sections_bg);

		width = m_displayService.getWidth();
		height = m_displayService.getHeight();

		// For a 720 x 1280 screen: icons body 70% = 896 px, header 22% = 281 px, and the dots
		// strip gets the rest, 1280 - 896 - 281 = 103 px.
		int recordHeight = 70 * height / 100;

		int innerMargin = width * 10 / 100;

		int headerViewHeight = 22 * height / 100;
		int bottomLayoutHeight = height - recordHeight - headerViewHeight;

		RelativeLayout header = new RelativeLayout(this);
		RelativeLayout.LayoutParams lParamsHeader = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, headerViewHeight);
		// IDs 12, 13 and 14 let the body sit BELOW the header and the dots strip BELOW the body.
		header.setId(12);

		RelativeLayout firstBody = new RelativeLayout(this);
		RelativeLayout.LayoutParams lParamsfirstBody = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, recordHeight);
		lParamsfirstBody.addRule(RelativeLayout.BELOW, header.getId());
		firstBody.setId(13);

		RelativeLayout bottomLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams lParamsBottomLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, bottomLayoutHeight);
		lParamsBottomLayout.addRule(RelativeLayout.BELOW, firstBody.getId());
		bottomLayout.setId(14);

		mainlayout.addView(header, lParamsHeader);
		mainlayout.addView(firstBody, lParamsfirstBody);
		mainlayout.addView(bottomLayout, lParamsBottomLayout);

		final ImageView backIcon = addHeaderBackImage(header);
		backIcon.setOnClickListener(new OnClickListener()

		{

			@Override
			public void onClick(View arg0) {
				m_examAudioPlayer.playClickExit();
				// The back icon fades briefly, and the menu is built 120 ms later. A non-full
				// version passes true, which loadMainMenu looks at only when no rate-us dialog is
				// due.
				CViewAnimationService.fade(backIcon, 1.0f, 0.5f, 60, Animation.RESTART, 0);

				final Handler h = new Handler();
				Runnable r = new Runnable() {
					@Override
					public void run() {
						loadMainMenu(!m_applicationController.isFullVersion());

						m_backWasPressed = true;
						m_flurryLogger.logEvent("back_to_main_menu");
					}
				};

				h.postDelayed(r, 120);

			}
		});

		addWinIcons(header);
		int recordSpacing = getSectionIconDimensions();

		int margin = width * 10 / 100;


		// ... fill horizontally
		int sections = sectionsNumber;

		// One page step is an icon plus half a margin: on a 720 px screen 504 + 72 / 2 = 540 px.
		CHorizontalPageScrollView scrollView = new CHorizontalPageScrollView(this, this, sections, recordSpacing
				+ (margin / 2));

		// Row width covers every page plus 2.5 margins, e.g. (504 + 36) * 7 + 72 * 2.5 = 3960 px
		// on a 720 px screen.
		int scrollViewWidth = (int) ((recordSpacing + margin / 2) * sections + margin * 2.5);

		RelativeLayout.LayoutParams lParamsScrollView = new RelativeLayout.LayoutParams(scrollViewWidth, recordHeight);

		scrollView.setHorizontalScrollBarEnabled(false);

		// Centres the icons vertically in the body: (896 - 504) / 2 = 196 px above and below on a
		// 720 x 1280 screen.
		int sectionIconTopBottomMargin = (recordHeight - recordSpacing) / 2;
		m_sectionIconsLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams lParamsSectionIcons = new RelativeLayout.LayoutParams(scrollViewWidth,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		scrollView.addView(m_sectionIconsLayout, lParamsSectionIcons);

		RelativeLayout prevIcon = null;
		// Icons go in page order, because each is placed RIGHT_OF the one before and inserted at
		// child index page - 1, which startScrollToPage reads back.
		for (int i = 1; i <= sections; i++) {
			prevIcon = addSectionIcon(i, prevIcon, recordSpacing, margin, sectionIconTopBottomMargin);
		}

		firstBody.addView(scrollView, lParamsScrollView);

		int dotsWidth = ImageService.getImageWidthOnBackground(this, R.drawable.dots_1, R.drawable.settings_bg_2, width);
		m_dotsImage = ImageService.addImageWithWidthToLayout(getDotsImageThumbId(sectionToScrollTo), dotsWidth,
				bottomLayout, 0, 0, 0, 0, RelativeLayout.CENTER_HORIZONTAL, null);

		if (m_applicationController.shallShowObdavikAdButton()) {
			// Scaled from a 768 px design: on a 768 px screen the button is 120 px wide and 120 *
			// 200 / 177 = 135 px tall. It is inset innerMargin / 4 = 19 px from the bottom-right
			// corner, so its left margin is 768 - 120 - 19 = 629.
			int MoreAppWidth = width * 120 / 768;
			int MoreAppHeight = MoreAppWidth * 200 / 177;
			int MoreAppsSideMargin = (width - MoreAppWidth) - innerMargin / 4;
			int MoreAppsTopMargin = (height - MoreAppHeight) - innerMargin / 4;
			m_moreApps = ImageService.addImageWithWidthToLayout(R.drawable.more_apps_icon_1, MoreAppWidth, mainlayout,
					MoreAppsSideMargin, MoreAppsTopMargin, 0, 0, -1, null);
			m_moreApps.setBackgroundResource(R.drawable.more_apps_icon_animation);
			
			// The full version only consumes long presses and sets no tap handler; other versions
			// log "more_apps" on a tap.
			if (m_applicationController.isFullVersion())
				m_moreApps.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View arg0) {
						return true;
					}
				});
			else
				m_moreApps.setOnClickListener(new OnClickListener() {
	
					@Override
					public void onClick(View arg0) {
	
						m_flurryLogger.logEvent("more_apps");
					}
				});

			
			// Fly-in plus a frame animation. The background is cast to AnimationDrawable, so
			// more_apps_icon_animation has to be a frame-animation resource.
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.obdavik_ad_flyin_from_right);
			m_moreApps.startAnimation(anim);

			((AnimationDrawable) m_moreApps.getBackground()).start();

		}

		// Sets the dots, icon pump and more-apps visibility for the opening page; it does not move
		// the scroll view.
		startScrollToPage(sectionToScrollTo);
	
	}

	/**
	 * Pages above the count clamp to the last image, e.g. 9 gives dots_7. The page has to be at
	 * least 1, which startScrollToPage ensures.
	 */
	private Integer getDotsImageThumbId(int sectionToScroll) {
		if (sectionToScroll <= s_sectionsNumber) {
			return s_dots[sectionToScroll - 1];
		} else {
			return s_dots[s_sectionsNumber-1];
		}
	}

	@Override
	public void startScrollToPage( int section) {

		int previousSection = m_activeSection;
		

		// Out-of-range pages fall back to 1, e.g. 0 or 8 both become page 1.
		if ((section <= s_sectionsNumber) == false || (section < 1)) {
			section = 1;
		}
		m_activeSection = section;

		Integer dotsThumbId = getDotsImageThumbId(m_activeSection);                                            
		m_dotsImage.setBackgroundResource(dotsThumbId);
	

		// Child index page - 1 matches the order in which addSectionIcon inserted the icons.
		final RelativeLayout sectionIcon = ((RelativeLayout) m_sectionIconsLayout
				.getChildAt(m_activeSection - 1));


		int layoutWidth = sectionIcon.getLayoutParams().width;
		int layoutHeight = sectionIcon.getLayoutParams().height;
		// Maps x below 1/3 to 2x and the rest to (x + 1) / 2, then takes sin(pi * r). The icon
		// reaches full scale at x = 0.25 (r = 0.5), stands at 0.866 when x = 1/3, and eases back
		// to 1.0 at x = 1.
		Interpolator pumpAnimInterpolator = new Interpolator() {

			public float getInterpolation(float x) {
				float result;
					result = ((x) < 0.33333333 ? 2 * x : ((x) + 1) / 2);

				result = (float) (Math.sin(Math.PI * result));
				return result;
			}
		};
		long pumpPeriod = 800;
		long pumpDelay = 300;
		// Scales from 1.0 to 1.1 around the icon's centre, e.g. pivot 252, 252 for a 504 px icon,
		// with the size taken from its layout params.
		final ScaleAnimation anim = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, layoutWidth / 2, layoutHeight / 2);
		anim.setDuration(pumpPeriod);
		anim.setInterpolator(pumpAnimInterpolator);
		final int scrolledToSection = section;

		Handler sectionScrollAnimation = new Handler();
		Runnable sectionScrollAnimRunnable = new Runnable() {

			public void run() {
				// Pumps only if the user is still on that page 300 ms later.
				if (m_activeSection == scrolledToSection)
					sectionIcon.startAnimation(anim);
			}
		};

		sectionScrollAnimation.postDelayed(sectionScrollAnimRunnable, pumpDelay);

		// Leaving the last page schedules updateNextAppAdIcon 500 ms later.
		if (previousSection == s_sectionsNumber) {
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					updateNextAppAdIcon();
				}
			}, 500);
		}

		if (m_moreApps != null) {
			// The more-apps button is hidden on the last page, the ad slot, and shown on every
			// other page.
			if (m_activeSection == s_sectionsNumber) {
				m_moreApps.setVisibility(View.GONE);
			} else {
				m_moreApps.setVisibility(View.VISIBLE);
			}
		}
	}

	private Integer getSectionIconAnimationTurtle(int sectionIndex) {

		// Indexes s_shadowSections, so sectionIndex has to be 1 to 7; every type reaches default
		// and returns null.
		SectionType type = s_shadowSections[sectionIndex - 1];

		switch (type) {
		default:
			return null;
		}

	
	}

	/**
	 * Scales v from 1 to scaleUpTo around the centre of its layout params, with the same
	 * interpolator as the section pump. It starts after pumpDelay ms, and setRepeatCount adds
	 * pumpRepeat extra cycles. v needs layout params with a width and height.
	 */
	public void pump(final View v, float scaleUpTo, long pumpDelay, long pumpPeriod, int pumpRepeat) {

		int layoutWidth = v.getLayoutParams().width;
		int layoutHeight = v.getLayoutParams().height;

		Interpolator pumpAnimInterpolator = new Interpolator() {

			public float getInterpolation(float x) {
				float result;
				result = ((x) < 0.33333333 ? 2 * x : ((x) + 1) / 2);

			
				result = (float) (Math.sin(Math.PI * result));
				return result;
			}
		};

		final ScaleAnimation anim = new ScaleAnimation(1.0f, scaleUpTo, 1.0f, scaleUpTo, layoutWidth / 2,
				layoutHeight / 2);
		anim.setDuration(pumpPeriod);
		anim.setInterpolator(pumpAnimInterpolator);
		anim.setRepeatCount(pumpRepeat);

		Handler pumpHandler = new Handler();
		Runnable r = new Runnable() {

			public void run() {
				v.startAnimation(anim);
			}

		};

		pumpHandler.postDelayed(r, pumpDelay);

	}

	private RelativeLayout addSectionIcon(final int i, RelativeLayout prevIcon, int width, int margins,
			int topBottomMargins) {

		m_activeSection = i;
		final RelativeLayout currLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams lParamsLayout = new RelativeLayout.LayoutParams(width, width);

		int bckRes = 0;
		// Pages below s_sectionsNumber take their type from the array; the last page always gets
		// the ad slot, which receives no background, ID, overlay or click handler.
		final SectionType sectionType = (i < s_sectionsNumber) ? s_shadowSections[i - 1]
				: SectionType.ADS_ICON;

		if (sectionType != SectionType.ADS_ICON) {
			bckRes = getSectionBackgroundIcon(sectionType);
			currLayout.setBackgroundResource(bckRes);
			// ID i lets the next icon be placed RIGHT_OF this one.
			currLayout.setId(i);

			Integer turtle = getSectionIconTurtle(sectionType);

			// getSectionIconTurtle returns -1 for every type, so no overlay image is added.
			if (turtle != -1) {
				ImageService.addImageWithWidthToLayout(turtle, width, currLayout, 0, 0, 0, 0, -1, null);
			}

		}

		if (prevIcon != null) {
			lParamsLayout.addRule(RelativeLayout.RIGHT_OF, prevIcon.getId());
		}

		// The first icon gets 1.5 margins on its left and later ones half a margin, e.g. 108 px
		// and 36 px with a 72 px margin.
		int leftMargin = (prevIcon == null) ? 3 * margins / 2 : margins / 2;
		lParamsLayout.setMargins(leftMargin, topBottomMargins, 0, topBottomMargins);

		if (sectionType != SectionType.ADS_ICON) {

			final SectionType type = sectionType;
			currLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					m_examAudioPlayer.playClickSectionIcon();

					// Sets the lesson's section before starting it, keeps the music on, and stores
					// i for onResume's auto-scroll before CShadowLesson starts.
					CShadowLesson.setCurrentSectionType(type);

					m_flurryLogger.logEvent("play_section", "section_name",
							m_applicationController.getSectionName(type));
					m_applicationController.startSection(type);
					m_keepMusicWhenStoppingActivity = true;
					Intent myIntent = new Intent(CFindMyShadow.this, CShadowLesson.class);
					m_lastPlayedSection = i;
					startActivity(myIntent);
				
				}
			});
		}
		
		// Inserting at index page - 1 keeps child order equal to page order.
		m_sectionIconsLayout.addView(currLayout, m_activeSection - 1, lParamsLayout);
		return currLayout;

	}

	private int getSectionIconTurtle(SectionType sectionType) {

		switch (sectionType) {

		default:
			return -1;
		}

	}

	

	/**
	 * Looks up a language-specific thumbnail by name through the language service. DINO uses one
	 * fixed drawable for every language, and types not listed fall back to the transportation
	 * image.
	 */
	private int getSectionBackgroundIcon(SectionType sectionType) {
		int result;

		switch (sectionType) {

		case ABC_MATH:
			result = image("math_abc");
			break;

		case ANIMALS_WORLD:
			result = image("animals");
			break;
		case FRUITS_VEG:
			result = image("fruits_vegetables");
			break;
		case DINO:
			result = R.drawable.dino;
			break;
		case KIDS_IN_MOTION:

			result = image("kids_in_motion");
			break;

		case TRANSPORT:
			result = image("transportation");
			break;
		default:
			result = image("transportation");
		}

		return result;

	}

	private Integer image(String string) {
		return m_languageService.getImageThumbId(string);
	}

	private void showAppAtMarket(String apkName) {
		if (m_applicationController.isAmazonStore()) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + apkName));
			startActivity(intent);
		} else {

			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apkName)));
			}

			catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("127.0.0.1" + apkName)));
			}
		}
	}

	private void loadMainMenu(boolean forcePopupShow) {
		if(m_moreApps!=null){
		// Stops the more-apps animation left over from the section screen before the layout is
		// released.
		m_moreApps.clearAnimation();
		}
		RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.main_layout);
		CMemoryManagement.unbindDrawables(mainlayout);
		// With the row cleared, onResume's delayed scroll and updateNextAppAdIcon see that no
		// section pages exist.
		m_sectionIconsLayout = null;
		m_onSectionsPage = false;

		mainlayout.setBackgroundResource(R.drawable.bg_3);

		int width = m_displayService.getWidth();
		
		Integer titleImageThumbId = m_languageService.getImageThumbId("title");

		m_title = ImageService.addImageWithWidthToLayout(titleImageThumbId, width, mainlayout, 0, 0, 0, 0,
				RelativeLayout.ALIGN_PARENT_TOP, null);

		addTurtle(mainlayout);
		addButtons(mainlayout);

		// A due rate-us dialog takes precedence; forcePopupShow is checked only when it is not
		// due.
		if (m_applicationController.shallShowRateUs()) {
			ShowRateUs();
		} else if (forcePopupShow) 
			if(m_applicationController.shallShowAppIconsPopUp() ){
			}

	}

	/**
	 * Package-private and final so LongClickRateUsListener can open it. On a 768 px screen the
	 * pop-up is 700 x 820, and the rate button is 274 px wide at 213 px from the left and 602 px
	 * from the top.
	 */
	final void ShowRateUs() {
		final Dialog dia = new Dialog(this);
		dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dia.setContentView(R.layout.main_menu);

		int displayWidth = m_displayService.getWidth();

		int popUpWidth = 700 * displayWidth / 768;
		int popUpHeight = 900 * popUpWidth / 768;
		RelativeLayout layout = new RelativeLayout(this);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(popUpWidth, popUpHeight);
		layout.setBackgroundResource(m_languageService.getImageThumbId("rate_pop_up"));

		int rateItWidth = popUpWidth * 301 / 768;

		int rateItSideMargin = (popUpWidth - rateItWidth) / 2;
		int rateItTopMargin = 661 * popUpHeight / 900;

		ImageView rateIt = ImageService.addImageWithWidthToLayout(m_languageService.getImageThumbId("rate_it"),
				rateItWidth, layout, rateItSideMargin, rateItTopMargin, 0, 0, -1, null);

		rateIt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				m_flurryLogger.logEvent("rate-yes");
				// Tapping rate opens the app's store page through the controller and leaves the
				// dialog open.
				m_applicationController.showAppAtMarket(m_applicationController.getApkName());
			}
		});

		int exitImageSize = 40 * displayWidth / 768;
		ImageView exit = ImageService.addImageWithWidthToLayout(R.drawable.exit, exitImageSize, layout, 0, 0, 0, 0,
				RelativeLayout.ALIGN_PARENT_RIGHT, null);
		exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dia.dismiss();
		}});
		// Taps outside the pop-up don't close it; only the exit icon dismisses it.
		dia.setCanceledOnTouchOutside(false);
		dia.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dia.addContentView(layout, lp); 
		dia.show();
		m_applicationController.registerRateUsShow();

		Animation anim = AnimationUtils.loadAnimation(this, R.anim.flyin_from_top_with_overshoot);
		layout.startAnimation(anim);

		
	}

	/**
	 * Places a turtle 256/768 of the screen width, flush with the bottom-right corner, e.g. 256 px
	 * wide at left margin 512 on a 768 px screen. It then starts the main_menu_turtle frame
	 * animation set as its background.
	 */
	private void addTurtle(RelativeLayout mainlayout) {
		int width = m_displayService.getWidth();
		int turtleWidth = width * 256 / 768;
		int turtleSideMargin = width - turtleWidth;

		ImageView turtle_stand_up = ImageService.addImageWithWidthToLayout(R.drawable.sl7of_00000, turtleWidth,
				mainlayout, turtleSideMargin, 0, 0, 0, RelativeLayout.ALIGN_PARENT_BOTTOM, null);

		turtle_stand_up.setBackgroundResource(R.drawable.main_menu_turtle);
		AnimationDrawable frameAnimation = (AnimationDrawable) turtle_stand_up.getBackground();

		frameAnimation.start();

	}

	/**
	 * Refreshes the title and flag after a language change; it relies on m_title and
	 * m_languageFlag, which only the main menu creates.
	 */
	private void updateMainMenu() {
		Integer titleImage = m_languageService.getImageThumbId("title");

		m_title.setBackgroundResource(titleImage);
		Integer currLanguageFlagIcon = m_languageService.getCurrentLanguageFlagIcon();
		m_languageFlag.setBackgroundResource(currLanguageFlagIcon);
	}

	private int getBackLayoutHeight() {
		int height = m_displayService.getHeight();

		return 10 * height / 100;
	}

	/**
	 * Back button at the header's top-left, 80% of its width on the settings background, with
	 * height scaled to keep the image's aspect.
	 */
	private ImageView addHeaderBackImage(RelativeLayout header) {

		Context context = header.getContext();

		ImageView backImage = new ImageView(context);

		backImage.setImageResource(R.drawable.back);
		int margin = (m_displayService.getRegularSideMargin());
		int width = m_displayService.getWidth();
		int imageWidth = ImageService.getImageWidthOnBackground(context, R.drawable.back, R.drawable.settings_bg_2,
				width);
		int slotWidth = imageWidth * 8 / 10;
		int imageHeight = ImageService.getScaledHeight(context, R.drawable.back, slotWidth);

		RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(slotWidth, imageHeight);

		LP.setMargins(margin, margin, 0, 0);

		header.addView(backImage, LP);

		return backImage;
	}

	private void addButtons(RelativeLayout mainlayout ) {
		int width = m_displayService.getWidth();
		int height = m_displayService.getHeight();

		m_applicationController.isFullVersion();
		int startGameImageWidth =ImageService.getImageWidthOnBackground(this, R.drawable.play_2, R.drawable.bg_3, m_displayService.getWidth());
		startGameImageWidth = startGameImageWidth * 9 / 10;
		// Positions come from a 768 x 1280 design, e.g. the play button sits 293/768 of the width
		// from the left and 575/1280 of the height from the top.
		int sideMargin = 293 * width / 768;
		int topGameImageMargin =575 * height / 1280;

		final ImageView playImage = ImageService.addImageWithWidthToLayout(R.drawable.play_2, startGameImageWidth,
				mainlayout, sideMargin, topGameImageMargin, 0, 0, -1, null);


		Interpolator pumpAnimInterpolator = new Interpolator() {
			public float getInterpolation(float x) {
				float result;
				
					result = ((x) < 0.33333333 ?
							  2*x 
							: ((x) + 1)/2);
					
					result = (float) (Math.sin(Math.PI * result));
				return result;		
			}
		};
		
		int startButtonHeight = ImageService.getScaledHeight(this, R.drawable.play_2, startGameImageWidth);
		float pumpFactor = 1.13f;
		// The pivot at the button's centre keeps it in place while the endless 1000 ms pump grows
		// it to 113% and back.
		ScaleAnimation anim = new ScaleAnimation(1.0f, pumpFactor, 1.0f, pumpFactor, startGameImageWidth/2, startButtonHeight/2);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(1000);
		anim.setInterpolator(pumpAnimInterpolator);
		
		playImage.startAnimation(anim);
		
		

		playImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				m_examAudioPlayer.playSimpleClickSound();
				// The endless pump is cleared before the menu is replaced.
				playImage.clearAnimation();
				loadSectionPages(1);

			}
		});
		
		int settingTopMargin = height * 600 / 1280;
		int sideSettingMargin = 565 * width / 768;
		
		// Settings and flag buttons share one width, 90% of purchase_2's width on the menu
		// background.
		int settingOrFlagImageWidth = ImageService.getImageWidthOnBackground(this, R.drawable.purchase_2, R.drawable.bg_3, m_displayService.getWidth());
		settingOrFlagImageWidth = settingOrFlagImageWidth * 9 / 10;

		final ImageView settingsImage;

		settingsImage = ImageService.addImageWithWidthToLayout(R.drawable.settings_2, settingOrFlagImageWidth, mainlayout, sideSettingMargin,
				settingTopMargin, 0, 0, -1, null);
		settingsImage.setId(12);

		settingsImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				m_examAudioPlayer.playSimpleClickSound();
				playImage.clearAnimation();
				m_flurryLogger.logEvent("setting_click");
				loadSettingsPage();

			}
		});

		Integer flag_icon = m_languageService.getCurrentLanguageFlagIcon();
		int sideFlagMargin = 53 * width / 768;
		int purchaseTopMargin = height * 600 / 1280;

		m_languageFlag = ImageService.addImageWithWidthToLayout(flag_icon, settingOrFlagImageWidth, mainlayout,
				sideFlagMargin, purchaseTopMargin, 0, 0, -1, null);
		m_languageFlag.setId(13);
		m_languageFlag.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				m_flurryLogger.logEvent("change_language_click");
				loadFlagsPopUp();

			}
		});
		
	}

	
	/**
	 * Swaps two entries in place; equal indexes leave the array unchanged, and an index out of
	 * range throws ArrayIndexOutOfBoundsException.
	 */
	public static final <T> void swap(T[] a, int i, int j) {

		T t = a[i];

		a[i] = a[j];

		a[j] = t;

	}

	/**
	 * Dialog with a grid of language flags, three per row, the current language first and
	 * highlighted. Tapping a flag switches language; tapping elsewhere on the pop-up closes it.
	 */
	public void loadFlagsPopUp() {

		int displayWidth = m_displayService.getWidth();
		final int popUpWidth = 650 * displayWidth / 768;

		final Dialog dia = new Dialog(this);
		dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dia.setCanceledOnTouchOutside(true);

		dia.setContentView(R.layout.main_menu);

		RelativeLayout layout = new RelativeLayout(this);

		final int popUpHeight = ImageService.getScaledHeight(this, R.drawable.flags_bg, popUpWidth);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(popUpWidth, popUpHeight);
		layout.setBackgroundResource(R.drawable.flags_bg);

		RelativeLayout flagsLayout = new RelativeLayout(this);

		// The flag area is a square 600/950 of the pop-up height, placed 200/950 of that height
		// from the top.
		final int flagsOverallSpace = 600 * popUpHeight / 950;

		RelativeLayout.LayoutParams flagsLayoutLp = new RelativeLayout.LayoutParams(flagsOverallSpace, flagsOverallSpace);

		flagsLayoutLp.addRule(RelativeLayout.CENTER_HORIZONTAL);

		int flagsTopMargin = 200 * popUpHeight / 950;

		flagsLayoutLp.setMargins(0, flagsTopMargin, 0, 0);

		layout.addView(flagsLayout, flagsLayoutLp);


		Integer[] flags = m_languageService.getFlags();
		int currFlagIndex = m_languageService.getCurrentflagIndex();
		
		// the current flag is shown first
		swap(flags, 0, currFlagIndex);

		int columns = 3;
		// Row count rounds up, e.g. 7 flags give 7 / 3 = 2 plus 1 for the remainder, so 3 rows.
		int lines = flags.length / columns;
		lines += flags.length % columns > 0 ? 1 : 0;
		// Each cell takes the square's side divided by the larger of columns and rows, then 90% of
		// that, so the grid fits both ways, e.g. 600 / 3 * 9 / 10 = 180 px.
		final int flagDimension = (flagsOverallSpace / Math.max(columns, lines)) * 9 / 10;
		

		LinearLayout prevLine = null;
		for (int l = 0; l < lines; l++) {

			LinearLayout line = new LinearLayout(this);
			line.setId(100 + l);

			int flagsBGDimension = flagsOverallSpace / lines;
			RelativeLayout.LayoutParams lineLp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, flagsBGDimension);
			// Spreads the spare width over four gaps, (600 - 3 * 180) / 4 = 15 px; the right
			// padding adds the gap after the last flag.
			int flagSideMargin = (flagsOverallSpace - (columns * flagDimension)) / (columns + 1);
				line.setPadding(0, 0, flagSideMargin, 0);
			
			
			// A 200 px row with a 180 px flag leaves (200 - 180) / 2 = 10 px above and below.
			int flagTopMargin = (flagsBGDimension - flagDimension) / 2;

			for (int c = 0; c < columns; c++) {

				int flagIndex = (l * columns) + c;
				// The last row stops when the flags run out, e.g. with 7 flags the third row holds
				// only index 6.
				if (flagIndex == flags.length) {
					break;
				}
				final Integer flagThumbId = flags[flagIndex];
				final RelativeLayout flagBG = new RelativeLayout(this);
				LinearLayout.LayoutParams flagBGlp = new LinearLayout.LayoutParams(flagDimension, flagDimension);
				flagBGlp.setMargins(flagSideMargin, flagTopMargin, 0, flagTopMargin);

				final ImageView flag = new ImageView(this);

				flag.setImageResource(flagThumbId);

				// After the swap, index 0 is the current language, so it starts highlighted.
				if (flagIndex == 0) {
					flagBG.setBackgroundResource(R.drawable.choose_flag);
					m_currflagBG = flagBG;
				}
				flag.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Moves the highlight from the old holder to the tapped flag's holder,
						// switches the language, closes the dialog and redraws the menu title and
						// flag.
						m_currflagBG.setBackgroundResource(0);
						m_languageService.setCurrentflag(flagThumbId);
						flagBG.setBackgroundResource(R.drawable.choose_flag);
						m_currflagBG = (RelativeLayout) flag.getParent();
						dia.dismiss();
						updateMainMenu();
					}
				});

				// The flag image is inset 8% per side inside its cell, e.g. a 180 px cell gives a
				// 14 px inset and a 152 px image.
				int flagSafeMargin = flagDimension * 8 / 100;
					RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
							(flagDimension - flagSafeMargin * 2),
							(flagDimension - flagSafeMargin * 2));
					p.addRule(RelativeLayout.CENTER_IN_PARENT);
					flagBG.addView(flag, p);
				
				line.addView(flagBG, flagBGlp);

			}

			// IDs 100 + l let each row sit BELOW the previous one.
			if (prevLine != null) {
				lineLp.addRule(RelativeLayout.BELOW, prevLine.getId());
			}

			
			lineLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			flagsLayout.addView(line, lineLp);

			prevLine = line;
		}

		WindowManager.LayoutParams lwp = dia.getWindow().getAttributes();
		lwp.dimAmount = 0.6f;
		dia.getWindow().setAttributes(lwp);

		dia.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dia.addContentView(layout, lp);

		// Touches that reach the pop-up background rather than a flag dismiss it and are logged as
		// ignored.
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				dia.dismiss();
				m_flurryLogger.logEvent("ignored_flags_popup");
				return true;
			}
		});
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.grow_from_center_with_bounce);
		layout.startAnimation(anim);

		dia.show();
	}

	@SuppressWarnings("unused")
	private void addLanguageButton(RelativeLayout mainlayout) {

		Integer flag_icon = m_languageService.getCurrentLanguageFlagIcon();
		Integer width = m_displayService.getWidth();
		Integer height = m_displayService.getHeight();

		Integer purchaseLayoutHeight = width * 100 / 768;

		int settingsLayoutHeightMargin = width* 290 / 768;
		int settingsLayoutTopMargin = height * 912 / 1280;

		int margin = purchaseLayoutHeight /3;

		final ImageView flag = ImageService.addImageWithWidthToLayout(flag_icon, purchaseLayoutHeight, mainlayout, 0, margin,
				margin, 0, RelativeLayout.ALIGN_PARENT_RIGHT, null);

		flag.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				m_languageService.changeToNextLanguage();
				Integer newFlagIcon = m_languageService.getCurrentLanguageFlagIcon();
				flag.setBackgroundResource(newFlagIcon);
				updateMainMenu();
			}
		});
	}

	protected void loadSettingsPage() {
		RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.main_layout);
		CMemoryManagement.unbindDrawables(mainlayout);

		mainlayout.setBackgroundResource(R.drawable.settings_bg_2);

		int width = m_displayService.getWidth();
		int height = m_displayService.getHeight();

		// Header is 250/1280 of the screen height; the title is centred in it at 70% of its width
		// on the settings background.
		int settingsTitleHeight = 250 * height / 1280;
		RelativeLayout header = new RelativeLayout(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, settingsTitleHeight);
		mainlayout.addView(header, lp);

		int settingsTitleWidth = ImageService.getImageWidthOnBackground(this, R.drawable.settings_title, R.drawable.settings_bg_2, width) * 7 / 10;
		final Integer settingsTitleID = m_languageService.getImageThumbId("settings_title");
		ImageService.addImageWithWidthToLayout(settingsTitleID, settingsTitleWidth, header, 0, 0, 0, 0,
				RelativeLayout.CENTER_IN_PARENT, null);

		int sideMargin = m_displayService.getRegularSideMargin();

		int backWidth = ImageService.getImageWidthOnBackground(this, R.drawable.back, R.drawable.settings_bg_2, width);
		backWidth = backWidth * 8 /10;

		ImageView back = ImageService.addImageWithWidthToLayout(R.drawable.back, backWidth, header, sideMargin, sideMargin, 0, 0,
				RelativeLayout.ALIGN_PARENT_TOP, null);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				m_examAudioPlayer.playSimpleClickSound();
				// Back to the menu without forcing a pop-up.
				loadMainMenu(false);
			}
		});

		addMusicSetting(mainlayout);
		addSoundSetting(mainlayout);
		addTimerSetting(mainlayout);
	}

	private void addTimerSetting(RelativeLayout settingsLayout) {
		int width = m_displayService.getWidth();
		int height = m_displayService.getHeight();

		int settingOffWidth = ImageService.getImageWidthOnBackground(this, R.drawable.timer_on_2,
				R.drawable.settings_bg_2, width);

		int topMargin = 610 * height / 1280;
		int sideMargin = 275 * width / 768;

		// Timer toggle at 275/768 across and 610/1280 down; its icon shows the stored timer state.
		Integer timerIconId = m_applicationController.isQuestionTimerEnabled() ? R.drawable.timer_on_2 : R.drawable.timer_off_2;

		ImageView timer = ImageService.addImageWithWidthToLayout(timerIconId, settingOffWidth, settingsLayout, sideMargin,
				topMargin, 0, 0, -1, null);

		timer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				m_examAudioPlayer.playSimpleClickSound();
				revertTimerSetting();
				// The icon is picked from the controller's state after the flip, so it shows what
				// was actually stored.
				Integer newTimerIconId = m_applicationController.isQuestionTimerEnabled() ? R.drawable.timer_on_2
						: R.drawable.timer_off_2;

				arg0.setBackgroundResource(newTimerIconId);

			}

			private void revertTimerSetting() {
				if (m_applicationController.isQuestionTimerEnabled()) {
					m_flurryLogger.logEvent("setting", "timer", "off");

					m_applicationController.turnQuestionTimer(false);
				} else {
					m_flurryLogger.logEvent("setting", "timer", "on");

					m_applicationController.turnQuestionTimer(true);
				}
			}
		});
	}

	private void addSoundSetting(RelativeLayout settingsLayout) {

		int width = m_displayService.getWidth();
		int height = m_displayService.getHeight();

		int settingOffWidth = ImageService.getImageWidthOnBackground(this, R.drawable.sound_on_2,
				R.drawable.settings_bg_2, width);

		int topMargin = 610 * height / 1280;
		int sideMargin = 40 * width / 768;

		// Sound toggle at 40/768 across and 610/1280 down; unlike music and timer, flips are not
		// logged.
		Integer soundIconId = CExamAudioPlayer.isSoundOn() ? R.drawable.sound_on_2 : R.drawable.sound_off_2;

		ImageView sound = ImageService.addImageWithWidthToLayout(soundIconId, settingOffWidth, settingsLayout, sideMargin,
				topMargin, 0, 0, -1, null);

		sound.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				m_examAudioPlayer.playSimpleClickSound();
				revertSoundSetting();
				Integer newSoundIconId = CExamAudioPlayer.isSoundOn() ? R.drawable.sound_on_2 : R.drawable.sound_off_2;

				arg0.setBackgroundResource(newSoundIconId);
			}

			private void revertSoundSetting() {
				if (CExamAudioPlayer.isSoundOn()) {
					CExamAudioPlayer.turnSoundOff();
				} else {
					CExamAudioPlayer.turnSoundOn();
				}
			}
		});
	}

	private void addMusicSetting(RelativeLayout settingsLayout) {
		int width = m_displayService.getWidth();
		int height = m_displayService.getHeight();

		int settingOffWidth = ImageService.getImageWidthOnBackground(this, R.drawable.music_on_2,
				R.drawable.settings_bg_2, width);

		int topMargin = 415 * height / 1280;
		int sideMargin = 160 * width / 768;

		// Music toggle at 160/768 across and 415/1280 down, above the sound and timer rows.
		Integer thumbId = m_applicationController.isMusicEnabled() ? R.drawable.music_on_2 : R.drawable.music_off_2;

		ImageView music = ImageService.addImageWithWidthToLayout(thumbId, settingOffWidth, settingsLayout, sideMargin,
				topMargin, 0, 0, -1, null);

		music.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				m_examAudioPlayer.playSimpleClickSound();
				revertMusicSetting();
				Integer newMusicIconId = m_applicationController.isMusicEnabled() ? R.drawable.music_on_2
						: R.drawable.music_off_2;
				arg0.setBackgroundResource(newMusicIconId);

			}

			private void revertMusicSetting() {
				if (m_applicationController.isMusicEnabled()) {
					m_flurryLogger.logEvent("setting", "music", "off");

					m_applicationController.turnMusicOff();
				} else {
					m_flurryLogger.logEvent("setting", "music", "on");
					m_applicationController.turnMusicOn(true);
				}
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}
