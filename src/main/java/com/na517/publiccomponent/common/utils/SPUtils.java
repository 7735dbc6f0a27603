/*
 * Extends the shared SPUtils with key removal on the default preferences file and a static read
 * that needs no Context from the caller.
 */
package com.na517.publiccomponent.common.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.tools.common.BaseApplication;

/**
 * SharedPreferences读写工具，读写应用默认的配置文件；静态方法使用应用的Context
 */
public class SPUtils extends com.tools.common.util.SPUtils {

    private Context mContext;

    public SPUtils(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * apply() commits asynchronously, so the key may still be on disk when this method returns.
     */
    public void remove(String key) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().remove(key).apply();
    }

    /**
     * 按默认值的类型读取，默认值为null时按String读取
     */
    public static Object get(String key, Object defaultValue) {
        // Delegates to the inherited Context-taking get, using the application Context.
        return get(BaseApplication.getContext(), key, defaultValue);
    }
}
