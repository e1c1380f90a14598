package com.evvelor.smartbp.utility;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the app's open activities so that leaving the app can finish them all.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes every activity held. The process itself is left to the system.
     */
    public void appExit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
