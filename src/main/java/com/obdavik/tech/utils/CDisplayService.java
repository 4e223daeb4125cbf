/*
 * Wraps the default display taken from the window manager at construction, and derives widths,
 * heights, side margins and dp-to-pixel sizes from that one cached Display.
 */
package com.obdavik.tech.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Display related Services.
 * <p/>
 * Also keeps the display object.
 */
public class CDisplayService {

    private Display m_display;

    public CDisplayService(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        m_display = wm.getDefaultDisplay();
    }


    public Display getDisplay() {
        return m_display;
    }


    /**
     * Integer steps run left to right, so a width of 1080 gives 1080/7 = 154, then 154/2 = 77.
     */
    public int getWideSideMargin() {
        return getWidth() * 1 / 7 * 1 / 2;
    }

    /**
     * Half of a fourteenth of the width, so a width of 1080 gives 1080/14 = 77, then 77/2 = 38.
     */
    public int getRegularSideMargin() {
        return getWidth() * 1 / 14 * 1 / 2;
    }

    final public double SCREEN_WIDE_SIDE_MARGIN_RATIO = 0;
    final public double SCREEN_SIDE_MARGIN_RATIO = 0;

    public int getWidth() {
        return m_display.getWidth();
    }

    public int getHeight() {
        return m_display.getHeight();
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10.3 dp at density 2.0 gives
     * 20.6 + 0.5 = 21.1, so 21.
     */
    public int dpToPixel(float dp) {
        // Get the screen's density scale
        DisplayMetrics metrics = new DisplayMetrics();
        m_display.getMetrics(metrics);
        final float scale = metrics.density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale + .5f);
    }


}
