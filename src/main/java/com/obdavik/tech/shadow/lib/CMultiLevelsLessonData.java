/*
 * Builds and runs the level-selection screen for a lesson, and records progress as questions and
 * levels finish. loadLevelsPage clears the given layout and adds a header with a back button. It
 * can also add a purchase popup and a no-ads sticker. It then places one GridView per level side
 * by side inside a horizontal paging scroll view. Each grid is filled by the inner CLevelMatrix
 * adapter, which asks the ILesson for icons and the controller for lock and purchase state, and
 * sends taps either to loadPurchasePopup or to m_lesson.loadQuestion. The section type is static,
 * so every instance and adapter reads whichever value setCurrentSectionType last stored (ADS_ICON
 * until then).
 */
package com.obdavik.tech.shadow.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdavik.tech.general.utils.ImageService;
import com.obdavik.tech.general.utils.RandomService;
import com.obdavik.tech.utils.CApplicationController;
import com.obdavik.tech.utils.CApplicationController.GiftType;
import com.obdavik.tech.utils.CApplicationController.SectionType;
import com.obdavik.tech.utils.CDisplayService;
import com.obdavik.tech.utils.CExamAudioPlayer;
import com.obdavik.tech.utils.CHorizontalPageScrollView;
import com.obdavik.tech.utils.CLanguageService;
import com.obdavik.tech.utils.CMemoryManagement;
import com.obdavik.tech.utils.CTimeService;
import com.obdavik.tech.utils.CViewAnimationService;
import com.obdavik.tech.utils.CViewIdManager;
import com.obdavik.tech.utils.FlurryLogger;
import com.obdavik.tech.utils.IPageScrollListener;

import java.util.Date;
import java.util.Timer;

/**
 * Acts as the page-scroll listener of the CHorizontalPageScrollView it creates in loadLevelsPage;
 * the only callback shown, startScrollToPage, does nothing.
 */
public class CMultiLevelsLessonData implements IPageScrollListener{
	
	/**
	 * Package handed to showAppAtMarket by every "ads version" button in the purchase popup.
	 */
	private static final String ShadowAds = "obdavik.mtsc.child.garden";

	/**
	 * Package opened by a long press on the no-ads sticker.
	 */
	final private String fullVersionPackage = "obdavik.tech.shadow.full";
	
	public ImageView m_noAds;
	public CViewIdManager m_idManager;
	private CHorizontalPageScrollView m_iconsScrollView;
	public CDisplayService m_displayService;
	/**
	 * Static, so one instance is shared by all lesson data objects; CLevelMatrix keeps its own
	 * separate CViewAnimationService.
	 */
	public static CViewAnimationService m_animationService = new CViewAnimationService();
	public boolean m_applicationIsActive;
	public static CMemoryManagement m_memoryManagement = new CMemoryManagement();
	/**
	 * Starts at 3 but loadLevelsPage overwrites it with its levelsNumber argument, and isLastLevel
	 * compares against this value.
	 */
	public int m_levelsNum;
	public int m_currentLevel;
	public int m_currentQuestionNumber;
	/**
	 * Only isQuestionNumberExceedingLevelQuestionsNumber reads this limit.
	 */
	public int m_levelQuestionsNum;
	public int m_freeLevelQuestionsNum;
	public CTimeService m_timeServices;
    public CLanguageService m_languageService;
	public CApplicationController m_applicationController;
	public RandomService m_randomService;
	public CExamAudioPlayer m_examAudioPlayer;
	public Date m_levelStartTime;
	public int m_timeOut;
	public GiftType m_currentQuestionGiftType;
	/**
	 * finishQuestion picks a gift each time the finished-question count is a multiple of this
	 * value.
	 */
	public int m_numberOfQuestionsToShowGiftAfter;
	public ImageView m_currentQuestionTimerImage;
	
	private Timer m_currentQuestionTimer = null;
    /**
     * Counts every finishQuestion call on this instance; startLevel does not reset it, so the gift
     * cadence carries across levels.
     */
    private int m_numberOfFinishedQuestions;
    private boolean m_adMobIsActive;
    private ILesson m_lesson;
    private Dialog m_helpDialog; 
    private boolean m_helpIsNeeded;
    private Integer m_timeToStartTimeOutAlarm;
    private Integer m_currentQuestionTimerImageResource;
	/**
	 * Static and package-visible: controller calls here and in CLevelMatrix all pass this section
	 * type.
	 */
	static SectionType s_currentSectionType = SectionType.ADS_ICON;
	private FlurryLogger m_flurryLogger;
	/**
	 * Written by each addLevelGrid call, so after loadLevelsPage it holds the size computed for
	 * the last grid built.
	 */
	private int m_iconWidth;
	private int m_iconHeight;
	
	private static boolean m_showpPurchase = false; 	

