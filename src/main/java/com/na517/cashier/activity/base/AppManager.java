/*
 * Process-wide singleton holding a stack of activities. Pages register with addActivity and can
 * then be finished one at a time, all of one exact class, or all together, while findActivity
 * returns the most recent match. The stack keeps strong references, so an activity stays in it
 * until it is removed through one of the finish methods.
 */
package com.na517.cashier.activity.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity栈管理：记录打开的页面，用于按类关闭页面或一次关闭全部页面
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final Stack<Activity> mActivityStack = new Stack<Activity>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        // Null and already-registered activities are ignored, so each activity appears at most
        // once.
        if (activity != null && !mActivityStack.contains(activity)) {
            mActivityStack.add(activity);
        }
    }

    /**
     * 结束指定的Activity并从栈中移除
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // The activity is removed even if it is already finishing. finish() is called only when it
        // is not, so it is never called twice.
        mActivityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束指定类名的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        // The loop runs over a copy because finishActivity removes entries from the stack.
        // Iterating the stack itself would throw ConcurrentModificationException. Only the exact
        // class matches, not subclasses.
        for (Activity activity : new ArrayList<Activity>(mActivityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束栈中所有Activity
     */
    public void finishAllActivity() {
        List<Activity> activities = new ArrayList<Activity>(mActivityStack);
        // The stack is cleared before any finish() call, so it is already empty while those
        // activities shut down.
        mActivityStack.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 查找栈中最近打开的指定类名的Activity，没有则返回null
     */
    public Activity findActivity(Class<?> cls) {
        // Searching from the top returns the most recently added instance when several of the
        // class are open.
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            Activity activity = mActivityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }
}
