/*
 * Thin static wrappers over android.util.Log; the single-argument d and e fall back to
 * DEFAULT_TAG.
 */
package com.tools.common.util;

import android.util.Log;

/**
 * Description [日志工具，未指定TAG时使用默认TAG]
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "Na517";

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" at every level.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
