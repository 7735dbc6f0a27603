/*
 * Shortcuts over the inherited preference helpers. The static put and get pass the application
 * context from BaseApplication, so callers need no Context of their own.
 */
package com.na517.selectpassenger.utils;

import android.content.Context;

import com.tools.common.BaseApplication;

/**
 * 选人组件的偏好设置读写；静态方法读写应用默认的配置文件
 */
public class SPUtils extends com.tools.common.util.SPUtils {

    public SPUtils(Context context) {
        super(context);
    }

    /**
     * 按值的类型保存
     */
    public static void put(String key, Object value) {
        put(BaseApplication.getContext(), key, value);
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(String key, Object defaultValue) {
        return get(BaseApplication.getContext(), key, defaultValue);
    }
}
