/*
 * Application subclass that stores itself in a static field when created, so any code can reach
 * the application and its context without a reference. It also holds two user flags that other
 * code sets at runtime.
 */
package com.tools.common;

import android.app.Application;
import android.content.Context;

/**
 * 应用基类：保存应用实例，供各模块取得全局 Context
 *
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    /** 当前用户是否为高管 */
    private boolean mIsGAOGUAN;

    /** 用户是否已同意隐私协议 */
    private boolean mIsAgreed;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    /**
     * Valid only after onCreate has stored the instance; before that sInstance is null and this
     * call throws NullPointerException.
     */
    public static Context getContext() {
        return sInstance.getApplicationContext();
    }

    public boolean isGAOGUAN() {
        return mIsGAOGUAN;
    }

    public void setGAOGUAN(boolean isGAOGUAN) {
        mIsGAOGUAN = isGAOGUAN;
    }

    public void setAgreed(boolean agreed) {
        mIsAgreed = agreed;
    }
}