	/**
	 * Sets fixed defaults (3 levels, 12 questions per level, 30 s timeout, a gift every 9
	 * questions), then calls startLevel(-1), which leaves the current level at -1 until a real
	 * level starts.
	 */
	public CMultiLevelsLessonData(ILesson lesson) {
		Activity context = lesson.getContext();
		m_idManager = new CViewIdManager();
		m_examAudioPlayer = new CExamAudioPlayer(context);
		m_applicationController = CApplicationController.instance(context);		
		m_displayService = new CDisplayService(context);
		m_lesson = lesson;
		m_currentQuestionNumber = 0;
		m_levelsNum = 3;
		m_levelQuestionsNum = 12;
		m_freeLevelQuestionsNum = 6;
		m_randomService = new RandomService();
		m_timeOut = 30;
		m_languageService = CLanguageService.instance(context);
		m_numberOfQuestionsToShowGiftAfter = 9;
	    m_numberOfFinishedQuestions = 0;
	    
	    m_adMobIsActive = !m_applicationController.isFullVersion();
	    m_adMobIsActive = false;
	    
		startLevel(-1);
	}	

	/**
	 * Adds one level's grid to levelsLayout and returns it so the next call can chain from it.
	 * Rows and columns must both be at least 2, because the spacing divides by each count minus
	 * one.
	 */
	private GridView addLevelGrid(int level, RelativeLayout levelsLayout, int levelsMatrixRows, int levelsMatrixColumns,
			int matrixWidth, int matrixHeight, int matrixTopMargin, int matrixBottomMargin, GridView previousLevelGrid){
		Context context = m_lesson.getContext();
		
		int sideMargin  = m_displayService.getRegularSideMargin();
		//show levels matrix in a GridView
		int matrixColumns = levelsMatrixColumns;
		int matrixRows = levelsMatrixRows;
		
		// Cells take 95% of each dimension and use the smaller side as a square: for 600x400 with
		// 4 columns and 3 rows, 570/4=142 and 380/3=126, so cells are 126.
		int cellWidth = ((matrixWidth * 95/100) / matrixColumns) ;
		int cellHeight = ((matrixHeight*95/100) / matrixRows);
		int cellDimensions = Math.min(cellWidth, cellHeight);
		m_iconWidth = cellDimensions;
		m_iconHeight = cellDimensions;
		
		// Leftover space is shared between the gaps: (600-504)/3=32 wide and (400-378)/2=11 high.
		// The smaller value, 11, becomes both spacings so the gaps stay uniform.
		int widthSpacing = (matrixWidth - m_iconWidth*matrixColumns)/(matrixColumns - 1);
		int heightSpacing = (matrixHeight - m_iconHeight*matrixRows)/(matrixRows - 1); 
		int spacing = Math.min(widthSpacing, heightSpacing);
		CLevelMatrix levelMatrix = new CLevelMatrix(m_lesson, level, m_applicationController,
												 	matrixRows, matrixColumns, m_iconWidth, m_iconHeight);
		
		GridView levelGrid = new GridView(context);
		levelGrid.setPadding(0,0,0,0);
		levelGrid.setNumColumns(matrixColumns);
		levelGrid.setHorizontalSpacing(spacing); 
		levelGrid.setVerticalSpacing(spacing); 
		levelGrid.setGravity(Gravity.LEFT);
		levelGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// An ID of 20+level (21, 22, ...) is what the next grid's RIGHT_OF rule points at, which
		// lines the grids up horizontally.
		levelGrid.setId(20 + level);
		levelGrid.setBackgroundColor(Color.argb(0, 0xff, 0xff, 0xff));
		levelGrid.setAdapter(levelMatrix);
		RelativeLayout.LayoutParams levelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		levelParams.width = matrixWidth;
		levelParams.height = matrixHeight;	
		int rightMargin = 0;
		// The first level gets a double left margin. Later levels get one margin after their
		// predecessor.
		levelParams.setMargins((level == 1 ? sideMargin * 2 : sideMargin), matrixTopMargin, rightMargin, matrixBottomMargin);
		// Level 1 has no predecessor, so it sits at the left edge of the layout.
		if (previousLevelGrid != null){
			levelParams.addRule(RelativeLayout.RIGHT_OF, previousLevelGrid.getId());
		}
		levelsLayout.addView(levelGrid, levelParams);
		return levelGrid;
	}
		
	/**
	 * Any level other than 1 or 2, including 0 or negative values, maps to "Collection 3".
	 */
	String levelIdNumberDifficultyString(int level){
		if      (level == 1) return "Collection 1";
		else if (level == 2) return "Collection 2";

		return "Collection 3";
	}
		
	/**
	 * Ten percent of display height, for example 80 px on an 800 px display.
	 */
	private int getBackLayoutHeight(){
		int displayHeight = m_displayService.getHeight();
		
		return (displayHeight* 10/100); 
	}

	/**
	 * Sizes the header image from its width relative to the settings background scaled to display
	 * width, reduces that to 80%, and pins it one side margin from the top-left. Both the levels
	 * page and each question's exit button use it.
	 */
	private ImageView addHeaderBackImage(RelativeLayout layout, Integer id){
		Context context = layout.getContext();
		int displayWidth = m_displayService.getWidth();
		int backWidth = ImageService.getImageWidthOnBackground(context, id, R.drawable.settings_bg_2, displayWidth);
		backWidth = backWidth * 8/10; 
		int sideMargin  = m_displayService.getRegularSideMargin();
		return ImageService.addImageWithWidthToLayout(id, backWidth, layout, sideMargin, sideMargin, 0, 0, -1, null);
	}

