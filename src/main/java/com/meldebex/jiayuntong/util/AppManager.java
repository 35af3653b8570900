/*
 * Process-wide registry of activities, so that all of them can be finished at once. getAppManager
 * creates the single instance lazily under a lock. addActivity appends an activity, and
 * finishAllActivity finishes each one not already finishing, then empties the list.
 */
package com.meldebex.jiayuntong.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
    private static AppManager instance;
    /**
     * Entries are removed only by finishAllActivity.
     */
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
