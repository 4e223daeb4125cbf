package com.obdavik.tech.shadow.lib;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdavik.tech.general.utils.ImageService;
import com.obdavik.tech.utils.CDragController;
import com.obdavik.tech.utils.CDragLayer;
import com.obdavik.tech.utils.CDragableImageView;
import com.obdavik.tech.utils.FlurryLogger;
import java.util.Date;
import java.util.HashMap;

public class CShadowLesson extends Activity implements ILesson, View.OnTouchListener, View.OnLongClickListener, AdapterView.OnItemClickListener {
    private class CShadowImage {

        public Integer m_image;
        public Integer[] m_shadows;
        public CShadowImage(Integer img, Integer sImg1, Integer sImg2, Integer sImg3, Integer sImg4){
            addDragDrop(img, sImg1);
            m_image=img;
            m_shadows=new Integer[4];
            m_shadows[0]=sImg1;
            m_shadows[1]=sImg2;
            m_shadows[2]=sImg3;
            m_shadows[3]=sImg4;
        }
    }

    private int getSideMargin(){
        return m_data.m_displayService.getRegularSideMargin();
    }

    private int getSpacing(){
        return m_data.m_displayService.getRegularSideMargin() / 2;
    }

    private Integer[][] m_questionFeedback;
    private CShadowQuestion m_currentQuestion;
    private CShadowImage[][][] m_shadowImages;
    private HashMap<Integer, Integer> m_imageIdToDragId;
    private HashMap<Integer, Integer> m_imageIdToDropId;
    private HashMap<Integer, Integer> m_imageIdToThumbnailId;
    private Date m_currentQuestionStartTime;
    private CDragController m_dragController;
    private CDragLayer m_dragLayer;
    private HashMap<Integer, Integer[]> m_questionSounds;
    private FlurryLogger m_flurryLogger;
    private CMultiLevelsLessonData m_data;
    private BitmapFactory.Options m_BMOptions= new BitmapFactory.Options();
    /**
     * Returns the side of one square cell so that a 2-column, 3-row arrangement fits in the space
     * left below headerHeight. The smaller of the width-based and height-based sizes wins, so
     * cells stay square.
     */
    private int getImageDiminsion(int headerHeight){

        int displayWidth=m_data.m_displayService.getWidth();
        int displayHeight=m_data.m_displayService.getHeight();
        int dragDropHeight=displayHeight-headerHeight;
        // Board edge inset scaled from a 768-wide reference, e.g. 65 on a 768-wide display and 130
        // on a 1536-wide one.
        int boardSideSpacing=65*displayWidth/768;
        int widthWithoutSpacing=displayWidth-getSpacing()-boardSideSpacing*2;
        // Three spacings are reserved vertically between and around the three rows.
        int heightWithoutSpacing=dragDropHeight-3*getSpacing();
        int divideByWidth=widthWithoutSpacing/2;
        int divideByHeight=heightWithoutSpacing/3;
        return Math.min(divideByWidth, divideByHeight);

    }

    Integer[] m_balloons = {
            R.drawable.bal_1, R.drawable.bal_2, R.drawable.bal_3, R.drawable.bal_4,R.drawable.bal_5,
            R.drawable.bal_1, R.drawable.bal_2, R.drawable.bal_3, R.drawable.bal_4,R.drawable.bal_5

    };

    private Integer[] m_leftMarginFactor={
            0,10,20,30,40,50,15
    };
    private boolean m_adEggsWhenPointerIsDonePointer=true;
    Integer[] m_fruits = {
            R.drawable.ananas_00000, R.drawable.onion_00000, R.drawable.banana_2_00000,
            R.drawable.carrot_00000, R.drawable.banana_2_00000,R.drawable.ananas_00000, R.drawable.onion_00000,
            R.drawable.carrot_00000, R.drawable.banana_2_00000,R.drawable.ananas_00000, R.drawable.onion_00000,
            R.drawable.carrot_00000, R.drawable.banana_2_00000,R.drawable.ananas_00000, R.drawable.onion_00000,
            R.drawable.carrot_00000

    };

    boolean m_playStartLevelSound=true;
    private static int m_turtleUpToDownDelay = 5000;
    private static int m_turtleWalkDelay = 5000;
    private static long m_inBetweenEggsDelay = 1500;
    private FrameLayout m_currentQuestionDragLayout;
    private ImageView m_currentQuestionPlaySoundButton;
    private boolean m_clickIsStillHandled;
    private boolean m_playCurrentQuestionSoundAfterAdClose;
    private Integer[][] m_questionIcon;
    private ImageView[][] m_questionIconView;
    private static String[] s_appAds={
            new String("pop_up_kbt"),
            new String("pop_up_kmp1"),
            new String("pop_up_kmp2"),
            new String("pop_up_kmp3"),
            new String("pop_up_ku"),
            new String("pop_up_memory")
    };
    private static String[] s_appIds={
            "brilliant.sari",
            "obdavik.tech.families1",
            "obdavik.tech.families2",
            "com.obdavik.tech.families3",
            "obdavik.tech.iq_brain_trainer",
            "com.obdavik.tech.memory"
    };
    private static int s_numberOfShapesInQuestion=9;


