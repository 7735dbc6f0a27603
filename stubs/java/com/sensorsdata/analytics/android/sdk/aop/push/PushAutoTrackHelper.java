// Stand-in for the Sensors Data push-click helper (com.sensorsdata.analytics.android.sdk.aop.push).
// Receivers and activities report pushes here; this stand-in records nothing.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushAutoTrackHelper {

    private PushAutoTrackHelper() {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void trackJPushAppOpenNotification(String extras, String title, String content,
                                                     String appPushServiceName) {
    }
}
