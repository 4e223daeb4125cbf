/*
 * Callbacks a drop target receives from CDragController, plus the screen bounds used to hit-test
 * it; x and y are relative to the target's top-left corner.
 */
package com.obdavik.tech.utils;

/**
 * Interface to be implemented by any object that wishes to receive a drop
 */
public interface IDropTarget {

    void onDrop(IDragSource source, int x, int y, int xOffset, int yOffset, CDragView dragView, Object dragInfo);

    void onDragEnter(IDragSource source, int x, int y, int xOffset, int yOffset, CDragView dragView, Object dragInfo);

    void onDragOver(IDragSource source, int x, int y, int xOffset, int yOffset, CDragView dragView, Object dragInfo);

    void onDragExit(IDragSource source, int x, int y, int xOffset, int yOffset, CDragView dragView, Object dragInfo);

    /**
     * Asked at release, after onDragExit; onDrop follows only if this returns true.
     */
    boolean acceptDrop(IDragSource source, int x, int y, int xOffset, int yOffset, CDragView dragView, Object dragInfo);

    void getLocationOnScreen(int[] location);

    int getWidth();

    int getHeight();
}
