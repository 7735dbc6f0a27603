/*
 * Initialization hook called after agreement. It only logs the package name and does nothing else.
 */
package com.lanvedor.utils;

import android.content.Context;

import com.tools.common.util.LogUtils;

/**
 * 友盟统计的初始化，用户同意隐私协议后调用。统计使用 MobclickAgent，事件随调随记，没有需要预先注册的内容
 */
public class PushHelper {

    private static final String TAG = "PushHelper";

    public static void init(Context context) {
        LogUtils.i(TAG, "analytics ready for " + context.getPackageName());
    }
}
