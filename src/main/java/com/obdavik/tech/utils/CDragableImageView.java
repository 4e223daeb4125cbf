/*
 * Lets one ImageView serve both as a draggable thumbnail and as a drop cell for the drag
 * controller. Dragging is gated by m_enableDrag, which also blocks clicks and long clicks while
 * off. Acceptance needs m_acceptDrop plus a drop id, resolved by the controller, that matches this
 * cell's view id. On a successful drop the source stops dragging, asks the controller to remove
 * it, and paints its result thumbnail onto the target cell. Alpha is applied through zero-length,
 * fill-after animations.
 */
package com.obdavik.tech.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.obdavik.tech.general.utils.ImageService;

/**
 * ImageView that can act both as a drag source and as a drop target.
 */

public class CDragableImageView extends ImageView implements IDragSource, IDropTarget {

    public CDragController m_dragController;
    public boolean m_enableDrag = false;
    public boolean m_acceptDrop = false;



    public CDragableImageView(Context context) {
        super(context);
    }

    public CDragableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CDragableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean allowDrag() {
        return m_enableDrag;
    }

    /**
     * target is cast to CDragableImageView, so any drop target used with this source must be of
     * this class.
     */
    public void onDropCompleted(View target, boolean success) {
        if (success) {
            m_enableDrag = false;                                           // Stop new drags
            m_dragController.removeDragView(this);
            ((CDragableImageView) target).setImageDrawable(null);           // Remove old image
            // -1 from the controller means no drop background, and the cell keeps its current one.
            if (m_dragController.getDropBackgroundImageId() != -1) {
                ((CDragableImageView) target).setBackgroundResource(m_dragController.getDropBackgroundImageId());
            }
            ((CDragableImageView) target).setImageDrawable(getResources().getDrawable(getResultThumbIdResource()));
        }
    }

    public void onDrop(IDragSource source, int x, int y, int xOffset, int yOffset, CDragView dragView, Object dragInfo) {
        // Clears acceptance, so acceptDrop returns false for this cell from now on.
        m_acceptDrop = false;
        dragView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_bright));
    }

    public void onDragEnter(IDragSource source, int x, int y, int xOffset, int yOffset, CDragView dragView, Object dragInfo) {
        if (m_acceptDrop) {
            setAlpha(0.9f);
        }
    }
    public void onDragOver(IDragSource source, int x, int y, int xOffset, int yOffset, CDragView dragView, Object dragInfo) {}
    public void onDragExit(IDragSource source, int x, int y, int xOffset, int yOffset, CDragView dragView, Object dragInfo) {
        if (m_acceptDrop) {
            setAlpha(1f);
        }
    }

    /**
     * Overrides View.setAlpha, so every caller, CDragLayer included, gets this animation-based
     * alpha; any later startAnimation, such as fade, replaces it.
     */
    public void setAlpha(float alpha) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
        alphaAnimation.setDuration(0);                      // Make animation instant
        alphaAnimation.setFillAfter(true);                  // Tell it to persist after the animation ends
        startAnimation(alphaAnimation);     // And begin the animation
    }

    /**
     * REVERSE makes each repeat run back the other way: repeatCount 3 at 500 ms plays out, back,
     * out, back over 2 s.
     */
    public void fade(float fromAlpha, float toAlpha, int duration, int repeatCount) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
            alphaAnimation.setDuration(duration);
            alphaAnimation.setInterpolator(new LinearInterpolator());
            alphaAnimation.setRepeatCount(repeatCount);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            startAnimation(alphaAnimation);                             // Begin the animation
    }

    public boolean acceptDrop(IDragSource source, int x, int y, int xOffset, int yOffset, CDragView dragView, Object dragInfo) {
        // The source's drop id comes from the controller, keyed by the source's view id, and must
        // equal this cell's view id.
        return m_acceptDrop && source.getDropId() == getId();
    }

    public Rect estimateDropLocation(IDragSource source, int x, int y, int xOffset, int yOffset, CDragView dragView, Object dragInfo, Rect recycle) {
        return null;
    }

    @Override
    public boolean performClick() {
        return (m_enableDrag) ? super.performClick() : false;
    }

    @Override
    public boolean performLongClick() {
        return (m_enableDrag) ? super.performLongClick() : false;
    }

    public void setDragController(CDragController dragger) {
        m_dragController = dragger;
    }

    /**
     * Stored as the view id, which getDropId and acceptDrop read back.
     */
    public void setDropId(int dropId) {
        super.setId(dropId);
    }

    public int getDropId() {
        return m_dragController.getDropId(getId());
    }

    /**
     * Maps the background resource to its result thumbnail through the controller, falling back to
     * the background itself when the controller returns -1.
     */
    public int getResultThumbIdResource() {
        int resultThumbId = m_dragController.getDropResultThumbId(m_backGroundResource);
        if (resultThumbId == -1) {
            resultThumbId = m_backGroundResource;
        }
        return resultThumbId;
    }

    /**
     * Only calls with an Integer argument land here and record the id; an int argument resolves to
     * View.setBackgroundResource(int), since Java prefers the overload that needs no boxing.
     */
    public void setBackgroundResource(Integer id) {
        ImageService.setBackground(this, id);
        m_backGroundResource = id;
    }

    public int getThumbIdResource() {
        return m_backGroundResource;
    }

    /**
     * Stays null until setBackgroundResource(Integer) runs; getThumbIdResource unboxes it, so it
     * must be set first.
     */
    private Integer m_backGroundResource;
}
