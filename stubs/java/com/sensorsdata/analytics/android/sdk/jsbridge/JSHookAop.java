// Stand-in for the Sensors Data web-view hooks (com.sensorsdata.analytics.android.sdk.jsbridge).
// The app calls these next to its own WebView loads; there is no JS bridge to set up here.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

import java.util.Map;

public class JSHookAop {

    private JSHookAop() {
    }

    public static void loadUrl(View webView, String url) {
    }

    public static void loadUrl(View webView, String url, Map<String, String> additionalHttpHeaders) {
    }

    public static void loadData(View webView, String data, String mimeType, String encoding) {
    }

    public static void loadDataWithBaseURL(View webView, String baseUrl, String data, String mimeType,
                                           String encoding, String historyUrl) {
    }

    public static void postUrl(View webView, String url, byte[] postData) {
    }
}
