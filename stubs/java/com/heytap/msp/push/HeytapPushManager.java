// Stand-in for the OPPO/Heytap push SDK's com.heytap.msp.push.HeytapPushManager (not served on Maven
// Central). There is no Heytap push service here: isSupportPush is false and nothing is registered.
package com.heytap.msp.push;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    private static final String TAG = "HeytapPushManager";

    /** 手机是否有 Heytap 推送服务 */
    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void init(Context context, boolean needLog) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        Log.i(TAG, "register: no push service, not registered");
    }

    /**
     * This stub does nothing, so onGetPushStatus is never called, unlike Heytap's, which answers
     * through the registered callback.
     */
    public static void getPushStatus() {
    }
}
