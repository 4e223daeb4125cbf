package com.obdavik.tech.utils;

import android.view.View;

/**
 * Interface to be implemented by any object that wishes to be a starting
 * point of a drag operation
 */
 public interface IDragSource
 {
    /**
     * This method is called to determine whether the implementing
     * class allows drag
     * @return true if dragging is allowed
     */
    boolean allowDrag();
 
    /**
     * This method is called to get image for drag view 
     * @return image resource id
     */
    int getThumbIdResource();
    
    /**
     * This method is called to get drop id for drag view 
     * @return drop id
     */
    int getDropId();
 
    /**
     * This method is called to notify the source view after a drag.
     *
     * @param target The target of the drop.
     * @param success Indicates if the drag was completed successfully.
     */
    void onDropCompleted(View target, boolean success);
    
    
    /**
     * Gives the source the controller that drives its drag operations.
     */
    void setDragController( CDragController dragger );
 }
