/*
 * Draws a bitmap in its own window above the activity and moves that window so a fixed
 * registration point in the bitmap stays under the touch. show must come before move and remove,
 * because it creates the layout params and adds the view to the window manager.
 */
package com.obdavik.tech.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Floating view that shows a bitmap of the dragged view and follows the finger
 */
public class CDragView extends View {
    private Bitmap m_bitmap;
    private int m_registrationX;
    private int m_registrationY;
    private WindowManager m_windowManager;
    private WindowManager.LayoutParams m_layoutParams;

    public CDragView(Context context, Bitmap bitmap, int registrationX, int registrationY) {
        super(context);
        m_bitmap = bitmap;
        m_registrationX = registrationX;
        m_registrationY = registrationY;
        m_windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sized to the bitmap, so WRAP_CONTENT gives the window exactly the snapshot's size.
        setMeasuredDimension(m_bitmap.getWidth(), m_bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(m_bitmap, 0, 0, null);
    }

    public void show(IBinder windowToken, int touchX, int touchY) {
        // The window origin is the touch minus the registration point: touch (300, 500) with
        // registration (50, 80) places it at (250, 420). The window is neither touchable nor
        // focusable, so touches keep reaching the activity window and its drag controller. No
        // limits lets the window pass the screen edges.
        m_layoutParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                touchX - m_registrationX,
                touchY - m_registrationY,
                WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        m_layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // A sub panel must be attached to a parent window, here the dragged view's window, given
        // by its token.
        m_layoutParams.token = windowToken;
        m_windowManager.addView(this, m_layoutParams);
    }

    public void move(int touchX, int touchY) {
        m_layoutParams.x = touchX - m_registrationX;
        m_layoutParams.y = touchY - m_registrationY;
        m_windowManager.updateViewLayout(this, m_layoutParams);
    }

    public void remove() {
        m_windowManager.removeView(this);
    }
}
