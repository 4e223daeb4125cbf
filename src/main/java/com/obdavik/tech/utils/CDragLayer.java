/*
 * Runs one drag-and-drop exam question inside a RelativeLayout that forwards key, touch and
 * unhandled-move events to an attached drag controller. At drag start it registers the drop grid's
 * visible cells as drop targets and hides the dragged image. At drag end it clears those targets
 * and judges the drop correct if the frame of draggable images shrank. It then reveals the next
 * image after a delay taken from the drop sounds, and plays feedback or finishes the question once
 * the frame is empty. setDragController must come before setDragLayout, and setLesson before any
 * drag ends, since both are dereferenced there.
 */
package com.obdavik.tech.utils;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obdavik.tech.shadow.lib.ILesson;

import java.util.Date;

/**
 * View group that can accommodate a drag controller
 */
public class CDragLayer extends RelativeLayout implements CDragController.DragListener {
    CDragController m_dragController;
    FrameLayout m_imagesFrame;
    GridView m_dropGridView;

    ILesson m_lesson;
    CExamAudioPlayer m_examAudioPlayer;
    int m_currentLevel;
    int m_currentQuestionNumber;


    public CDragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragController(CDragController dragController) {
        m_dragController = dragController;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The controller sees the key first; the layout's own dispatch runs only when the
        // controller returns false or none is attached.
        return m_dragController == null
                ? super.dispatchKeyEvent(event)
                : m_dragController.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no controller nothing is intercepted, so children get touches as usual.
        return m_dragController == null ? false : m_dragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return m_dragController == null ? false : m_dragController.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return m_dragController == null ? false : m_dragController.dispatchUnhandledMove(focused, direction);
    }


    public GridView getDropGridView() {
        return m_dropGridView;
    }

    public void setDragLayout(FrameLayout imagesFrame) {
        m_imagesFrame = imagesFrame;
        // Dereferences m_dragController, so setDragController must already have been called.
        m_dragController.setDragLayout(m_imagesFrame);
    }

    public void setDropGridView(GridView newValue) {
        m_dropGridView = newValue;
    }

    public void setLesson(ILesson lesson) {
        m_lesson = lesson;
        // Replaces any earlier player, so each lesson set here gets a fresh one built from its
        // context.
        m_examAudioPlayer = new CExamAudioPlayer(m_lesson.getContext());
    }


    /**
     * Snapshot taken in onDragStart and read in onDragEnd, so one drag must end before the next
     * starts.
     */
    private int m_frameImagesAtDragStart;
    /**
     * Moment of the last drop; delayed callbacks compare it with the lesson's question start time
     * to ignore drops from an earlier question.
     */
    private Date m_dropTime;
    private int m_dragedImage;

    @Override
    public void onDragStart(IDragSource source, Object info, int dragAction) {
        // Recorded so onDragEnd can tell whether the drop took this image out of the frame.
        m_frameImagesAtDragStart = m_imagesFrame.getChildCount();
        m_dragedImage = ((CDragableImageView) source).getThumbIdResource();


        // Only the grid's currently visible children become drop targets, and each must implement
        // IDropTarget or the cast fails.
        if (m_dropGridView != null) {
            int numVisibleChildren = m_dropGridView.getChildCount();
            for (int i = 0; i < numVisibleChildren; i++) {
                IDropTarget view = (IDropTarget) m_dropGridView.getChildAt(i);
                m_dragController.addDropTarget(view);
            }
        }

        ((CDragableImageView) source).setAlpha(0f);
    }

