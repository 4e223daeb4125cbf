package com.obdavik.tech.shadow.lib;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdavik.tech.general.utils.ImageService;
import com.obdavik.tech.utils.CApplicationController;
import com.obdavik.tech.utils.CApplicationController.GiftType;
import com.obdavik.tech.utils.CApplicationController.SectionType;
import com.obdavik.tech.utils.CDragController;
import com.obdavik.tech.utils.CDragLayer;
import com.obdavik.tech.utils.Flip3dAnimation;
import com.obdavik.tech.utils.FlurryLogger;
import com.obdavik.tech.utils.SysApplication;
import java.util.Date;
import java.util.HashMap;

public class CShadowLesson extends Activity implements ILesson, View.OnTouchListener, View.OnLongClickListener, AdapterView.OnItemClickListener
{
	private CDragController m_dragController; // Object that sends out drag-drop events while a view is being moved
	private CDragLayer m_dragLayer; // The ViewGroup that supports drag-drop
	private HashMap<Integer, Integer> m_imageIdToDragId;
	private HashMap<Integer, Integer> m_imageIdToDropId;
	private HashMap<Integer, Integer> m_imageIdToThumbnailId;
	private CMultiLevelsLessonData m_data;
	private CShadowQuestion m_currentQuestion;
	GridView m_currentQuestionShadowGrid;
	private Date m_currentQuestionStartTime;
	private boolean m_adsEnabled = false;
	private FlurryLogger m_flurryLogger;
	private static String s_fullPageAdsUnit = "FULL_PAGE_AD_UNIT_ID_ADS_APK";
 	private static String s_bannerAdsUnit = "BANNER_AD_UNIT_ID_ADS_APK";

	
	// An image together with its correct shadow and the other shadows
	private class CShadowImage
	{
		public CShadowImage(Integer image, Integer shadow1, Integer shadow2, Integer shadow3, Integer shadow4)
		{
			// The drag-drop pair is registered before the fields are set. It always links the
			// image with the first shadow passed in, which is the correct one.
			addDragDrop(image, shadow1);
			m_image = image;
			m_shadows = new Integer[4];
			m_shadows[0] = shadow1;
			m_shadows[1] = shadow2;
			m_shadows[2] = shadow3;
			m_shadows[3] = shadow4;
		}
		
		public Integer   m_image;
		public Integer[] m_shadows;
	}	
	
	/**
	 * Keeps two maps, from drag image to drop image and the reverse. Adding a drop image that is
	 * already mapped replaces its earlier drag image in the reverse map.
	 */
	private void addDragDrop(int drag, int drop)
	{
		m_imageIdToDropId.put(drag, drop);
		m_imageIdToDragId.put(drop, drag);
	}
	
	/**
	 * Builds four images that share the same four shadows. Each image gets its own shadow first,
	 * which addDragDrop records as its drop target, and the other three follow in a fixed order.
	 * Only image1 gets a thumbnail icon.
	 */
	private CShadowImage[] addQuestion(int icon, int image1, int shadow1, int image2, int shadow2, int image3, int shadow3, int image4, int shadow4)
	{	
		m_imageIdToThumbnailId.put(image1, icon);

		CShadowImage[] question = new CShadowImage[4];
		question[0] = new CShadowImage(image1, shadow1, shadow2, shadow3, shadow4);
		question[1] = new CShadowImage(image2, shadow2, shadow1, shadow3, shadow4);
		question[2] = new CShadowImage(image3, shadow3, shadow1, shadow2, shadow4);				
		question[3] = new CShadowImage(image4, shadow4, shadow1, shadow2, shadow3);	
		return question;
	}	
	
	/**
	 * Single-image form: only slot 0 is filled, so slots 1 to 3 of the returned array stay null
	 * and callers must not read them.
	 */
	private CShadowImage[] addQuestion(int icon, int image1, int shadow1, int shadow2, int shadow3, int shadow4)
	{	
		m_imageIdToThumbnailId.put(image1, icon);

		CShadowImage[] question = new CShadowImage[4];
		question[0] = new CShadowImage(image1, shadow1, shadow2, shadow3, shadow4);			
		return question;
	}	

	@Override
	public void loadLevelsPage(int levelToPutOnFocus,boolean loadHelpAnimation)
	{
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.shadow_layout);
		
