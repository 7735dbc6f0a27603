// Stand-in for the Sensors Data analytics API (com.sensorsdata.analytics.android.sdk).
// A plain stand-in: it keeps its options and the logged-in id, and sends no events.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

public class SensorsDataAPI {

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private SAConfigOptions mOptions;
    private String mLoginId;

    private SensorsDataAPI() {
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        INSTANCE.mOptions = options;
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void login(String loginId) {
        mLoginId = loginId;
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void trackAppInstall(JSONObject properties) {
    }

    public void showUpX5WebView(Object x5WebView, boolean isSupportJellyBean) {
    }
}