    /**
     * Shows a full-screen, dimmed, cancel-on-outside-touch dialog with purchase choices. Sizes are
     * ratios of the display: on 768x1024 the title takes 650, so maxBuyHeight=1024-650-30=344 and
     * buyWidth=min(350, 344*350/550=218)=218.
     */
    public void loadPurchasePopup(){
    	int displayWidth = m_displayService.getWidth();
    	int displayHeight = m_displayService.getHeight();
		int dialogWidth = displayWidth;
		int dialogHeight = displayHeight;
		Context context = m_lesson.getContext();
    	final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        // dialogLayout, built below, is later added over this content view with addContentView.
        dialog.setContentView(R.layout.main_menu);
        RelativeLayout dialogLayout = new RelativeLayout(context);
        LayoutParams layoutParams = new  LayoutParams(dialogWidth, dialogHeight);
        dialogLayout.setBackgroundResource(R.drawable.pop_up);
        ImageService.addImageWithWidthToLayout(m_languageService.getImageThumbId("pop_up_text"), dialogWidth, dialogLayout, 0, 0, 0, 0, 10, null);
        int titleHeight = dialogWidth * 650/768;
        int maxBuyHeight = dialogHeight - titleHeight - dialogHeight*3/100;
        int buyWidth = Math.min(dialogWidth * 350/768, maxBuyHeight*350/550);
        
        // When ShowAdsOnly is true there is one centred ads-version image. Otherwise there are two
        // buttons: full version on the left, ads version on the right.
        if (ShowAdsOnly()){
            int adsVersion = R.drawable.pop_up_free_big;
            int width = Math.min(dialogWidth * 667/768, maxBuyHeight*667/608);
            int height = width * 608/677;
            int topMargin = titleHeight + (dialogHeight - titleHeight - height) / 2;
            int adsLeftMargin = (dialogWidth - width)/2;
            Integer adsVersionId  = adsVersion; 
            ImageView adsImageView = ImageService.addImageWithWidthToLayout(adsVersionId, width, dialogLayout, adsLeftMargin, topMargin, 0, 0, -1, null);
            adsImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {   
                	if (m_flurryLogger != null){
                		m_flurryLogger.logEvent("purchase_page", "selected_option", "ads_version");
                	}
                    m_applicationController.showAppAtMarket(ShadowAds);
                    dialog.dismiss();
                }
            });
        }
        else{
	        // Continuing the 768x1024 example: buyHeight=218*550/350=342,
	        // buyLeftMargin=(768-436)*2/5=132, and topMargin=650+(1024-650-342)/2=666, which
	        // centres the buttons in the space under the title.
	        int buyHeight = buyWidth * 550/350;
	        int buyFull = m_languageService.getImageThumbId("buy_full");
	        int buyLeftMargin = (dialogWidth - buyWidth*2)*2/5;
	        int topMargin = titleHeight + (dialogHeight - titleHeight - buyHeight)/2;
	        ImageView purchaseImageView = ImageService.addImageWithWidthToLayout(buyFull, buyWidth, dialogLayout, buyLeftMargin, topMargin, 0, 0, -1, null);
	        purchaseImageView.setOnClickListener(new View.OnClickListener() {
	
	            @Override
	            public void onClick(View v) {  
	            	if (m_flurryLogger != null){
	            		m_flurryLogger.logEvent("purchase_page", "selected_option", "paid_version");
	            	}
                    // The paid path hands off to the lesson's purchase flow rather than opening a
                    // store page.
                    m_lesson.purchaseFullVersion();
                    dialog.dismiss();
	            }
	        });
	        
	        int adsVersion = m_languageService.getImageThumbId("ads_free");
            // Mirrors the buy button, so the gap at the right edge equals buyLeftMargin:
            // 768-(218+132)=418.
            int adsLeftMargin = displayWidth - (buyWidth + buyLeftMargin);
	        ImageView adsImageView = ImageService.addImageWithWidthToLayout(adsVersion, buyWidth, dialogLayout, adsLeftMargin, topMargin, 0, 0, -1, null);
		    adsImageView.setOnClickListener(new View.OnClickListener() {
		
		            @Override
		            public void onClick(View v) {  
		            	if (m_flurryLogger != null){
		            		m_flurryLogger.logEvent("purchase_page", "selected_option", "ads_version");
		            	}
	                    m_applicationController.showAppAtMarket(ShadowAds);
	                    dialog.dismiss();
		            }
		        });
        }
        
        // The close button is 75/768 of the dialog width, about 10%.
        int closeWidth = dialogWidth * 75/768;
		ImageView exit = ImageService.addImageWithWidthToLayout(R.drawable.close, closeWidth, dialogLayout, 0, 0, 0, 0, 11, null);
	    exit.setOnClickListener(new View.OnClickListener() {
		
		            @Override
		            public void onClick(View v) {             
		            	dialog.dismiss();            
		            	if (m_applicationController.areAllOpenedQuestionsFinished(s_currentSectionType) == false){
		            	}
		            }
		        });
	    
	    // Dims the activity behind to 60% and makes the window background transparent, so only the
	    // pop_up drawable of dialogLayout frames the content.
	    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
	    lp.dimAmount=0.6f;
	    dialog.getWindow().setAttributes(lp);
	    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    
        dialog.addContentView(dialogLayout, layoutParams);
        dialog.show();
    }
    
	/**
	 * Returns a constant false, which selects the two-button layout in loadPurchasePopup.
	 */
	private boolean ShowAdsOnly(){
		return false;
	} 

	/**
	 * Rebuilds the whole levels page inside layout. It returns at once, leaving layout untouched,
	 * when levelsNumber is zero or negative. Otherwise it stores levelsNumber as the level count
	 * used by isLastLevel and finishLevel.
	 */
	public void loadLevelsPage(
			RelativeLayout layout,
			Integer backgroundThumbId,
			int levelsNumber,
			int levelsMatrixRows,
			int levelsMatrixColumns,
			int levelToPutOnFocus,
			boolean helpIsNeeded,
			boolean addComplexityConfiguration){
		if (levelsNumber <= 0) return;
		m_helpIsNeeded = helpIsNeeded;
		m_levelsNum = levelsNumber;
		// Drawables from any earlier page in this layout are unbound before it is rebuilt.
		CMemoryManagement.unbindDrawables(layout);
        layout.setBackgroundResource(backgroundThumbId);
	    Context context = m_lesson.getContext();
	    int displayWidth = m_displayService.getWidth();
	    int displayHeight = m_displayService.getHeight();
	    int sideMargin  = m_displayService.getRegularSideMargin();
	    
	    // On 768x1024 with a 20 px side margin: matrixWidth=768-80=688, the header takes 133, the
	    // bottom margin is 20, so matrixHeight=1024-133-20=871.
	    int matrixWidth = displayWidth - sideMargin * 4;
	    int headerHeight = displayHeight*13/100;
	    int footerHeight = 0;
	    int matrixTopMargin = 0;
	    int matrixBottomMargin = footerHeight + sideMargin;
	    int matrixHeight = displayHeight - headerHeight - footerHeight - matrixTopMargin - matrixBottomMargin;

	    RelativeLayout header  = new RelativeLayout(context);
	    // The scroll view's BELOW rule uses this header ID to sit under the header.
	    header.setId(25);
	    RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(displayWidth, headerHeight);
	    layout.addView(header,headerParams);

	    ImageView exitButton = addHeaderBackImage(header, R.drawable.back);
        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// The click sound and fade run first. Teardown and exit are delayed 120 ms so the
            	// fade can show before the views are unbound.
            	m_examAudioPlayer.playClickExit();
            	CViewAnimationService.fade(v, 1.0f, 0.5f, 60, 1, 0);
            	Handler startHandler = new Handler();
            	startHandler.postDelayed(new Runnable() {
                    public void run() {
                    	CMemoryManagement.unbindDrawables(layout);
                    	m_lesson.exit();
                    }

                }, 120);
            }
        });
	    
        boolean isFullVersion = m_applicationController.isFullVersion();
	    // The purchase popup opens immediately on page load, but only when help is requested and
	    // the app is not the full version.
	    if (helpIsNeeded && isFullVersion == false){
	    	loadPurchasePopup();
	    }

	    // The no-ads sticker and its hint exist only in the ads version;
	    // addComplexityConfiguration picks which placement the sticker gets.
	    if (m_applicationController.isAdsVersion()){ 	    	
	    	int noAdsStickWidth = displayWidth*170/768;
	    	int noAdsStickWidthH = noAdsStickWidth*0/10;
	    	ImageView noAdsView = null;
		    if (addComplexityConfiguration){
		    	noAdsView = ImageService.addImageWithWidthToLayout(R.drawable.no_adds_stick, noAdsStickWidthH, layout, 0, 0, 0, 0, 14, null);
		    }
		    else{
	    		noAdsView = ImageService.addImageWithWidthToLayout(R.drawable.no_adds_stick, noAdsStickWidthH, layout, 0, 0, sideMargin, 0, 11, null);
			}

		    int hintWidth = displayWidth/4;
		    int hintHeight = ImageService.getScaledHeight(context, R.drawable.press_and_hold_2, hintWidth);
    		int hintTopMargin = (headerHeight - hintHeight)/3;
	    	// Places the hint to the left of the sticker, one margin pair in from the right edge.
	    	int leftMargin = displayWidth - (noAdsStickWidthH + hintWidth + sideMargin*2);
            final ImageView purchaseHint = ImageService.addImageWithWidthToLayout(R.drawable.press_and_hold_2, hintWidth, layout, leftMargin, hintTopMargin, 0, 0, -1, null);
            purchaseHint.setVisibility(View.INVISIBLE);
            
            // A long press opens the full-version store page. Returning false leaves the long
            // press unconsumed, so the click listener below can still fire on release.
            noAdsView.setOnLongClickListener(new View.OnLongClickListener() {
	
		            @Override
		            public boolean onLongClick(View v) {
		            	m_examAudioPlayer.playSimpleClickSound();
		            	m_applicationController.showAppAtMarket(fullVersionPackage);
		            	return false;
		            }
		        });
	           
            // A tap shows the "press and hold" hint for 1.5 s and then hides it again.
            noAdsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	purchaseHint.setVisibility(View.VISIBLE);
                	
                	Handler handler = new Handler();
                	handler.postDelayed(new Runnable() {
                        public void run() {
                        	purchaseHint.setVisibility(View.INVISIBLE);
                        }

                    }, 1500);
                }
            });
	    }
	    
	    RelativeLayout.LayoutParams matrixParams;
	    
	    // Each level is one page of width matrixWidth+sideMargin, and the scroll view pages by
	    // that width.
	    m_iconsScrollView = new CHorizontalPageScrollView(context,this, m_levelsNum, (matrixWidth + sideMargin));
	    m_iconsScrollView.setId(26);
	    m_iconsScrollView.setHorizontalScrollBarEnabled(false);

	    // Content width is the sum of all pages plus three margins, for example
	    // 3*(688+20)+60=2184.
	    int scrollViewWidth = m_levelsNum * ((matrixWidth + sideMargin)) + sideMargin * 3;

	    matrixParams = new RelativeLayout.LayoutParams(scrollViewWidth, LayoutParams.WRAP_CONTENT);
	    matrixParams.addRule(RelativeLayout.BELOW, header.getId());
	    RelativeLayout levelsLayout  = new RelativeLayout(context);
	    RelativeLayout.LayoutParams sectionIconsParams = new RelativeLayout.LayoutParams(scrollViewWidth, LayoutParams.WRAP_CONTENT);

	    m_iconsScrollView.addView(levelsLayout, sectionIconsParams);
	    
    	RelativeLayout questionIconsLayout = new RelativeLayout(m_lesson.getContext());
    	RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	questionIconsLayout.setPadding(0, 0, sideMargin, 0);
    	questionIconsLayout.setId(27);

    	GridView previousLevelGrid = null;
	    // Grids are built in level order, each one chained to the previous one, so levels run left
	    // to right from 1 to levelsNumber.
	    for (int currLevel = 1; currLevel <= levelsNumber; ++currLevel){
	    	previousLevelGrid = addLevelGrid(	currLevel,
	    									questionIconsLayout,
	    									levelsMatrixRows,
	    									levelsMatrixColumns,
	    									matrixWidth,
	    									matrixHeight,
	    									matrixTopMargin,
	    									matrixBottomMargin,
	    									previousLevelGrid);
	    }
	    levelsLayout.addView(questionIconsLayout, gridParams);
	    layout.addView(m_iconsScrollView, matrixParams);

	    // When the focus is level 1 the page flies in from the right; any other focus level flies
	    // in from the left.
	    Integer animationId = levelToPutOnFocus == 1 ? R.anim.flyin_from_right : R.anim.flyin_from_left;
	    Animation flyinAnimation = AnimationUtils.loadAnimation(m_lesson.getContext(), animationId);
	    m_iconsScrollView.startAnimation(flyinAnimation);
	    m_iconsScrollView.scrollToPage(levelToPutOnFocus);
	    
	    // The footer has zero height; it is anchored to the bottom of the layout.
	    RelativeLayout footer  = new RelativeLayout(context);
	    RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(displayWidth, footerHeight);
	    footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    layout.addView(footer, footerParams);
	}

	/**
	 * Finds the index of the background's current frame by comparing references. It returns -1
	 * when no frame matches, and the cast requires the background to be an AnimationDrawable.
	 */
	private int getAnimationFrameNumber(View viewWithAnimation) {
		   AnimationDrawable animation = (AnimationDrawable)viewWithAnimation.getBackground();
		   Drawable currentFrame  = animation.getCurrent();
		   int frameNumber = -1;
		    for (int i = 0; i < animation.getNumberOfFrames();i++) {
		        Drawable frame = animation.getFrame(i);
		        if (frame == currentFrame)
		        {
		            frameNumber = i;
		            break;
		        }
		    }
		   return frameNumber;
	}

	/**
	 * Opens the developer's app listing in an app store. The controller's store flag selects which
	 * URI scheme is used.
	 */
	public void loadDeveloperGames(){
		Context context = m_lesson.getContext();
	    if (m_applicationController.isAmazonStore()){
	    	String appId = "brilliant.sari";
	    	context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + appId + "&showAll=1"  )  ));
	    }
	    else{
	    	String obdavikSmartTechId = "obdavik smart tech";
	        // When no activity can handle the first search URI, a second intent is tried; an
	        // ActivityNotFoundException from that one goes back to the caller.
	        try {
	            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + obdavikSmartTechId)));
	        } 
	        catch (ActivityNotFoundException anfe) {
	        	context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("127.0.0.1" + obdavikSmartTechId)));
	        }
	    }
	}
	
	private Integer getSectionId(){
	   return R.id.match_layout;
	}
	  
    /**
     * showFinishLessonWindow only proceeds when this ID is not -1.
     */
    private Integer getSectionLayoutId(){
    	return R.layout.match;
	}

	/**
	 * Resets the question number and stamps the level start time; the finished-question counter is
	 * left alone.
	 */
	public void startLevel(int level) {
		m_currentQuestionNumber = 0;
		m_currentLevel = level;
		m_levelStartTime = new Date();
	}
	
	public int getCurrentLevel() {
		return m_currentLevel;
	}
	
	public int getCurrentQuestion() {
		return m_currentQuestionNumber;
	}

	public Date getCurrentLevelStartTime() {
		return m_levelStartTime;
	}
	
	/**
	 * Reports the result to the controller, then sets the gift for this question: with the default
	 * of 9, the 9th, 18th and 27th finished questions get getGiftType() and all others get NONE.
	 */
	public void finishQuestion(int level, int question, int resultInStars) {
		m_numberOfFinishedQuestions++;
		m_applicationController.finishQuestion(s_currentSectionType, level, question, resultInStars);
		if (m_numberOfFinishedQuestions % m_numberOfQuestionsToShowGiftAfter == 0){
			m_currentQuestionGiftType = getGiftType();
		}
		else{
			m_currentQuestionGiftType = GiftType.NONE;
		}
	}
	
	/**
	 * FRUITS_VEG gives EGGS, TRANSPORT gives AIRPLANE and DINO gives DINO_EGGS; every other
	 * section falls back to EGGS.
	 */
	private GiftType getGiftType(){
		if (s_currentSectionType == SectionType.FRUITS_VEG){
			return GiftType.EGGS;
		}
		
		return s_currentSectionType == SectionType.TRANSPORT ? GiftType.AIRPLANE : 
			   s_currentSectionType == SectionType.DINO ? GiftType.DINO_EGGS : 
				   GiftType.EGGS;
	}

	/**
	 * True when this gift's activity was never shown; otherwise true only when the random draw
	 * from 1 to 100 is above 30.
	 */
	private boolean ShowEggsActivity(){
		return (m_applicationController.WasActivityShow(GiftType.EGGS) == false || RandomService.rand(1, 100) > 30);
	} 

	/**
	 * Same as the eggs check but with a higher threshold of 40, so repeats of the dino eggs
	 * activity show less often.
	 */
	private boolean ShowDinoEggsActivity(){
		return (m_applicationController.WasActivityShow(GiftType.DINO_EGGS) == false || RandomService.rand(1, 100) > 40);
	} 

	private boolean ShowAirplaneAliencesActivity(){
		return (m_applicationController.WasActivityShow(GiftType.AIRPLANE) == false || RandomService.rand(1, 100) > 30);
	} 

	private boolean ShowFruitsActivity(){
		return true;
	} 
	
	/**
	 * Exact equality with m_levelsNum, so a level number above the count does not count as last.
	 */
	private boolean isLastLevel(int level){
		return level == m_levelsNum;
	}
	
	/**
	 * exit is called at once. The applause and congratulations sounds are posted on a Handler and
	 * play one second later, after the exit has started.
	 */
	private void showFinishLessonWindow(){
		Integer sectionLayoutId = getSectionLayoutId();
		if (sectionLayoutId != -1){
			Handler loadHandler = new Handler();
			loadHandler.postDelayed(new Runnable() {
                public void run() {
                	m_examAudioPlayer.playFinishSectionApplause();
                	m_examAudioPlayer.playCongrats();
                }
            }, 1000);
			m_lesson.exit();			
		}
	}
	
	public void playStartSection(){
		m_examAudioPlayer.playFirstQuestionStart();
	}
	
	/**
	 * Marks the level done. After the last level it finishes the lesson; otherwise it reloads the
	 * levels page focused on the next level, for example finishing level 2 of 3 calls
	 * loadLevelsPage(3, true).
	 */
	public void finishLevel(int level) {
		m_applicationController.finishLevel(s_currentSectionType, level);
		if (isLastLevel(level)){
			m_applicationController.finishLesson(s_currentSectionType);
			showFinishLessonWindow();
		}
		else{
			m_lesson.loadLevelsPage(level + 1, true);
		}
	}
	
	/**
	 * The level argument is ignored. With 12 questions per level, 13 exceeds the limit but 12 does
	 * not.
	 */
	public boolean isQuestionNumberExceedingLevelQuestionsNumber
					(int level, int questionNumber){
		return questionNumber  > m_levelQuestionsNum;
	}

	@Override
	public void startScrollToPage(int page) {
	}

	/**
	 * Picks the clock image at which to start the timeout alarm, about 3 s before the end. With
	 * m_timeOut=30 each of 12 images covers 2.5 s, and ceil(27/2.5)=11 gives "timer11". The result
	 * is capped at 11, and getIdentifier returns 0 when no drawable has that name.
	 */
	private Integer getClockImageToStartTimeOutAlarm(){
		float timePerClockImage = m_timeOut / 12.0f;
		int clockImageToStartTimeOut = (int)Math.ceil((m_timeOut - 3.0) / timePerClockImage);
		if (clockImageToStartTimeOut == 12){
			clockImageToStartTimeOut = 11;
		}
		String name = "timer" + clockImageToStartTimeOut;
		Context context = m_lesson.getContext();
	    Integer resId =  context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return resId;
	}
	
	/**
	 * Advances the timer image one step from tm_0 through tm_12, then wraps back to tm_0.
	 * Comparing against int resource IDs unboxes the field, so it must be non-null when this is
	 * called.
	 */
	private Integer getNextTimerImageResource(){
		
		return m_currentQuestionTimerImageResource == R.drawable.tm_0 ? R.drawable.tm_1 : 
			   m_currentQuestionTimerImageResource == R.drawable.tm_1 ? R.drawable.tm_2 : 
			   m_currentQuestionTimerImageResource == R.drawable.tm_2 ? R.drawable.tm_3 : 
			   m_currentQuestionTimerImageResource == R.drawable.tm_3 ? R.drawable.tm_4 : 
			   m_currentQuestionTimerImageResource == R.drawable.tm_4 ? R.drawable.tm_5 : 
			   m_currentQuestionTimerImageResource == R.drawable.tm_5 ? R.drawable.tm_6 : 
			   m_currentQuestionTimerImageResource == R.drawable.tm_6 ? R.drawable.tm_7 : 
			   m_currentQuestionTimerImageResource == R.drawable.tm_7 ? R.drawable.tm_8 : 
			   m_currentQuestionTimerImageResource == R.drawable.tm_8 ? R.drawable.tm_9 :
			   m_currentQuestionTimerImageResource == R.drawable.tm_9 ? R.drawable.tm_10 :
			   m_currentQuestionTimerImageResource == R.drawable.tm_10 ? R.drawable.tm_11 :
			   m_currentQuestionTimerImageResource == R.drawable.tm_11 ? R.drawable.tm_12 : R.drawable.tm_0;
	}

	/**
	 * Music is turned on only when the controller reports music enabled.
	 */
	public void turnOnLessonMusic() {
		if (m_applicationController.isMusicEnabled()){
			m_applicationController.turnMusicOn(false);
		}
	}	

	/**
	 * resumeLesson and pauseLesson toggle m_applicationIsActive alongside the music, so the flag
	 * follows the lesson's foreground state.
	 */
	public void resumeLesson() {
		turnOnLessonMusic();
		m_applicationIsActive = true;
	}

	public void pauseLesson() {
		m_applicationController.pauseMusic();
		m_applicationIsActive = false;
	}

	/**
	 * Unbinds drawables, resets the view ID counter so IDs start over for the next window, and
	 * then requests a garbage collection.
	 */
	public void clearWindow(View layout) {
		CMemoryManagement.unbindDrawables(layout);
		m_idManager.reset();
		System.gc();
	}
	
	/**
	 * Adds a back button for a question screen. On click it plays a sound and fades the button,
	 * and after 120 ms asks the lesson to handle exiting; m_currentLevel is read when the delayed
	 * runnable runs, not when the click happens.
	 */
	public ImageView addExitQuestionButton(final RelativeLayout exitLayout) {
	    ImageView exitQuestion =  addHeaderBackImage(exitLayout, R.drawable.back);
	    Date now = new Date();
        final long startQuestionTime = now.getTime();
	    
	    exitQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Date now = new Date();
            	if (now.getTime() >= startQuestionTime){
	            	m_examAudioPlayer.playClickExit();
		            CViewAnimationService.fade(v, 1f, 0.5f, 60, 1, 0);
		            Handler startHandler = new Handler();
		            startHandler.postDelayed(new Runnable() {
	                    public void run() {
	                    	m_lesson.handleExitQuestion(m_currentLevel);
	                    }
	
	                }, 120);
		            
            	}
            }
        });
	    
	    return exitQuestion;
	}
	
	/**
	 * Static, so the new section type applies to every instance and to all later adapter lookups.
	 */
	public static void setCurrentSectionType(SectionType sectionType) {
		s_currentSectionType = sectionType;
	}

	/**
	 * Adapter for one level's grid, with rows*columns cells, where cell n shows question n+1. Item
	 * IDs encode the level as position+1+level*100, so level 2, position 4 gives 205.
	 */
	private class CLevelMatrix extends BaseAdapter {
		private CApplicationController m_levelManager;
		private CDisplayService m_displayService;
		private int m_level;
		private ILesson m_lesson;
		private int m_rows;
		private int m_columns;
		private int m_cellWidth;
		private int m_cellHeight;
		private CViewAnimationService m_animationService;
		
		public CLevelMatrix(ILesson lesson, 
				 int level,
				 CApplicationController levelManager,
				 int matrixRows,
				 int matrixColumns,
				 int cellWidth,
				 int cellHeight){
			m_rows = matrixRows;
			m_columns = matrixColumns;
			m_lesson = lesson;
			m_level = level;
		    m_levelManager = levelManager;
		    m_cellWidth = cellWidth;
		    m_cellHeight = cellHeight;
		    m_displayService = new CDisplayService(m_lesson.getContext());
		    m_animationService = new CViewAnimationService();
		    	
		    // Assigns the enclosing instance's m_timeServices, replacing it each time a grid is
		    // built.
		    m_timeServices = new CTimeService();
		}
		
		public int getCount() {
			return (m_rows * m_columns);
		}
		
		public Object getItem(int position) {
			return null;
		}
		
		public long getItemId(int position) {
			return (position + 1 + m_level * 100);
		}

		/**
		 * Builds one cell: a card background with an aspect-preserving icon centred in it. A 126
		 * px cell leaves a 114x102 image box, and the icon's width is fitted to height 102 if it
		 * fits within 114; otherwise its height is scaled to width 114.
		 */
		private View addQuestionIcon(Integer thumbId, int questionNumber, 
									   boolean isQuestionClosed, boolean isForPurchase){
			Context context = m_lesson.getContext();
			RelativeLayout cellLayout = new RelativeLayout(context);
		    cellLayout.setLayoutParams(new GridView.LayoutParams(m_cellWidth, m_cellHeight));
			int widthPadding = m_cellWidth*1/10;
			int heightPadding = m_cellHeight*1/10;
			int imageWidth = m_cellWidth - widthPadding;
			int imageHeight = m_cellHeight - heightPadding * 2;

			if (ImageService.getScaledWidth(context, thumbId, imageHeight) <= imageWidth){
				imageWidth = ImageService.getScaledWidth(context, thumbId, imageHeight);
			}
			else{
				imageHeight = ImageService.getScaledHeight(context, thumbId, imageWidth);
			}
			
		    ImageView imageView = new ImageView(context);
		    // The view ID equals questionNumber+level*100; the click handler subtracts level*100
		    // to get the question number back.
		    int id = (int)getItemId(questionNumber - 1);
		    imageView.setId(id);
			ImageService.setImage(imageView, thumbId);
			Integer lockThumbId = R.drawable.lock_2;
			// Closed questions get a translucent card behind the icon, and purchasable ones get a
			// lock image overlay; getView never sets both flags at once.
			if (isQuestionClosed){
			    ImageService.setBackground(imageView, R.drawable.transparent_card_20);			
			}
			
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
			imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			cellLayout.addView(imageView, imageParams);
			cellLayout.setBackgroundResource(R.drawable.basic_card_3);
			
			// Registers the icon view with the lesson under its level and question number.
			m_lesson.setIconView(m_level, questionNumber, imageView);
		    if (isForPurchase){
		        ImageService.addImageWithWidthToLayout(lockThumbId, m_cellWidth, cellLayout, 0, 0, 0, 0, -1, null);
		    }	

		    imageView.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	int questionNumber = v.getId() - m_level * 100;
		        	
		        	// Purchase state is checked again at tap time: a locked question beeps and
		        	// opens the purchase popup, and an open one fades three times and then loads
		        	// after 200 ms.
		        	if (m_levelManager.isQuestionForPurchase(s_currentSectionType, m_level, questionNumber)){
		        		m_examAudioPlayer.playBeep();
				    	loadPurchasePopup();
		        	}
		        	else{
				    	m_examAudioPlayer.playClickQuestionIcon();
			            CViewAnimationService.fade(v, 1f, 0.5f, 50, 3, 0);
		            	Handler startHandler = new Handler();
		            	startHandler.postDelayed(new Runnable() {
		                    public void run() {
		                    	m_lesson.loadQuestion(m_level, questionNumber, true);
		                    }
		
		                }, 200);
		        	}
		        }
		    });
		    
		    return cellLayout;	
		}

		/**
		 * Builds a new cell on every call without reusing convertView. If fetching the icon or
		 * building the cell throws, the lesson is told to exit and the view stays null.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			int questionNumber = position + 1;
			boolean isQuestionForPurchase = m_levelManager.isQuestionForPurchase(s_currentSectionType, m_level, questionNumber);
			// A question counts as closed only when it is neither for purchase nor open.
			boolean isQuestionClosed = !isQuestionForPurchase && !m_levelManager.isOpenQuestion(s_currentSectionType, m_level, questionNumber);
			m_lesson.isNewQuestion(m_level, questionNumber);
			View view = null;
			try{
				Integer thumbId = m_lesson.getQuestionIcon(m_level, questionNumber);
				view = addQuestionIcon(thumbId, questionNumber, isQuestionClosed, isQuestionForPurchase);
			}
			catch(Exception e){
				m_lesson.exit();
			}
			
			return view;
		}
	}

}
