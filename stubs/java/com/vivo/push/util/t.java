// Stand-in for the vivo push SDK's log helper com.vivo.push.util.t (not served on Maven Central).
package com.vivo.push.util;

import android.util.Log;

/**
 * 推送日志
 */
public final class t {

    private static final String TAG = "VivoPush";

    private t() {
    }

    public static void b(String msg) {
        Log.i(TAG, msg);
    }

    public static void c(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }
}
