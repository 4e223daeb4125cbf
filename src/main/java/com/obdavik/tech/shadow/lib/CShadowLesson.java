/*
 * Runs a shadow-matching lesson as an activity: a picture sits above a two-column grid of shadows,
 * and the player drags it onto, or taps, the matching cell. onCreate restores the section type,
 * links the drag controller and drag layer to this activity, and calls fillQuestions to build the
 * question table, picture-to-shadow maps and sound table, then shows the levels page. loadQuestion
 * builds one question's board; finishQuestion records the answer, then finishes the level or shows
 * a star and, two seconds later, a gift screen or the next question. Many delayed steps give up
 * once m_currentQuestionStartTime is null or newer than their own timestamp.
 */
package com.obdavik.tech.shadow.lib;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdavik.tech.general.utils.ImageService;
import com.obdavik.tech.general.utils.RandomService;
import com.obdavik.tech.utils.CApplicationController;
import com.obdavik.tech.utils.CApplicationController.GiftType;
import com.obdavik.tech.utils.CApplicationController.SectionType;
import com.obdavik.tech.utils.CDragController;
import com.obdavik.tech.utils.CDragLayer;
import com.obdavik.tech.utils.CDragableImageView;
import com.obdavik.tech.utils.CMemoryManagement;
import com.obdavik.tech.utils.CSlashableImage;
import com.obdavik.tech.utils.CViewAnimationService;
import com.obdavik.tech.utils.Flip3dAnimation;
import com.obdavik.tech.utils.FlurryLogger;
import com.obdavik.tech.utils.IDragSource;
import com.obdavik.tech.utils.SysApplication;
import java.util.Date;
import java.util.HashMap;

/**
 * Implements ILesson for the shared lesson helpers in m_data and the drag layer, and is also its
 * own touch, long-click and grid item-click listener, so both the draggable picture and the shadow
 * grid report back to this activity.
 */
public class CShadowLesson extends Activity implements ILesson, View.OnTouchListener, View.OnLongClickListener, AdapterView.OnItemClickListener {
    /**
     * Pairs one picture resource id with four shadow ids, the first of which is the one that
     * matches the picture. Because it is an inner class, its constructor writes into the outer
     * activity's drag and drop maps, so those maps must exist before any instance is created.
     */
    private class CShadowImage {
        public Integer m_image;
        public Integer[] m_shadows;

        public CShadowImage(Integer img, Integer sImg1, Integer sImg2, Integer sImg3, Integer sImg4) {

            // Registers picture to first shadow and first shadow back to picture. In the shown
            // code the drag and drop maps get entries only here, so the first shadow argument
            // decides which grid cell counts as the correct answer.
            addDragDrop(img, sImg1);
            m_image = img;
            // Always four entries; loadQuestion copies all four, in this order, into the array it
            // hands to CShadowQuestion.
            m_shadows = new Integer[4];
            m_shadows[0] = sImg1;
            m_shadows[1] = sImg2;
            m_shadows[2] = sImg3;
            m_shadows[3] = sImg4;
        }
    }

    /**
     * The side margin comes from the shared display service; loadQuestion uses it as the sound
     * button's top and right offsets.
     */
    private int getSideMargin(){
        return m_data.m_displayService.getRegularSideMargin();
    }

    /**
     * Half the side margin; used as the gap between grid cells, twice over as the grid's top
     * padding, and inside the cell-size formula. Example: a side margin of 40 gives a spacing of
     * 20.
     */
    private int getSpacing(){
        return m_data.m_displayService.getRegularSideMargin() / 2;
    }

    private Integer[][] m_questionFeedback;
    /**
     * Adapter for the current grid of shadows; rebuilt on every loadQuestion and asked for the
     * correct cell position when the star is placed in finishQuestion.
     */
    private CShadowQuestion m_currentQuestion;
    /**
     * Indexed [level-1][question-1][variant]. fillQuestions fills it through the six-argument
     * addQuestion, which sets variant 0, and loadQuestion and getQuestionIcon read variant 0.
     */
    private CShadowImage[][][] m_shadowImages;
    /**
     * Shadow id to picture id, read by getDragImage; a missing key makes the lookup return the id
     * it was given.
     */
    private HashMap<Integer, Integer> m_imageIdToDragId;
    /**
     * Picture id to its correct shadow id; handed to the drag controller in onCreate and read by
     * getDropImage.
     */
    private HashMap<Integer, Integer> m_imageIdToDropId;
    /**
     * Picture id to the icon id shown on the levels page; getQuestionIcon falls back to the
     * picture id when a key is absent.
     */
    private HashMap<Integer, Integer> m_imageIdToThumbnailId;
    /**
     * Time the current question or gift screen started; null after onStop, onDestroy or an exit.
     * Delayed callbacks compare their own creation time with it so work from an older screen is
     * dropped.
     */
    private Date m_currentQuestionStartTime;
	private CDragController m_dragController; // Object that sends out drag-drop events while a view is being moved
	private CDragLayer m_dragLayer; // The ViewGroup that supports drag-drop
    /**
     * Picture id to the raw audio ids played for that picture, in playing order; filled by
     * fillQuestionSounds and looked up with the current question's picture id.
     */
    private HashMap<Integer, Integer[]> m_questionSounds;
    private FlurryLogger m_flurryLogger;
    /**
     * Shared lesson state and services such as display size, audio player, random numbers,
     * language and application controller; created in onCreate before anything that reads it.
     */
    private CMultiLevelsLessonData m_data;
    /**
     * One options object reused across calls; addDragImage sets inScaled to false on it each time.
     */
    private BitmapFactory.Options m_BMOptions= new BitmapFactory.Options();
    /**
     * Computes the edge of the square cell used for both the drag picture and each shadow: the
     * width must hold two cells, one spacing and a board inset on each side, and the height below
     * the header must hold three rows and three spacings.
     */
    private int getImageDimension(int headerHeight){

        int displayWidth=m_data.m_displayService.getWidth();
        int displayHeight=m_data.m_displayService.getHeight();
        int dragDropHeight=displayHeight-headerHeight;
        // Board inset scaled from a 768-pixel-wide design: 65 pixels per side at a width of 768,
        // and 65*1080/768 = 91 at a width of 1080.
        int boardSideSpacing=65*displayWidth/768;
        int widthWithoutSpacing=displayWidth-getSpacing()-boardSideSpacing*2;
        int heightWithoutSpacing=dragDropHeight-3*getSpacing();
        int divideByWidth=widthWithoutSpacing/2;
        int divideByHeight=heightWithoutSpacing/3;
        // The cell is square, so the smaller of the two fits wins. Example with a 768x1280
        // display, a 192-pixel header and a side margin of 40 (spacing 20): the width gives
        // (768-20-130)/2 = 309 and the height gives (1088-60)/3 = 342, so the cell is 309.
        return Math.min(divideByWidth, divideByHeight);

    }

    /**
     * Ten balloon images, five drawables each listed twice; showBalloonsGift shuffles this array
     * in place and launches one balloon per entry, so its length sets how many balloons rise.
     */
    Integer[] m_balloons = {
            R.drawable.bal_1, R.drawable.bal_2, R.drawable.bal_3, R.drawable.bal_4,R.drawable.bal_5,
            R.drawable.bal_1, R.drawable.bal_2, R.drawable.bal_3, R.drawable.bal_4,R.drawable.bal_5

    };

    /**
     * Left offsets of the eggs as percentages of the display width. Shuffled in place on every
     * eggs gift and, when the help pointer is shown, reordered so the largest value sits first.
     * Its length of seven sets the number of eggs.
     */
    private Integer[] m_leftMarginFactor={
            0,10,20,30,40,50,15
    };
    /**
     * True while the timed end of the egg help pointer may still start the eggs; a tap on the demo
     * egg sets it false so the eggs are not started a second time.
     */
    private boolean m_addEggsWhenPointerIsDone=true;
    /**
     * Sixteen falling items for the fruit gift; shuffled in place each time and mapped to an
     * animation by getFruitAnimation, which sends anything it does not list to the banana
     * animation.
     */
    Integer[] m_fruits = {
            R.drawable.ananas_00000, R.drawable.onion_00000, R.drawable.banana_2_00000,
            R.drawable.carrot_00000, R.drawable.banana_2_00000,R.drawable.ananas_00000, R.drawable.onion_00000,
            R.drawable.carrot_00000, R.drawable.banana_2_00000,R.drawable.ananas_00000, R.drawable.onion_00000,
            R.drawable.carrot_00000, R.drawable.banana_2_00000,R.drawable.ananas_00000, R.drawable.onion_00000,
            R.drawable.carrot_00000

    };

