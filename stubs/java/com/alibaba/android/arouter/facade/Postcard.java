// Stand-in for ARouter's com.alibaba.android.arouter.facade.Postcard: a route is resolved as an activity of this
// app whose intent filter has the route path as its action.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * 一次跳转的路径、参数和转场动画
 */
public final class Postcard {

    private static final String TAG = "ARouter";

    private final String mPath;
    private final Bundle mExtras = new Bundle();
    private int mEnterAnim = -1;
    private int mExitAnim = -1;

    public Postcard(String path) {
        mPath = path;
    }

    public Postcard withInt(String key, int value) {
        mExtras.putInt(key, value);
        return this;
    }

    public Postcard withTransition(int enterAnim, int exitAnim) {
        mEnterAnim = enterAnim;
        mExitAnim = exitAnim;
        return this;
    }

    /**
     * 打开路径对应的页面并等待结果；找不到页面时只记录日志
     */
    public void navigation(Activity activity, int requestCode) {
        Intent intent = new Intent(mPath);
        intent.setPackage(activity.getPackageName());
        intent.putExtras(mExtras);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Log.w(TAG, "There is no route matched the path [" + mPath + "]");
            return;
        }
        activity.startActivityForResult(intent, requestCode);
        if (mEnterAnim != -1 && mExitAnim != -1) {
            activity.overridePendingTransition(mEnterAnim, mExitAnim);
        }
    }
}