    @Override
    public void onDragEnd(boolean acceptDrop, boolean continueLastDrag) {
        // Targets were added in onDragStart, so clearing them here gives every drag a fresh set.
        m_dragController.removeAllDropTargets();

        m_dropTime = new Date();
        // Correct means the frame now holds fewer images than at drag start, e.g. 4 before and 3
        // after.
        boolean correctAnswer = m_frameImagesAtDragStart > m_imagesFrame.getChildCount();
        boolean dragedImageHasAudioResource = m_dragController.getDropCompleteRawAudioFile(m_dragedImage).length > 0;


        // decide what is the delay between showing the next drag image. This depends on:
        //      1. Drag audio playing and this sound length
        //      2. Drag/Drop started callbacks
        final long waitTimeToShowNext = getShowNextDragImageDelay(continueLastDrag, correctAnswer);

        // The frame's last child is the next image; after the delay it is enabled and made
        // visible, but only if the current question started before this drop.
        if (m_imagesFrame.getChildCount() > 0) {
            Handler clickHandler = new Handler();


            clickHandler.postDelayed(new Runnable() {
                public void run() {
                    Date lastQuestionStartTime = m_lesson.getLastQuestionStartTime();
                    if (lastQuestionStartTime != null && lastQuestionStartTime.before(m_dropTime)) {
                        if (m_imagesFrame.getChildCount() > 0) {
                            CDragableImageView lastChildAdded = (CDragableImageView) m_imagesFrame.getChildAt(m_imagesFrame.getChildCount() - 1);
                            lastChildAdded.m_enableDrag = true;
                            lastChildAdded.setAlpha(1f);
                        }
                    }
                }
            }, waitTimeToShowNext);
        }

        // The image under the top one stays hidden, so only the top of the stack ever shows.
        if (m_imagesFrame.getChildCount() > 1) {
            CDragableImageView secondImageInLine = (CDragableImageView) m_imagesFrame.getChildAt(m_imagesFrame.getChildCount() - 2);
            secondImageInLine.setAlpha(0);
        }

        if (m_examAudioPlayer == null) {
            m_examAudioPlayer = new CExamAudioPlayer(m_lesson.getContext());
        }

        // Frame emptied: play the image's drop sound if it has one, then after the show delay plus
        // 300 ms (1200 gives 1500) play the correct-answer sound and finish the question with 3,
        // unless a newer question has started.
        if (m_imagesFrame.getChildCount() == 0) {
            Handler clickHandler = new Handler();
            if (correctAnswer && dragedImageHasAudioResource) {
                m_dragController.playDropCompletedAudio(m_dragedImage);
            }
            long finishQuestionDelay = waitTimeToShowNext + 300;
            clickHandler.postDelayed(new Runnable() {
                public void run() {
                    Date lastQuestionStartTime = m_lesson.getLastQuestionStartTime();
                    if (lastQuestionStartTime != null && lastQuestionStartTime.before(m_dropTime)) {
                        m_examAudioPlayer.playCorrectAnswer();
                        m_lesson.finishQuestion(m_currentLevel, m_currentQuestionNumber, 3);
                    }
                }
            }, finishQuestionDelay);
        } else if (!correctAnswer && acceptDrop) {
            // Reached when the frame did not shrink although the drop was reported as accepted.
            m_examAudioPlayer.playIncorrectBeep();
        } else if (m_frameImagesAtDragStart > m_imagesFrame.getChildCount() && m_imagesFrame.getChildCount() != 0
                && !dragedImageHasAudioResource) {  // if last answer do not play "correct" audio
            // This condition is correctAnswer with images still left, so a correct drop that is
            // not the last and has no sound of its own gets the generic drop sound.
            m_examAudioPlayer.playCorrectDrop();
        } else if (correctAnswer && dragedImageHasAudioResource) {
            // A correct, non-final drop whose image has its own sound plays that sound instead.
            m_dragController.playDropCompletedAudio(m_dragedImage);
        }

    }

    /**
     * Sums the lengths in ms of the image's drop sounds, adding the in-between delay before each
     * sound after the first: sounds of 800 and 600 ms with a delay of 200 give 800 + 200 + 600 =
     * 1600.
     */
    private long getShowNextDragImageDelay(boolean continueLastDrag, boolean correctAnswer) {

        long waitTimeToShowNext = 0;
        // Holds the number of drop sound files for the image; only its zero test matters here.
        long dragImageSoundLength = m_dragController.getDropCompleteRawAudioFile(m_dragedImage).length;

        // No wait when sound is off, the answer is wrong, or the drag image has no sound to wait for
        if (!CExamAudioPlayer.isSoundOn() || (continueLastDrag && dragImageSoundLength == 0) || !correctAnswer) {
            return waitTimeToShowNext;
        }

        // Added as plain milliseconds between consecutive sounds.
        long percentOfSoundLengthToWait = m_dragController.getDropRawResourcesInbetweenDelay(m_dragedImage);
        for (Integer dropResourceId : m_dragController.getDropCompleteRawAudioFile(m_dragedImage)) {
            long soundLength = m_examAudioPlayer.getRawFileLength(dropResourceId);
            if (waitTimeToShowNext != 0) {
                waitTimeToShowNext += percentOfSoundLengthToWait;
            }
            waitTimeToShowNext += soundLength;
        }
        return waitTimeToShowNext;

    }

    /**
     * These two values are passed to finishQuestion when the frame empties.
     */
    public void setCurrentQuestion(int currentLevel, int currentQuestionNumber) {
        m_currentLevel = currentLevel;
        m_currentQuestionNumber = currentQuestionNumber;
    }

    public void toast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

}
