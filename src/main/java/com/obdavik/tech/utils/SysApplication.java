/*
 * Process-wide registry that, when exit is called, finishes every registered activity still alive.
 */
package com.obdavik.tech.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the application's activities so they can all be finished together.
 */
public class SysApplication {
    private static SysApplication s_instance = null;
    /**
     * Holds weak references, so a finished activity can be collected even while it is still
     * listed.
     */
    private List<WeakReference<Activity>> m_activities = new LinkedList<WeakReference<Activity>>();

    private SysApplication() {
    }

    public static synchronized SysApplication getInstance() {
        if (s_instance == null) {
            s_instance = new SysApplication();
        }
        return s_instance;
    }

    public void addActivity(Activity activity) {
        m_activities.add(new WeakReference<Activity>(activity));
    }

    public void exit() {
        for (WeakReference<Activity> reference : m_activities) {
            Activity activity = reference.get();
            if (activity != null) {
                activity.finish();
            }
        }
        // Emptied afterwards, so a later exit finishes only activities added since then.
        m_activities.clear();
    }
}
