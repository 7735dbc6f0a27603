/*
 * A singleton lifecycle callback that tracks live activities. Created activities are added,
 * destroyed ones are removed, and exit finishes all of them. It receives events only once
 * registered with the Application.
 */
package com.lanvedor.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的页面（由 Application 注册为生命周期回调），用于退出登录时关闭全部页面
 */
public class Na517ActivityManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Created eagerly, so every caller shares the one list.
     */
    private static final Na517ActivityManager sInstance = new Na517ActivityManager();

    private final List<Activity> mActivities = new ArrayList<Activity>();

    private Na517ActivityManager() {
    }

    public static Na517ActivityManager getInstance() {
        return sInstance;
    }

    /**
     * 关闭全部打开着的页面
     */
    public void exit() {
        // Loops over a copy and clears the list first, so later removals in onActivityDestroyed
        // cannot disturb the loop or leave stale entries.
        List<Activity> activities = new ArrayList<Activity>(mActivities);
        mActivities.clear();
        for (Activity activity : activities) {
            // Skips activities that are already finishing, so none is asked to finish twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
