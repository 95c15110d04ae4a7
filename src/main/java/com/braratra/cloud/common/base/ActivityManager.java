/*
 * Process-wide stack of activities, reached through a lazily created singleton. Activities are
 * pushed at most once and can be removed from any position. The top is the most recently pushed
 * one, and finishAllActivity empties the stack while finishing each entry.
 */
package com.braratra.cloud.common.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理
 * 同一个Activity只入栈一次，栈为空时getLastActivity返回null
 */
public class ActivityManager {

    private static ActivityManager instance;

    private Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * 入栈，已在栈中的忽略
     */
    public void pushActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.push(activity);
        }
    }

    /**
     * 出栈
     */
    public void popActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove works by equality at any depth, not only the top. An activity that is
            // not on the stack is a no-op.
            activityStack.remove(activity);
        }
    }

    /**
     * 栈顶Activity
     */
    public Activity getLastActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 结束栈中所有Activity
     */
    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            // Pops before checking, so entries that are already finishing are still removed and
            // the stack ends empty.
            Activity activity = activityStack.pop();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
