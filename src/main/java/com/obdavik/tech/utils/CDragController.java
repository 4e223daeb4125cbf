/*
 * Runs a drag between one source and a list of drop targets. The host must pass every touch to
 * onInterceptTouchEvent, because it records the ACTION_DOWN position that startDrag later uses to
 * place the floating CDragView under the finger. While dragging, onTouchEvent moves that view and
 * hit-tests the targets, sending enter, over and exit calls as the finger crosses them; ACTION_UP
 * drops and ACTION_CANCEL cancels. Every ending goes through endDrag, which removes the view,
 * clears the drag state and tells the listener.
 */
package com.obdavik.tech.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Map;

/**
 * Drives a drag: shows a drag view under the finger, tracks the drop targets it passes over and
 * delivers the drop to the target and the source.
 */
public class CDragController {
    public static final int DRAG_ACTION_MOVE = 0;

    /**
     * Default gap in milliseconds between the raw sounds played when a drop completes.
     */
    private static final long s_dropAudioInbetweenDelay = 300;

    public interface DragListener {
        void onDragStart(IDragSource source, Object info, int dragAction);

        /**
         * acceptDrop is true when the finger ended over a target, even one that refused.
         * continueLastDrag is true whenever no target accepted, which includes cancels.
         */
        void onDragEnd(boolean acceptDrop, boolean continueLastDrag);
    }

    private Activity m_context;
    private DragListener m_listener;
    private FrameLayout m_dragLayout;
    private Map<Integer, Integer> m_dropMap;
    private int m_dropBackgroundImageId = -1;
    private ArrayList<IDropTarget> m_dropTargets = new ArrayList<IDropTarget>();
    private CExamAudioPlayer m_audioPlayer;

    private boolean m_dragging = false;
    private IDragSource m_dragSource;
    private Object m_dragInfo;
    private CDragView m_dragView;
    private IDropTarget m_lastDropTarget;
    private int m_motionDownX;
    private int m_motionDownY;
    private int m_touchOffsetX;
    private int m_touchOffsetY;
    /**
     * Scratch buffer for screen positions, overwritten by startDrag and by each target checked in
     * findDropTarget.
     */
    private int[] m_location = new int[2];
    /**
     * Finger position relative to the last target hit by findDropTarget, passed to the target
     * callbacks.
     */
    private int[] m_dropCoordinates = new int[2];

    public CDragController(Activity context) {
        m_context = context;
    }

    public void setDragListener(DragListener listener) {
        m_listener = listener;
    }

    public void setDragLayout(FrameLayout dragLayout) {
        m_dragLayout = dragLayout;
    }

    public void removeDragView(View view) {
        if (m_dragLayout != null) {
            m_dragLayout.removeView(view);
        }
    }

    public void setDropMap(Map<Integer, Integer> dropMap) {
        m_dropMap = dropMap;
    }

    /**
     * Returns -1 when no map is set or the image has no entry; otherwise the map's boxed value is
     * unboxed.
     */
    public int getDropId(int imageId) {
        Integer dropId = (m_dropMap == null) ? null : m_dropMap.get(imageId);
        return (dropId == null) ? -1 : dropId;
    }

    public void setDropBackgroundImageId(int imageId) {
        m_dropBackgroundImageId = imageId;
    }

    public int getDropBackgroundImageId() {
        return m_dropBackgroundImageId;
    }

    public int getDropResultThumbId(int imageId) {
        return -1;
    }

    public Integer[] getDropCompleteRawAudioFile(int imageId) {
        return new Integer[0];
    }

    public long getDropRawResourcesInbetweenDelay(int imageId) {
        return s_dropAudioInbetweenDelay;
    }

    /**
     * The player is created on first use and reused. It plays the ids from
     * getDropCompleteRawAudioFile, which here returns an empty array.
     */
    public void playDropCompletedAudio(int imageId) {
        if (m_audioPlayer == null) {
            m_audioPlayer = new CExamAudioPlayer(m_context);
        }
        m_audioPlayer.playRawAudioFiles(getDropCompleteRawAudioFile(imageId), getDropRawResourcesInbetweenDelay(imageId));
    }

    public void addDropTarget(IDropTarget target) {
        m_dropTargets.add(target);
    }

    public void removeAllDropTargets() {
        m_dropTargets.clear();
    }

    public void startDrag(View view, IDragSource source, Object dragInfo, int dragAction) {
        // A source that refuses leaves any running drag untouched.
        if (!source.allowDrag()) {
            return;
        }
        if (m_dragging) {
            // Ending the old drag first gives its last target an exit call and its listener an end
            // call.
            cancelDrag();
        }

        Bitmap bitmap = getViewBitmap(view);
        view.getLocationOnScreen(m_location);
        // Offset of the grab point inside the view: a down at (300, 500) on a view at (250, 420)
        // gives (50, 80). The drag view is drawn at the finger minus this offset, so that point
        // stays under the finger; it relies on the down position recorded in
        // onInterceptTouchEvent.
        m_touchOffsetX = m_motionDownX - m_location[0];
        m_touchOffsetY = m_motionDownY - m_location[1];

        m_dragging = true;
        m_dragSource = source;
        m_dragInfo = dragInfo;
        m_lastDropTarget = null;

        if (m_listener != null) {
            m_listener.onDragStart(source, dragInfo, dragAction);
        }

        m_dragView = new CDragView(m_context, bitmap, m_touchOffsetX, m_touchOffsetY);
        m_dragView.show(view.getWindowToken(), m_motionDownX, m_motionDownY);
    }