    private static final String ShadowAds="obdavik.mtsc.child.garden";
    private static int m_shadowNumber=4;


    private static int s_loadedQuestionsSinceLastAdShow=0;
    private static int s_questionBetweenTwoAdsShow=5;

    private static String s_fullPageAdsUnit="YOUR_FULL_PAGE_AD_UNIT_ID";
    private static String s_bannerAdsUnit="YOUR_BANNER_AD_UNIT_ID";


    GridView m_currentQuestionShadowGrid;

    private Integer[] s_incorrectCards={
            R.drawable.card_7,R.drawable.card_7,R.drawable.card_7,R.drawable.card_7
    };
    private Integer[] s_cards={
            R.drawable.card_6,R.drawable.card_6,R.drawable.card_6,R.drawable.card_6
    };


    private boolean m_adsEnabled=false;
    private long getPlayTime(Integer[] audioFiles, long delta, long after) {
        // Adds one gap of delta between each pair of consecutive files, so n files get n-1 gaps.
        // An empty array would subtract one delta from after.
        after+=(audioFiles.length-1)*delta;

        for (Integer audio : audioFiles) {
            // Each file's own length is added on top of the gaps. For example, two files of 1000
            // and 800 with delta 300 give 300+1000+800 = 2100.
            after +=m_data.m_examAudioPlayer.getRawFileLength(audio);
        }
        return after;
    }

