package com.syvitec.logistics.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the app's open activities in the order they were created, so that any code (a title bar's
 * back button, a static handler) can close the current one, a given one, or all of them.
 * BaseActivity adds each activity when it is created and drops it again when it is destroyed.
 */
public class ActivityManager {

    private static ActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public synchronized void add(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * Finishes the activity (unless it is already finishing or destroyed) and drops it from the
     * stack. Called from onDestroy it only drops it: by then isDestroyed() is true.
     */
    public synchronized void remove(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /**
     * Finishes the most recently created activity that is still open.
     */
    public synchronized void removeCurrent() {
        if (!activityStack.isEmpty()) {
            remove(activityStack.lastElement());
        }
    }

    /**
     * Finishes every open activity, newest first, which closes the app.
     */
    public synchronized void removeAll() {
        while (!activityStack.isEmpty()) {
            remove(activityStack.lastElement());
        }
    }
}
