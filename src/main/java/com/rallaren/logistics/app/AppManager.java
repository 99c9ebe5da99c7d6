/*
 * Keeps one shared AppManager that tracks open activities on a static stack, which is created on
 * the first add or remove. addActivity pushes an activity, removeActivity drops it, and
 * currentActivity reads the newest one.
 */
package com.rallaren.logistics.app;

import android.app.Activity;

import com.rallaren.logistics.utils.Logger;

import java.util.Stack;

public class AppManager {

    private static AppManager instance;
    public static Stack<Activity> activityStack;

    private AppManager() {

    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * Returns null and logs the exception when the stack is empty or was never created.
     */
    public Activity currentActivity() {
        Activity activity = null;
        try {
            activity = activityStack.lastElement();
        } catch (Exception e) {
            Logger.logErrorTagged("AppManager", "----AppManager-----" + e.toString());
        }

        return activity;
    }


    public void removeActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.remove(activity);
    }
}
