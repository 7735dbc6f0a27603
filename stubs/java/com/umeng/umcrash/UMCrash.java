// Stand-in for the Umeng crash SDK's UMCrash (com.umeng.umcrash), which is not served by a public
// registry. There is no crash service to report web page errors to, so the bridge is not installed.
package com.umeng.umcrash;

import android.webkit.WebView;

public class UMCrash {

    public static void enableJavaScriptBridge(WebView webView) {
    }
}
