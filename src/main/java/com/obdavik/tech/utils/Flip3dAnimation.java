/*
 * Animation that rotates the view about the vertical axis through a given pivot, using a Camera
 * for the 3D projection.
 */
package com.obdavik.tech.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates a view around the vertical axis through (centerX, centerY), in 3D.
 */
public class Flip3dAnimation extends Animation {
    private final float m_fromDegrees;
    private final float m_toDegrees;
    private final float m_centerX;
    private final float m_centerY;
    private Camera m_camera;

    public Flip3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
        m_fromDegrees = fromDegrees;
        m_toDegrees = toDegrees;
        m_centerX = centerX;
        m_centerY = centerY;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The Camera is made here, so initialize must run before applyTransformation, which the
        // animation framework ensures.
        m_camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear in interpolated time: from 0 to 90 degrees, time 0.5 gives 45.
        float degrees = m_fromDegrees + ((m_toDegrees - m_fromDegrees) * interpolatedTime);
        Matrix matrix = t.getMatrix();

        m_camera.save();
        m_camera.rotateY(degrees);
        m_camera.getMatrix(matrix);
        m_camera.restore();

        // Moves the pivot to the origin before the rotation and back after it, so the turn is
        // around (centerX, centerY) rather than the top-left corner.
        matrix.preTranslate(-m_centerX, -m_centerY);
        matrix.postTranslate(m_centerX, m_centerY);
    }
}
