package com.obdavik.tech.shadow.lib;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdavik.tech.general.utils.ImageService;
import com.obdavik.tech.utils.CApplicationController;
import com.obdavik.tech.utils.CDragController;
import com.obdavik.tech.utils.CDragableImageView;
import com.obdavik.tech.utils.CMemoryManagement;
import com.obdavik.tech.utils.CSlashableImage;
import com.obdavik.tech.utils.CViewAnimationService;
import com.obdavik.tech.utils.IDragSource;
import java.util.Date;
import java.util.HashMap;

public class CShadowLesson extends Activity implements ILesson, View.OnTouchListener, View.OnLongClickListener,
                                                                                    AdapterView.OnItemClickListener {
	
	private CShadowImage[][][] m_shadowImages;
	
	boolean m_playStartLevelSound = true;
	
	private CDragController m_dragController;
	
	private FrameLayout m_currentQuestionDragLayout;

	private Integer[] s_incorrectCards = new Integer[] { R.drawable.card_7, R.drawable.card_7, R.drawable.card_7, R.drawable.card_7 };

	private Integer[] s_cards = new Integer[] { R.drawable.card_6, R.drawable.card_6, R.drawable.card_6, R.drawable.card_6 };
	
	private HashMap<Integer, Integer> m_imageIdToThumbnailId;

	private boolean m_clickIsStillHandled;
	
	private static String[] s_appAds = new String[] { new String("pop_up_kbt"), new String("pop_up_kmp1"), new String("pop_up_kmp2"), new String("pop_up_kmp3"), 
														new String("pop_up_ku"), new String("pop_up_memory") };
	private static String[] s_appIds = new String[] { "brilliant.sari", "obdavik.tech.families1", "obdavik.tech.families2", "com.obdavik.tech.families3", "obdavik.tech.iq_brain_trainer", "com.obdavik.tech.memory" };
	
	private Date m_currentQuestionStartTime;
	
	private CMultiLevelsLessonData m_data;
	
	public void showFruitsGift(final int level, final int questionNumber) {
		final Date giftTime = new Date();
		
		final RelativeLayout layout = (RelativeLayout) findViewById(R.id.shadow_layout);
		m_data.clearWindow(layout);
		layout.setBackgroundResource(R.drawable.feedback_bg);

		Handler loadHandler = new Handler();
		loadHandler.postDelayed(new Runnable() {  
			@Override  
			public void run() {  
				m_data.m_examAudioPlayer.playFinishSectionApplause();  
			}  
		}, 700);


		final int displayWidth = m_data.m_displayService.getWidth();
		final int displayHeight = m_data.m_displayService.getHeight();
		
		int timeToShow = 0;

		if (m_data.m_applicationController.isFruitHelpNeeded()) {
			// The hint delays the first fruit by the time this call returns, and is shown only
			// while the controller still reports it as needed.
			timeToShow = playFruitCutHelp(layout);
		}

		m_data.m_randomService.shuffle(m_fruits);
		
		final int MILLI_SECONDS_IN_SECONDS = 1000;
		
		for (int i = 0; i < m_fruits.length; ++i) {
			final int eggWidth = displayWidth * 6 / 10;
			final int placesCount = displayWidth - eggWidth;
			final int partWidth = placesCount / m_fruits.length;
			// The left edge is picked from evenly spaced slots across the width that the fruit
			// leaves free. On a 1000 px display with 5 fruits, the fruit is 600 px wide and the
			// slots are 80 px apart.
			final int leftMargin = m_data.m_randomService.rand(0, m_fruits.length) * partWidth;
			
			final Integer fruitThumbId = m_fruits[i];
			
			if (i != 0) {
				// Each fruit after the first starts 750 to 1250 ms after the previous one, in 250
				// ms steps, so the delays add up along the shuffled order.
				timeToShow += m_data.m_randomService.rand(3, 5) * 250;
			}
				
			long startDelay = timeToShow;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// A negative top margin equal to the fruit width starts the fruit above the
					// top edge, so it slides into view.
					CSlashableImage fruit = addSlashableImageWithWidthToLayout(fruitThumbId, eggWidth, layout, leftMargin, -eggWidth, 0, 0, RelativeLayout.ALIGN_PARENT_TOP, null);
					fruit.setAudioPlayer(m_data.m_examAudioPlayer);
					
					Integer animationThumbId = getFruitAnimation(fruitThumbId);
					fruit.setAnimationResource(animationThumbId);
					
					long downTime = 0;
					// The fruit moves 1.5 display heights over 9 seconds, which carries it past
					// the bottom edge.
					long upTime = displayHeight * 15 / 10;
					ObjectAnimator anim = ObjectAnimator.ofFloat(fruit, "translationY", downTime, upTime);
					long duration = 9 * MILLI_SECONDS_IN_SECONDS;
					anim.setDuration(duration);
					
					AnimatorSet set = new AnimatorSet();
					set.play(anim);
					
					set.start();
					
					fruit.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
						}
					});
				}
										
				private CSlashableImage addSlashableImageWithWidthToLayout(Integer thumbId, int imageWidth, RelativeLayout layout, int leftMargin, int topMargin,
																			int rightMargin, int bottomMargin, int ruleVerb, View ruleRelativeView) {
					Context context = layout.getContext();
					
					final int scalledHeight = ImageService.getScalledHeight(context, thumbId, imageWidth);
					
					CSlashableImage image = new CSlashableImage(context, imageWidth, imageWidth);
					image.setBackgroundResource(thumbId);
					
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, scalledHeight);
					params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

					if (ruleVerb != -1) {
						if (ruleRelativeView != null)
							params.addRule(ruleVerb, ruleRelativeView.getId());
						else
							params.addRule(ruleVerb);
					}
					
					layout.addView(image, params);
					
					return image;
				}
				
			}, startDelay);
		}

		// Keeps the screen on the gift for 6 seconds after the last fruit was scheduled to appear,
		// before the next question is loaded.
		timeToShow += 6000;
		
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The gift only advances to the next question if no newer question was started
				// while it played, and none was exited meanwhile, which sets the start time to
				// null. A question loaded after giftTime makes this callback do nothing.
				if ((m_currentQuestionStartTime != null) && (giftTime.after(m_currentQuestionStartTime))) {
					loadQuestion(level, questionNumber + 1, true);
					if ( m_data.m_applicationController.showSharePopUp() )
					{
						ShareAppDialog sharePopUp = new ShareAppDialog(CShadowLesson.this);
						sharePopUp.Show();
						m_data.m_applicationController.registerSharePopUp();
					}
				}
			}
		}, timeToShow);
	}
	
	private int playFruitCutHelp(RelativeLayout layout) {
		int displayWidth = m_data.m_displayService.getWidth();
		int scaledPictureWidth = displayWidth * 450 / 768;

		int scaledPictureLeftMargin = (displayWidth - scaledPictureWidth) / 2;
		int scaledPictureTopMargin = scaledPictureLeftMargin * 2 / 3;

		final ImageView help = ImageService.addImageWithWidthToLayout(R.drawable.hand_00000, scaledPictureWidth, layout, scaledPictureLeftMargin, scaledPictureTopMargin, 0, 0, -1, null);
		help.setBackgroundResource(R.drawable.hand_fruit);
		AnimationDrawable animationWalk = (AnimationDrawable) help.getBackground();
		animationWalk.start();

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The view is removed only if the lesson is still active when the delay ends.
				if ( m_data.m_applicationIsActive )
					CMemoryManagement.removeView(help);
			}
		}, 1500);

		m_data.m_applicationController.setFruitHelpIsNotNeeded();
		// The first fruit appears after 1100 ms, while the hint is removed after 1500 ms, so the
		// two overlap briefly. The hint is marked as not needed, so later gifts skip it.
		return 1100;
	}
															
	/**
	 * rand(1, 100) below 20 makes roughly a fifth of calls return true, assuming an inclusive
	 * range.
	 */
	protected boolean isSprintStar() {
		int r = m_data.m_randomService.rand(1, 100);
		boolean isSprintStar = (r < 20);
				
		return isSprintStar;
	}
	
	/**
	 * Swaps the largest factor into index 0, so the rightmost position comes first. With the
	 * defaults, 50 at index 5 swaps with 0 at index 0.
	 */
	private void MakeTheMostRightEggFirst() {
		int indexOfMostRight = 0;
		for (int i = 1; i < m_leftMarginFactor.length; ++i) {
			if (m_leftMarginFactor[i] > m_leftMarginFactor[indexOfMostRight]) {
				indexOfMostRight = i;
			}
		}
		
		int tmp = m_leftMarginFactor[0];
		m_leftMarginFactor[0] = new Integer(m_leftMarginFactor[indexOfMostRight]);
		m_leftMarginFactor[indexOfMostRight] = new Integer(tmp);
	}
	
	private Integer[] m_leftMarginFactor = new Integer[] { 0, 10, 20, 30, 40, 50, 15 };
	
	private boolean NeedToAddHelp() {
		return !m_data.m_applicationController.wasEggClicked();
	}
	
	public void Add1UpFeedback(int[] position, int width, final RelativeLayout layout) {
		int posX = position[0];
		int posY = position[1];

		final ImageView oneUp = ImageService.addImageWithWidthToLayout(R.drawable.egg_5, width, layout, posX, posY, 0, 0, -1, null);
		final long movDelay = 2000;
		final Animation movAnimation = CViewAnimationService.move(oneUp, 0, 0, 0, -width, movDelay, 0, null);
		final ObjectAnimator fadeAnimation = CViewAnimationService.fade(oneUp, 1, 0.3f, movDelay, 0, 0);
		
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				movAnimation.cancel();
				fadeAnimation.cancel();
				oneUp.setAnimation(null);
				oneUp.setVisibility(View.INVISIBLE);
				CMemoryManagement.unbindDrawables(oneUp);
				layout.removeView(oneUp);
			}
		}, movDelay);
	}
	
	@Override
	public void finishLevel(int question) {
		m_data.finishLevel(question);
	}
	
	@Override
	public CApplicationController.SectionType getType() {
		return CMultiLevelsLessonData.s_currentSectionType;
	}

	@Override
	public Integer getQuestionIcon(int level, int questionNumber) {
		// level and questionNumber are 1-based. The icon comes from the first image of the
		// question, and its thumbnail is used when one is mapped, otherwise the image id itself.
		int imageId = m_shadowImages[level - 1][questionNumber - 1][0].m_image;
		return m_imageIdToThumbnailId.containsKey(imageId) ? m_imageIdToThumbnailId.get(imageId) : Integer.valueOf(imageId);
	}

	@Override
	public void setIconView(int level, int questionNumber, ImageView iconView) {
		
	}
	
	@Override
	public boolean onLongClick(View v) {
		return false;
	}
	

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean handled = false;
		final int action = event.getAction();
		
		// A touch that arrives while a selection is still in progress is ignored, and the touch is
		// reported as not handled.
		if (!startSelection())
			return false;
		
		if (action == android.view.MotionEvent.ACTION_DOWN) {
			handled = startDrag(view);
		}
		
		Handler clickHandler = new Handler();
		clickHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				endSelection();
			}
		}, 1000);
		
		return handled;
	}
		
	private boolean startDrag(View view) {
		IDragSource dragSource = (IDragSource) view;
		Log.i("", "start drag view...");
		m_dragController.startDrag(view, dragSource, dragSource, CDragController.DRAG_ACTION_MOVE);
		
		return true;
	}
	
	/**
	 * A single flag gates selection between touch and item-click handling. Whoever takes it must
	 * release it through endSelection; both handlers do so 1000 ms later.
	 */
	private boolean startSelection() {
		if (m_clickIsStillHandled)
			return false;
		
		m_clickIsStillHandled = true;
		
		return true;
	}
	
	
	private void endSelection() {
		m_clickIsStillHandled = false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int clickedPosition, long id) {
		if (m_currentQuestionDragLayout.getChildCount() == 0)
			return;
		
		if (!startSelection())
			return;
		
		// The topmost child of the drag layout is the image that is matched against the clicked
		// target.
		CDragableImageView currentDragImage = (CDragableImageView) m_currentQuestionDragLayout.getChildAt(m_currentQuestionDragLayout.getChildCount() - 1);
		
		final CDragableImageView clickedView = (CDragableImageView) view;
		
		startDrag(currentDragImage);

		// A match means the drop id of the dragged image equals the id of the clicked view. The
		// target then stops accepting drops before the drop is completed.
		if (currentDragImage.getDropId() == clickedView.getId()) {
			clickedView.m_acceptDrop = false;
			currentDragImage.onDropCompleted(clickedView, true);
		} else {
			// clickedPosition indexes the four-entry card arrays, so it must be in the range 0 to
			// 3. The incorrect card is shown for 1000 ms, then the normal card is restored.
			clickedView.setBackgroundResource(s_incorrectCards[clickedPosition]);
			Handler clickHandler = new Handler();
			clickHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					clickedView.setBackgroundResource(s_cards[clickedPosition]);
				}
			}, 1000);
			
			m_data.m_examAudioPlayer.playIncorrectAnswer();
		}				

		Handler clickHandler = new Handler();
		clickHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				endSelection();
			}
		}, 1000);

		// The drag started above exists only to drive the drop logic. It is always cancelled,
		// whether or not the answer matched.
		m_dragController.cancelDrag();
	}

	@Override
	public void handleExitQuestion(int questionLevel) {
		// Clearing the start time stops pending gift and banner callbacks from acting on the
		// question that was left.
		m_currentQuestionStartTime = null;
		loadLevelsPage(questionLevel, false);
	}

	@Override
	public boolean isExiting() {
		return false;
	}

	@Override
	public void exit() {
		this.finish();
	}

	@Override
	public void handleTimeOut() {
		// A time-out reloads the same question without the start-level sound.
		m_playStartLevelSound = false;
		loadQuestion(m_data.m_currentLevel, m_data.m_currentQuestionNumber, true);
	}

	@Override
	public void setComplexityLevel(int level) {
		
	}

	@Override
	public int getComplexityLevel() {
		return 0;
	}
	
	@Override
	public Date getLastQuestionStartTime() {
		return m_currentQuestionStartTime;
	}
	
	@Override
	public void purchaseFullVersion() {
		m_data.m_applicationController.purchaseFullVersion(this);
	}
	
	private boolean shallShowAdsApp() {
		return (m_data.m_applicationController.isArabic() || m_data.m_applicationController.isPortoguese() || m_data.m_applicationController.isTurkish() || m_data.m_applicationController.isSpanish());
	}
			
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		m_data.m_applicationController.handleBillingActivityResult(requestCode, resultCode, data);
	}
	
	private Integer getSectionBackgroundThumbId() {
		return R.drawable.questions_bg_2;
	}
	
	public static void setCurrentSectionType(CApplicationController.SectionType sectionType) {
		CMultiLevelsLessonData.setCurrentSectionType(sectionType);
	}
	
	private Integer getLanguageThumbId(String name) {
		return m_data.m_languageService.getImageThumbId(name);
	}

	private void showAppAdvertize() {
		if (m_data.m_applicationController.isFullVersion())
			return;
		
		// Returns early unless the random value is 1, so only some calls show an ad. Full-version
		// users never see one.
		if (m_data.m_randomService.rand(0, 2) != 1) {
			return;
		}
		
		final int displayWidth = m_data.m_displayService.getWidth();
		final int displayHeight = m_data.m_displayService.getHeight();
		
		// The random value is used as a 1-based index into two parallel arrays, so the ad image
		// and the store id always come from the same position.
		int rand = m_data.m_randomService.rand(1, s_appAds.length);
		Integer appAdImage = getLanguageThumbId(s_appAds[rand - 1]);
		final String appId = s_appIds[rand - 1];
		
		int questionTextTopMargin = displayHeight * 450 / 1280;

		int scalledWidth =  displayWidth * 700 / 768;
		int scalledHeight = ImageService.getScalledHeight(this, appAdImage, scalledWidth);
		

		// The margin is derived from a layout designed for a 1280 px height, then rescaled to the
		// real height.
		int topMargin = (questionTextTopMargin + 300) - scalledHeight;
		topMargin = topMargin * displayHeight / 1280;
		int leftMargin = (displayWidth - scalledWidth) / 2;

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.main_menu);
		RelativeLayout purchaseLayout = new RelativeLayout(this);
		
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(scalledWidth, scalledHeight);

		ImageView purchaseImageView = new ImageView(this);
		purchaseImageView.setBackgroundResource(appAdImage);
		RelativeLayout.LayoutParams purchaseParams = new RelativeLayout.LayoutParams(scalledWidth, scalledHeight);
		purchaseLayout.addView(purchaseImageView, purchaseParams);
		
		purchaseImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				m_data.m_applicationController.showAppAtMarket(appId);
				dialog.dismiss();
			}
		});

		// Dims the activity behind the dialog to 60 percent and makes the dialog background
		// transparent, so only the ad image is visible.
		android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.6f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dialog.addContentView(purchaseLayout, layoutParams);
		// Any touch on the area around the image closes the dialog, and the touch is consumed.
		purchaseLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				return true;
			}
		});
		
		dialog.show();
	}

	/**
	 * Returns true only when a question start time exists and lies at least the given number of
	 * milliseconds in the past. It is false while no question is active.
	 */
	protected boolean questionWasStartedAtLeastBefore(int melliSeconds) {
		boolean questionWasStarted = false;
		
		Date startTime = getLastQuestionStartTime();
		if (startTime != null){
			Date now = new Date();
			long nowMillis = now.getTime();
			long startTimeMillis = startTime.getTime();
			
			if (nowMillis - melliSeconds >= startTimeMillis)
				questionWasStarted = true;
		}
		
		return questionWasStarted;
	}
	
	// Only prepares the banner layout parameters; no banner is inserted.
	private void addAdMobView(final RelativeLayout adBannerLayout) {
		final RelativeLayout.LayoutParams adBannerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		adBannerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	}

	public void insertBannerAd(final RelativeLayout adBannerLayout) {
		final int delay = 500;
		
		Handler loadHandler = new Handler();
		loadHandler.postDelayed(new Runnable() {  
			@Override  
			public void run() {
				// After the 500 ms delay, the banner step runs only if the current question has
				// been running for at least that long.
				if (questionWasStartedAtLeastBefore(delay)) {
					addAdMobView(adBannerLayout);
				}
			}
		}, delay);
	}
	
	/**
	 * Holds one image and its four shadow candidates. The first shadow is registered as the
	 * drag-and-drop partner of the image when the object is built.
	 */
	private class CShadowImage {
		public Integer m_image;
		public Integer[] m_shadows;
		
		public CShadowImage(Integer img, Integer sImg1, Integer sImg2,
				Integer sImg3, Integer sImg4) {
			super();
			
			CShadowLesson.this.addDragDrop(img, sImg1);
			
			m_image = img;
			m_shadows = new Integer[4];
			m_shadows[0] = sImg1;
			m_shadows[1] = sImg2;
			m_shadows[2] = sImg3;
			m_shadows[3] = sImg4;
		}
	}
}
