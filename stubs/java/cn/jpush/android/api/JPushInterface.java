// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (not served on Maven Central).
// There is no push service here: nothing is registered, so no registration id and no message ever
// arrives at the app's JPushMessageReceiver.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static boolean sDebugMode;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    /**
     * Only logs in debug mode; the JPush SDK's init starts its push service here.
     */
    public static void init(Context context) {
        if (sDebugMode) {
            Log.d(TAG, "init: no push service");
        }
    }

    public static void registerByKey(Context context, String appKey) {
        Log.i(TAG, "registerByKey " + appKey + ": no push service, not registered");
    }
}