		// In shadows Math section (ABC_MATH) there are only 3 levels except for Russian, Polish and Turkish that have 4 levels
		int levelsNumber = 3;		
		// This condition must match the one in onCreate that sets m_levelsNum to 4, or the levels
		// page and the level loops would disagree on the level count.
		if (CMultiLevelsLessonData.s_currentSectionType == SectionType.ABC_MATH && (m_data.m_languageService.isRussian() || m_data.m_languageService.isPolish() || m_data.m_languageService.isTurkish()))
		{
			levelsNumber = 4;
		}
		
		int LevelMtrixRows = 4;
		int LevelMtrixColumns = 3;

		m_data.loadLevelsPage(layout, R.drawable.questions_bg_2, levelsNumber, LevelMtrixRows, LevelMtrixColumns, levelToPutOnFocus, loadHelpAnimation, false);
	}

	
	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState)
    {        
        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        SysApplication.getInstance().addActivity(this);
        setContentView(R.layout.shadow);

        m_flurryLogger = new FlurryLogger(this);

        // Set Portrait mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        m_data = new CMultiLevelsLessonData(this);
       
        if (savedInstanceState != null)
        {
        	// The section type is static and may be gone after the process is recreated, so it is
        	// restored here before m_data and the level count depend on it.
        	CMultiLevelsLessonData.s_currentSectionType = (CApplicationController.SectionType)savedInstanceState.getSerializable("sectionType");
        }
        
        m_adsEnabled = m_data.m_applicationController.isAdsVersion();
        
        if (m_adsEnabled)
        {
			// Initiate ADs mechanism
	        initAds();        	
        }
        

        // Set lesson's timeout (in seconds)
        m_data.m_timeOut = 15;
        
    	// Set up the drag controller
        m_dragController = new CDragController(this);
        
        // Get the drag layer
        m_dragLayer = (CDragLayer) findViewById(R.id.shadow_drag_layer);
        m_dragLayer.setLesson(this);
        m_dragLayer.setDragController(m_dragController);        
        m_dragController.setDragListener(m_dragLayer);
        m_dragController.setDropBackgroundImageId(-1);

        m_imageIdToDropId = new HashMap<Integer, Integer>();
        m_imageIdToDragId = new HashMap<Integer, Integer>();
        
        // This must run before fillQuestions and the level loops, which read m_levelsNum.
        if (CMultiLevelsLessonData.s_currentSectionType==SectionType.ABC_MATH && (m_data.m_languageService.isRussian() || m_data.m_languageService.isPolish() || m_data.m_languageService.isTurkish()))
        {
        	m_data.m_levelsNum = 4; // 4 levels
        }                
        
        // Fill out question mapping (Drag to Drop connection map)
        fillQuestions();
        
        // Let CDragController know which drop handler connect with which drag handler
        m_dragController.setDropMap(m_imageIdToDropId);        
        
        loadLevelsPage(1,false);

        // Start lesson music
        m_data.turnOnLessonMusic();

    }
	
	private void initAds()
	{
		// Define add units
		initAdsUnits();

		requestNewInterstitial(true);
	}
	
	private void initAdsUnits()
	{		
        // The ads APK uses its own ad units
        boolean isAdsApk = m_data.m_applicationController.isAdsApk();

		// These overwrite the static defaults, so every later instance sees whatever unit was
		// chosen last.
		s_fullPageAdsUnit = isAdsApk?
								"FULL_PAGE_AD_UNIT_ID_ADS_APK":
								"FULL_PAGE_AD_UNIT_ID";
						
		
		s_bannerAdsUnit = isAdsApk?
								"BANNER_AD_UNIT_ID_ADS_APK":
 								"BANNER_AD_UNIT_ID";
	}
	
	private void requestNewInterstitial(boolean Render)
	{
	}

	 // Will be called by the system to allow an activity to save its state
	 @Override
	 public void onSaveInstanceState(Bundle savedInstanceState)
	 {
	    super.onSaveInstanceState(savedInstanceState);
	    savedInstanceState.putSerializable("sectionType", CMultiLevelsLessonData.s_currentSectionType);
	 }

	 
	 // Will be called by the system to inflate an already saved Activity
	 @Override
	 protected void onRestoreInstanceState(Bundle savedInstanceState)
	 {
		 super.onRestoreInstanceState(savedInstanceState);
		 CMultiLevelsLessonData.s_currentSectionType = (CApplicationController.SectionType)savedInstanceState.getSerializable("sectionType");
	 }
	 
	 
	 /**
	  * This spelling does not override onDestroy, so the system never calls it. It also calls
	  * super.onDestroy() directly.
	  */
	 public void onDistroy()
	 {
		 super.onDestroy();

	     m_imageIdToDropId.clear();
	     m_imageIdToDragId.clear();	     
	     m_currentQuestionStartTime = null;	
	     m_data.clearWindow(findViewById(R.id.shadow_layout));
	 }
	 
	 @Override
	 protected void onStart() {
	    super.onStart();
	    m_currentQuestionStartTime = new Date();
	    m_flurryLogger.startSession();
	 }

	 @Override
	 protected void onStop()
	 {
	    super.onStop();
	    m_currentQuestionStartTime = null;
	    m_flurryLogger.endSession();
	 }
	 
	 @Override 
	 public void onResume()
	 {
		super.onResume();
	 	m_data.resumeLesson();
	 	
	 	// Slides the no-ads view down from one fifth of the screen height above its place. For a
	 	// 1280-pixel display it starts 256 pixels higher.
	 	if (m_data.m_noAds != null  &&  m_adsEnabled == true)
	 	{
	        int height = m_data.m_displayService.getHeight();

	        TranslateAnimation goDown = new TranslateAnimation(0, 0, - height/5, 0);
	        goDown.setDuration(800);
	        m_data.m_noAds.startAnimation(goDown);
	 	}
	 	
	 	if (m_currentQuestion != null)
	 	{
	 		// Update current question view
	 		m_currentQuestion.notifyDataSetChanged();
	 	}
	 }

	 @Override 
	 public void onPause()
	 {
		super.onPause();		
		m_data.pauseLesson();
	 }

	

	// Get drop image Id for a given drag image Id
	Integer getDropImage(Integer thumbnailId)
	{
		// An id with no mapping is returned unchanged rather than null.
		if (m_imageIdToDropId.containsKey(thumbnailId))
		{
			return m_imageIdToDropId.get(thumbnailId);
		}
		
		return thumbnailId;
	}
	
	// Get drag image Id for a given drop image Id
	Integer getDragImage(Integer thumbnailId)
	{
		// An id with no mapping is returned unchanged rather than null.
		if (m_imageIdToDragId.containsKey(thumbnailId))
		{
			return m_imageIdToDragId.get(thumbnailId);
		}
		
		return thumbnailId;
	}
	
	// Get a random gift thumbnail Id
	Integer getGiftThumbId()
	{
		// rand(1, 8) is assumed to be inclusive, producing names from "ttl_11" to "ttl_88" with
		// the digit doubled.
		int tombNumber = m_data.m_randomService.rand(1, 8);
		String name = "ttl_" + tombNumber + tombNumber;
		int thumbId = ImageService.getImageThumbId(this, name);
		return thumbId;
	}
	
	//
	// Animation's function 
	//
	
	private void flipCardAndShowGift(ImageView Image, float fromDegrees, float toDegrees, int duration)
	{
		Integer thumbnailId = getGiftThumbId();
		Image.setImageResource(thumbnailId); // Change background image
    	
        // Find the center of image
        final float centerX = (Image.getLayoutParams().width / 2.0f);
        final float centerY = (Image.getLayoutParams().height / 2.0f);

        // Create a new 3D rotation with the supplied parameter
        Flip3dAnimation rotation =  new Flip3dAnimation(fromDegrees, toDegrees, centerX, centerY);
        rotation.setDuration(duration);
        rotation.setInterpolator(new AccelerateInterpolator());
        Image.startAnimation(rotation);
	}
 	
 	/**
 	 * Questions for purchase are skipped. Any other question that is not yet open means the open
 	 * questions are not all finished.
 	 */
 	private boolean areAllOpenQuetionsFinished()
 	{
 		for (int level = 1; level <= m_data.m_levelsNum; level++)
 		{
 			for (int question = 1; question <= m_data.m_levelQuestionsNum; question++)
 			{
 				if (!m_data.m_applicationController.isQuestionForPurchase(getType(), level, question) &&
 					!m_data.m_applicationController.isOpenQuestion(getType(), level, question))
 				{
 					return false;
 				}
 			}
 		}
	
 		return true;
 	}
 	
 	/**
 	 * Resets progress after all open questions are done by closing every non-purchase question
 	 * that is open.
 	 */
 	private void closeAllFinisheduestions()
 	{
 		for (int level = 1; level <= m_data.m_levelsNum; level++)
 		{
 			for (int question = 1; question <= m_data.m_levelQuestionsNum; question++)
 			{
 				if (!m_data.m_applicationController.isQuestionForPurchase(getType(), level, question) &&
 					m_data.m_applicationController.isOpenQuestion(getType(), level, question))
			 	{
 					m_data.m_applicationController.closeQuestion(getType(), level, question);
			 	}
 			}
 		}
 	}	
	
	// 
 	// Finish a question
 	// 	
 	// When all open questions are finished the level is finished, otherwise a star is shown and then a gift or the next question
 	//
	@Override
	public
	void finishQuestion(final int level, final int question, int stars)
	{
		m_data.finishQuestion(level, question, stars);					

		final Handler h = new Handler();
		
		// Check if user already successfully finished all open questions
		boolean allOpenQuestionsfinished = areAllOpenQuetionsFinished();

		// On completion the level is finished first, then the section is flagged and the questions
		// are closed. No star or gift is shown on this path.
		if (allOpenQuestionsfinished == true)
		{
        	if (m_data.m_applicationController.isFullVersion() == false)
        	{
				String country = getResources().getConfiguration().locale.getCountry();
				country = country.toLowerCase(); // country in lower case from now on...                	
				m_flurryLogger.logEvent("finished_all_open_questions", "section", m_data.m_applicationController.getSectionName(getType()));
				m_flurryLogger.logEvent("finished_all_open_questions", "country", country);   
        	}						
			
			finishLevel(level);
			m_data.m_applicationController.setAllOpenedQuestionsFinished(getType());
			closeAllFinisheduestions();		
		}
		else
		{
			// Fetch the correct answer image after a short delay
			h.postDelayed(new Runnable() 
			{
				@Override
				public void run()
				{																		
					// The fetched image is not used, so this runnable has no effect.
					ImageView image = (ImageView) m_currentQuestionShadowGrid.getChildAt(m_currentQuestion.getCorrectAnswerPosition());							
				}
			}, 700);
			
			// Add view of yellow star at the image's position
		    ImageView image = (ImageView) m_currentQuestionShadowGrid.getChildAt(m_currentQuestion.getCorrectAnswerPosition());

		    // Compute an absolute image position	        
		    int[] location = new int[2];	
		    image.getLocationOnScreen(location);
		    
		    // Star width relative to the display width
	        int displayWidth = m_data.m_displayService.getWidth();
	        // Star width is scaled from a 300-pixel width on a 768-pixel-wide display, so on a
	        // 1080-pixel display it is 300 * 1080 / 768 = 421. The multiply comes first so integer
	        // division does not drop the width to zero.
	        int shadowImageWidth = 300 * displayWidth / 768;      		    
		    
		    RelativeLayout layout = (RelativeLayout)findViewById(R.id.shadow_layout);
		    
		    ImageView starImage = ImageService.addImageWithWidthToLayout(R.drawable.star2_00000_00000, shadowImageWidth, layout, location[0], location[1], 0, 0, -1, null);

	        // Set a random star frame animation as background
	        Integer starAnimationResourceId = getStarAnimation();
	        starImage.setBackgroundResource(starAnimationResourceId);

	        // Get the background, which has been compiled to an AnimationDrawable object.
	        AnimationDrawable frameAnimation = (AnimationDrawable) starImage.getBackground();
	        // Start the animation            
	        frameAnimation.start();
	
	        // Play short yellow star sound
	        m_data.m_examAudioPlayer.playRawAudioFile(getStarsSound());
	
			// After the stars show a gift or move to the next question
			final Date clickTime = new Date();
			// The 2000 ms delay lets the star animation and sound play before a gift page or the
			// next question replaces the screen.
			h.postDelayed(new Runnable() 
			{
				@Override
				public void run() 
				{	
					// Go on only if the question is still shown since the click
					if (m_currentQuestionStartTime != null && clickTime.after(m_currentQuestionStartTime))
					{
						// The gift is registered as shown before the page is picked. The checks
						// run in a fixed order, so only the first matching gift is shown.
						if (m_data.m_currentQuestionGifttType != GiftType.NONE)
						{
							m_data.m_applicationController.RegisterActivityShown(m_data.m_currentQuestionGifttType);
						}

						if (showEggsGiftNeeded())
						{
							showEggsGiftPage(level, question);
						}
						else if (showFruitGiftNeeded())
						{
							showFruitsGift(level, question);
						}						
						else if (showBalloonsGiftNeeded())
				  	  	{
							showBalloonsGift(level, question);

				  	  	}
				  	  	else if (showAirplaneGiftNeeded())
				  	  	{
				  	  		AirplaneFire gift = new AirplaneFire(CShadowLesson.this, level, question);
				  	  		gift.start();
				  	  	}
				  	  	else if (showDinoEggGiftNeeded())
				  	  	{
				  	  		DinoEggs gift = new DinoEggs(18, CShadowLesson.this, level, question);
				  	  		gift.start();				  	  		
				  	  	}		
						else
						{							
				    		boolean playOpenningSound = true;
				    		// With no gift, the next question number is loaded. This may exceed
				    		// the last question of the level, so loadQuestion has to handle that.
				    		loadQuestion(level, question + 1, playOpenningSound);							
						}
					}													
				}
			},
			2000);
		}										
	}	
	
	private int getStarsSound()
	{
        int soundId;
        // rand(1, 100) > 50 chooses each sound about half the time.
        if (m_data.m_randomService.rand(1, 100) > 50) soundId = R.raw.cartoon_sounds_gliss_01;
        else soundId = R.raw.cartoon_sounds_gliss_02;
        
        return soundId; 
	}

	private Integer getStarAnimation()
	{
		Integer imageResourceId;
		// Values 1 to 3 pick a fixed animation, and anything else falls through to star7.
		switch(m_data.m_randomService.rand(1, 4))
    	{
    		case 1:
    		{
        		imageResourceId = R.drawable.star2_animation;
    			break;
    		}
            case 2:
            {
            	imageResourceId = R.drawable.star6_animation;
    			break;
            }
            case 3:
            {
            	imageResourceId = R.drawable.star5_animation;
    			break;
            }    			
    		default:
            {
            	imageResourceId = R.drawable.star7_animation;
            }
    	}
 		
		return imageResourceId;
	}

	
	 	
	//
	// Check gift type before moving to the next question
	// 
	
	//
	// 1. Eggs gift
	//
	protected boolean showEggsGiftNeeded()
	{
		return m_data.m_currentQuestionGifttType == GiftType.EGGS; 
	}	

	
	//
	// 2. Fruits gift
	//
	
	protected boolean showFruitGiftNeeded()
	{
	  	  if (m_data.m_currentQuestionGifttType == GiftType.FRUIT)
	  	  {
	  		  return true;
	  	  }

	  	 return false;
	  }
	 
	//
	// 3. Balloons gift
	//
	protected boolean showBalloonsGiftNeeded()
	{
	    if (m_data.m_currentQuestionGifttType == GiftType.BALLOONS)
	    {
	  	  return true;
	    }
		
		return false;
	}

	//
	// 4. Airplane gift
    protected boolean showAirplaneGiftNeeded()
    {
    	if (m_data.m_currentQuestionGifttType == GiftType.AIRPLANE)
    	{
    	    return true;
    	}
		
    	return false;
    }	  
	
	//
	// 5. Dino eggs gift
	//
	protected boolean showDinoEggGiftNeeded()
	{
		return m_data.m_currentQuestionGifttType == GiftType.DINO_EGGS;
	}

	//
	// 6. Randomly decide on a balloons sprint
	//
	boolean isSprintballoon()
	{
		// This is about a 14% chance if rand(1, 100) is inclusive.
		return m_data.m_randomService.rand(1, 100) < 15;			
	}

}