    public void cancelDrag() {
        if (!m_dragging) {
            return;
        }
        if (m_lastDropTarget != null) {
            // The target under the finger gets an exit, so its hover state is undone before the
            // drag ends.
            m_lastDropTarget.onDragExit(m_dragSource, m_dropCoordinates[0], m_dropCoordinates[1],
                    m_touchOffsetX, m_touchOffsetY, m_dragView, m_dragInfo);
        }
        endDrag(false, true);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events and focus moves are consumed while a drag is running.
        return m_dragging;
    }

    public boolean dispatchUnhandledMove(View focused, int direction) {
        return m_dragging;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int screenX = (int) ev.getRawX();
        final int screenY = (int) ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                m_motionDownX = screenX;
                m_motionDownY = screenY;
                break;
            case MotionEvent.ACTION_UP:
                if (m_dragging) {
                    // A release seen at interception time still finishes the drag.
                    drop(screenX, screenY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        // True once a drag has started, telling the parent to take the rest of the gesture.
        return m_dragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!m_dragging) {
            return false;
        }

        final int screenX = (int) ev.getRawX();
        final int screenY = (int) ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(screenX, screenY);
                break;
            case MotionEvent.ACTION_UP:
                // Moves to the release point first, so the enter and exit calls match where the
                // drop lands.
                handleMoveEvent(screenX, screenY);
                drop(screenX, screenY);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return true;
    }

    private void handleMoveEvent(int x, int y) {
        m_dragView.move(x, y);

        IDropTarget target = findDropTarget(x, y);
        // Crossing from one target to another sends exit to the old one, then enter to the new
        // one; staying on one target sends over.
        if (target != m_lastDropTarget) {
            if (m_lastDropTarget != null) {
                m_lastDropTarget.onDragExit(m_dragSource, m_dropCoordinates[0], m_dropCoordinates[1],
                        m_touchOffsetX, m_touchOffsetY, m_dragView, m_dragInfo);
            }
            if (target != null) {
                target.onDragEnter(m_dragSource, m_dropCoordinates[0], m_dropCoordinates[1],
                        m_touchOffsetX, m_touchOffsetY, m_dragView, m_dragInfo);
            }
        } else if (target != null) {
            target.onDragOver(m_dragSource, m_dropCoordinates[0], m_dropCoordinates[1],
                    m_touchOffsetX, m_touchOffsetY, m_dragView, m_dragInfo);
        }
        m_lastDropTarget = target;
    }

    private void drop(int x, int y) {
        IDropTarget target = findDropTarget(x, y);
        boolean success = false;

        if (target != null) {
            target.onDragExit(m_dragSource, m_dropCoordinates[0], m_dropCoordinates[1],
                    m_touchOffsetX, m_touchOffsetY, m_dragView, m_dragInfo);
            success = target.acceptDrop(m_dragSource, m_dropCoordinates[0], m_dropCoordinates[1],
                    m_touchOffsetX, m_touchOffsetY, m_dragView, m_dragInfo);
            if (success) {
                target.onDrop(m_dragSource, m_dropCoordinates[0], m_dropCoordinates[1],
                        m_touchOffsetX, m_touchOffsetY, m_dragView, m_dragInfo);
            }
        }
        // Targets must be Views for this cast; the source gets null when nothing was hit.
        m_dragSource.onDropCompleted((View) target, success);

        endDrag(target != null, !success);
    }

    private void endDrag(boolean acceptDrop, boolean continueLastDrag) {
        // Cleared before the listener runs, so a listener that starts a new drag does not cancel
        // this one.
        m_dragging = false;
        if (m_dragView != null) {
            m_dragView.remove();
            m_dragView = null;
        }
        m_dragSource = null;
        m_dragInfo = null;
        m_lastDropTarget = null;

        if (m_listener != null) {
            m_listener.onDragEnd(acceptDrop, continueLastDrag);
        }
    }

    private IDropTarget findDropTarget(int x, int y) {
        // Scans newest first, so the last added of overlapping targets wins. Bounds are half-open:
        // a 50x40 target at (100, 200) holds x 100 to 149 and y 200 to 239, and a hit at (120,
        // 230) stores (20, 30).
        for (int i = m_dropTargets.size() - 1; i >= 0; i--) {
            IDropTarget target = m_dropTargets.get(i);
            target.getLocationOnScreen(m_location);
            if (x >= m_location[0] && x < m_location[0] + target.getWidth()
                    && y >= m_location[1] && y < m_location[1] + target.getHeight()) {
                m_dropCoordinates[0] = x - m_location[0];
                m_dropCoordinates[1] = y - m_location[1];
                return target;
            }
        }
        return null;
    }

    private Bitmap getViewBitmap(View view) {
        // The bitmap is at least 1x1, since createBitmap rejects a zero size, for example for a
        // view not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