    @Override
    public void loadQuestion(int level, int questionNumber, boolean playOpenningSound)
    {
        // Computed before any other work, so the opening sound can be postponed until the
        // interstitial closes. It is skipped below when this is set.
        m_playCurrentQuestionSoundAfterAdClose=isAdToBeShown() && playOpenningSound;


        requestNewInterstitial(false);
        loadAddIfNeeded();

        // Purchase-locked questions and numbers past the end of the level send the user to the
        // next level's page instead of building a board.
        if(m_data.m_applicationController.isQuestionForPurchase(getType(), level, questionNumber) || m_data.isQuestionNumberExceedingLevelQuestionsNumber(level, questionNumber)){
            loadLevelsPage(level + 1, false);
            return;
        }
        // playCurrentQuestionSound compares this against the current time via
        // getLastQuestionStartTime before playing.
        m_currentQuestionStartTime = new Date();
        m_data.m_currentQuestionNumber = questionNumber;
        m_data.m_currentLevel = level;
        RelativeLayout layout=(RelativeLayout) findViewById(R.id.shadow_layout);
        m_data.clearWindow(layout);

        Integer bg=getSectionBackgroundThumbId();

        layout.setBackgroundResource(bg);


        int displayWidth=m_data.m_displayService.getWidth();
        int displayHeight=m_data.m_displayService.getHeight();
        RelativeLayout boardLayout = new RelativeLayout(this);
        boardLayout.setBackgroundResource(R.drawable.questions_board_2);
        RelativeLayout.LayoutParams boardLayoutParams = new RelativeLayout.LayoutParams(displayWidth, displayHeight);
        layout.addView(boardLayout, boardLayoutParams);

        int headerHeight=15*displayHeight/100;
        int footerHeight=getFooterHeight();
        // The header and footer are passed as one height, so the cell size accounts for both.
        int rowHeight=getImageDiminsion(headerHeight+footerHeight);
        int dragHeight=rowHeight;
        // The drop area takes whatever height is left after the header, the single drag row and
        // the footer.
        int dropHeight=displayHeight-headerHeight-dragHeight-footerHeight;
        final int spacing=getSpacing();
        int sideMargin=getSideMargin();


        RelativeLayout headerLayout = new RelativeLayout(this);
        // Fixed ids let the BELOW rules chain header, drag, drop and footer. They must differ from
        // each other within boardLayout.
        headerLayout.setId(31);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout dragLayout = new RelativeLayout(this);
        dragLayout.setId(32);
        RelativeLayout.LayoutParams dragParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dragHeight);
        dragParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        
        RelativeLayout dropLayout = new RelativeLayout(this);
        dropLayout.setId(33);
        RelativeLayout.LayoutParams dropParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dropHeight);
        dropParams.addRule(RelativeLayout.BELOW, dragLayout.getId());


        RelativeLayout footerLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight);
        footerParams.addRule(RelativeLayout.BELOW, dropLayout.getId());

        boardLayout.addView(headerLayout, headerParams);
        boardLayout.addView(dragLayout, dragParams);
        boardLayout.addView(dropLayout, dropParams);
        boardLayout.addView(footerLayout, footerParams);

        ImageView exitView=m_data.addExitQuestionButton(boardLayout);
        exitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                m_flurryLogger.logEvent("question_exit_click");

                m_data.m_examAudioPlayer.playSimpleClickSound();
                handleExitQuestion(m_data.m_currentLevel);
            }
        });




        // level and questionNumber are 1-based. Only the first image of each question slot is used
        // here.
        CShadowImage shadowImage=m_shadowImages[level-1][questionNumber-1][0];


        Integer[] shadowIds={shadowImage.m_shadows[0], shadowImage.m_shadows[1], shadowImage.m_shadows[2], shadowImage.m_shadows[3]};
        m_currentQuestion = new CShadowQuestion(this, shadowImage.m_image, shadowIds, rowHeight, rowHeight);

        int soundWidth= ImageService.getImageWidthOnBackground(this, R.drawable.sound_on, R.drawable.settings_bg_2, displayWidth)*9/10;
        m_currentQuestionPlaySoundButton= ImageService.addImageWithWidthToLayout(R.drawable.sound_on, soundWidth, boardLayout, 0,sideMargin,  sideMargin, 0,RelativeLayout.ALIGN_PARENT_RIGHT, null);
        // While the opening sound is pending, the replay button stays hidden. It is shown again
        // once the estimated play time has passed.
        if(playOpenningSound)
            m_currentQuestionPlaySoundButton.setVisibility(View.INVISIBLE);
        m_currentQuestionPlaySoundButton.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(final View v) {
                    if(m_questionSounds.containsKey(shadowImage.m_image)) {
                        m_data.m_examAudioPlayer.playRawAudioFiles(m_questionSounds.get(shadowImage.m_image), 300);
                        // The button is hidden for the length of the clip sequence plus gaps,
                        // using the same 300 ms gap passed to the player. This keeps taps from
                        // overlapping playback.
                        v.setVisibility(View.INVISIBLE);


                        long enableAfter=getPlayTime(m_questionSounds.get(shadowImage.m_image), 300, 0);
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.setVisibility(View.VISIBLE);

                            }
                        }, enableAfter);
                    }
                }
            });


        m_currentQuestionDragLayout=addDragImage(shadowImage.m_image, dragLayout, rowHeight, rowHeight);
        m_dragLayer.setDragLayout(m_currentQuestionDragLayout);
        m_dragLayer.setCurrentQuestion(level, questionNumber);

        m_currentQuestionShadowGrid = new GridView(this);
        m_currentQuestionShadowGrid.setClipToPadding(false);
        m_currentQuestionShadowGrid.setNumColumns(2);
        m_currentQuestionShadowGrid.setPadding(0, spacing*2, 0, 0);

        m_currentQuestionShadowGrid.setVerticalSpacing(spacing);
        m_currentQuestionShadowGrid.setHorizontalSpacing(spacing);
        m_currentQuestionShadowGrid.setBackgroundColor(0);
        m_currentQuestionShadowGrid.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Centers a grid of two cells plus one spacing. For example, a width of 1000 with cells of
        // 300 and spacing 20 gives a margin of 190 on each side.
        int gridSideMargin=(displayWidth-rowHeight*2-spacing)/2;
        shadowParams.setMargins(gridSideMargin, 0,gridSideMargin, 0);
        // The width is fixed to exactly what remains, so the two columns take the cell size rather
        // than stretching.
        shadowParams.width= displayWidth-gridSideMargin*2;
        m_currentQuestionShadowGrid.setAdapter(m_currentQuestion);
        // A transparent selector suppresses the default highlight on grid items.
        m_currentQuestionShadowGrid.setSelector(new ColorDrawable(0));
        m_dragLayer.setDropGridView(m_currentQuestionShadowGrid);
        dropLayout.addView(m_currentQuestionShadowGrid, shadowParams);
        m_currentQuestionShadowGrid.setOnItemClickListener(this);
        // When the sound is deferred until the ad closes, it is not played here, so it won't play
        // twice.
        if(playOpenningSound && !m_playCurrentQuestionSoundAfterAdClose){
            playCurrentQuestionSound();
        }

        if(m_adsEnabled) {
            insertBannerAd(footerLayout);
        }
    }

    /**
     * Reads the level and question from m_data rather than from parameters, so it plays the
     * question loaded last.
     */
    private void playCurrentQuestionSound() {
        final CShadowImage curentShadowImage = m_shadowImages[m_data.m_currentLevel-1][m_data.m_currentQuestionNumber-1][0];

        if (m_questionSounds.containsKey(curentShadowImage.m_image)) {
            Handler handler=new Handler();
            // The 200 ms delay postpones playback until after layout.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Date lastQuestionTime=getLastQuestionStartTime();

                    // The sound only plays if a question start time exists and lies in the past.
                    if(lastQuestionTime!=null && lastQuestionTime.before(new Date())) {
                        m_data.m_examAudioPlayer.playRawAudioFiles(m_questionSounds.get(curentShadowImage.m_image), 300);
                    }

                    // The replay button is revealed after the estimated duration even if the sound
                    // was skipped above.
                    long enableAfter=getPlayTime(m_questionSounds.get(curentShadowImage.m_image), 300, 0);
                    Handler handler=new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Guarded because the button field may not be set yet when this
                            // delayed task runs.
                            if(m_currentQuestionPlaySoundButton!=null)
                                m_currentQuestionPlaySoundButton.setVisibility(View.VISIBLE);

                        }
                    }, enableAfter);
                }
            }, 200);
        }
    }

    private int getFooterHeight() {
        return 0;
    }

    private void loadAddIfNeeded() {

    }

    private boolean isAdToBeShown() {
        return true;
    }


    /**
     * Builds a card frame centered horizontally in dragLayout and holding the draggable image. The
     * image's view id is its resource id, so resource ids must be unique among views in this
     * layout.
     */
    private FrameLayout addDragImage(Integer imageThumbId, RelativeLayout dragLayout, int imageHeight, int imageWidth){

        m_BMOptions.inScaled=false;




        FrameLayout frame = new FrameLayout(this);



        ImageService.setBackground(frame, R.drawable.card_6);

        // LayoutParams take width then height, so imageHeight is passed as the width here. Callers
        // pass equal values.
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(imageHeight, imageWidth);

        int displayWidth=m_data.m_displayService.getWidth();
        int widthSpaceAfterAddingImage=displayWidth-imageHeight;
        // Horizontal centering: the leftover width is split between both sides.
        frameParams.setMargins(widthSpaceAfterAddingImage/2, 0, widthSpaceAfterAddingImage/2, 0);

        CDragableImageView imageView;
        imageView=new CDragableImageView(this);

        // A 7% inset on each side keeps the image inside the card border.
        int imagePadding=7*imageHeight/100;

        imageView.setBackgroundResource(imageThumbId);

        imageView.m_enableDrag=true;
        imageView.setId(imageThumbId);
        CMultiLevelsLessonData.m_animationService.setAlpha(imageView, 1f);
        imageView.setDragController(m_dragController);
        imageView.setOnTouchListener(this);
        imageView.setOnLongClickListener(this);


        // Only intrinsic sizes are read from this drawable; the view itself draws the image as its
        // background.
        Drawable drawableImage = getResources().getDrawable(imageThumbId);

        // Fit the image inside the padded card while keeping its aspect ratio
        float width= imageHeight -imagePadding*2, height = imageWidth -imagePadding*2;
        // The longer side fills the padded box and the other side is scaled by the intrinsic
        // ratio. For example, a 200x100 drawable in a 180 box gives 180x90.
        if(drawableImage.getIntrinsicWidth()> drawableImage.getIntrinsicHeight()){
            height = drawableImage.getIntrinsicHeight() * height / drawableImage.getIntrinsicWidth();

        }
        else{
            width = drawableImage.getIntrinsicWidth() * width / drawableImage.getIntrinsicHeight();
        }

        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams((int) width, (int) height);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageParams.gravity=Gravity.CENTER;
        frame.addView(imageView, imageParams);
        dragLayout.addView(frame, frameParams);

        return frame;
    }


    @Override
    public Activity getContext() {
        return this;
    }


    @Override
    public boolean isNewQuestion(int levelNumber, int questionNumber) {

        return false;
    }


    /**
     * A zero id means no sound, and no entry is added. A later call for the same image replaces
     * the earlier entry.
     */
    private void addSound(Integer image, Integer sound){
        if(sound!=0){
            Integer[] audios={sound};
            m_questionSounds.put(image, audios);

        }
    }

    /**
     * If only one id is nonzero, a single-sound entry is stored. If both are zero, nothing is
     * stored.
     */
    private void addSound(Integer image, Integer sound1, Integer sound2){
        if(sound1!=0 && sound2!=0){
            Integer[] audios={sound1, sound2};
            m_questionSounds.put(image, audios);

        }
        else if(sound1!=0){
            addSound(image, sound1);
        }
        else if(sound2!=0){
            addSound(image, sound2);
        }
    }

    private Integer getAudio(String name) {

        return m_data.m_languageService.getAudioResourceId(name);
    }

}