    boolean m_playStartLevelSound=true;
    /**
     * Egg fall time in milliseconds; it is also the wait, after an egg appears, before the egg is
     * judged tapped or missed.
     */
    private static int m_turtleUpToDownDelay = 5000;
    /**
     * Time in milliseconds a tapped egg's turtle takes to walk one display width; 60 percent of it
     * is added to the eggs screen's total length.
     */
    private static int m_turtleWalkDelay = 5000;
    /**
     * Gap in milliseconds between consecutive eggs appearing.
     */
    private static long m_inBetweenEggsDelay = 1500;
    /**
     * Frame holding the draggable picture; onItemClick reads its last child as the picture to drop
     * on a tapped cell.
     */
    private FrameLayout m_currentQuestionDragLayout;
    /**
     * Replay button; hidden while a question sound plays and shown again once the estimated play
     * time has passed.
     */
    private ImageView m_currentQuestionPlaySoundButton;
    /**
     * Busy flag set by startSelection and cleared a second later by endSelection, so one touch
     * sequence or grid tap is handled per second.
     */
    private boolean m_clickIsStillHandled;
    /**
     * When true, loadQuestion holds back the opening sound; it is set true only when isAdToBeShown
     * is true and an opening sound was asked for.
     */
    private boolean m_playCurrentQuestionSoundAfterAdClose;
    private Integer[][] m_questionIcon;
    private ImageView[][] m_questionIconView;
    private static String[] s_appAds={
            "pop_up_kbt",
            "pop_up_kmp1",
            "pop_up_kmp2",
            "pop_up_kmp3",
            "pop_up_ku",
            "pop_up_memory"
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
    /**
     * Size of the third dimension of m_shadowImages, the variant slot.
     */
    private static int m_shadowNumber = 4;


    private static int s_loadedQuestionsSinceLastAdShow=0;
    private static int s_questionBetweenTwoAdsShow=5;

	private static String s_fullPageAdsUnit = "FULL_PAGE_AD_UNIT_ID_ADS_APK";
 	private static String s_bannerAdsUnit = "BANNER_AD_UNIT_ID_ADS_APK";


    /**
     * Grid of shadow cells for the current question: two columns, m_currentQuestion as adapter and
     * this activity as item-click listener.
     */
    GridView m_currentQuestionShadowGrid;

    /**
     * Card background flashed for one second after a wrong tap, indexed by the tapped cell
     * position; four entries cover positions 0 to 3.
     */
    private Integer[] s_incorrectCards={
            R.drawable.card_7,R.drawable.card_7,R.drawable.card_7,R.drawable.card_7
    };
    /**
     * Normal card background restored after a wrong tap, indexed the same way as s_incorrectCards.
     */
    private Integer[] s_cards={
            R.drawable.card_6,R.drawable.card_6,R.drawable.card_6,R.drawable.card_6
    };


    /**
     * Read from the application controller in onCreate; while false no ad setup runs and
     * loadQuestion inserts no banner.
     */
    private boolean m_adsEnabled=false;
    /**
     * Estimates how long a list of clips takes to play: the starting offset, plus one gap between
     * each consecutive pair, plus each clip's length from the audio player; callers use the result
     * as a postDelayed delay in milliseconds. Example: clips of 800 and 1200 with a gap of 300 and
     * a start of 0 give 300+800+1200 = 2300.
     */
    private long getPlayTime(Integer[] audioFiles, long delta, long after) {
        after+=(audioFiles.length-1)*delta;

        for (Integer audio : audioFiles) {
            after +=m_data.m_examAudioPlayer.getRawFileLength(audio);
        }
        return after;
    }

    /**
     * Builds the whole screen for a 1-based level and question: a full-screen board split top to
     * bottom into header, drag row, drop area and footer, then the exit and replay buttons, the
     * draggable picture and the grid of shadows. Questions that are for purchase or past the
     * level's count show the levels page instead, focused on the next level. playOpeningSound asks
     * for the question's clips to play once the screen is built.
     */
    @Override
    public void loadQuestion(int level, int questionNumber, boolean playOpeningSound)
    {
        // Evaluated before anything else; when true the opening sound is held back and
        // playCurrentQuestionSound is not called at the end of this method.
        m_playCurrentQuestionSoundAfterAdClose=isAdToBeShown() && playOpeningSound;


        requestNewInterstitial(false);
        loadAdIfNeeded();

        // Neither case builds a board. Example: if m_data reports question 13 as past a
        // twelve-question level, a call for level 1, question 13 lands on the levels page focused
        // on level 2.
        if(m_data.m_applicationController.isQuestionForPurchase(getType(), level, questionNumber) || m_data.isQuestionNumberExceedingLevelQuestionsNumber(level, questionNumber)){
            loadLevelsPage(level + 1, false);
            return;
        }
        // Stamped before any delayed work is posted, so callbacks left over from the previous
        // question, created earlier than this time, fail their after-check and do nothing.
        m_currentQuestionStartTime = new Date();
        m_data.m_currentQuestionNumber = questionNumber;
        m_data.m_currentLevel = level;
        RelativeLayout layout=(RelativeLayout) findViewById(R.id.shadow_layout);
        // Removes the previous screen's views from the root layout before the new board is added.
        m_data.clearWindow(layout);

        Integer bg=getSectionBackgroundThumbId();

        layout.setBackgroundResource(bg);


        int displayWidth=m_data.m_displayService.getWidth();
        int displayHeight=m_data.m_displayService.getHeight();
        RelativeLayout boardLayout = new RelativeLayout(this);
        boardLayout.setBackgroundResource(R.drawable.questions_board_2);
        // The board covers the whole display; every other view of the question is added inside it.
        RelativeLayout.LayoutParams boardLayoutParams = new RelativeLayout.LayoutParams(displayWidth, displayHeight);
        layout.addView(boardLayout, boardLayoutParams);

        // The header takes 15 percent of the height, e.g. 192 pixels on a 1280-pixel display; the
        // footer height comes from getFooterHeight, which returns 0.
        int headerHeight=15*displayHeight/100;
        int footerHeight=getFooterHeight();
        // The drag row is one square cell high and the drop area gets the rest. Example:
        // 1280-192-309-0 leaves 779 pixels for the grid.
        int rowHeight=getImageDimension(headerHeight+footerHeight);
        int dragHeight=rowHeight;
        int dropHeight=displayHeight-headerHeight-dragHeight-footerHeight;
        final int spacing=getSpacing();
        int sideMargin=getSideMargin();


        RelativeLayout headerLayout = new RelativeLayout(this);
        // Fixed ids 31, 32 and 33 exist so the RelativeLayout BELOW rules can chain header, drag
        // row, drop area and footer from top to bottom.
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

        // All four rows are added after their BELOW rules were set against ids already assigned
        // above.
        boardLayout.addView(headerLayout, headerParams);
        boardLayout.addView(dragLayout, dragParams);
        boardLayout.addView(dropLayout, dropParams);
        boardLayout.addView(footerLayout, footerParams);

        // The exit button logs the click, plays a click sound and goes back to the levels page
        // through handleExitQuestion, which also clears the start time so pending callbacks stop.
        ImageView exitView=m_data.addExitQuestionButton(boardLayout);
        exitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                m_flurryLogger.logEvent("question_exit_click");

                m_data.m_examAudioPlayer.playSimpleClickSound();
                handleExitQuestion(m_data.m_currentLevel);
            }
        });




        // Level and question are 1-based, hence the minus one; the picture and shadows come from
        // variant 0.
        CShadowImage shadowImage=m_shadowImages[level-1][questionNumber-1][0];


        // Copies the four shadow ids, the correct one first, for the grid adapter.
        Integer[] shadowIds={shadowImage.m_shadows[0], shadowImage.m_shadows[1], shadowImage.m_shadows[2], shadowImage.m_shadows[3]};
        // Cells are rowHeight square, the same size as the drag picture.
        m_currentQuestion = new CShadowQuestion(this, shadowImage.m_image, shadowIds, rowHeight, rowHeight);

        // The sound button is 90 percent of the width ImageService computes for the sound icon
        // against the settings background at this display width.
        int soundWidth= ImageService.getImageWidthOnBackground(this, R.drawable.sound_on, R.drawable.settings_bg_2, displayWidth)*9/10;
        // Placed at the top right of the board, inset by the side margin from the top and right
        // edges.
        m_currentQuestionPlaySoundButton= ImageService.addImageWithWidthToLayout(R.drawable.sound_on, soundWidth, boardLayout, 0,sideMargin,  sideMargin, 0,RelativeLayout.ALIGN_PARENT_RIGHT, null);
        // Hidden while the opening sound plays; playCurrentQuestionSound shows it again after the
        // estimated play time.
        if(playOpeningSound)
            m_currentQuestionPlaySoundButton.setVisibility(View.INVISIBLE);
        m_currentQuestionPlaySoundButton.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(final View v) {
                    // A picture with no entry in the sound table leaves the button as it is and
                    // plays nothing.
                    if(m_questionSounds.containsKey(shadowImage.m_image)) {
                        m_data.m_examAudioPlayer.playRawAudioFiles(m_questionSounds.get(shadowImage.m_image), 300);
                        // Hidden during playback so a second tap cannot start overlapping
                        // playback; the delayed runnable below shows it again.
                        v.setVisibility(View.INVISIBLE);


                        // Clips play 300 ms apart, so the same gap goes into the estimate; e.g. a
                        // word clip of 900 and an effect clip of 1500 give 300+900+1500 = 2700 ms.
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


        // The picture sits in the drag row at cell size; the returned frame is kept for
        // onItemClick and handed to the drag layer.
        m_currentQuestionDragLayout=addDragImage(shadowImage.m_image, dragLayout, rowHeight, rowHeight);
        m_dragLayer.setDragLayout(m_currentQuestionDragLayout);
        // Tells the drag layer which level and question are on screen.
        m_dragLayer.setCurrentQuestion(level, questionNumber);

        m_currentQuestionShadowGrid = new GridView(this);
        // With clipping to padding off, cells can draw into the grid's top padding of two
        // spacings.
        m_currentQuestionShadowGrid.setClipToPadding(false);
        m_currentQuestionShadowGrid.setNumColumns(2);
        m_currentQuestionShadowGrid.setPadding(0, spacing*2, 0, 0);

        m_currentQuestionShadowGrid.setVerticalSpacing(spacing);
        m_currentQuestionShadowGrid.setHorizontalSpacing(spacing);
        m_currentQuestionShadowGrid.setBackgroundColor(Color.TRANSPARENT);
        m_currentQuestionShadowGrid.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Centres the two columns: the margin is the width left after two cells and one spacing,
        // halved. Example: (768-618-20)/2 = 65, which leaves a grid width of 768-130 = 638.
        int gridSideMargin=(displayWidth-rowHeight*2-spacing)/2;
        shadowParams.setMargins(gridSideMargin, 0,gridSideMargin, 0);
        shadowParams.width= displayWidth-gridSideMargin*2;
        m_currentQuestionShadowGrid.setAdapter(m_currentQuestion);
        // A transparent selector stops the default pressed highlight from painting over the card.
        m_currentQuestionShadowGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The drag layer gets the grid so drops can be matched against its cells.
        m_dragLayer.setDropGridView(m_currentQuestionShadowGrid);
        dropLayout.addView(m_currentQuestionShadowGrid, shadowParams);
        // Taps on cells go to onItemClick, which answers them as an alternative to dragging.
        m_currentQuestionShadowGrid.setOnItemClickListener(this);
        // Plays now only when a sound was asked for and not held back by the flag set at the top.
        if(playOpeningSound && !m_playCurrentQuestionSoundAfterAdClose){
            playCurrentQuestionSound();
        }

        // The banner goes into the footer row.
        if(m_adsEnabled) {
            insertBannerAd(footerLayout);
        }
    }

    /**
     * Plays the current question's clips 200 ms after the call, then shows the replay button again
     * when the estimated play time has passed. It reads level and question from m_data, so it must
     * run after loadQuestion has stored them.
     */
    private void playCurrentQuestionSound() {
        final CShadowImage currentShadowImage = m_shadowImages[m_data.m_currentLevel-1][m_data.m_currentQuestionNumber-1][0];

        if (m_questionSounds.containsKey(currentShadowImage.m_image)) {
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Date lastQuestionTime=getLastQuestionStartTime();

                    // The start time is null after onStop, onDestroy or an exit, so the clip is
                    // skipped when the screen was left during the 200 ms wait.
                    if(lastQuestionTime!=null && lastQuestionTime.before(new Date())) {
                        m_data.m_examAudioPlayer.playRawAudioFiles(m_questionSounds.get(currentShadowImage.m_image), 300);
                    }

                    // The button is shown again after the same estimated time even when the clip
                    // was skipped.
                    long enableAfter=getPlayTime(m_questionSounds.get(currentShadowImage.m_image), 300, 0);
                    Handler handler=new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Null check covers a call made before any question has built its
                            // button.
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

    private void loadAdIfNeeded() {

    }

    private boolean isAdToBeShown() {
        return false;
    }


    /**
     * Builds the draggable picture: a card-backed frame of imageHeight by imageWidth, centred
     * horizontally in the drag row, holding a picture view fitted to the card less a 7 percent
     * padding on each side. The picture view's id is its drawable resource id, which is how drops
     * are matched to shadows.
     */
    private FrameLayout addDragImage(Integer imageThumbId, RelativeLayout dragLayout, int imageHeight, int imageWidth){

        m_BMOptions.inScaled=false;




        FrameLayout frame = new FrameLayout(this);



        ImageService.setBackground(frame, R.drawable.card_6);

        // Width comes from imageHeight and height from imageWidth; loadQuestion passes the same
        // value for both, so the frame is square.
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(imageHeight, imageWidth);

        int displayWidth=m_data.m_displayService.getWidth();
        int widthSpaceAfterAddingImage=displayWidth-imageHeight;
        // Equal left and right margins centre the card, e.g. (768-309)/2 = 229 pixels each side.
        frameParams.setMargins(widthSpaceAfterAddingImage/2, 0, widthSpaceAfterAddingImage/2, 0);

        CDragableImageView imageView=new CDragableImageView(this);

        // Inset on each side of the picture, e.g. 7*309/100 = 21 pixels for a 309-pixel card.
        int imagePadding=7*imageHeight/100;

        // The picture is drawn as the view's background, and the same id becomes the view id
        // below.
        imageView.setBackgroundResource(imageThumbId);

        imageView.m_enableDrag=true;
        // Drop matching keys m_imageIdToDropId with this id, so it must equal the picture id used
        // when the question table was filled.
        imageView.setId(imageThumbId);
        CMultiLevelsLessonData.m_animationService.setAlpha(imageView, 1f);
        // The drag controller moves this view; touches go to onTouch, which starts the drag on a
        // press.
        imageView.setDragController(m_dragController);
        imageView.setOnTouchListener(this);
        imageView.setOnLongClickListener(this);


        // The drawable's intrinsic size supplies the aspect ratio used to shrink one side of the
        // padded box.
        Drawable drawableImage = getResources().getDrawable(imageThumbId);

        // Fit the image inside the padded card while keeping its aspect ratio
        float width= imageHeight -imagePadding*2, height = imageWidth -imagePadding*2;
        if(drawableImage.getIntrinsicWidth()> drawableImage.getIntrinsicHeight()){
            // A landscape picture keeps the full box width and scales its height, e.g. 400x200 in
            // a 267-pixel box becomes 267x133; a portrait or square picture keeps the full height
            // and scales its width.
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
     * Stores a one-clip entry; an id of 0 is treated as no sound and stores nothing. A later call
     * for the same image replaces the earlier entry.
     */
    private void addSound(Integer image, Integer sound){
        if(sound!=0){
            Integer[] audios={sound};
            m_questionSounds.put(image, audios);

        }
    }

    /**
     * Stores both clips in order when both are non-zero, otherwise falls back to whichever is
     * non-zero, and stores nothing when both are 0. Example: a word clip of 0 with a non-zero
     * effect clip stores only the effect clip.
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

    /**
     * Resolves an audio resource id by name through the language service, so the same name can
     * give a different clip for each language.
     */
    private Integer getAudio(String name) {

        return m_data.m_languageService.getAudioResourceId(name);
    }


	/**
	 * Rebuilds the picture-to-clips table for the current language. Later calls for the same
	 * picture id replace earlier ones, so the order of the blocks below decides which clip wins
	 * wherever ids coincide.
	 */
	private void fillQuestionSounds() {
		m_questionSounds = new HashMap<Integer, Integer[]>();
		if (isJapanese()) {
			addSound(getLanguageThumbId("abnm_1"), getAudio("a"));
			addSound(getLanguageThumbId("abnm_3"), getAudio("i"));
			addSound(getLanguageThumbId("abnm_5"), getAudio("u"));
			addSound(getLanguageThumbId("abnm_7"), getAudio("e"));
			addSound(getLanguageThumbId("abnm_9"), getAudio("o"));

			addSound(getLanguageThumbId("abnm_11"), getAudio("ka"));
			addSound(getLanguageThumbId("abnm_13"), getAudio("ki"));
			addSound(getLanguageThumbId("abnm_15"), getAudio("ku"));
			addSound(getLanguageThumbId("abnm_17"), getAudio("ke"));
			addSound(getLanguageThumbId("abnm_19"), getAudio("ko"));

			addSound(getLanguageThumbId("abnm_21"), getAudio("sa"));
			addSound(getLanguageThumbId("abnm_23"), getAudio("shi"));
			addSound(getLanguageThumbId("abnm_25"), getAudio("su"));
			addSound(getLanguageThumbId("abnm_27"), getAudio("se"));
			addSound(getLanguageThumbId("abnm_29"), getAudio("so"));

			addSound(getLanguageThumbId("abnm_31"), getAudio("ta"));
			addSound(getLanguageThumbId("abnm_33"), getAudio("chi"));
			addSound(getLanguageThumbId("abnm_35"), getAudio("tsu"));
			addSound(getLanguageThumbId("abnm_37"), getAudio("te"));
			addSound(getLanguageThumbId("abnm_39"), getAudio("to"));

			addSound(getLanguageThumbId("abnm_41"), getAudio("na"));
			addSound(getLanguageThumbId("abnm_43"), getAudio("ni"));
			addSound(getLanguageThumbId("abnm_45"), getAudio("nu"));
			addSound(getLanguageThumbId("abnm_47"), getAudio("ne"));
			addSound(getLanguageThumbId("abnm_49"), getAudio("no"));

			addSound(getLanguageThumbId("abnm_51"), getAudio("ha"));
		} else if (isTurkish()) {
			addSound(getLanguageThumbId("abnm_1"), getAudio("a"));
			addSound(getLanguageThumbId("abnm_3"), getAudio("b"));
			addSound(getLanguageThumbId("abnm_5"), getAudio("c"));
			addSound(getLanguageThumbId("abnm_5_1"), getAudio("c1"));
			addSound(getLanguageThumbId("abnm_7"), getAudio("d"));

			addSound(getLanguageThumbId("abnm_9"), getAudio("e"));
			addSound(getLanguageThumbId("abnm_11"), getAudio("f"));
			addSound(getLanguageThumbId("abnm_13"), getAudio("g"));
			addSound(getLanguageThumbId("abnm_13_1"), getAudio("g1"));
			addSound(getLanguageThumbId("abnm_15"), getAudio("h"));
			addSound(getLanguageThumbId("abnm_17"), getAudio("i"));

			addSound(getLanguageThumbId("abnm_17_1"), getAudio("i1"));
			addSound(getLanguageThumbId("abnm_19"), getAudio("j"));
			addSound(getLanguageThumbId("abnm_21"), getAudio("k"));
			addSound(getLanguageThumbId("abnm_23"), getAudio("l"));

			addSound(getLanguageThumbId("abnm_25"), getAudio("m"));
			addSound(getLanguageThumbId("abnm_27"), getAudio("n"));
			addSound(getLanguageThumbId("abnm_29"), getAudio("o"));
			addSound(getLanguageThumbId("abnm_29_1"), getAudio("o1"));
			addSound(getLanguageThumbId("abnm_31"), getAudio("p"));
			addSound(getLanguageThumbId("abnm_35"), getAudio("r"));

			addSound(getLanguageThumbId("abnm_37"), getAudio("s"));
			addSound(getLanguageThumbId("abnm_37_1"), getAudio("s1"));
			addSound(getLanguageThumbId("abnm_39"), getAudio("t"));
			addSound(getLanguageThumbId("abnm_41"), getAudio("u"));
			addSound(getLanguageThumbId("abnm_41_1"), getAudio("u1"));

			addSound(getLanguageThumbId("abnm_43"), getAudio("v"));
			addSound(getLanguageThumbId("abnm_49"), getAudio("y"));

			addSound(getLanguageThumbId("abnm_51"), getAudio("z"));
		} else if (isPolish()) {
			addSound(getLanguageThumbId("abnm_1"), getAudio("a"));
			addSound(getLanguageThumbId("abnm_3"), getAudio("b"));
			addSound(getLanguageThumbId("abnm_5"), getAudio("c"));
			addSound(getLanguageThumbId("abnm_7"), getAudio("d"));

			addSound(getLanguageThumbId("abnm_9"), getAudio("e"));
			addSound(getLanguageThumbId("abnm_11"), getAudio("f"));
			addSound(getLanguageThumbId("abnm_13"), getAudio("g"));
			addSound(getLanguageThumbId("abnm_15"), getAudio("h"));
			addSound(getLanguageThumbId("abnm_17"), getAudio("i"));

			addSound(getLanguageThumbId("abnm_19"), getAudio("j"));
			addSound(getLanguageThumbId("abnm_21"), getAudio("k"));
			addSound(getLanguageThumbId("abnm_23"), getAudio("l"));

			addSound(getLanguageThumbId("abnm_25"), getAudio("m"));
			addSound(getLanguageThumbId("abnm_27"), getAudio("n"));
			addSound(getLanguageThumbId("abnm_29"), getAudio("o"));
			addSound(getLanguageThumbId("abnm_31"), getAudio("p"));
			addSound(getLanguageThumbId("abnm_35"), getAudio("r"));

			addSound(getLanguageThumbId("abnm_37"), getAudio("s"));
			addSound(getLanguageThumbId("abnm_39"), getAudio("t"));
			addSound(getLanguageThumbId("abnm_41"), getAudio("u"));

			addSound(getLanguageThumbId("abnm_45"), getAudio("w"));
			addSound(getLanguageThumbId("abnm_49"), getAudio("y"));

			addSound(getLanguageThumbId("abnm_51"), getAudio("z"));
		} else {

			// The default branch maps the 26 images abnm_1 to abnm_51, in steps of two, to clips
			// named a to z.
			addSound(getLanguageThumbId("abnm_1"), getAudio("a"));
			addSound(getLanguageThumbId("abnm_3"), getAudio("b"));
			addSound(getLanguageThumbId("abnm_5"), getAudio("c"));
			addSound(getLanguageThumbId("abnm_7"), getAudio("d"));
			addSound(getLanguageThumbId("abnm_9"), getAudio("e"));

			addSound(getLanguageThumbId("abnm_11"), getAudio("f"));
			addSound(getLanguageThumbId("abnm_13"), getAudio("g"));
			addSound(getLanguageThumbId("abnm_15"), getAudio("h"));
			addSound(getLanguageThumbId("abnm_17"), getAudio("i"));
			addSound(getLanguageThumbId("abnm_19"), getAudio("j"));

			addSound(getLanguageThumbId("abnm_21"), getAudio("k"));
			addSound(getLanguageThumbId("abnm_23"), getAudio("l"));
			addSound(getLanguageThumbId("abnm_25"), getAudio("m"));
			addSound(getLanguageThumbId("abnm_27"), getAudio("n"));
			addSound(getLanguageThumbId("abnm_29"), getAudio("o"));

			addSound(getLanguageThumbId("abnm_31"), getAudio("p"));
			addSound(getLanguageThumbId("abnm_33"), getAudio("q"));
			addSound(getLanguageThumbId("abnm_35"), getAudio("r"));
			addSound(getLanguageThumbId("abnm_37"), getAudio("s"));
			addSound(getLanguageThumbId("abnm_39"), getAudio("t"));

			addSound(getLanguageThumbId("abnm_41"), getAudio("u"));
			addSound(getLanguageThumbId("abnm_43"), getAudio("v"));
			addSound(getLanguageThumbId("abnm_45"), getAudio("w"));
			addSound(getLanguageThumbId("abnm_47"), getAudio("x"));
			addSound(getLanguageThumbId("abnm_49"), getAudio("y"));

			addSound(getLanguageThumbId("abnm_51"), getAudio("z"));
		}

		// Arabic adds two images past abnm_51; these come through getLanguageThumbId, unlike the
		// number images below, which use fixed drawable ids.
		if (isArabic()) {
			addSound(getLanguageThumbId("abnm_53"), getAudio("z_1"));
			addSound(getLanguageThumbId("abnm_55"), getAudio("z_2"));
		}

		// Russian adds seven more images, abnm_53 to abnm_65, through the language lookup.
		if (isRussian()) {
			addSound(getLanguageThumbId("abnm_53"), getAudio("z1"));
			addSound(getLanguageThumbId("abnm_55"), getAudio("z2"));
			addSound(getLanguageThumbId("abnm_57"), getAudio("z3"));
			addSound(getLanguageThumbId("abnm_59"), getAudio("z4"));
			addSound(getLanguageThumbId("abnm_61"), getAudio("z5"));
			addSound(getLanguageThumbId("abnm_63"), getAudio("z6"));
			addSound(getLanguageThumbId("abnm_65"), getAudio("z7"));
		}

		// numbers
		addSound(R.drawable.abnm_53, getAudio("one"));
		// This number block uses fixed R.drawable ids and runs after the language blocks, so it
		// replaces any earlier entry whose id is the same.
		addSound(R.drawable.abnm_55, getAudio("two"));
		addSound(R.drawable.abnm_57, getAudio("three"));
		addSound(R.drawable.abnm_59, getAudio("four"));
		addSound(R.drawable.abnm_61, getAudio("five"));
		addSound(R.drawable.abnm_63, getAudio("six"));
		addSound(R.drawable.abnm_65, getAudio("seven"));
		addSound(R.drawable.abnm_67, getAudio("eight"));
		addSound(R.drawable.abnm_69, getAudio("nine"));
		addSound(R.drawable.abnm_71, getAudio("zero"));

		// abnm_73 gets a clip only when the language is not Spanish.
		if (isSpanish() == false)
			addSound(R.drawable.abnm_73, getAudio("ten"));

		// Images abnm_75 to abnm_85 get clips only for Russian, Portuguese, Polish and Turkish.
		if (isRussian() || isPortuguese() || isPolish() || isTurkish()) {

			addSound(R.drawable.abnm_75, getAudio("eleven"));
			addSound(R.drawable.abnm_77, getAudio("twelve"));
			addSound(R.drawable.abnm_79, getAudio("thirteen"));
			addSound(R.drawable.abnm_81, getAudio("fourteen"));
			addSound(R.drawable.abnm_83, getAudio("fifteen"));
			addSound(R.drawable.abnm_85, getAudio("sixteen"));
		}

		// Turkish alone adds abnm_87 to abnm_91.
		if (isTurkish()) {
			addSound(R.drawable.abnm_87, getAudio("seventeen"));
			addSound(R.drawable.abnm_89, getAudio("eighteen"));
			addSound(R.drawable.abnm_91, getAudio("nineteen"));
		}

		// These Polish-only images carry a _pl suffix in their resource names and use their own
		// clip names.
		if (isPolish()) {

			addSound(R.drawable.abnm_97_pl, getAudio("a_"));
			addSound(R.drawable.abnm_99_pl, getAudio("c_"));
			addSound(R.drawable.abnm_101_pl, getAudio("e_"));
			addSound(R.drawable.abnm_103_pl, getAudio("l_"));
			addSound(R.drawable.abnm_105_pl, getAudio("n_"));
			addSound(R.drawable.abnm_107_pl, getAudio("o_"));
			addSound(R.drawable.abnm_109_pl, getAudio("s_"));
			addSound(R.drawable.abnm_111_pl, getAudio("z_"));
			addSound(R.drawable.abnm_113_pl, getAudio("z__"));
		}
		// animal kingdom
		addSound(R.drawable.anml_1, getAudio("lion"), R.raw.lion_sound);
		// Most animals get a word clip followed by an effect clip; when the word lookup returns 0
		// the two-clip addSound keeps just the effect.
		addSound(R.drawable.anml_3, getAudio("alligator"), R.raw.alligator_sound);
		addSound(R.drawable.anml_5, getAudio("rhinoceros"), R.raw.rhinoceros_sound);
		addSound(R.drawable.anml_11, getAudio("hippopotamus"), R.raw.hippopotamus_sound);
		addSound(R.drawable.anml_13, getAudio("zebra"), R.raw.zebra_sound);
		addSound(R.drawable.anml_15, getAudio("monkey"), R.raw.monkey_sound);
		addSound(R.drawable.anml_17, getAudio("camel"), R.raw.camel_sound);
		addSound(R.drawable.anml_19, getAudio("giraffe"));
		addSound(R.drawable.anml_21, getAudio("elephant"), R.raw.elephant_sound);
		addSound(R.drawable.anml_23, getAudio("tiger"), R.raw.tiger_bengal_roar_03);
		addSound(R.drawable.anml_27, getAudio("snake"));
		addSound(R.drawable.anml_33, getAudio("pig"), R.raw.pig_vocalizing_many_05);
		addSound(R.drawable.anml_75, getAudio("sheep"), R.raw.goat_sound);
		addSound(R.drawable.anml_37, getAudio("chicken"), R.raw.chicken_cackle03);
		addSound(R.drawable.anml_39, getAudio("cow"), R.raw.single_cow);
		addSound(R.drawable.anml_25, getAudio("flamingo"), R.raw.flamingo_sound);
		addSound(R.drawable.anml_53, getAudio("chick"), R.raw.chick_sound);
		addSound(R.drawable.anml_29, getAudio("bee"), R.raw.bee_sound);
		addSound(R.drawable.anml_41, getAudio("frog"), R.raw.frog_sound);
		addSound(R.drawable.anml_9, getAudio("parrot"), R.raw.parrot_sound);
		addSound(R.drawable.anml_31, getAudio("penguin"), R.raw.penguin_sound);
		addSound(R.drawable.anml_57, getAudio("eagle"), R.raw.eagle_sound);
		addSound(R.drawable.anml_47, getAudio("worm"));
		addSound(R.drawable.anml_69, getAudio("sea_horse"));
		addSound(R.drawable.anml_45, getAudio("fish"));
		addSound(R.drawable.anml_55, getAudio("snail"));
		addSound(R.drawable.anml_35, getAudio("horse"), R.raw.horse_whinny_exterior_02);
		addSound(R.drawable.anml_43, getAudio("fox"), R.raw.fox_sound_v1);

		addSound(R.drawable.anml_7, getAudio("ox"));
		addSound(R.drawable.anml_49, getAudio("turtle"));
		addSound(R.drawable.anml_51, getAudio("bear"), R.raw.bear_sound);
		addSound(R.drawable.anml_77, getAudio("dog"), R.raw.dog_sound);
		addSound(R.drawable.anml_79, getAudio("rabbit"), R.raw.rabbit_sound);
		addSound(R.drawable.anml_63, getAudio("bird"), R.raw.bird_sound);
		addSound(R.drawable.anml_81, getAudio("cat"), R.raw.cat_sound);
		addSound(R.drawable.anml_83, getAudio("duck"));

		// These eleven languages give anml_71 the seal word; the next block then replaces it with
		// the walrus word for Russian, Dutch, Portuguese, Polish and Turkish, which pass both
		// checks.
		if (isFullAudioSupport()) {
			addSound(R.drawable.anml_71, getAudio("seal"), R.raw.walrus_sound);
		}

		if (isEnglish() || isRussian() || isDutch() || isPortuguese() || isPolish() || isTurkish()) {

			addSound(R.drawable.anml_71, getAudio("walrus"), R.raw.walrus_sound);
		}

		// fruits
		addSound(R.drawable.frg_1, getAudio("banana"));
		addSound(R.drawable.frg_3, getAudio("watermelon"));
		// Where a predicate is false the picture gets a near word instead, e.g. frg_5 uses the
		// blackberry clip when hasRaspberry is false.
		addSound(R.drawable.frg_5, hasRaspberry() ? getAudio("rasberry") : getAudio("blackberry"));
		addSound(R.drawable.frg_7, getAudio("pineapple"));
		addSound(R.drawable.frg_9, getAudio("onion"));
		addSound(R.drawable.frg_11, hasPlum() ? getAudio("plum") : getAudio("peach"));
		addSound(R.drawable.frg_13, getAudio("corn"));
		addSound(R.drawable.frg_15, getAudio("strawberry"));
		addSound(R.drawable.frg_17, hasYellowPepper() ? getAudio("yellow_pepper") : getAudio("pepper"));
		addSound(R.drawable.frg_19, getAudio("apple"));
		addSound(R.drawable.frg_21, getAudio("fr_orange"));
		addSound(R.drawable.frg_23, hasChili() ? getAudio("chili") : getAudio("pepper"));
		addSound(R.drawable.frg_25, getAudio("eggplant"));
		addSound(R.drawable.frg_27, getAudio("lemon"));
		addSound(R.drawable.frg_29, getAudio("lettuce"));
		addSound(R.drawable.frg_31, getAudio("grape"));
		addSound(R.drawable.frg_33, getAudio("apple"));
		addSound(R.drawable.frg_35, getAudio("peas"));
		addSound(R.drawable.frg_37, getAudio("carrots"));
		addSound(R.drawable.frg_39, hasPumpkin() ? getAudio("pumpkin") : getAudio("gourd"));
		addSound(R.drawable.frg_41, getAudio("cucumber"));
		addSound(R.drawable.frg_43, getAudio("tomato"));
		addSound(R.drawable.frg_45, getAudio("radish"));
		addSound(R.drawable.frg_47, getAudio("blackberry"));
		addSound(R.drawable.frg_49, getAudio("garlic"));
		addSound(R.drawable.frg_51, getAudio("potato"));
		addSound(R.drawable.frg_53, getAudio("broccoli"));
		addSound(R.drawable.frg_55, getAudio("pear"));
		addSound(R.drawable.frg_57, getAudio("cherry"));
		addSound(R.drawable.frg_59, getAudio("radish"));
		addSound(R.drawable.frg_61, getAudio("kiwi"));
		addSound(R.drawable.frg_63, getAudio("melon"));
		addSound(R.drawable.frg_65, getAudio("mango"));
		addSound(R.drawable.frg_67, getAudio("pomegranate"));
		addSound(R.drawable.frg_69, getAudio("pear"));
		addSound(R.drawable.frg_71, getAudio("peach"));

		// transport
		addSound(R.drawable.trs_3, R.raw.aircraft1);
		// Transport pictures get a single effect clip and no spoken word.
		addSound(R.drawable.trs_5, R.raw.car_honk);
		addSound(R.drawable.trs_9, R.raw.air_horn);
		addSound(R.drawable.trs_11, R.raw.truck_sound);
		addSound(R.drawable.trs_13, R.raw.tractor1);

		addSound(R.drawable.trs_17, R.raw.helicopter);
		addSound(R.drawable.trs_23, R.raw.cable_car_1);
		addSound(R.drawable.trs_33, R.raw.cable_car_1);

		addSound(R.drawable.trs_31, R.raw.bus_sound_3);

		addSound(R.drawable.trs_51, R.raw.bus_sound_3);

		addSound(R.drawable.trs_25, R.raw.helicopter);
		addSound(R.drawable.trs_45, R.raw.helicopter);
		addSound(R.drawable.trs_55, R.raw.car_honk);
		addSound(R.drawable.trs_39, R.raw.truck_sound);

		addSound(R.drawable.trs_29, R.raw.aircraft2);
		addSound(R.drawable.trs_43, R.raw.aircraft2);
		addSound(R.drawable.trs_57, R.raw.aircraft1);
		addSound(R.drawable.trs_61, R.raw.aircraft2);

		addSound(R.drawable.trs_67, R.raw.car_honk_02);
		addSound(R.drawable.trs_69, R.raw.car_honk_03);

		addSound(R.drawable.trs_71, R.raw.bus_sound_3);

		// Dino
		addSound(R.drawable.din_1, getAudio("tyrannosaurus_rex"), R.raw.brontosaur_whirr);
		addSound(R.drawable.din_3, getAudio("pterodactyl"), R.raw.dino_groan_mono1);
		addSound(R.drawable.din_5, getAudio("stegosaurus"), R.raw.dino_groan_mono2);
		addSound(R.drawable.din_7, getAudio("apatosaurus"), R.raw.dino_ror_mono);
		addSound(R.drawable.din_9, getAudio("triceratops"), R.raw.dino_scresh_mono);
		// A few dinosaur pictures, such as din_11, get only an effect clip.
		addSound(R.drawable.din_11, R.raw.dinosaur_creature);
		addSound(R.drawable.din_13, getAudio("tyrannosaurus_rex"), R.raw.dinosaur_growl);
		addSound(R.drawable.din_15, getAudio("archaeopteryx"), R.raw.dinosaur_herbivore);
		addSound(R.drawable.din_17, R.raw.brontosaur_whirr);
		addSound(R.drawable.din_19, getAudio("apatosaurus"), R.raw.dinosaur_monster);
		addSound(R.drawable.din_21, getAudio("suchomimus"), R.raw.dino_groan_mono2);
		addSound(R.drawable.din_23, getAudio("tyrannosaurus_rex"), R.raw.brontosaur_whirr);
		addSound(R.drawable.din_25, getAudio("tyrannosaurus_rex"), R.raw.dinosaur_unhappy);
		addSound(R.drawable.din_27, getAudio("triceratops"), R.raw.pthero_reptile_moans);
		addSound(R.drawable.din_29, R.raw.brontosaur_whirr);
		addSound(R.drawable.din_31, getAudio("ankylosaurus"), R.raw.dino_ror_mono);
		addSound(R.drawable.din_33, getAudio("stegosaurus"), R.raw.dino_scresh_mono);
		addSound(R.drawable.din_35, getAudio("stegosaurus"), R.raw.dino_groan_mono2);
		addSound(R.drawable.din_37, getAudio("apatosaurus"), R.raw.dinosaur_monster);
		addSound(R.drawable.din_39, getAudio("pterodactyl"), R.raw.fly_dino_1);
		addSound(R.drawable.din_41, getAudio("stegosaurus"), R.raw.dinosaur_herbivore);
		addSound(R.drawable.din_43, getAudio("tyrannosaurus_rex"), R.raw.dinosaur_growl);
		addSound(R.drawable.din_45, getAudio("apatosaurus"), R.raw.pthero_reptile_moans);
		addSound(R.drawable.din_47, getAudio("stegosaurus"), R.raw.dino_scresh_mono);
		addSound(R.drawable.din_49, getAudio("triceratops"), R.raw.dinosaur_growl);
		addSound(R.drawable.din_51, R.raw.dinosaur_herbivore);
		addSound(R.drawable.din_53, getAudio("pterodactyl"), R.raw.fly_dino_2);
		addSound(R.drawable.din_55, R.raw.dino_ror_mono);
		addSound(R.drawable.din_57, getAudio("tyrannosaurus_rex"), R.raw.dino_groan_mono2);
		addSound(R.drawable.din_59, getAudio("apatosaurus"), R.raw.dino_scresh_mono);
		addSound(R.drawable.din_61, getAudio("stegosaurus"), R.raw.dinosaur_unhappy);
		addSound(R.drawable.din_63, getAudio("pterodactyl"), R.raw.fly_dino_3);
		addSound(R.drawable.din_65, getAudio("triceratops"), R.raw.brontosaur_whirr);
		addSound(R.drawable.din_67, getAudio("tyrannosaurus_rex"), R.raw.pthero_reptile_moans);
		addSound(R.drawable.din_69, R.raw.dinosaur_creature);
		addSound(R.drawable.din_71, getAudio("spinosaurus"), R.raw.dinosaur_growl);
	}

	/**
	 * This and the predicates below each return a plain OR of language checks and choose which
	 * word clip fillQuestionSounds uses for a picture.
	 */
	private boolean hasYellowPepper() {
		return isEnglish() || isGerman() || isRussian() || isFrench() || isPortuguese() || isDutch() || isPolish()
				|| isSpanish() || isTurkish() || isArabic();
	}

	private boolean hasChili() {
		return isEnglish() || isGerman() || isFrench() || isRussian() || isPortuguese() || isDutch() || isPolish()
				|| isSpanish() || isArabic() || isTurkish();
	}

	private boolean hasRaspberry() {
		return isEnglish() || isRussian() || isDutch() || isFrench() || isPortuguese() || isPolish() || isTurkish()
				|| isFrench();
	}

	private boolean hasPumpkin() {
		return isEnglish() || isRussian() || isDutch() || isPortuguese() || isPolish() || isTurkish();
	}

	private boolean hasPlum() {
		return isEnglish() || isRussian() || isDutch() || isPortuguese() || isPolish() || isTurkish();
	}

	/**
	 * Each language predicate below forwards to the language service held in m_data.
	 */
	private boolean isGerman() {
		return m_data.m_languageService.isGerman();
	}

	private boolean isSpanish() {
		return m_data.m_languageService.isSpanish();
	}

	private boolean isArabic() {
		return m_data.m_languageService.isArabic();
	}

	private boolean isEnglish() {
		return m_data.m_languageService.isEnglish();
	}

	private boolean isPortuguese() {
		return m_data.m_languageService.isPortuguese();
	}

	/**
	 * The languages for which anml_71 first gets the seal word in fillQuestionSounds.
	 */
	private boolean isFullAudioSupport() {
		return isJapanese() || isFrench() || isItalian() || isGerman() || isArabic() || isSpanish() || isRussian()
				|| isDutch() || isPortuguese() || isPolish() || isTurkish();
	}

	private boolean isRussian() {
		return m_data.m_languageService.isRussian();
	}

	private boolean isPolish() {
		return m_data.m_languageService.isPolish();
	}

	private boolean isItalian() {
		return m_data.m_languageService.isItalian();
	}

	private boolean isJapanese() {
		return false;
	}

	private boolean isFrench() {
		return m_data.m_languageService.isFrench();
	}

	private boolean isTurkish() {
		return m_data.m_languageService.isTurkish();
	}
	
	private boolean isDutch() {
		return m_data.m_languageService.isDutch();
	}

    /**
     * Allocates the question table and fills it for the current section and language, after
     * rebuilding the sound table. It needs the final m_levelsNum and the drag and drop maps to
     * exist, since every question created registers its picture-to-shadow pair; onCreate arranges
     * both before calling it. At most one section block below matches, and any slot no block
     * assigns stays null.
     */
    private void fillQuestions() {

        // Indexes up to 11 are written, so m_levelQuestionsNum must be at least 12; the Russian,
        // Polish and Turkish alphabet blocks write level index 3, which needs m_levelsNum of 4.
        m_shadowImages = new CShadowImage[m_data.m_levelsNum][m_data.m_levelQuestionsNum][m_shadowNumber];
        m_imageIdToThumbnailId = new HashMap<Integer, Integer>();

        // The sound table is rebuilt on each call, before the questions are filled.
        fillQuestionSounds();

        // Polish alphabet questions over four levels of twelve; letter pictures come through
        // getLanguageThumbId and the number pictures from abnm_53 on use fixed drawable ids.
        if (CMultiLevelsLessonData.s_currentSectionType == CApplicationController.SectionType.ABC_MATH && isPolish()) {
            // In each call the first two arguments are the same picture, as icon and as picture,
            // and the next argument is the correct shadow; the last three are the other shadows
            // shown beside it.
            m_shadowImages[0][0] = addQuestion(getLanguageThumbId("abnm_1"), getLanguageThumbId("abnm_1"), getLanguageThumbId("abnm_2"), getLanguageThumbId("abnm_4"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_8"));
            m_shadowImages[0][1] = addQuestion(getLanguageThumbId("abnm_97"), getLanguageThumbId("abnm_97"), getLanguageThumbId("abnm_98"), getLanguageThumbId("abnm_2"), getLanguageThumbId("abnm_100"), getLanguageThumbId("abnm_8"));
            m_shadowImages[0][2] = addQuestion(getLanguageThumbId("abnm_3"), getLanguageThumbId("abnm_3"), getLanguageThumbId("abnm_4"), getLanguageThumbId("abnm_10"), getLanguageThumbId("abnm_12"), getLanguageThumbId("abnm_16"));
            m_shadowImages[0][3] = addQuestion(getLanguageThumbId("abnm_5"), getLanguageThumbId("abnm_5"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_4"), getLanguageThumbId("abnm_8"), getLanguageThumbId("abnm_22"));
            m_shadowImages[0][4] = addQuestion(getLanguageThumbId("abnm_99"), getLanguageThumbId("abnm_99"), getLanguageThumbId("abnm_100"), getLanguageThumbId("abnm_102"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_22"));
            m_shadowImages[0][5] = addQuestion(getLanguageThumbId("abnm_7"), getLanguageThumbId("abnm_7"), getLanguageThumbId("abnm_8"), getLanguageThumbId("abnm_34"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_18"));
            m_shadowImages[0][6] = addQuestion(getLanguageThumbId("abnm_9"), getLanguageThumbId("abnm_9"), getLanguageThumbId("abnm_10"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_48"));
            m_shadowImages[0][7] = addQuestion(getLanguageThumbId("abnm_101"), getLanguageThumbId("abnm_101"), getLanguageThumbId("abnm_102"), getLanguageThumbId("abnm_104"), getLanguageThumbId("abnm_108"), getLanguageThumbId("abnm_10"));
            m_shadowImages[0][8] = addQuestion(getLanguageThumbId("abnm_11"), getLanguageThumbId("abnm_11"), getLanguageThumbId("abnm_12"), getLanguageThumbId("abnm_14"), getLanguageThumbId("abnm_16"), getLanguageThumbId("abnm_38"));
            m_shadowImages[0][9] = addQuestion(getLanguageThumbId("abnm_13"), getLanguageThumbId("abnm_13"), getLanguageThumbId("abnm_14"), getLanguageThumbId("abnm_16"), getLanguageThumbId("abnm_18"), getLanguageThumbId("abnm_20"));
            m_shadowImages[0][10] = addQuestion(getLanguageThumbId("abnm_15"), getLanguageThumbId("abnm_15"), getLanguageThumbId("abnm_16"), getLanguageThumbId("abnm_18"), getLanguageThumbId("abnm_20"), getLanguageThumbId("abnm_22"));
            m_shadowImages[0][11] = addQuestion(getLanguageThumbId("abnm_17"), getLanguageThumbId("abnm_17"), getLanguageThumbId("abnm_18"), getLanguageThumbId("abnm_20"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_22"));

            m_shadowImages[1][0] = addQuestion(getLanguageThumbId("abnm_19"), getLanguageThumbId("abnm_19"), getLanguageThumbId("abnm_20"), getLanguageThumbId("abnm_22"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_24"));
            m_shadowImages[1][1] = addQuestion(getLanguageThumbId("abnm_21"), getLanguageThumbId("abnm_21"), getLanguageThumbId("abnm_22"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_28"));
            m_shadowImages[1][2] = addQuestion(getLanguageThumbId("abnm_23"), getLanguageThumbId("abnm_23"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_28"));
            m_shadowImages[1][3] = addQuestion(getLanguageThumbId("abnm_103"), getLanguageThumbId("abnm_103"), getLanguageThumbId("abnm_104"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_28"));
            m_shadowImages[1][4] = addQuestion(getLanguageThumbId("abnm_25"), getLanguageThumbId("abnm_25"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_32"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_34"));
            m_shadowImages[1][5] = addQuestion(getLanguageThumbId("abnm_27"), getLanguageThumbId("abnm_27"), getLanguageThumbId("abnm_28"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_38"));
            m_shadowImages[1][6] = addQuestion(getLanguageThumbId("abnm_105"), getLanguageThumbId("abnm_105"), getLanguageThumbId("abnm_106"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_28"), getLanguageThumbId("abnm_38"));
            m_shadowImages[1][7] = addQuestion(getLanguageThumbId("abnm_29"), getLanguageThumbId("abnm_29"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_18"));
            m_shadowImages[1][8] = addQuestion(getLanguageThumbId("abnm_107"), getLanguageThumbId("abnm_107"), getLanguageThumbId("abnm_108"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_18"));
            m_shadowImages[1][9] = addQuestion(getLanguageThumbId("abnm_31"), getLanguageThumbId("abnm_31"), getLanguageThumbId("abnm_32"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_28"));
            m_shadowImages[1][10] = addQuestion(getLanguageThumbId("abnm_35"), getLanguageThumbId("abnm_35"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_40"), getLanguageThumbId("abnm_50"));
            m_shadowImages[1][11] = addQuestion(getLanguageThumbId("abnm_37"), getLanguageThumbId("abnm_37"), getLanguageThumbId("abnm_38"), getLanguageThumbId("abnm_50"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_16"));

            m_shadowImages[2][0] = addQuestion(getLanguageThumbId("abnm_109"), getLanguageThumbId("abnm_109"), getLanguageThumbId("abnm_110"), getLanguageThumbId("abnm_50"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_16"));
            m_shadowImages[2][1] = addQuestion(getLanguageThumbId("abnm_39"), getLanguageThumbId("abnm_39"), getLanguageThumbId("abnm_40"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_48"));
            m_shadowImages[2][2] = addQuestion(getLanguageThumbId("abnm_41"), getLanguageThumbId("abnm_41"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_48"));
            m_shadowImages[2][3] = addQuestion(getLanguageThumbId("abnm_45"), getLanguageThumbId("abnm_45"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_32"), getLanguageThumbId("abnm_112"));
            m_shadowImages[2][4] = addQuestion(getLanguageThumbId("abnm_49"), getLanguageThumbId("abnm_49"), getLanguageThumbId("abnm_50"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_34"), getLanguageThumbId("abnm_114"));
            m_shadowImages[2][5] = addQuestion(getLanguageThumbId("abnm_51"), getLanguageThumbId("abnm_51"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_38"), getLanguageThumbId("abnm_50"));
            m_shadowImages[2][6] = addQuestion(getLanguageThumbId("abnm_111"), getLanguageThumbId("abnm_111"), getLanguageThumbId("abnm_112"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_100"));
            m_shadowImages[2][7] = addQuestion(getLanguageThumbId("abnm_113"), getLanguageThumbId("abnm_113"), getLanguageThumbId("abnm_114"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_32"), getLanguageThumbId("abnm_102"));
            m_shadowImages[2][8] = addQuestion(R.drawable.abnm_53, R.drawable.abnm_53, R.drawable.abnm_54, R.drawable.abnm_56, R.drawable.abnm_66, R.drawable.abnm_72);
            m_shadowImages[2][9] = addQuestion(R.drawable.abnm_55, R.drawable.abnm_55, R.drawable.abnm_56, R.drawable.abnm_58, R.drawable.abnm_62, R.drawable.abnm_70);
            m_shadowImages[2][10] = addQuestion(R.drawable.abnm_57, R.drawable.abnm_57, R.drawable.abnm_58, R.drawable.abnm_60, R.drawable.abnm_66, R.drawable.abnm_68);
            m_shadowImages[2][11] = addQuestion(R.drawable.abnm_59, R.drawable.abnm_59, R.drawable.abnm_60, R.drawable.abnm_62, R.drawable.abnm_64, R.drawable.abnm_68);

            m_shadowImages[3][0] = addQuestion(R.drawable.abnm_61, R.drawable.abnm_61, R.drawable.abnm_62, R.drawable.abnm_64, R.drawable.abnm_60, R.drawable.abnm_70);
            m_shadowImages[3][1] = addQuestion(R.drawable.abnm_63, R.drawable.abnm_63, R.drawable.abnm_64, R.drawable.abnm_62, R.drawable.abnm_70, R.drawable.abnm_68);
            m_shadowImages[3][2] = addQuestion(R.drawable.abnm_65, R.drawable.abnm_65, R.drawable.abnm_66, R.drawable.abnm_64, R.drawable.abnm_62, R.drawable.abnm_72);
            m_shadowImages[3][3] = addQuestion(R.drawable.abnm_67, R.drawable.abnm_67, R.drawable.abnm_68, R.drawable.abnm_64, R.drawable.abnm_70, R.drawable.abnm_72);
            m_shadowImages[3][4] = addQuestion(R.drawable.abnm_69, R.drawable.abnm_69, R.drawable.abnm_70, R.drawable.abnm_74, R.drawable.abnm_60, R.drawable.abnm_62);
            m_shadowImages[3][5] = addQuestion(R.drawable.abnm_73, R.drawable.abnm_73, R.drawable.abnm_74, R.drawable.abnm_78, R.drawable.abnm_72, R.drawable.abnm_82);
            m_shadowImages[3][6] = addQuestion(R.drawable.abnm_75, R.drawable.abnm_75, R.drawable.abnm_76, R.drawable.abnm_82, R.drawable.abnm_80, R.drawable.abnm_72);
            m_shadowImages[3][7] = addQuestion(R.drawable.abnm_77, R.drawable.abnm_77, R.drawable.abnm_78, R.drawable.abnm_80, R.drawable.abnm_60, R.drawable.abnm_70);
            m_shadowImages[3][8] = addQuestion(R.drawable.abnm_79, R.drawable.abnm_79, R.drawable.abnm_80, R.drawable.abnm_82, R.drawable.abnm_78, R.drawable.abnm_76);
            m_shadowImages[3][9] = addQuestion(R.drawable.abnm_81, R.drawable.abnm_81, R.drawable.abnm_82, R.drawable.abnm_80, R.drawable.abnm_76, R.drawable.abnm_74);
            m_shadowImages[3][10] = addQuestion(R.drawable.abnm_83, R.drawable.abnm_83, R.drawable.abnm_84, R.drawable.abnm_76, R.drawable.abnm_80, R.drawable.abnm_82);
            m_shadowImages[3][11] = addQuestion(R.drawable.abnm_85, R.drawable.abnm_85, R.drawable.abnm_86, R.drawable.abnm_84, R.drawable.abnm_80, R.drawable.abnm_82);

        } else if (CMultiLevelsLessonData.s_currentSectionType == CApplicationController.SectionType.ABC_MATH && isTurkish()) {

            // Turkish alphabet questions over four levels of twelve, including the _1 letters
            // paired with their _2 shadows.
            m_shadowImages[0][0] = addQuestion(getLanguageThumbId("abnm_1"), getLanguageThumbId("abnm_1"), getLanguageThumbId("abnm_2"), getLanguageThumbId("abnm_4"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_8"));
            m_shadowImages[0][1] = addQuestion(getLanguageThumbId("abnm_3"), getLanguageThumbId("abnm_3"), getLanguageThumbId("abnm_4"), getLanguageThumbId("abnm_10"), getLanguageThumbId("abnm_12"), getLanguageThumbId("abnm_16"));
            m_shadowImages[0][2] = addQuestion(getLanguageThumbId("abnm_5"), getLanguageThumbId("abnm_5"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_4"), getLanguageThumbId("abnm_8"), getLanguageThumbId("abnm_22"));
            m_shadowImages[0][3] = addQuestion(getLanguageThumbId("abnm_5_1"), getLanguageThumbId("abnm_5_1"), getLanguageThumbId("abnm_5_2"), getLanguageThumbId("abnm_4"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_8"));
            m_shadowImages[0][4] = addQuestion(getLanguageThumbId("abnm_7"), getLanguageThumbId("abnm_7"), getLanguageThumbId("abnm_8"), getLanguageThumbId("abnm_34"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_18"));
            m_shadowImages[0][5] = addQuestion(getLanguageThumbId("abnm_9"), getLanguageThumbId("abnm_9"), getLanguageThumbId("abnm_10"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_48"));
            m_shadowImages[0][6] = addQuestion(getLanguageThumbId("abnm_11"), getLanguageThumbId("abnm_11"), getLanguageThumbId("abnm_12"), getLanguageThumbId("abnm_14"), getLanguageThumbId("abnm_16"), getLanguageThumbId("abnm_38"));
            m_shadowImages[0][7] = addQuestion(getLanguageThumbId("abnm_13"), getLanguageThumbId("abnm_13"), getLanguageThumbId("abnm_14"), getLanguageThumbId("abnm_16"), getLanguageThumbId("abnm_18"), getLanguageThumbId("abnm_20"));
            m_shadowImages[0][8] = addQuestion(getLanguageThumbId("abnm_13_1"), getLanguageThumbId("abnm_13_1"), getLanguageThumbId("abnm_13_2"), getLanguageThumbId("abnm_14"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_5_2"));
            m_shadowImages[0][9] = addQuestion(getLanguageThumbId("abnm_15"), getLanguageThumbId("abnm_15"), getLanguageThumbId("abnm_16"), getLanguageThumbId("abnm_18"), getLanguageThumbId("abnm_20"), getLanguageThumbId("abnm_22"));
            m_shadowImages[0][10] = addQuestion(getLanguageThumbId("abnm_17"), getLanguageThumbId("abnm_17"), getLanguageThumbId("abnm_18"), getLanguageThumbId("abnm_20"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_22"));
            m_shadowImages[0][11] = addQuestion(getLanguageThumbId("abnm_17_1"), getLanguageThumbId("abnm_17_1"), getLanguageThumbId("abnm_17_2"), getLanguageThumbId("abnm_20"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_28"));

            m_shadowImages[1][0] = addQuestion(getLanguageThumbId("abnm_19"), getLanguageThumbId("abnm_19"), getLanguageThumbId("abnm_20"), getLanguageThumbId("abnm_22"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_24"));
            m_shadowImages[1][1] = addQuestion(getLanguageThumbId("abnm_21"), getLanguageThumbId("abnm_21"), getLanguageThumbId("abnm_22"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_28"));
            m_shadowImages[1][2] = addQuestion(getLanguageThumbId("abnm_23"), getLanguageThumbId("abnm_23"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_28"));
            m_shadowImages[1][3] = addQuestion(getLanguageThumbId("abnm_25"), getLanguageThumbId("abnm_25"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_32"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_34"));
            m_shadowImages[1][4] = addQuestion(getLanguageThumbId("abnm_27"), getLanguageThumbId("abnm_27"), getLanguageThumbId("abnm_28"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_38"));
            m_shadowImages[1][5] = addQuestion(getLanguageThumbId("abnm_29"), getLanguageThumbId("abnm_29"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_18"));
            m_shadowImages[1][6] = addQuestion(getLanguageThumbId("abnm_29_1"), getLanguageThumbId("abnm_29_1"), getLanguageThumbId("abnm_29_2"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_41_2"), getLanguageThumbId("abnm_18"));
            m_shadowImages[1][7] = addQuestion(getLanguageThumbId("abnm_31"), getLanguageThumbId("abnm_31"), getLanguageThumbId("abnm_32"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_28"));
            m_shadowImages[1][8] = addQuestion(getLanguageThumbId("abnm_35"), getLanguageThumbId("abnm_35"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_40"), getLanguageThumbId("abnm_50"));
            m_shadowImages[1][9] = addQuestion(getLanguageThumbId("abnm_37"), getLanguageThumbId("abnm_37"), getLanguageThumbId("abnm_38"), getLanguageThumbId("abnm_50"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_16"));
            m_shadowImages[1][10] = addQuestion(getLanguageThumbId("abnm_37_1"), getLanguageThumbId("abnm_37_1"), getLanguageThumbId("abnm_37_2"), getLanguageThumbId("abnm_38"), getLanguageThumbId("abnm_5_2"), getLanguageThumbId("abnm_16"));
            m_shadowImages[1][11] = addQuestion(getLanguageThumbId("abnm_39"), getLanguageThumbId("abnm_39"), getLanguageThumbId("abnm_40"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_48"));

            m_shadowImages[2][0] = addQuestion(getLanguageThumbId("abnm_41"), getLanguageThumbId("abnm_41"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_48"));
            m_shadowImages[2][1] = addQuestion(getLanguageThumbId("abnm_41_1"), getLanguageThumbId("abnm_41_1"), getLanguageThumbId("abnm_41_2"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_29_2"), getLanguageThumbId("abnm_40"));
            m_shadowImages[2][2] = addQuestion(getLanguageThumbId("abnm_43"), getLanguageThumbId("abnm_43"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_48"));
            m_shadowImages[2][3] = addQuestion(getLanguageThumbId("abnm_49"), getLanguageThumbId("abnm_49"), getLanguageThumbId("abnm_50"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_34"), getLanguageThumbId("abnm_14"));
            m_shadowImages[2][4] = addQuestion(getLanguageThumbId("abnm_51"), getLanguageThumbId("abnm_51"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_38"), getLanguageThumbId("abnm_50"));
            m_shadowImages[2][5] = addQuestion(R.drawable.abnm_71, R.drawable.abnm_71, R.drawable.abnm_72, R.drawable.abnm_76, R.drawable.abnm_68, R.drawable.abnm_74);
            m_shadowImages[2][6] = addQuestion(R.drawable.abnm_53, R.drawable.abnm_53, R.drawable.abnm_54, R.drawable.abnm_56, R.drawable.abnm_66, R.drawable.abnm_72);
            m_shadowImages[2][7] = addQuestion(R.drawable.abnm_55, R.drawable.abnm_55, R.drawable.abnm_56, R.drawable.abnm_58, R.drawable.abnm_62, R.drawable.abnm_70);
            m_shadowImages[2][8] = addQuestion(R.drawable.abnm_57, R.drawable.abnm_57, R.drawable.abnm_58, R.drawable.abnm_60, R.drawable.abnm_66, R.drawable.abnm_68);
            m_shadowImages[2][9] = addQuestion(R.drawable.abnm_59, R.drawable.abnm_59, R.drawable.abnm_60, R.drawable.abnm_62, R.drawable.abnm_64, R.drawable.abnm_68);
            m_shadowImages[2][10] = addQuestion(R.drawable.abnm_61, R.drawable.abnm_61, R.drawable.abnm_62, R.drawable.abnm_64, R.drawable.abnm_60, R.drawable.abnm_70);
            m_shadowImages[2][11] = addQuestion(R.drawable.abnm_63, R.drawable.abnm_63, R.drawable.abnm_64, R.drawable.abnm_62, R.drawable.abnm_70, R.drawable.abnm_68);

            m_shadowImages[3][0] = addQuestion(R.drawable.abnm_65, R.drawable.abnm_65, R.drawable.abnm_66, R.drawable.abnm_64, R.drawable.abnm_62, R.drawable.abnm_72);
            m_shadowImages[3][1] = addQuestion(R.drawable.abnm_67, R.drawable.abnm_67, R.drawable.abnm_68, R.drawable.abnm_64, R.drawable.abnm_70, R.drawable.abnm_72);
            m_shadowImages[3][2] = addQuestion(R.drawable.abnm_69, R.drawable.abnm_69, R.drawable.abnm_70, R.drawable.abnm_74, R.drawable.abnm_60, R.drawable.abnm_62);
            m_shadowImages[3][3] = addQuestion(R.drawable.abnm_73, R.drawable.abnm_73, R.drawable.abnm_74, R.drawable.abnm_78, R.drawable.abnm_72, R.drawable.abnm_82);
            m_shadowImages[3][4] = addQuestion(R.drawable.abnm_75, R.drawable.abnm_75, R.drawable.abnm_76, R.drawable.abnm_82, R.drawable.abnm_80, R.drawable.abnm_72);
            m_shadowImages[3][5] = addQuestion(R.drawable.abnm_77, R.drawable.abnm_77, R.drawable.abnm_78, R.drawable.abnm_80, R.drawable.abnm_60, R.drawable.abnm_70);
            m_shadowImages[3][6] = addQuestion(R.drawable.abnm_79, R.drawable.abnm_79, R.drawable.abnm_80, R.drawable.abnm_82, R.drawable.abnm_78, R.drawable.abnm_76);
            m_shadowImages[3][7] = addQuestion(R.drawable.abnm_81, R.drawable.abnm_81, R.drawable.abnm_82, R.drawable.abnm_80, R.drawable.abnm_76, R.drawable.abnm_74);
            m_shadowImages[3][8] = addQuestion(R.drawable.abnm_83, R.drawable.abnm_83, R.drawable.abnm_84, R.drawable.abnm_76, R.drawable.abnm_80, R.drawable.abnm_82);
            m_shadowImages[3][9] = addQuestion(R.drawable.abnm_85, R.drawable.abnm_85, R.drawable.abnm_86, R.drawable.abnm_84, R.drawable.abnm_80, R.drawable.abnm_82);
            m_shadowImages[3][10] = addQuestion(R.drawable.abnm_87, R.drawable.abnm_87, R.drawable.abnm_88, R.drawable.abnm_84, R.drawable.abnm_66, R.drawable.abnm_64);
            m_shadowImages[3][11] = addQuestion(R.drawable.abnm_89, R.drawable.abnm_89, R.drawable.abnm_90, R.drawable.abnm_84, R.drawable.abnm_92, R.drawable.abnm_68);

        } else if (CMultiLevelsLessonData.s_currentSectionType == CApplicationController.SectionType.ABC_MATH) {

            // Shared by the remaining languages: the first 22 slots, through [1][9], are the same
            // for all of them, and the later slots depend on the language below.
            m_shadowImages[0][0] = addQuestion(getLanguageThumbId("abnm_1"), getLanguageThumbId("abnm_1"), getLanguageThumbId("abnm_2"), getLanguageThumbId("abnm_4"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_8"));
            m_shadowImages[0][1] = addQuestion(getLanguageThumbId("abnm_3"), getLanguageThumbId("abnm_3"), getLanguageThumbId("abnm_4"), getLanguageThumbId("abnm_10"), getLanguageThumbId("abnm_12"), getLanguageThumbId("abnm_16"));
            m_shadowImages[0][2] = addQuestion(getLanguageThumbId("abnm_5"), getLanguageThumbId("abnm_5"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_4"), getLanguageThumbId("abnm_8"), getLanguageThumbId("abnm_22"));
            m_shadowImages[0][3] = addQuestion(getLanguageThumbId("abnm_7"), getLanguageThumbId("abnm_7"), getLanguageThumbId("abnm_8"), getLanguageThumbId("abnm_34"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_18"));
            m_shadowImages[0][4] = addQuestion(getLanguageThumbId("abnm_9"), getLanguageThumbId("abnm_9"), getLanguageThumbId("abnm_10"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_48"));
            m_shadowImages[0][5] = addQuestion(getLanguageThumbId("abnm_11"), getLanguageThumbId("abnm_11"), getLanguageThumbId("abnm_12"), getLanguageThumbId("abnm_14"), getLanguageThumbId("abnm_16"), getLanguageThumbId("abnm_38"));
            m_shadowImages[0][6] = addQuestion(getLanguageThumbId("abnm_13"), getLanguageThumbId("abnm_13"), getLanguageThumbId("abnm_14"), getLanguageThumbId("abnm_16"), getLanguageThumbId("abnm_18"), getLanguageThumbId("abnm_20"));
            m_shadowImages[0][7] = addQuestion(getLanguageThumbId("abnm_15"), getLanguageThumbId("abnm_15"), getLanguageThumbId("abnm_16"), getLanguageThumbId("abnm_18"), getLanguageThumbId("abnm_20"), getLanguageThumbId("abnm_22"));
            m_shadowImages[0][8] = addQuestion(getLanguageThumbId("abnm_17"), getLanguageThumbId("abnm_17"), getLanguageThumbId("abnm_18"), getLanguageThumbId("abnm_20"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_22"));
            m_shadowImages[0][9] = addQuestion(getLanguageThumbId("abnm_19"), getLanguageThumbId("abnm_19"), getLanguageThumbId("abnm_20"), getLanguageThumbId("abnm_22"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_24"));
            m_shadowImages[0][10] = addQuestion(getLanguageThumbId("abnm_21"), getLanguageThumbId("abnm_21"), getLanguageThumbId("abnm_22"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_28"));
            m_shadowImages[0][11] = addQuestion(getLanguageThumbId("abnm_23"), getLanguageThumbId("abnm_23"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_28"));

            m_shadowImages[1][0] = addQuestion(getLanguageThumbId("abnm_25"), getLanguageThumbId("abnm_25"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_32"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_34"));
            m_shadowImages[1][1] = addQuestion(getLanguageThumbId("abnm_27"), getLanguageThumbId("abnm_27"), getLanguageThumbId("abnm_28"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_38"));
            m_shadowImages[1][2] = addQuestion(getLanguageThumbId("abnm_29"), getLanguageThumbId("abnm_29"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_18"));
            m_shadowImages[1][3] = addQuestion(getLanguageThumbId("abnm_31"), getLanguageThumbId("abnm_31"), getLanguageThumbId("abnm_32"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_28"));
            m_shadowImages[1][4] = addQuestion(getLanguageThumbId("abnm_33"), getLanguageThumbId("abnm_33"), getLanguageThumbId("abnm_34"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_28"));
            m_shadowImages[1][5] = addQuestion(getLanguageThumbId("abnm_35"), getLanguageThumbId("abnm_35"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_40"), getLanguageThumbId("abnm_50"));
            m_shadowImages[1][6] = addQuestion(getLanguageThumbId("abnm_37"), getLanguageThumbId("abnm_37"), getLanguageThumbId("abnm_38"), getLanguageThumbId("abnm_50"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_16"));
            m_shadowImages[1][7] = addQuestion(getLanguageThumbId("abnm_39"), getLanguageThumbId("abnm_39"), getLanguageThumbId("abnm_40"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_48"));
            m_shadowImages[1][8] = addQuestion(getLanguageThumbId("abnm_41"), getLanguageThumbId("abnm_41"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_48"));
            m_shadowImages[1][9] = addQuestion(getLanguageThumbId("abnm_43"), getLanguageThumbId("abnm_43"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_32"), getLanguageThumbId("abnm_52"));

            // Portuguese goes from abnm_47 to abnm_51 and then its own language images abnm_53 to
            // abnm_73, ending with two fixed number pictures.
            if (isPortuguese()) {
                m_shadowImages[1][10] = addQuestion(getLanguageThumbId("abnm_47"), getLanguageThumbId("abnm_47"), getLanguageThumbId("abnm_48"), getLanguageThumbId("abnm_50"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_28"));
                m_shadowImages[1][11] = addQuestion(getLanguageThumbId("abnm_51"), getLanguageThumbId("abnm_51"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_34"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_8"));
                m_shadowImages[2][0] = addQuestion(getLanguageThumbId("abnm_53"), getLanguageThumbId("abnm_53"), getLanguageThumbId("abnm_54"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_56"), getLanguageThumbId("abnm_58"));
                m_shadowImages[2][1] = addQuestion(getLanguageThumbId("abnm_55"), getLanguageThumbId("abnm_55"), getLanguageThumbId("abnm_56"), getLanguageThumbId("abnm_54"), getLanguageThumbId("abnm_60"), getLanguageThumbId("abnm_72"));
                m_shadowImages[2][2] = addQuestion(getLanguageThumbId("abnm_57"), getLanguageThumbId("abnm_57"), getLanguageThumbId("abnm_58"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_60"), getLanguageThumbId("abnm_62"));
                m_shadowImages[2][3] = addQuestion(getLanguageThumbId("abnm_59"), getLanguageThumbId("abnm_59"), getLanguageThumbId("abnm_60"), getLanguageThumbId("abnm_62"), getLanguageThumbId("abnm_66"), getLanguageThumbId("abnm_68"));
                m_shadowImages[2][4] = addQuestion(getLanguageThumbId("abnm_61"), getLanguageThumbId("abnm_61"), getLanguageThumbId("abnm_62"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_60"), getLanguageThumbId("abnm_70"));
                m_shadowImages[2][5] = addQuestion(getLanguageThumbId("abnm_63"), getLanguageThumbId("abnm_63"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_62"), getLanguageThumbId("abnm_70"), getLanguageThumbId("abnm_68"));
                m_shadowImages[2][6] = addQuestion(getLanguageThumbId("abnm_65"), getLanguageThumbId("abnm_65"), getLanguageThumbId("abnm_66"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_62"), getLanguageThumbId("abnm_72"));
                m_shadowImages[2][7] = addQuestion(getLanguageThumbId("abnm_67"), getLanguageThumbId("abnm_67"), getLanguageThumbId("abnm_68"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_70"), getLanguageThumbId("abnm_72"));
                m_shadowImages[2][8] = addQuestion(getLanguageThumbId("abnm_69"), getLanguageThumbId("abnm_69"), getLanguageThumbId("abnm_70"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_66"), getLanguageThumbId("abnm_62"));
                m_shadowImages[2][9] = addQuestion(getLanguageThumbId("abnm_73"), getLanguageThumbId("abnm_73"), getLanguageThumbId("abnm_74"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_70"), getLanguageThumbId("abnm_68"));
                m_shadowImages[2][10] = addQuestion(R.drawable.abnm_75, R.drawable.abnm_75, R.drawable.abnm_76, R.drawable.abnm_82, R.drawable.abnm_80, R.drawable.abnm_72);
                m_shadowImages[2][11] = addQuestion(R.drawable.abnm_77, R.drawable.abnm_77, R.drawable.abnm_78, R.drawable.abnm_80, R.drawable.abnm_60, R.drawable.abnm_70);

            } else {

                // Other languages use abnm_45, abnm_47, abnm_49 and abnm_51 here before the
                // language-specific tail.
                m_shadowImages[1][10] = addQuestion(getLanguageThumbId("abnm_45"), getLanguageThumbId("abnm_45"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_48"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_38"));
                m_shadowImages[1][11] = addQuestion(getLanguageThumbId("abnm_47"), getLanguageThumbId("abnm_47"), getLanguageThumbId("abnm_48"), getLanguageThumbId("abnm_50"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_28"));

                m_shadowImages[2][0] = addQuestion(getLanguageThumbId("abnm_49"), getLanguageThumbId("abnm_49"), getLanguageThumbId("abnm_50"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_14"));
                m_shadowImages[2][1] = addQuestion(getLanguageThumbId("abnm_51"), getLanguageThumbId("abnm_51"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_34"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_8"));

                // Arabic: two extra letters, then the fixed number pictures abnm_53 to abnm_67
                // through [2][11], so three levels in all.
                if (isArabic()) {
                    m_shadowImages[2][2] = addQuestion(getLanguageThumbId("abnm_53"), getLanguageThumbId("abnm_53"), getLanguageThumbId("abnm_54"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_56"), getLanguageThumbId("abnm_48"));
                    m_shadowImages[2][3] = addQuestion(getLanguageThumbId("abnm_55"), getLanguageThumbId("abnm_55"), getLanguageThumbId("abnm_56"), getLanguageThumbId("abnm_54"), getLanguageThumbId("abnm_40"), getLanguageThumbId("abnm_32"));
                    m_shadowImages[2][4] = addQuestion(R.drawable.abnm_53, R.drawable.abnm_53, R.drawable.abnm_54, R.drawable.abnm_64, R.drawable.abnm_56, R.drawable.abnm_58);
                    m_shadowImages[2][5] = addQuestion(R.drawable.abnm_55, R.drawable.abnm_55, R.drawable.abnm_56, R.drawable.abnm_54, R.drawable.abnm_60, R.drawable.abnm_72);
                    m_shadowImages[2][6] = addQuestion(R.drawable.abnm_57, R.drawable.abnm_57, R.drawable.abnm_58, R.drawable.abnm_64, R.drawable.abnm_60, R.drawable.abnm_62);
                    m_shadowImages[2][7] = addQuestion(R.drawable.abnm_59, R.drawable.abnm_59, R.drawable.abnm_60, R.drawable.abnm_62, R.drawable.abnm_66, R.drawable.abnm_68);
                    m_shadowImages[2][8] = addQuestion(R.drawable.abnm_61, R.drawable.abnm_61, R.drawable.abnm_62, R.drawable.abnm_64, R.drawable.abnm_60, R.drawable.abnm_70);
                    m_shadowImages[2][9] = addQuestion(R.drawable.abnm_63, R.drawable.abnm_63, R.drawable.abnm_64, R.drawable.abnm_62, R.drawable.abnm_70, R.drawable.abnm_68);
                    m_shadowImages[2][10] = addQuestion(R.drawable.abnm_65, R.drawable.abnm_65, R.drawable.abnm_66, R.drawable.abnm_64, R.drawable.abnm_62, R.drawable.abnm_72);
                    m_shadowImages[2][11] = addQuestion(R.drawable.abnm_67, R.drawable.abnm_67, R.drawable.abnm_68, R.drawable.abnm_64, R.drawable.abnm_70, R.drawable.abnm_72);

                } else if (isRussian()){

                    // Russian: seven extra letters, then fixed number pictures from abnm_53 on,
                    // continuing through a fourth level.
                    m_shadowImages[2][2] = addQuestion(getLanguageThumbId("abnm_53"), getLanguageThumbId("abnm_53"), getLanguageThumbId("abnm_54"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_56"), getLanguageThumbId("abnm_48"));
                    m_shadowImages[2][3] = addQuestion(getLanguageThumbId("abnm_55"), getLanguageThumbId("abnm_55"), getLanguageThumbId("abnm_56"), getLanguageThumbId("abnm_54"), getLanguageThumbId("abnm_40"), getLanguageThumbId("abnm_32"));
                    m_shadowImages[2][4] = addQuestion(getLanguageThumbId("abnm_57"), getLanguageThumbId("abnm_57"), getLanguageThumbId("abnm_58"), getLanguageThumbId("abnm_62"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_48"));
                    m_shadowImages[2][5] = addQuestion(getLanguageThumbId("abnm_59"), getLanguageThumbId("abnm_59"), getLanguageThumbId("abnm_60"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_62"), getLanguageThumbId("abnm_66"));
                    m_shadowImages[2][6] = addQuestion(getLanguageThumbId("abnm_61"), getLanguageThumbId("abnm_61"), getLanguageThumbId("abnm_62"), getLanguageThumbId("abnm_60"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_66"));
                    m_shadowImages[2][7] = addQuestion(getLanguageThumbId("abnm_63"), getLanguageThumbId("abnm_63"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_66"), getLanguageThumbId("abnm_60"), getLanguageThumbId("abnm_32"));
                    m_shadowImages[2][8] = addQuestion(getLanguageThumbId("abnm_65"), getLanguageThumbId("abnm_65"), getLanguageThumbId("abnm_66"), getLanguageThumbId("abnm_62"), getLanguageThumbId("abnm_56"), getLanguageThumbId("abnm_64"));
                    m_shadowImages[2][9] = addQuestion(R.drawable.abnm_53, R.drawable.abnm_53, R.drawable.abnm_54, R.drawable.abnm_64, R.drawable.abnm_56, R.drawable.abnm_58);
                    m_shadowImages[2][10] = addQuestion(R.drawable.abnm_55, R.drawable.abnm_55, R.drawable.abnm_56, R.drawable.abnm_54, R.drawable.abnm_60, R.drawable.abnm_72);
                    m_shadowImages[2][11] = addQuestion(R.drawable.abnm_57, R.drawable.abnm_57, R.drawable.abnm_58, R.drawable.abnm_64, R.drawable.abnm_60, R.drawable.abnm_62);

                    m_shadowImages[3][0] = addQuestion(R.drawable.abnm_59, R.drawable.abnm_59, R.drawable.abnm_60, R.drawable.abnm_62, R.drawable.abnm_66, R.drawable.abnm_68);
                    m_shadowImages[3][1] = addQuestion(R.drawable.abnm_61, R.drawable.abnm_61, R.drawable.abnm_62, R.drawable.abnm_64, R.drawable.abnm_60, R.drawable.abnm_70);
                    m_shadowImages[3][2] = addQuestion(R.drawable.abnm_63, R.drawable.abnm_63, R.drawable.abnm_64, R.drawable.abnm_62, R.drawable.abnm_70, R.drawable.abnm_68);
                    m_shadowImages[3][3] = addQuestion(R.drawable.abnm_65, R.drawable.abnm_65, R.drawable.abnm_66, R.drawable.abnm_64, R.drawable.abnm_62, R.drawable.abnm_72);
                    m_shadowImages[3][4] = addQuestion(R.drawable.abnm_67, R.drawable.abnm_67, R.drawable.abnm_68, R.drawable.abnm_64, R.drawable.abnm_70, R.drawable.abnm_72);
                    m_shadowImages[3][5] = addQuestion(R.drawable.abnm_69, R.drawable.abnm_69, R.drawable.abnm_70, R.drawable.abnm_74, R.drawable.abnm_60, R.drawable.abnm_62);
                    m_shadowImages[3][6] = addQuestion(R.drawable.abnm_73, R.drawable.abnm_73, R.drawable.abnm_74, R.drawable.abnm_78, R.drawable.abnm_72, R.drawable.abnm_82);
                    m_shadowImages[3][7] = addQuestion(R.drawable.abnm_75, R.drawable.abnm_75, R.drawable.abnm_76, R.drawable.abnm_82, R.drawable.abnm_80, R.drawable.abnm_72);
                    m_shadowImages[3][8] = addQuestion(R.drawable.abnm_77, R.drawable.abnm_77, R.drawable.abnm_78, R.drawable.abnm_80, R.drawable.abnm_60, R.drawable.abnm_70);
                    m_shadowImages[3][9] = addQuestion(R.drawable.abnm_79, R.drawable.abnm_79, R.drawable.abnm_80, R.drawable.abnm_82, R.drawable.abnm_78, R.drawable.abnm_76);
                    m_shadowImages[3][10] = addQuestion(R.drawable.abnm_81, R.drawable.abnm_81, R.drawable.abnm_82, R.drawable.abnm_80, R.drawable.abnm_76, R.drawable.abnm_74);
                    m_shadowImages[3][11] = addQuestion(R.drawable.abnm_83, R.drawable.abnm_83, R.drawable.abnm_84, R.drawable.abnm_76, R.drawable.abnm_80, R.drawable.abnm_82);

                } else {
                    // Remaining languages: abnm_53 and abnm_55 through the language lookup, then
                    // fixed pictures abnm_57 to abnm_73 through [2][11].
                    m_shadowImages[2][2] = addQuestion(getLanguageThumbId("abnm_53"), getLanguageThumbId("abnm_53"), getLanguageThumbId("abnm_54"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_56"), getLanguageThumbId("abnm_58"));
                    m_shadowImages[2][3] = addQuestion(getLanguageThumbId("abnm_55"), getLanguageThumbId("abnm_55"), getLanguageThumbId("abnm_56"), getLanguageThumbId("abnm_54"), getLanguageThumbId("abnm_60"), getLanguageThumbId("abnm_72"));
                    m_shadowImages[2][4] = addQuestion(R.drawable.abnm_57, R.drawable.abnm_57, R.drawable.abnm_58, R.drawable.abnm_64, R.drawable.abnm_60, R.drawable.abnm_62);
                    m_shadowImages[2][5] = addQuestion(R.drawable.abnm_59, R.drawable.abnm_59, R.drawable.abnm_60, R.drawable.abnm_62, R.drawable.abnm_66, R.drawable.abnm_68);
                    m_shadowImages[2][6] = addQuestion(R.drawable.abnm_61, R.drawable.abnm_61, R.drawable.abnm_62, R.drawable.abnm_64, R.drawable.abnm_60, R.drawable.abnm_70);
                    m_shadowImages[2][7] = addQuestion(R.drawable.abnm_63, R.drawable.abnm_63, R.drawable.abnm_64, R.drawable.abnm_62, R.drawable.abnm_70, R.drawable.abnm_68);
                    m_shadowImages[2][8] = addQuestion(R.drawable.abnm_65, R.drawable.abnm_65, R.drawable.abnm_66, R.drawable.abnm_64, R.drawable.abnm_62, R.drawable.abnm_72);
                    m_shadowImages[2][9] = addQuestion(R.drawable.abnm_67, R.drawable.abnm_67, R.drawable.abnm_68, R.drawable.abnm_64, R.drawable.abnm_70, R.drawable.abnm_72);
                    m_shadowImages[2][10] = addQuestion(R.drawable.abnm_69, R.drawable.abnm_69, R.drawable.abnm_70, R.drawable.abnm_64, R.drawable.abnm_66, R.drawable.abnm_62);
                    m_shadowImages[2][11] = addQuestion(R.drawable.abnm_73, R.drawable.abnm_73, R.drawable.abnm_74, R.drawable.abnm_64, R.drawable.abnm_70, R.drawable.abnm_68);
                }
            }
        }

        // Transport fills three levels of twelve with fixed drawable ids, using the same picture,
        // correct shadow and three other shadows pattern.
        if (CMultiLevelsLessonData.s_currentSectionType == CApplicationController.SectionType.TRANSPORT) {
            m_shadowImages[0][0] = addQuestion(R.drawable.trs_7, R.drawable.trs_7, R.drawable.trs_8, R.drawable.trs_34, R.drawable.trs_36, R.drawable.trs_18);
            m_shadowImages[0][1] = addQuestion(R.drawable.trs_3, R.drawable.trs_3, R.drawable.trs_4, R.drawable.trs_10, R.drawable.trs_12, R.drawable.trs_16);
            m_shadowImages[0][2] = addQuestion(R.drawable.trs_5, R.drawable.trs_5, R.drawable.trs_6, R.drawable.trs_4, R.drawable.trs_8, R.drawable.trs_22);
            m_shadowImages[0][3] = addQuestion(R.drawable.trs_9, R.drawable.trs_9, R.drawable.trs_10, R.drawable.trs_54, R.drawable.trs_46, R.drawable.trs_48);
            m_shadowImages[0][4] = addQuestion(R.drawable.trs_11, R.drawable.trs_11, R.drawable.trs_12, R.drawable.trs_14, R.drawable.trs_16, R.drawable.trs_38);
            m_shadowImages[0][5] = addQuestion(R.drawable.trs_1, R.drawable.trs_1, R.drawable.trs_2, R.drawable.trs_4, R.drawable.trs_6, R.drawable.trs_8);
            m_shadowImages[0][6] = addQuestion(R.drawable.trs_13, R.drawable.trs_13, R.drawable.trs_14, R.drawable.trs_16, R.drawable.trs_18, R.drawable.trs_20);
            m_shadowImages[0][7] = addQuestion(R.drawable.trs_31, R.drawable.trs_31, R.drawable.trs_32, R.drawable.trs_44, R.drawable.trs_36, R.drawable.trs_28);
            m_shadowImages[0][8] = addQuestion(R.drawable.trs_17, R.drawable.trs_17, R.drawable.trs_18, R.drawable.trs_20, R.drawable.trs_24, R.drawable.trs_22);
            m_shadowImages[0][9] = addQuestion(R.drawable.trs_67, R.drawable.trs_67, R.drawable.trs_68, R.drawable.trs_64, R.drawable.trs_70, R.drawable.trs_72);
            m_shadowImages[0][10] = addQuestion(R.drawable.trs_39, R.drawable.trs_39, R.drawable.trs_40, R.drawable.trs_24, R.drawable.trs_42, R.drawable.trs_48);
            m_shadowImages[0][11] = addQuestion(R.drawable.trs_23, R.drawable.trs_23, R.drawable.trs_24, R.drawable.trs_26, R.drawable.trs_30, R.drawable.trs_28);

            m_shadowImages[1][0] = addQuestion(R.drawable.trs_25, R.drawable.trs_25, R.drawable.trs_26, R.drawable.trs_32, R.drawable.trs_6, R.drawable.trs_34);
            m_shadowImages[1][1] = addQuestion(R.drawable.trs_27, R.drawable.trs_27, R.drawable.trs_28, R.drawable.trs_36, R.drawable.trs_30, R.drawable.trs_38);
            m_shadowImages[1][2] = addQuestion(R.drawable.trs_29, R.drawable.trs_29, R.drawable.trs_30, R.drawable.trs_46, R.drawable.trs_36, R.drawable.trs_18);
            m_shadowImages[1][3] = addQuestion(R.drawable.trs_15, R.drawable.trs_15, R.drawable.trs_16, R.drawable.trs_18, R.drawable.trs_20, R.drawable.trs_22);
            m_shadowImages[1][4] = addQuestion(R.drawable.trs_33, R.drawable.trs_33, R.drawable.trs_34, R.drawable.trs_44, R.drawable.trs_36, R.drawable.trs_28);
            m_shadowImages[1][5] = addQuestion(R.drawable.trs_35, R.drawable.trs_35, R.drawable.trs_36, R.drawable.trs_24, R.drawable.trs_40, R.drawable.trs_50);
            m_shadowImages[1][6] = addQuestion(R.drawable.trs_37, R.drawable.trs_37, R.drawable.trs_38, R.drawable.trs_50, R.drawable.trs_26, R.drawable.trs_16);
            m_shadowImages[1][7] = addQuestion(R.drawable.trs_21, R.drawable.trs_21, R.drawable.trs_22, R.drawable.trs_24, R.drawable.trs_26, R.drawable.trs_28);
            m_shadowImages[1][8] = addQuestion(R.drawable.trs_41, R.drawable.trs_41, R.drawable.trs_42, R.drawable.trs_46, R.drawable.trs_44, R.drawable.trs_48);
            m_shadowImages[1][9] = addQuestion(R.drawable.trs_43, R.drawable.trs_43, R.drawable.trs_44, R.drawable.trs_46, R.drawable.trs_32, R.drawable.trs_52);
            m_shadowImages[1][10] = addQuestion(R.drawable.trs_45, R.drawable.trs_45, R.drawable.trs_46, R.drawable.trs_48, R.drawable.trs_30, R.drawable.trs_38);
            m_shadowImages[1][11] = addQuestion(R.drawable.trs_47, R.drawable.trs_47, R.drawable.trs_48, R.drawable.trs_50, R.drawable.trs_52, R.drawable.trs_28);

            m_shadowImages[2][0] = addQuestion(R.drawable.trs_49, R.drawable.trs_49, R.drawable.trs_50, R.drawable.trs_52, R.drawable.trs_26, R.drawable.trs_14);
            m_shadowImages[2][1] = addQuestion(R.drawable.trs_51, R.drawable.trs_51, R.drawable.trs_52, R.drawable.trs_34, R.drawable.trs_42, R.drawable.trs_8);
            m_shadowImages[2][2] = addQuestion(R.drawable.trs_53, R.drawable.trs_53, R.drawable.trs_54, R.drawable.trs_64, R.drawable.trs_56, R.drawable.trs_58);
            m_shadowImages[2][3] = addQuestion(R.drawable.trs_55, R.drawable.trs_55, R.drawable.trs_56, R.drawable.trs_54, R.drawable.trs_60, R.drawable.trs_72);
            m_shadowImages[2][4] = addQuestion(R.drawable.trs_57, R.drawable.trs_57, R.drawable.trs_58, R.drawable.trs_64, R.drawable.trs_60, R.drawable.trs_62);
            m_shadowImages[2][5] = addQuestion(R.drawable.trs_59, R.drawable.trs_59, R.drawable.trs_60, R.drawable.trs_62, R.drawable.trs_66, R.drawable.trs_68);
            m_shadowImages[2][6] = addQuestion(R.drawable.trs_61, R.drawable.trs_61, R.drawable.trs_62, R.drawable.trs_64, R.drawable.trs_60, R.drawable.trs_70);
            m_shadowImages[2][7] = addQuestion(R.drawable.trs_63, R.drawable.trs_63, R.drawable.trs_64, R.drawable.trs_62, R.drawable.trs_70, R.drawable.trs_68);
            m_shadowImages[2][8] = addQuestion(R.drawable.trs_65, R.drawable.trs_65, R.drawable.trs_66, R.drawable.trs_64, R.drawable.trs_62, R.drawable.trs_72);
            m_shadowImages[2][9] = addQuestion(R.drawable.trs_19, R.drawable.trs_19, R.drawable.trs_20, R.drawable.trs_22, R.drawable.trs_26, R.drawable.trs_24);
            m_shadowImages[2][10] = addQuestion(R.drawable.trs_69, R.drawable.trs_69, R.drawable.trs_70, R.drawable.trs_64, R.drawable.trs_66, R.drawable.trs_62);
            m_shadowImages[2][11] = addQuestion(R.drawable.trs_71, R.drawable.trs_71, R.drawable.trs_72, R.drawable.trs_64, R.drawable.trs_70, R.drawable.trs_68);
        }

        if (CMultiLevelsLessonData.s_currentSectionType == CApplicationController.SectionType.ANIMALS_WORLD) {
            m_shadowImages[0][0] = addQuestion(R.drawable.anml_1, R.drawable.anml_1, R.drawable.anml_2, R.drawable.anml_4, R.drawable.anml_6, R.drawable.anml_8);
            // For Arabic and Turkish, anml_75 with its shadows takes this slot instead of anml_33.
            m_shadowImages[0][1] = !isArabic() && !isTurkish() ? addQuestion(R.drawable.anml_33, R.drawable.anml_33, R.drawable.anml_34, R.drawable.anml_44, R.drawable.anml_36, R.drawable.anml_28) : addQuestion(R.drawable.anml_75, R.drawable.anml_75, R.drawable.anml_76, R.drawable.anml_18, R.drawable.anml_20, R.drawable.anml_22);
            m_shadowImages[0][2] = addQuestion(R.drawable.anml_5, R.drawable.anml_5, R.drawable.anml_6, R.drawable.anml_4, R.drawable.anml_8, R.drawable.anml_22);
            m_shadowImages[0][3] = addQuestion(R.drawable.anml_37, R.drawable.anml_37, R.drawable.anml_38, R.drawable.anml_50, R.drawable.anml_26, R.drawable.anml_16);
            m_shadowImages[0][4] = addQuestion(R.drawable.anml_49, R.drawable.anml_49, R.drawable.anml_50, R.drawable.anml_52, R.drawable.anml_26, R.drawable.anml_14);
            m_shadowImages[0][5] = addQuestion(R.drawable.anml_35, R.drawable.anml_35, R.drawable.anml_36, R.drawable.anml_24, R.drawable.anml_40, R.drawable.anml_50);
            m_shadowImages[0][6] = addQuestion(R.drawable.anml_13, R.drawable.anml_13, R.drawable.anml_14, R.drawable.anml_16, R.drawable.anml_18, R.drawable.anml_20);
            m_shadowImages[0][7] = addQuestion(R.drawable.anml_81, R.drawable.anml_81, R.drawable.anml_82, R.drawable.anml_64, R.drawable.anml_62, R.drawable.anml_72);
            m_shadowImages[0][8] = addQuestion(R.drawable.anml_77, R.drawable.anml_77, R.drawable.anml_78, R.drawable.anml_62, R.drawable.anml_66, R.drawable.anml_68);
            m_shadowImages[0][9] = addQuestion(R.drawable.anml_43, R.drawable.anml_43, R.drawable.anml_44, R.drawable.anml_46, R.drawable.anml_32, R.drawable.anml_52);
            m_shadowImages[0][10] = addQuestion(R.drawable.anml_63, R.drawable.anml_63, R.drawable.anml_64, R.drawable.anml_62, R.drawable.anml_70, R.drawable.anml_68);
            m_shadowImages[0][11] = addQuestion(R.drawable.anml_23, R.drawable.anml_23, R.drawable.anml_24, R.drawable.anml_26, R.drawable.anml_30, R.drawable.anml_28);

            m_shadowImages[1][0] = addQuestion(R.drawable.anml_25, R.drawable.anml_25, R.drawable.anml_26, R.drawable.anml_32, R.drawable.anml_6, R.drawable.anml_34);
            m_shadowImages[1][1] = addQuestion(R.drawable.anml_39, R.drawable.anml_39, R.drawable.anml_40, R.drawable.anml_24, R.drawable.anml_42, R.drawable.anml_48);
            m_shadowImages[1][2] = addQuestion(R.drawable.anml_29, R.drawable.anml_29, R.drawable.anml_30, R.drawable.anml_46, R.drawable.anml_36, R.drawable.anml_18);
            m_shadowImages[1][3] = addQuestion(R.drawable.anml_57, R.drawable.anml_57, R.drawable.anml_58, R.drawable.anml_64, R.drawable.anml_60, R.drawable.anml_62);
            m_shadowImages[1][4] = addQuestion(R.drawable.anml_15, R.drawable.anml_15, R.drawable.anml_16, R.drawable.anml_18, R.drawable.anml_20, R.drawable.anml_22);
            m_shadowImages[1][5] = addQuestion(R.drawable.anml_71, R.drawable.anml_71, R.drawable.anml_72, R.drawable.anml_64, R.drawable.anml_70, R.drawable.anml_68);
            m_shadowImages[1][6] = addQuestion(R.drawable.anml_9, R.drawable.anml_9, R.drawable.anml_10, R.drawable.anml_54, R.drawable.anml_46, R.drawable.anml_48);
            m_shadowImages[1][7] = addQuestion(R.drawable.anml_21, R.drawable.anml_21, R.drawable.anml_22, R.drawable.anml_24, R.drawable.anml_26, R.drawable.anml_28);
            m_shadowImages[1][8] = addQuestion(R.drawable.anml_41, R.drawable.anml_41, R.drawable.anml_42, R.drawable.anml_46, R.drawable.anml_44, R.drawable.anml_48);
            m_shadowImages[1][9] = addQuestion(R.drawable.anml_19, R.drawable.anml_19, R.drawable.anml_20, R.drawable.anml_22, R.drawable.anml_26, R.drawable.anml_24);
            m_shadowImages[1][10] = addQuestion(R.drawable.anml_45, R.drawable.anml_45, R.drawable.anml_46, R.drawable.anml_48, R.drawable.anml_30, R.drawable.anml_38);
            m_shadowImages[1][11] = addQuestion(R.drawable.anml_47, R.drawable.anml_47, R.drawable.anml_48, R.drawable.anml_50, R.drawable.anml_52, R.drawable.anml_28);

            m_shadowImages[2][0] = addQuestion(R.drawable.anml_31, R.drawable.anml_31, R.drawable.anml_32, R.drawable.anml_44, R.drawable.anml_36, R.drawable.anml_28);
            m_shadowImages[2][1] = addQuestion(R.drawable.anml_51, R.drawable.anml_51, R.drawable.anml_52, R.drawable.anml_34, R.drawable.anml_42, R.drawable.anml_8);
            m_shadowImages[2][2] = addQuestion(R.drawable.anml_7, R.drawable.anml_7, R.drawable.anml_8, R.drawable.anml_34, R.drawable.anml_36, R.drawable.anml_18);
            m_shadowImages[2][3] = addQuestion(R.drawable.anml_55, R.drawable.anml_55, R.drawable.anml_56, R.drawable.anml_54, R.drawable.anml_60, R.drawable.anml_72);
            m_shadowImages[2][4] = addQuestion(R.drawable.anml_3, R.drawable.anml_3, R.drawable.anml_4, R.drawable.anml_10, R.drawable.anml_12, R.drawable.anml_16);
            m_shadowImages[2][5] = addQuestion(R.drawable.anml_17, R.drawable.anml_17, R.drawable.anml_18, R.drawable.anml_20, R.drawable.anml_24, R.drawable.anml_22);
            m_shadowImages[2][6] = addQuestion(R.drawable.anml_27, R.drawable.anml_27, R.drawable.anml_28, R.drawable.anml_36, R.drawable.anml_30, R.drawable.anml_38);
            m_shadowImages[2][7] = addQuestion(R.drawable.anml_79, R.drawable.anml_79, R.drawable.anml_80, R.drawable.anml_64, R.drawable.anml_60, R.drawable.anml_70);
            m_shadowImages[2][8] = addQuestion(R.drawable.anml_53, R.drawable.anml_53, R.drawable.anml_54, R.drawable.anml_64, R.drawable.anml_56, R.drawable.anml_58);
            m_shadowImages[2][9] = addQuestion(R.drawable.anml_83, R.drawable.anml_83, R.drawable.anml_84, R.drawable.anml_64, R.drawable.anml_70, R.drawable.anml_72);
            m_shadowImages[2][10] = addQuestion(R.drawable.anml_69, R.drawable.anml_69, R.drawable.anml_70, R.drawable.anml_64, R.drawable.anml_66, R.drawable.anml_62);
            m_shadowImages[2][11] = addQuestion(R.drawable.anml_11, R.drawable.anml_11, R.drawable.anml_12, R.drawable.anml_14, R.drawable.anml_16, R.drawable.anml_38);
        }

        // Fruits and vegetables are assigned out of order; each line's indexes, not its position,
        // decide where the picture appears. All 36 slots of three levels are filled.
        if (CMultiLevelsLessonData.s_currentSectionType == CApplicationController.SectionType.FRUITS_VEG) {
            m_shadowImages[0][0] = addQuestion(R.drawable.frg_1, R.drawable.frg_1, R.drawable.frg_2, R.drawable.frg_4, R.drawable.frg_6, R.drawable.frg_8);
            m_shadowImages[1][4] = addQuestion(R.drawable.frg_3, R.drawable.frg_3, R.drawable.frg_4, R.drawable.frg_10, R.drawable.frg_12, R.drawable.frg_16);
            m_shadowImages[0][7] = addQuestion(R.drawable.frg_43, R.drawable.frg_43, R.drawable.frg_44, R.drawable.frg_46, R.drawable.frg_32, R.drawable.frg_52);
            m_shadowImages[0][3] = addQuestion(R.drawable.frg_7, R.drawable.frg_7, R.drawable.frg_8, R.drawable.frg_34, R.drawable.frg_36, R.drawable.frg_18);
            m_shadowImages[0][4] = addQuestion(R.drawable.frg_21, R.drawable.frg_21, R.drawable.frg_22, R.drawable.frg_24, R.drawable.frg_26, R.drawable.frg_28);
            m_shadowImages[2][8] = addQuestion(R.drawable.frg_11, R.drawable.frg_11, R.drawable.frg_12, R.drawable.frg_14, R.drawable.frg_16, R.drawable.frg_38);
            m_shadowImages[2][11] = addQuestion(R.drawable.frg_13, R.drawable.frg_13, R.drawable.frg_14, R.drawable.frg_16, R.drawable.frg_18, R.drawable.frg_20);
            m_shadowImages[1][2] = addQuestion(R.drawable.frg_15, R.drawable.frg_15, R.drawable.frg_16, R.drawable.frg_18, R.drawable.frg_20, R.drawable.frg_22);
            m_shadowImages[0][8] = addQuestion(R.drawable.frg_41, R.drawable.frg_41, R.drawable.frg_42, R.drawable.frg_46, R.drawable.frg_44, R.drawable.frg_48);
            m_shadowImages[0][9] = addQuestion(R.drawable.frg_19, R.drawable.frg_19, R.drawable.frg_20, R.drawable.frg_22, R.drawable.frg_26, R.drawable.frg_24);
            m_shadowImages[0][10] = addQuestion(R.drawable.frg_9, R.drawable.frg_9, R.drawable.frg_10, R.drawable.frg_54, R.drawable.frg_46, R.drawable.frg_48);
            m_shadowImages[0][11] = addQuestion(R.drawable.frg_23, R.drawable.frg_23, R.drawable.frg_24, R.drawable.frg_26, R.drawable.frg_30, R.drawable.frg_28);
            m_shadowImages[1][0] = addQuestion(R.drawable.frg_25, R.drawable.frg_25, R.drawable.frg_26, R.drawable.frg_32, R.drawable.frg_6, R.drawable.frg_34);
            m_shadowImages[1][1] = addQuestion(R.drawable.frg_27, R.drawable.frg_27, R.drawable.frg_28, R.drawable.frg_36, R.drawable.frg_30, R.drawable.frg_38);
            m_shadowImages[2][9] = addQuestion(R.drawable.frg_29, R.drawable.frg_29, R.drawable.frg_30, R.drawable.frg_46, R.drawable.frg_36, R.drawable.frg_18);
            m_shadowImages[1][3] = addQuestion(R.drawable.frg_31, R.drawable.frg_31, R.drawable.frg_32, R.drawable.frg_44, R.drawable.frg_36, R.drawable.frg_28);
            m_shadowImages[2][1] = addQuestion(R.drawable.frg_33, R.drawable.frg_33, R.drawable.frg_34, R.drawable.frg_44, R.drawable.frg_36, R.drawable.frg_28);
            m_shadowImages[1][5] = addQuestion(R.drawable.frg_35, R.drawable.frg_35, R.drawable.frg_36, R.drawable.frg_24, R.drawable.frg_40, R.drawable.frg_50);
            m_shadowImages[1][6] = addQuestion(R.drawable.frg_37, R.drawable.frg_37, R.drawable.frg_38, R.drawable.frg_50, R.drawable.frg_26, R.drawable.frg_16);
            m_shadowImages[1][7] = addQuestion(R.drawable.frg_39, R.drawable.frg_39, R.drawable.frg_40, R.drawable.frg_24, R.drawable.frg_42, R.drawable.frg_48);
            m_shadowImages[1][8] = addQuestion(R.drawable.frg_17, R.drawable.frg_17, R.drawable.frg_18, R.drawable.frg_20, R.drawable.frg_24, R.drawable.frg_22);
            m_shadowImages[1][9] = addQuestion(R.drawable.frg_5, R.drawable.frg_5, R.drawable.frg_6, R.drawable.frg_4, R.drawable.frg_8, R.drawable.frg_22);
            m_shadowImages[1][10] = addQuestion(R.drawable.frg_45, R.drawable.frg_45, R.drawable.frg_46, R.drawable.frg_48, R.drawable.frg_30, R.drawable.frg_38);
            m_shadowImages[1][11] = addQuestion(R.drawable.frg_47, R.drawable.frg_47, R.drawable.frg_48, R.drawable.frg_50, R.drawable.frg_52, R.drawable.frg_28);
            m_shadowImages[2][0] = addQuestion(R.drawable.frg_49, R.drawable.frg_49, R.drawable.frg_50, R.drawable.frg_52, R.drawable.frg_26, R.drawable.frg_14);
            m_shadowImages[0][1] = addQuestion(R.drawable.frg_51, R.drawable.frg_51, R.drawable.frg_52, R.drawable.frg_34, R.drawable.frg_42, R.drawable.frg_8);
            m_shadowImages[2][2] = addQuestion(R.drawable.frg_53, R.drawable.frg_53, R.drawable.frg_54, R.drawable.frg_64, R.drawable.frg_56, R.drawable.frg_58);
            m_shadowImages[2][3] = addQuestion(R.drawable.frg_55, R.drawable.frg_55, R.drawable.frg_56, R.drawable.frg_54, R.drawable.frg_60, R.drawable.frg_72);
            m_shadowImages[2][4] = addQuestion(R.drawable.frg_57, R.drawable.frg_57, R.drawable.frg_58, R.drawable.frg_64, R.drawable.frg_60, R.drawable.frg_62);
            m_shadowImages[2][5] = addQuestion(R.drawable.frg_59, R.drawable.frg_59, R.drawable.frg_60, R.drawable.frg_62, R.drawable.frg_66, R.drawable.frg_68);
            m_shadowImages[2][6] = addQuestion(R.drawable.frg_61, R.drawable.frg_61, R.drawable.frg_62, R.drawable.frg_64, R.drawable.frg_60, R.drawable.frg_70);
            m_shadowImages[2][7] = addQuestion(R.drawable.frg_63, R.drawable.frg_63, R.drawable.frg_64, R.drawable.frg_62, R.drawable.frg_70, R.drawable.frg_68);
            m_shadowImages[2][10] = addQuestion(R.drawable.frg_65, R.drawable.frg_65, R.drawable.frg_66, R.drawable.frg_64, R.drawable.frg_62, R.drawable.frg_72);
            m_shadowImages[0][2] = addQuestion(R.drawable.frg_67, R.drawable.frg_67, R.drawable.frg_68, R.drawable.frg_64, R.drawable.frg_70, R.drawable.frg_72);
            m_shadowImages[0][5] = addQuestion(R.drawable.frg_69, R.drawable.frg_69, R.drawable.frg_70, R.drawable.frg_64, R.drawable.frg_66, R.drawable.frg_62);
            m_shadowImages[0][6] = addQuestion(R.drawable.frg_71, R.drawable.frg_71, R.drawable.frg_72, R.drawable.frg_64, R.drawable.frg_70, R.drawable.frg_68);
        }

        // Dinosaur questions are also assigned by index rather than line order; all 36 slots of
        // three levels are filled.
        if (CMultiLevelsLessonData.s_currentSectionType == CApplicationController.SectionType.DINO) {
            m_shadowImages[0][11] = addQuestion(R.drawable.din_7, R.drawable.din_7, R.drawable.din_8, R.drawable.din_34, R.drawable.din_36, R.drawable.din_18);
            m_shadowImages[0][1] = addQuestion(R.drawable.din_3, R.drawable.din_3, R.drawable.din_4, R.drawable.din_10, R.drawable.din_12, R.drawable.din_16);
            m_shadowImages[0][2] = addQuestion(R.drawable.din_5, R.drawable.din_5, R.drawable.din_6, R.drawable.din_4, R.drawable.din_8, R.drawable.din_22);
            m_shadowImages[0][3] = addQuestion(R.drawable.din_27, R.drawable.din_27, R.drawable.din_28, R.drawable.din_36, R.drawable.din_30, R.drawable.din_38);
            m_shadowImages[0][4] = addQuestion(R.drawable.din_11, R.drawable.din_11, R.drawable.din_12, R.drawable.din_14, R.drawable.din_16, R.drawable.din_38);
            m_shadowImages[0][5] = addQuestion(R.drawable.din_1, R.drawable.din_1, R.drawable.din_2, R.drawable.din_4, R.drawable.din_6, R.drawable.din_8);
            m_shadowImages[0][6] = addQuestion(R.drawable.din_33, R.drawable.din_33, R.drawable.din_34, R.drawable.din_44, R.drawable.din_36, R.drawable.din_28);
            m_shadowImages[0][7] = addQuestion(R.drawable.din_31, R.drawable.din_31, R.drawable.din_32, R.drawable.din_44, R.drawable.din_36, R.drawable.din_28);
            m_shadowImages[0][8] = addQuestion(R.drawable.din_17, R.drawable.din_17, R.drawable.din_18, R.drawable.din_20, R.drawable.din_24, R.drawable.din_22);
            m_shadowImages[0][9] = addQuestion(R.drawable.din_15, R.drawable.din_15, R.drawable.din_16, R.drawable.din_18, R.drawable.din_20, R.drawable.din_22);
            m_shadowImages[0][10] = addQuestion(R.drawable.din_39, R.drawable.din_39, R.drawable.din_40, R.drawable.din_24, R.drawable.din_42, R.drawable.din_48);
            m_shadowImages[0][0] = addQuestion(R.drawable.din_23, R.drawable.din_23, R.drawable.din_24, R.drawable.din_26, R.drawable.din_30, R.drawable.din_28);
            m_shadowImages[1][0] = addQuestion(R.drawable.din_35, R.drawable.din_35, R.drawable.din_36, R.drawable.din_24, R.drawable.din_40, R.drawable.din_50);
            m_shadowImages[1][1] = addQuestion(R.drawable.din_9, R.drawable.din_9, R.drawable.din_10, R.drawable.din_54, R.drawable.din_46, R.drawable.din_48);
            m_shadowImages[1][2] = addQuestion(R.drawable.din_29, R.drawable.din_29, R.drawable.din_30, R.drawable.din_46, R.drawable.din_36, R.drawable.din_18);
            m_shadowImages[1][3] = addQuestion(R.drawable.din_67, R.drawable.din_67, R.drawable.din_68, R.drawable.din_64, R.drawable.din_70, R.drawable.din_72);
            m_shadowImages[1][4] = addQuestion(R.drawable.din_13, R.drawable.din_13, R.drawable.din_14, R.drawable.din_16, R.drawable.din_18, R.drawable.din_20);
            m_shadowImages[1][5] = addQuestion(R.drawable.din_25, R.drawable.din_25, R.drawable.din_26, R.drawable.din_32, R.drawable.din_6, R.drawable.din_34);
            m_shadowImages[1][6] = addQuestion(R.drawable.din_37, R.drawable.din_37, R.drawable.din_38, R.drawable.din_50, R.drawable.din_26, R.drawable.din_16);
            m_shadowImages[1][7] = addQuestion(R.drawable.din_21, R.drawable.din_21, R.drawable.din_22, R.drawable.din_24, R.drawable.din_26, R.drawable.din_28);
            m_shadowImages[1][8] = addQuestion(R.drawable.din_41, R.drawable.din_41, R.drawable.din_42, R.drawable.din_46, R.drawable.din_44, R.drawable.din_48);
            m_shadowImages[1][9] = addQuestion(R.drawable.din_43, R.drawable.din_43, R.drawable.din_44, R.drawable.din_46, R.drawable.din_32, R.drawable.din_52);
            m_shadowImages[1][10] = addQuestion(R.drawable.din_45, R.drawable.din_45, R.drawable.din_46, R.drawable.din_48, R.drawable.din_30, R.drawable.din_38);
            m_shadowImages[1][11] = addQuestion(R.drawable.din_47, R.drawable.din_47, R.drawable.din_48, R.drawable.din_50, R.drawable.din_52, R.drawable.din_28);
            m_shadowImages[2][0] = addQuestion(R.drawable.din_49, R.drawable.din_49, R.drawable.din_50, R.drawable.din_52, R.drawable.din_26, R.drawable.din_14);
            m_shadowImages[2][1] = addQuestion(R.drawable.din_51, R.drawable.din_51, R.drawable.din_52, R.drawable.din_34, R.drawable.din_42, R.drawable.din_8);
            m_shadowImages[2][2] = addQuestion(R.drawable.din_53, R.drawable.din_53, R.drawable.din_54, R.drawable.din_64, R.drawable.din_56, R.drawable.din_58);
            m_shadowImages[2][3] = addQuestion(R.drawable.din_55, R.drawable.din_55, R.drawable.din_56, R.drawable.din_54, R.drawable.din_60, R.drawable.din_72);
            m_shadowImages[2][4] = addQuestion(R.drawable.din_57, R.drawable.din_57, R.drawable.din_58, R.drawable.din_64, R.drawable.din_60, R.drawable.din_62);
            m_shadowImages[2][5] = addQuestion(R.drawable.din_59, R.drawable.din_59, R.drawable.din_60, R.drawable.din_62, R.drawable.din_66, R.drawable.din_68);
            m_shadowImages[2][6] = addQuestion(R.drawable.din_61, R.drawable.din_61, R.drawable.din_62, R.drawable.din_64, R.drawable.din_60, R.drawable.din_70);
            m_shadowImages[2][7] = addQuestion(R.drawable.din_63, R.drawable.din_63, R.drawable.din_64, R.drawable.din_62, R.drawable.din_70, R.drawable.din_68);
            m_shadowImages[2][8] = addQuestion(R.drawable.din_65, R.drawable.din_65, R.drawable.din_66, R.drawable.din_64, R.drawable.din_62, R.drawable.din_72);
            m_shadowImages[2][9] = addQuestion(R.drawable.din_19, R.drawable.din_19, R.drawable.din_20, R.drawable.din_22, R.drawable.din_26, R.drawable.din_24);
            m_shadowImages[2][10] = addQuestion(R.drawable.din_69, R.drawable.din_69, R.drawable.din_70, R.drawable.din_64, R.drawable.din_66, R.drawable.din_62);
            m_shadowImages[2][11] = addQuestion(R.drawable.din_71, R.drawable.din_71, R.drawable.din_72, R.drawable.din_64, R.drawable.din_70, R.drawable.din_68);
        }

        // Kids in motion fills three levels of twelve in order.
        if (CMultiLevelsLessonData.s_currentSectionType == CApplicationController.SectionType.KIDS_IN_MOTION) {
            m_shadowImages[0][0] = addQuestion(R.drawable.kdm_1, R.drawable.kdm_1, R.drawable.kdm_2, R.drawable.kdm_4, R.drawable.kdm_6, R.drawable.kdm_8);
            m_shadowImages[0][1] = addQuestion(R.drawable.kdm_3, R.drawable.kdm_3, R.drawable.kdm_4, R.drawable.kdm_10, R.drawable.kdm_12, R.drawable.kdm_16);
            m_shadowImages[0][2] = addQuestion(R.drawable.kdm_5, R.drawable.kdm_5, R.drawable.kdm_6, R.drawable.kdm_4, R.drawable.kdm_8, R.drawable.kdm_22);
            m_shadowImages[0][3] = addQuestion(R.drawable.kdm_7, R.drawable.kdm_7, R.drawable.kdm_8, R.drawable.kdm_34, R.drawable.kdm_36, R.drawable.kdm_18);
            m_shadowImages[0][4] = addQuestion(R.drawable.kdm_9, R.drawable.kdm_9, R.drawable.kdm_10, R.drawable.kdm_54, R.drawable.kdm_46, R.drawable.kdm_48);
            m_shadowImages[0][5] = addQuestion(R.drawable.kdm_11, R.drawable.kdm_11, R.drawable.kdm_12, R.drawable.kdm_14, R.drawable.kdm_16, R.drawable.kdm_38);
            m_shadowImages[0][6] = addQuestion(R.drawable.kdm_13, R.drawable.kdm_13, R.drawable.kdm_14, R.drawable.kdm_16, R.drawable.kdm_18, R.drawable.kdm_20);
            m_shadowImages[0][7] = addQuestion(R.drawable.kdm_15, R.drawable.kdm_15, R.drawable.kdm_16, R.drawable.kdm_18, R.drawable.kdm_20, R.drawable.kdm_22);
            m_shadowImages[0][8] = addQuestion(R.drawable.kdm_17, R.drawable.kdm_17, R.drawable.kdm_18, R.drawable.kdm_20, R.drawable.kdm_24, R.drawable.kdm_22);
            m_shadowImages[0][9] = addQuestion(R.drawable.kdm_19, R.drawable.kdm_19, R.drawable.kdm_20, R.drawable.kdm_22, R.drawable.kdm_26, R.drawable.kdm_24);
            m_shadowImages[0][10] = addQuestion(R.drawable.kdm_21, R.drawable.kdm_21, R.drawable.kdm_22, R.drawable.kdm_24, R.drawable.kdm_26, R.drawable.kdm_28);
            m_shadowImages[0][11] = addQuestion(R.drawable.kdm_23, R.drawable.kdm_23, R.drawable.kdm_24, R.drawable.kdm_26, R.drawable.kdm_30, R.drawable.kdm_28);
            m_shadowImages[1][0] = addQuestion(R.drawable.kdm_25, R.drawable.kdm_25, R.drawable.kdm_26, R.drawable.kdm_32, R.drawable.kdm_6, R.drawable.kdm_34);
            m_shadowImages[1][1] = addQuestion(R.drawable.kdm_27, R.drawable.kdm_27, R.drawable.kdm_28, R.drawable.kdm_36, R.drawable.kdm_30, R.drawable.kdm_38);
            m_shadowImages[1][2] = addQuestion(R.drawable.kdm_29, R.drawable.kdm_29, R.drawable.kdm_30, R.drawable.kdm_46, R.drawable.kdm_36, R.drawable.kdm_18);
            m_shadowImages[1][3] = addQuestion(R.drawable.kdm_31, R.drawable.kdm_31, R.drawable.kdm_32, R.drawable.kdm_44, R.drawable.kdm_36, R.drawable.kdm_28);
            m_shadowImages[1][4] = addQuestion(R.drawable.kdm_33, R.drawable.kdm_33, R.drawable.kdm_34, R.drawable.kdm_44, R.drawable.kdm_36, R.drawable.kdm_28);
            m_shadowImages[1][5] = addQuestion(R.drawable.kdm_35, R.drawable.kdm_35, R.drawable.kdm_36, R.drawable.kdm_24, R.drawable.kdm_40, R.drawable.kdm_50);
            m_shadowImages[1][6] = addQuestion(R.drawable.kdm_37, R.drawable.kdm_37, R.drawable.kdm_38, R.drawable.kdm_50, R.drawable.kdm_26, R.drawable.kdm_16);
            m_shadowImages[1][7] = addQuestion(R.drawable.kdm_39, R.drawable.kdm_39, R.drawable.kdm_40, R.drawable.kdm_24, R.drawable.kdm_42, R.drawable.kdm_48);
            m_shadowImages[1][8] = addQuestion(R.drawable.kdm_41, R.drawable.kdm_41, R.drawable.kdm_42, R.drawable.kdm_46, R.drawable.kdm_44, R.drawable.kdm_48);
            m_shadowImages[1][9] = addQuestion(R.drawable.kdm_43, R.drawable.kdm_43, R.drawable.kdm_44, R.drawable.kdm_46, R.drawable.kdm_32, R.drawable.kdm_52);
            m_shadowImages[1][10] = addQuestion(R.drawable.kdm_45, R.drawable.kdm_45, R.drawable.kdm_46, R.drawable.kdm_48, R.drawable.kdm_30, R.drawable.kdm_38);
            m_shadowImages[1][11] = addQuestion(R.drawable.kdm_47, R.drawable.kdm_47, R.drawable.kdm_48, R.drawable.kdm_50, R.drawable.kdm_52, R.drawable.kdm_28);
            m_shadowImages[2][0] = addQuestion(R.drawable.kdm_49, R.drawable.kdm_49, R.drawable.kdm_50, R.drawable.kdm_52, R.drawable.kdm_26, R.drawable.kdm_14);
            m_shadowImages[2][1] = addQuestion(R.drawable.kdm_51, R.drawable.kdm_51, R.drawable.kdm_52, R.drawable.kdm_34, R.drawable.kdm_42, R.drawable.kdm_8);
            m_shadowImages[2][2] = addQuestion(R.drawable.kdm_53, R.drawable.kdm_53, R.drawable.kdm_54, R.drawable.kdm_64, R.drawable.kdm_56, R.drawable.kdm_58);
            m_shadowImages[2][3] = addQuestion(R.drawable.kdm_55, R.drawable.kdm_55, R.drawable.kdm_56, R.drawable.kdm_54, R.drawable.kdm_60, R.drawable.kdm_72);
            m_shadowImages[2][4] = addQuestion(R.drawable.kdm_57, R.drawable.kdm_57, R.drawable.kdm_58, R.drawable.kdm_64, R.drawable.kdm_60, R.drawable.kdm_62);
            m_shadowImages[2][5] = addQuestion(R.drawable.kdm_59, R.drawable.kdm_59, R.drawable.kdm_60, R.drawable.kdm_62, R.drawable.kdm_66, R.drawable.kdm_68);
            m_shadowImages[2][6] = addQuestion(R.drawable.kdm_61, R.drawable.kdm_61, R.drawable.kdm_62, R.drawable.kdm_64, R.drawable.kdm_60, R.drawable.kdm_70);
            m_shadowImages[2][7] = addQuestion(R.drawable.kdm_63, R.drawable.kdm_63, R.drawable.kdm_64, R.drawable.kdm_62, R.drawable.kdm_70, R.drawable.kdm_68);
            m_shadowImages[2][8] = addQuestion(R.drawable.kdm_65, R.drawable.kdm_65, R.drawable.kdm_66, R.drawable.kdm_64, R.drawable.kdm_62, R.drawable.kdm_72);
            m_shadowImages[2][9] = addQuestion(R.drawable.kdm_67, R.drawable.kdm_67, R.drawable.kdm_68, R.drawable.kdm_64, R.drawable.kdm_70, R.drawable.kdm_72);
            m_shadowImages[2][10] = addQuestion(R.drawable.kdm_69, R.drawable.kdm_69, R.drawable.kdm_70, R.drawable.kdm_64, R.drawable.kdm_66, R.drawable.kdm_62);
            m_shadowImages[2][11] = addQuestion(R.drawable.kdm_71, R.drawable.kdm_71, R.drawable.kdm_72, R.drawable.kdm_64, R.drawable.kdm_70, R.drawable.kdm_68);
        }
    }
	
	/**
	 * Records the pair in both directions; a later pair with the same key replaces the earlier
	 * one, so a picture or shadow registered twice keeps only its last partner.
	 */
	private void addDragDrop(int drag, int drop)
	{
		m_imageIdToDropId.put(drag, drop);
		m_imageIdToDragId.put(drop, drag);
	}
	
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
	 * Builds a question from one picture and four shadows, the first being correct, and records
	 * the icon as the picture's levels-page thumbnail. Only slot 0 of the returned four-element
	 * array is set.
	 */
	private CShadowImage[] addQuestion(int icon, int image1, int shadow1, int shadow2, int shadow3, int shadow4)
	{	
		m_imageIdToThumbnailId.put(image1, icon);

		CShadowImage[] question = new CShadowImage[4];
		question[0] = new CShadowImage(image1, shadow1, shadow2, shadow3, shadow4);			
		return question;
	}	

	/**
	 * Shows the level chooser through m_data with three levels, or four for Russian, Polish and
	 * Turkish in the alphabet section, each laid out as a 4 by 3 matrix that matches twelve
	 * questions per level.
	 */
	@Override
	public void loadLevelsPage(int levelToPutOnFocus,boolean loadHelpAnimation)
	{
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.shadow_layout);
		
		// In shadows Math section (ABC_MATH) there are only 3 levels except for Russian, Polish and Turkish that have 4 levels
		int levelsNumber = 3;		
		if (CMultiLevelsLessonData.s_currentSectionType == SectionType.ABC_MATH && (m_data.m_languageService.isRussian() || m_data.m_languageService.isPolish() || m_data.m_languageService.isTurkish()))
		{
			levelsNumber = 4;
		}
		
		int levelMatrixRows = 4;
		int levelMatrixColumns = 3;

		m_data.loadLevelsPage(layout, R.drawable.questions_bg_2, levelsNumber, levelMatrixRows, levelMatrixColumns, levelToPutOnFocus, loadHelpAnimation, false);
	}

	
	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState)
    {        
        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The window feature calls above come before super.onCreate and setContentView, as Android
        // requires feature requests before content is added. The order below also matters: m_data
        // before anything reading it, the section type and level count before fillQuestions, the
        // maps before fillQuestions, and fillQuestions before setDropMap.
        super.onCreate(savedInstanceState);
        SysApplication.getInstance().addActivity(this);
        setContentView(R.layout.shadow);

        m_flurryLogger = new FlurryLogger(this);

        // Set Portrait mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        m_data = new CMultiLevelsLessonData(this);
       
        // After a process restart the static section type starts empty, so it is read back from
        // the bundle before the questions are built.
        if (savedInstanceState != null)
        {
        	CMultiLevelsLessonData.s_currentSectionType = (CApplicationController.SectionType)savedInstanceState.getSerializable("sectionType");
        }
        
        // Ads are set up only for the ads version reported by the controller.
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
        // The links run both ways: the drag layer reports to this lesson and listens to the
        // controller's drag events.
        m_dragLayer.setLesson(this);
        m_dragLayer.setDragController(m_dragController);        
        m_dragController.setDragListener(m_dragLayer);
        m_dragController.setDropBackgroundImageId(-1);

        // Must exist before fillQuestions, since every CShadowImage constructor writes into them.
        m_imageIdToDropId = new HashMap<Integer, Integer>();
        m_imageIdToDragId = new HashMap<Integer, Integer>();
        
        // Must come before fillQuestions, whose array size and writes to level index 3 depend on
        // this count.
        if (CMultiLevelsLessonData.s_currentSectionType==SectionType.ABC_MATH && (m_data.m_languageService.isRussian() || m_data.m_languageService.isPolish() || m_data.m_languageService.isTurkish()))
        {
        	m_data.m_levelsNum = 4; // 4 levels
        }                
        
        // Fill out question mapping (Drag to Drop connection map)
        fillQuestions();
        
        // Let CDragController know which drop handler connect with which drag handler
        m_dragController.setDropMap(m_imageIdToDropId);        
        
        // The activity always opens on the levels page focused on level 1; questions start from
        // there.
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
	
	/**
	 * Chooses the ad unit names by whether this is the ads build; the two static fields keep the
	 * chosen names.
	 */
	private void initAdsUnits()
	{		
        // The ads APK uses its own ad units
        boolean isAdsApk = m_data.m_applicationController.isAdsApk();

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
	    // The section type is static, so it is saved under the key sectionType and read back in
	    // onCreate and onRestoreInstanceState.
	    savedInstanceState.putSerializable("sectionType", CMultiLevelsLessonData.s_currentSectionType);
	 }

	 
	 // Will be called by the system to inflate an already saved Activity
	 @Override
	 protected void onRestoreInstanceState(Bundle savedInstanceState)
	 {
		 super.onRestoreInstanceState(savedInstanceState);
		 // Uses the same key as onCreate, so either restore path yields the same section.
		 CMultiLevelsLessonData.s_currentSectionType = (CApplicationController.SectionType)savedInstanceState.getSerializable("sectionType");
	 }
	 
	 
	 /**
	  * Clears the maps, nulls the start time so callbacks still posted skip their work, and
	  * empties the root layout.
	  */
	 public void onDestroy()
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
	    // A fresh start time marks every callback created before the stop as stale.
	    m_currentQuestionStartTime = new Date();
	    m_flurryLogger.startSession();
	 }

	 @Override
	 protected void onStop()
	 {
	    super.onStop();
	    // A null start time makes every time-checked callback do nothing while the activity is
	    // stopped.
	    m_currentQuestionStartTime = null;
	    m_flurryLogger.endSession();
	 }
	 
	 @Override 
	 public void onResume()
	 {
		super.onResume();
	 	// Lesson state resumes through m_data; pauseLesson in onPause is its counterpart.
	 	m_data.resumeLesson();
	 	
	 	if (m_data.m_noAds != null  &&  m_adsEnabled == true)
	 	{
	        int height = m_data.m_displayService.getHeight();

	        // Slides the no-ads view down from a fifth of the display height above its place, over
	        // 800 ms.
	        TranslateAnimation goDown = new TranslateAnimation(0, 0, - height/5, 0);
	        goDown.setDuration(800);
	        m_data.m_noAds.startAnimation(goDown);
	 	}
	 	
	 	// Null before the first question; otherwise the grid redraws its cells.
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
		// Falls back to the given id when no pair is registered, so an unknown picture maps to
		// itself.
		if (m_imageIdToDropId.containsKey(thumbnailId))
		{
			return m_imageIdToDropId.get(thumbnailId);
		}
		
		return thumbnailId;
	}
	
	// Get drag image Id for a given drop image Id
	Integer getDragImage(Integer thumbnailId)
	{
		// Same fallback as getDropImage: an unmapped shadow id is returned unchanged.
		if (m_imageIdToDragId.containsKey(thumbnailId))
		{
			return m_imageIdToDragId.get(thumbnailId);
		}
		
		return thumbnailId;
	}
	
	// Get a random gift thumbnail Id
	Integer getGiftThumbId()
	{
		int thumbNumber = m_data.m_randomService.rand(1, 8);
		// Builds a name by writing the random number twice, e.g. 3 gives ttl_33, then resolves it
		// to a drawable id.
		String name = "ttl_" + thumbNumber + thumbNumber;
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
 	 * True only when every question that is not for purchase reports open; the first non-purchase
 	 * question that is not open returns false at once. Both loops are 1-based and cover the full
 	 * level and question counts.
 	 */
 	private boolean areAllOpenQuestionsFinished()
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
 	 * Closes each non-purchase question that reports open; finishQuestion calls it right after the
 	 * level is finished.
 	 */
 	private void closeAllFinishedQuestions()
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
		// Records the result before the completion check, so the question just answered counts in
		// areAllOpenQuestionsFinished.
		m_data.finishQuestion(level, question, stars);					

		final Handler h = new Handler();
		
		// Check if user already successfully finished all open questions
		boolean allOpenQuestionsFinished = areAllOpenQuestionsFinished();

		// When nothing is left, the level-finish path runs instead of the star, gift and next
		// question.
		if (allOpenQuestionsFinished == true)
		{
        	// For the free version the event is logged twice, by section and by the locale's
        	// country in lower case, e.g. US becomes us.
        	if (m_data.m_applicationController.isFullVersion() == false)
        	{
				String country = getResources().getConfiguration().locale.getCountry();
				country = country.toLowerCase(); // country in lower case from now on...                	
				m_flurryLogger.logEvent("finished_all_open_questions", "section", m_data.m_applicationController.getSectionName(getType()));
				m_flurryLogger.logEvent("finished_all_open_questions", "country", country);   
        	}						
			
			// Order: finishLevel, then mark the section's open questions as finished, then close
			// the finished questions.
			finishLevel(level);
			m_data.m_applicationController.setAllOpenedQuestionsFinished(getType());
			closeAllFinishedQuestions();		
		}
		else
		{
			// Fetch the correct answer image after a short delay
			h.postDelayed(new Runnable() 
			{
				@Override
				public void run()
				{																		
					ImageView image = (ImageView) m_currentQuestionShadowGrid.getChildAt(m_currentQuestion.getCorrectAnswerPosition());							
				}
			}, 700);
			
			// Add view of yellow star at the image's position
		    ImageView image = (ImageView) m_currentQuestionShadowGrid.getChildAt(m_currentQuestion.getCorrectAnswerPosition());

		    // Compute an absolute image position	        
		    int[] location = new int[2];	
		    // The correct cell's screen coordinates are used directly as the star's left and top
		    // margins in the root layout.
		    image.getLocationOnScreen(location);
		    
		    // Star width relative to the display width
	        int displayWidth = m_data.m_displayService.getWidth();
	        // Star width scales from 300 pixels at a 768-pixel width, e.g. 300*1080/768 = 421 at
	        // 1080.
	        int starWidth = 300 * displayWidth / 768;      		    
		    
		    RelativeLayout layout = (RelativeLayout)findViewById(R.id.shadow_layout);
		    
		    ImageView starImage = ImageService.addImageWithWidthToLayout(R.drawable.star2_00000_00000, starWidth, layout, location[0], location[1], 0, 0, -1, null);

	        // Set a random star frame animation as background
	        Integer starAnimationResourceId = getStarAnimation();
	        // The chosen animation replaces the background and must be an AnimationDrawable for
	        // the cast below.
	        starImage.setBackgroundResource(starAnimationResourceId);

	        // Get the background, which has been compiled to an AnimationDrawable object.
	        AnimationDrawable frameAnimation = (AnimationDrawable) starImage.getBackground();
	        // Start the animation            
	        frameAnimation.start();
	
	        // Play short yellow star sound
	        m_data.m_examAudioPlayer.playRawAudioFile(getStarsSound());
	
			// After the stars show a gift or move to the next question
			final Date clickTime = new Date();
			// Two seconds after the star, the next step runs only if the question shown at the
			// click is still current: clickTime must be later than the start time, which
			// loadQuestion, onStart, onStop and an exit reset.
			h.postDelayed(new Runnable() 
			{
				@Override
				public void run() 
				{	
					// Go on only if the question is still shown since the click
					if (m_currentQuestionStartTime != null && clickTime.after(m_currentQuestionStartTime))
					{
						// Any gift type other than NONE is registered as shown before its screen
						// starts.
						if (m_data.m_currentQuestionGiftType != GiftType.NONE)
						{
							m_data.m_applicationController.RegisterActivityShown(m_data.m_currentQuestionGiftType);
						}

						// The gift checks run in a fixed order and the first match wins; with no
						// gift the next question loads with its opening sound.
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
				  	  		// Airplane and dino-egg gifts are handed this activity together with
				  	  		// the level and question.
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
				    		boolean playOpeningSound = true;
				    		loadQuestion(level, question + 1, playOpeningSound);							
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
        // Two star sounds with about even odds: a draw above 50 picks the first, otherwise the
        // second.
        if (m_data.m_randomService.rand(1, 100) > 50) soundId = R.raw.cartoon_sounds_gliss_01;
        else soundId = R.raw.cartoon_sounds_gliss_02;
        
        return soundId; 
	}

	private Integer getStarAnimation()
	{
		Integer imageResourceId;
		// Draws 1 to 3 pick a named animation; anything else, including 4, falls to the default.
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
		// Each gift predicate compares the gift type m_data holds for the current question.
		return m_data.m_currentQuestionGiftType == GiftType.EGGS; 
	}	

	
	//
	// 2. Fruits gift
	//
	
	protected boolean showFruitGiftNeeded()
	{
	  	  if (m_data.m_currentQuestionGiftType == GiftType.FRUIT)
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
	    if (m_data.m_currentQuestionGiftType == GiftType.BALLOONS)
	    {
	  	  return true;
	    }
		
		return false;
	}

	//
	// 4. Airplane gift
    protected boolean showAirplaneGiftNeeded()
    {
    	if (m_data.m_currentQuestionGiftType == GiftType.AIRPLANE)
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
		return m_data.m_currentQuestionGiftType == GiftType.DINO_EGGS;
	}

	//
	// 6. Randomly decide on a balloons sprint
	//
	boolean isSprintBalloon()
	{
		// True when a draw from rand(1, 100) is below 15.
		return m_data.m_randomService.rand(1, 100) < 15;			
	}


		



	/**
	 * Shows a dialog in which balloons rise from the bottom at staggered times and pop when
	 * tapped. The dialog closes itself 3333 ms after the last balloon is scheduled to start, and
	 * closing it, by the timer or any other way, loads the next question and may show the share
	 * pop-up.
	 */
	public void showBalloonsGift(final int level, final int questionNumber)
	{
		final Handler loadHandler = new Handler();
		// Applause starts 300 ms after the gift begins.
		loadHandler.postDelayed(new Runnable()
		{
			public void run()
			{
				m_data.m_examAudioPlayer.playFinishSectionApplause();
			}
		}, 300);

		int displayWidth = this.m_data.m_displayService.getWidth();
		int displayHeight = this.m_data.m_displayService.getHeight();

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final int dialogWidth = 600 * displayWidth / 1280;

		final RelativeLayout layout = new RelativeLayout(this);
		
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(displayWidth, displayHeight);
		long timeToShow = 300;
		
		// Shuffled in place, so the order carries over to the next balloons gift.
		m_data.m_randomService.shuffle(m_balloons);
		
		for (int i = 0; i < m_balloons.length; i++)
		{
			// Width is 8 to 10 thirty-fifths of the display, e.g. a draw of 9 gives 9*768/35 = 197
			// pixels.
			final int balWidth = m_data.m_randomService.rand(8,10) * displayWidth / 35;
			int maxWidth = displayWidth - balWidth;
			// The left margin leaves room for the whole balloon: at most the display width minus
			// the balloon width.
			int leftMargin = m_data.m_randomService.rand(0, maxWidth);
			Integer balThumbId = m_balloons[i];
			
			// The first balloon starts at 300 ms; each later one adds 2 to 5 steps of 150 ms, so
			// 300 to 750 ms.
			if(i!=0)
				timeToShow += m_data.m_randomService.rand(2,5) * 150;
			
			final Handler handler = new Handler();
			final long startDelay = timeToShow;
			
			
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					ImageView balloon = ImageService.addImageWithWidthToLayout(balThumbId, balWidth, layout, leftMargin, 0, 0, 0, RelativeLayout.ALIGN_PARENT_BOTTOM, null);
					
					// Moves from 20 percent of the height below its bottom-aligned spot to 110
					// percent of the height above it.
					int fromY = 2 * displayHeight / 10;
					int toY = -11 * displayHeight / 10;
					boolean isSprintBalloon = isSprintBalloon();
					// Rise time is 80 to 100 percent of 5 seconds, e.g. 4500 ms; a sprint balloon
					// then takes 70 to 80 percent of that, e.g. 4500*75/100 = 3375 ms.
					long duration = 5000 * m_data.m_randomService.rand(80, 100) / 100;
					if(isSprintBalloon)
						duration = duration * m_data.m_randomService.rand(70, 80) / 100;
					
					ObjectAnimator move = ObjectAnimator.ofFloat(balloon, "translationY", fromY, toY);
					move.setDuration(duration);
					final AnimatorSet balloonAnimation = new AnimatorSet();
					balloonAnimation.play(move);
					balloonAnimation.start();
					// A tap plays the pop, hides and removes the balloon, and cancels its rise.
					balloon.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View arg0)
						{
							m_data.m_examAudioPlayer.playRawAudioFile(R.raw.balloon_pop);
							balloon.setVisibility(View.INVISIBLE);
							layout.removeView(balloon);
							balloonAnimation.cancel();
						}
					});
				}
			}, startDelay);
		}
		// The dialog's close timer fires 3333 ms after the last balloon's scheduled start.
		timeToShow += 3333;
		// The lesson layout resource is inflated as the dialog content and the balloon layout is
		// added over it below.
		dialog.setContentView(R.layout.shadow);

		// A light dim of 0.1 with a transparent window background.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.1f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		dialog.addContentView(layout, layoutParams);
		dialog.show();
		
		final Handler handler = new Handler();
		
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Skips dismissing when the activity is finishing or the dialog is already closed.
				if (!isFinishing() && dialog.isShowing())
				{
					dialog.dismiss();
				}
			}
		}, timeToShow);
		// Runs for any dismissal, so a dialog closed early still moves on to the next question.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface dialog)
			{
				loadQuestion(level, questionNumber + 1, true);

				if (m_data.m_applicationController.showSharePopUp())
				{
					ShareAppDialog shareDialog = new ShareAppDialog(CShadowLesson.this);
					shareDialog.Show();
					m_data.m_applicationController.registerSharePopUp();
				}
			}
		});


	}

	/**
	 * Replaces the board with the eggs screen: a large picture at the top from which seven eggs
	 * drop one after another; tapped eggs become turtles that walk off, untapped ones break and
	 * disappear. Until an egg has ever been tapped, a pointer first demonstrates on one egg. The
	 * next question loads after the scheduled length of the screen if the screen is still current.
	 */
	protected void showEggsGiftPage(final int level, final int questionNumber)
	{
		m_flurryLogger.logEvent("activity", "turtle_eggs", "started");

		// Creation time of this screen; each delayed step compares it with
		// m_currentQuestionStartTime and stops when the lesson was stopped or moved on.
		final Date giftTime = new Date();
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.shadow_layout);
		m_data.clearWindow(layout);

		Integer bg = R.drawable.feedback_bg;
		layout.setBackgroundResource(bg);
		long timeToShow;
		
		int displayWidth = m_data.m_displayService.getWidth();
		int displayHeight = m_data.m_displayService.getHeight();
		// The top picture sits 1 percent of the height down and is 584/768 of the width, e.g. 584
		// pixels at a width of 768.
		int motherTopMargin = displayHeight/100;
		int motherWidth = 584 * displayWidth / 768;
		
		ImageService.addImageWithWidthToLayout(R.drawable.egg_6, motherWidth, layout, 0, motherTopMargin, 0,0, RelativeLayout.CENTER_HORIZONTAL, null);
		timeToShow = 100;
		
		// Eggs are 120/768 of the width, e.g. 120 pixels at a width of 768.
		int eggWidth = 120 * displayWidth / 768;

		// Shuffling changes which horizontal position each egg takes in turn.
		m_data.m_randomService.shuffle(m_leftMarginFactor);
		
		// NeedToAddHelp stays true until the controller reports a tapped egg, so the pointer demo
		// appears until then.
		if (NeedToAddHelp())
		{
			timeToShow = AddEggWithHelpPointer(giftTime, layout, motherWidth, timeToShow, eggWidth);
		}
		else {
			timeToShow = ShowEggs(giftTime, layout, motherWidth, timeToShow, eggWidth);
		}

		// Adds 5000 + 3000 ms after the returned time so the last egg can fall and its turtle can
		// walk part way. Example: eggs starting at 100 ms without help return 100+7*1500 = 10600,
		// so the next question loads at 18600 ms.
		timeToShow += m_turtleUpToDownDelay + m_turtleWalkDelay *6/10;
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if ( m_currentQuestionStartTime != null && giftTime.after(m_currentQuestionStartTime))
				{
					loadQuestion(level, questionNumber + 1, true);
					if (m_data.m_applicationController.showSharePopUp())
					{
						ShareAppDialog shareDialog = new ShareAppDialog(CShadowLesson.this);
						shareDialog.Show();
						m_data.m_applicationController.registerSharePopUp();
					}
		
				}
				
			}
		}, timeToShow);
	}

	/**
	 * Schedules one egg per entry of m_leftMarginFactor, the first at timeToShow and each later
	 * one 1500 ms after the previous, and returns the time just past the last one. Each egg falls
	 * for m_turtleUpToDownDelay and is then judged by its tag: 2 means it was tapped and becomes a
	 * walking turtle, 0 means it was missed.
	 */
	private long ShowEggs(final Date giftTime, final RelativeLayout layout, final int motherWidth, long timeToShow, final int eggWidth)
	{
		int displayWidth = m_data.m_displayService.getWidth();
		int displayHeight = m_data.m_displayService.getHeight();
		final CShadowLesson lesson = this;
		int eggsToShow = m_leftMarginFactor.length;
		for(int i=0; i < eggsToShow; i++)
		{
			final int eggIndex = i;
			final Handler showHandler = new Handler();
			showHandler.postDelayed(new Runnable()
			{
				public void run()
				{
					// A null start time, or a gift created before the current start time, skips
					// the egg entirely.
					if(! (m_currentQuestionStartTime == null || giftTime.before(m_currentQuestionStartTime)  ))
					{
						// Eggs appear at 70 percent of the top picture's scaled height.
						int topMargin = 7 * ImageService.getScaledHeight(lesson, R.drawable.egg_6, motherWidth) / 10;
						// Converts the percentage to pixels, e.g. 30 percent of 768 gives 230.
						int leftMargin = displayWidth* m_leftMarginFactor[eggIndex] / 100;  
						final ImageView egg = ImageService.addImageWithWidthToLayout(R.drawable.egg, eggWidth, layout, leftMargin, topMargin, 0, 0, -1, null);
						
						// 0 - not clicked yet, 2 - clicked or already handled
						egg.setTag(0);
						long reachDown = m_turtleUpToDownDelay;
						int fromY = 0;
						// Fall distance chosen so the egg's bottom ends displayHeight pixels below
						// the layout's top.
						int toY = -topMargin + displayHeight - ImageService.getScaledHeight(lesson, R.drawable.egg, eggWidth);
						ObjectAnimator move = ObjectAnimator.ofFloat(egg, "translationY",fromY, toY);
						move.setDuration(reachDown);
		
						final AnimatorSet eggAnimation = new AnimatorSet();
						eggAnimation.play(move);
						eggAnimation.start();
		
						egg.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View arg0)
							{
								// Every tap is reported to the controller, even repeated taps on
								// the same egg; NeedToAddHelp later reads this.
								m_data.m_applicationController.markEggClicked();
								// Only the first tap changes the picture and sets tag 2, so later
								// taps do not replay the sound.
								if(((Integer)egg.getTag()) == 0){
									m_data.m_examAudioPlayer.playRawAudioFile(R.raw.emn_8_sound);
									egg.setBackgroundResource(R.drawable.egg_3);
									egg.setTag(2);
									m_flurryLogger.logEvent("turtle_eggs", "egg", "clicked");

								}
							}
		
						});
						
						Handler handler = new Handler();
						// Runs when the fall ends; the tag at that moment decides the outcome.
						handler.postDelayed(new Runnable()
						{
							@Override
								public void run()
								{
								if ( !(m_currentQuestionStartTime == null || giftTime.before(m_currentQuestionStartTime) ))
								{
									int tag = ((Integer)egg.getTag()).intValue(); 
									if(tag == 2)
									{
										int[] location = new int[2];
										egg.getLocationOnScreen(location);
										// Shows the rising 1-up picture at the egg's screen
										// position and width.
										Add1UpFeedback(location,egg.getWidth(),layout);
										m_data.m_examAudioPlayer.playRawAudioFile(R.raw.emn_13_sound);
		
										egg.setBackgroundResource(R.drawable.egg_4);
		
										// The turtle walks right by one display width over
										// m_turtleWalkDelay while its frame animation plays.
										ObjectAnimator move = ObjectAnimator.ofFloat(egg, "translationX", 0, displayWidth);
										move.setDuration(m_turtleWalkDelay);
										egg.setBackgroundResource(R.drawable.move_turtle);
										final AnimationDrawable anim = (AnimationDrawable) egg.getBackground();
										anim.start();
		
										final AnimatorSet moveAnimation = new AnimatorSet();
										moveAnimation.play(move);
										moveAnimation.start();
									}else{
										// A missed egg is logged, shown broken, set to tag 2 and
										// removed from view one second later.
										m_flurryLogger.logEvent("turtle_eggs", "egg", "missed");
										
										egg.setBackgroundResource(R.drawable.egg_7);
										int disappearDelay = 1000;
										m_data.m_examAudioPlayer.playRawAudioFile(R.raw.turtle_egg_missed);
										egg.setTag(2);
										
										Handler handler = new Handler();
										handler.postDelayed(new Runnable()
										{
											public void run()
											{
												egg.setVisibility(View.GONE);
											}
										}, disappearDelay);
										
									}
			
								}
							}
						}, reachDown);
					}
		
				}
		
			}, timeToShow);
			// Each egg starts 1500 ms after the previous one.
			timeToShow += m_inBetweenEggsDelay;
		}
		
		// The scheduled start a further egg would have had, e.g. 100 + 7*1500 = 10600.
		return timeToShow;
	}

	/**
	 * Demonstrates tapping with one egg and a sliding pointer before the real eggs. The real eggs
	 * start either when the demo egg is tapped or 4000 ms after timeToShow, whichever comes first;
	 * m_addEggsWhenPointerIsDone stops the timed path from starting them a second time.
	 */
	private long AddEggWithHelpPointer(final Date giftTime, final RelativeLayout layout, int motherWidth, long timeToShow, int eggWidth)
	{

		int displayWidth = m_data.m_displayService.getWidth();
		
	
		
		// SHOW THE MOST RIGHT EGG FIRST
		MakeTheMostRightEggFirst();
		
		// The timed path fires 4000 ms after timeToShow, e.g. at 4100 when called with 100.
		timeToShow += 4000;
		int topMargin = 7 * ImageService.getScaledHeight(this, R.drawable.egg_6, motherWidth) / 10;
		// vertically at the middle of the egg
		int pointerTopMargin = topMargin + ImageService.getScaledHeight(this, R.drawable.egg, eggWidth) / 2;
		// The demo egg takes the first margin, which MakeTheMostRightEggFirst has just made the
		// largest.
		int ml = displayWidth * m_leftMarginFactor[0] / 100;
		
		final ImageView egg = ImageService.addImageWithWidthToLayout(R.drawable.egg, eggWidth, layout,ml, topMargin, 0, 0, -1, null);

		// Reset on every call, because a tap in an earlier demo left it false.
		CShadowLesson.this.m_addEggsWhenPointerIsDone = true;
		int pointerWidth = 200 * displayWidth / 768;
		final ImageView pointer = ImageService.addImageWithWidthToLayout(R.drawable.pointer, pointerWidth, layout, 0, pointerTopMargin, 0, 0, -1, null);

		int startX = 0;
		// The pointer slides from the left edge until its right edge meets the demo egg's left
		// edge.
		int lastX = -pointerWidth + ml;
		CViewAnimationService.move(pointer, startX, lastX, 0, 0, 1000, 3, null);

		Handler showHandler = new Handler();
		showHandler.postDelayed(new Runnable()
		{
			public void run()
			{
				// The demo views are removed whether or not a tap already started the eggs.
				pointer.clearAnimation();
				layout.removeView(pointer);
				layout.removeView(egg);
				egg.setVisibility(View.INVISIBLE);
				pointer.setVisibility(View.INVISIBLE);

				// Starts the eggs at 0 ms only when the demo egg was not tapped and the screen is
				// still current.
				if(CShadowLesson.this.m_addEggsWhenPointerIsDone){
					if(m_currentQuestionStartTime == null || !giftTime.after(m_currentQuestionStartTime))
						return;
					
					ShowEggs(giftTime, layout, motherWidth, 0, eggWidth);
				}
			}
		}, timeToShow);

		egg.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				pointer.clearAnimation();
				layout.removeView(pointer);
				layout.removeView(egg);
				egg.setVisibility(View.INVISIBLE);
				pointer.setVisibility(View.INVISIBLE);

				if(m_currentQuestionStartTime != null && giftTime.after(m_currentQuestionStartTime))
					ShowEggs(giftTime, layout, motherWidth, 0, eggWidth);

				// Cleared after starting the eggs, so the timed path only tidies up the views.
				CShadowLesson.this.m_addEggsWhenPointerIsDone = false;
			}
		});
		// Returned length assumes the timed path: e.g. 4100 + 7*1500 = 14600, to which
		// showEggsGiftPage adds 8000 more.
		return timeToShow + (m_leftMarginFactor.length * m_inBetweenEggsDelay);
	}

	/**
	 * Maps a still frame to its animation; anything else, including banana_2_00000, gets the
	 * banana animation.
	 */
	private Integer getFruitAnimation(Integer fruit)
	{
		if(fruit == R.drawable.ananas_00000)
		{
			return R.drawable.ananas;
		}
		if(fruit == R.drawable.onion_00000)
		{
			return R.drawable.onion;
		}
		if(fruit == R.drawable.carrot_00000)
		{
			return R.drawable.carrot;
		}
		return R.drawable.banana;
	}

	
	/**
	 * Replaces the board with a fruit screen: sixteen slashable pictures fall from above the top
	 * edge at staggered times, with applause after 700 ms. A one-time hand animation may run
	 * first, delaying the first fruit by 1100 ms. The next question loads 6000 ms after the last
	 * fruit's scheduled start, if the screen is still current.
	 */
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

		// isFruitHelpNeeded decides whether the help hand plays; playFruitCutHelp then marks it as
		// not needed.
		if (m_data.m_applicationController.isFruitHelpNeeded()) {
			timeToShow = playFruitCutHelp(layout);
		}

		// Shuffled in place, so the order carries over to the next fruit gift.
		m_data.m_randomService.shuffle(m_fruits);
		
		final int MILLI_SECONDS_IN_SECONDS = 1000;
		
		for (int i = 0; i < m_fruits.length; ++i) {
			final int fruitWidth = displayWidth * 6 / 10;
			final int freeWidth = displayWidth - fruitWidth;
			final int partWidth = freeWidth / m_fruits.length;
			// Fruits are 60 percent of the width; the other 40 percent is split into sixteen steps
			// and a random step count gives the left edge. Example at 768: width 460, free 308,
			// step 19, so a draw of 10 gives 190.
			final int leftMargin = m_data.m_randomService.rand(0, m_fruits.length) * partWidth;
			
			final Integer fruitThumbId = m_fruits[i];
			
			if (i != 0) {
				// Gaps of 3 to 5 quarter-seconds, i.e. 750 to 1250 ms.
				timeToShow += m_data.m_randomService.rand(3, 5) * 250;
			}
				
			long startDelay = timeToShow;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Starts one fruit width above the layout's top, so it enters from off screen.
					CSlashableImage fruit = addSlashableImageWithWidthToLayout(fruitThumbId, fruitWidth, layout, leftMargin, -fruitWidth, 0, 0, RelativeLayout.ALIGN_PARENT_TOP, null);
					fruit.setAudioPlayer(m_data.m_examAudioPlayer);
					
					Integer animationThumbId = getFruitAnimation(fruitThumbId);
					fruit.setAnimationResource(animationThumbId);
					
					long fromY = 0;
					// Falls 150 percent of the display height over 9 seconds, past the bottom
					// edge.
					long toY = displayHeight * 15 / 10;
					ObjectAnimator anim = ObjectAnimator.ofFloat(fruit, "translationY", fromY, toY);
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
										
				// Local variant of the image helper that builds a CSlashableImage: the height
				// follows the picture's aspect at the given width, and a ruleVerb of -1 adds no
				// rule, otherwise the rule is relative to ruleRelativeView's id or to the parent.
				private CSlashableImage addSlashableImageWithWidthToLayout(Integer thumbId, int imageWidth, RelativeLayout layout, int leftMargin, int topMargin,
																			int rightMargin, int bottomMargin, int ruleVerb, View ruleRelativeView) {
					Context context = layout.getContext();
					
					final int scaledHeight = ImageService.getScaledHeight(context, thumbId, imageWidth);
					
					CSlashableImage image = new CSlashableImage(context, imageWidth, imageWidth);
					image.setBackgroundResource(thumbId);
					
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, scaledHeight);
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

		// Next question 6000 ms after the last fruit's start; e.g. with help and gaps averaging
		// 1000 ms, 1100 + 15*1000 + 6000 = 22100 ms.
		timeToShow += 6000;
		
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Same staleness check as the other gifts: a stop or a newer screen since giftTime
				// cancels the move on.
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
	
	/**
	 * Shows an animated hand centred near the top for 1500 ms and marks the help as no longer
	 * needed. Returns a fixed 1100 ms, the delay the first fruit waits for.
	 */
	private int playFruitCutHelp(RelativeLayout layout) {
		int displayWidth = m_data.m_displayService.getWidth();
		int scaledPictureWidth = displayWidth * 450 / 768;

		int scaledPictureLeftMargin = (displayWidth - scaledPictureWidth) / 2;
		// Example at 768: width 450, side margin (768-450)/2 = 159, top margin 159*2/3 = 106.
		int scaledPictureTopMargin = scaledPictureLeftMargin * 2 / 3;

		final ImageView help = ImageService.addImageWithWidthToLayout(R.drawable.hand_00000, scaledPictureWidth, layout, scaledPictureLeftMargin, scaledPictureTopMargin, 0, 0, -1, null);
		help.setBackgroundResource(R.drawable.hand_fruit);
		AnimationDrawable animationWalk = (AnimationDrawable) help.getBackground();
		animationWalk.start();

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The removal is skipped when m_data reports the application inactive.
				if ( m_data.m_applicationIsActive )
					CMemoryManagement.removeView(help);
			}
		}, 1500);

		m_data.m_applicationController.setFruitHelpIsNotNeeded();
		return 1100;
	}
															
	protected boolean isSprintStar() {
		int r = m_data.m_randomService.rand(1, 100);
		boolean isSprintStar = (r < 20);
				
		return isSprintStar;
	}
	
	/**
	 * Swaps the largest margin into slot 0; ties keep the earliest, since only a strictly larger
	 * value moves the index. Example: [20, 0, 50, ...] becomes [50, 0, 20, ...].
	 */
	private void MakeTheMostRightEggFirst() {
		int indexOfMostRight = 0;
		for (int i = 1; i < m_leftMarginFactor.length; ++i) {
			if (m_leftMarginFactor[i] > m_leftMarginFactor[indexOfMostRight]) {
				indexOfMostRight = i;
			}
		}
		
		int tmp = m_leftMarginFactor[0];
		m_leftMarginFactor[0] = m_leftMarginFactor[indexOfMostRight];
		m_leftMarginFactor[indexOfMostRight] = tmp;
	}
	
	/**
	 * True until the controller reports that an egg was ever tapped.
	 */
	private boolean NeedToAddHelp() {
		return !m_data.m_applicationController.wasEggClicked();
	}
	
	/**
	 * Shows egg_5 at the given position and width, floats it up by its own width while fading from
	 * 1 to 0.3 over 2000 ms, then cancels both animations, unbinds its drawables and removes it
	 * from the layout.
	 */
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
		// The section type is a static shared with CMultiLevelsLessonData, not a per-instance
		// value.
		return CMultiLevelsLessonData.s_currentSectionType;
	}

	@Override
	public Integer getQuestionIcon(int level, int questionNumber) {
		// 1-based level and question, reading variant 0.
		int imageId = m_shadowImages[level - 1][questionNumber - 1][0].m_image;
		// Uses the recorded icon when one exists, else the picture id itself; valueOf keeps both
		// branches Integer.
		return m_imageIdToThumbnailId.containsKey(imageId) ? m_imageIdToThumbnailId.get(imageId) : Integer.valueOf(imageId);
	}

	@Override
	public void setIconView(int level, int questionNumber, ImageView iconView) {
		
	}
	
	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves long presses unconsumed; drags start from onTouch instead.
		return false;
	}
	

	/**
	 * Handles touches on the drag picture: a press starts a drag and returns true, other admitted
	 * actions return false. The busy flag admits one touch sequence per second; while it is set
	 * events return false, and each admitted event posts endSelection one second later.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean handled = false;
		final int action = event.getAction();
		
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
		
	/**
	 * The view must implement IDragSource, since it is passed as both the drag source and its
	 * info, and the drag moves the view. Always returns true.
	 */
	private boolean startDrag(View view) {
		IDragSource dragSource = (IDragSource) view;
		Log.i("", "start drag view...");
		m_dragController.startDrag(view, dragSource, dragSource, CDragController.DRAG_ACTION_MOVE);
		
		return true;
	}
	
	/**
	 * Test-and-set on the busy flag; true means the caller may go ahead and must arrange
	 * endSelection.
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
	
	/**
	 * Answers a tap on a grid cell as if the picture had been dropped there. It reads the picture
	 * from the drag frame and starts a drag, then either completes the drop when the picture's
	 * drop id equals the tapped cell's id, or flashes the wrong card and plays the incorrect
	 * sound, and finally cancels the drag.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int clickedPosition, long id) {
		// An empty drag frame leaves no picture to compare, so the tap is ignored.
		if (m_currentQuestionDragLayout.getChildCount() == 0)
			return;
		
		if (!startSelection())
			return;
		
		// The last child is the topmost view in the frame, here the draggable picture.
		CDragableImageView currentDragImage = (CDragableImageView) m_currentQuestionDragLayout.getChildAt(m_currentQuestionDragLayout.getChildCount() - 1);
		
		final CDragableImageView clickedView = (CDragableImageView) view;
		
		// A drag is started so the drop completion below runs through the drag controller; it is
		// cancelled at the end in both cases.
		startDrag(currentDragImage);

		// Cell ids are shadow ids, so a match means the tapped shadow is the picture's registered
		// drop target.
		if (currentDragImage.getDropId() == clickedView.getId()) {
			// The cell stops accepting drops before the completion is reported.
			clickedView.m_acceptDrop = false;
			currentDragImage.onDropCompleted(clickedView, true);
		} else {
			// The position indexes the four-entry card arrays, so the grid must hold no more than
			// four cells.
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

		m_dragController.cancelDrag();
	}

	@Override
	public void handleExitQuestion(int questionLevel) {
		// Clearing the start time first makes the star, gift and sound callbacks still pending do
		// nothing.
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
		// On the lesson timeout the same question is rebuilt with its opening sound.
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
	
	/**
	 * Shared with playCurrentQuestionSound and questionWasStartedAtLeastBefore for their staleness
	 * checks.
	 */
	@Override
	public Date getLastQuestionStartTime() {
		return m_currentQuestionStartTime;
	}
	
	@Override
	public void purchaseFullVersion() {
		m_data.m_applicationController.purchaseFullVersion(this);
	}
	
	private boolean shallShowAdsApp() {
		return (m_data.m_applicationController.isArabic() || m_data.m_applicationController.isPortuguese() || m_data.m_applicationController.isTurkish() || m_data.m_applicationController.isSpanish());
	}
			
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		m_data.m_applicationController.handleBillingActivityResult(requestCode, resultCode, data);
	}
	
	private Integer getSectionBackgroundThumbId() {
		return R.drawable.questions_bg_2;
	}
	
	/**
	 * Forwards to CMultiLevelsLessonData, whose static section type getType and fillQuestions
	 * read.
	 */
	public static void setCurrentSectionType(CApplicationController.SectionType sectionType) {
		CMultiLevelsLessonData.setCurrentSectionType(sectionType);
	}
	
	/**
	 * Language-specific image lookup; fillQuestions uses it for letter pictures and fixed
	 * R.drawable ids for numbers.
	 */
	private Integer getLanguageThumbId(String name) {
		return m_data.m_languageService.getImageThumbId(name);
	}

	private void showAppAdvertize() {
		if (m_data.m_applicationController.isFullVersion())
			return;
		
		if (m_data.m_randomService.rand(0, 2) != 1) {
			return;
		}
		
		final int displayWidth = m_data.m_displayService.getWidth();
		final int displayHeight = m_data.m_displayService.getHeight();
		
		int rand = m_data.m_randomService.rand(1, s_appAds.length);
		Integer appAdImage = getLanguageThumbId(s_appAds[rand - 1]);
		final String appId = s_appIds[rand - 1];
		
		int questionTextTopMargin = displayHeight * 450 / 1280;

		int scalledWidth =  displayWidth * 700 / 768;
		int scalledHeight = ImageService.getScaledHeight(this, appAdImage, scalledWidth);
		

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

		android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.6f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dialog.addContentView(purchaseLayout, layoutParams);
		purchaseLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				return true;
			}
		});
		
		dialog.show();
	}

	/**
	 * True only when a start time exists and at least milliSeconds have passed since it. Example:
	 * started 600 ms ago with 500 gives 600 >= 500, true; started 300 ms ago gives false.
	 */
	protected boolean questionWasStartedAtLeastBefore(int milliSeconds) {
		boolean questionWasStarted = false;
		
		Date startTime = getLastQuestionStartTime();
		if (startTime != null){
			Date now = new Date();
			long nowMillis = now.getTime();
			long startTimeMillis = startTime.getTime();
			
			if (nowMillis - milliSeconds >= startTimeMillis)
				questionWasStarted = true;
		}
		
		return questionWasStarted;
	}
	
	// Only prepares the banner layout parameters; no banner is inserted.
	private void addAdMobView(final RelativeLayout adBannerLayout) {
		final RelativeLayout.LayoutParams adBannerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		adBannerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	}

	/**
	 * Waits 500 ms and calls addAdMobView only if the question has been on screen that long, so a
	 * question replaced during the wait does not get the earlier question's banner.
	 */
	public void insertBannerAd(final RelativeLayout adBannerLayout) {
		final int delay = 500;
		
		Handler loadHandler = new Handler();
		loadHandler.postDelayed(new Runnable() {  
			@Override  
			public void run() {
				if (questionWasStartedAtLeastBefore(delay)) {
					addAdMobView(adBannerLayout);
				}
			}
		}, delay);
	}
	
}
