/*
 * Railway screen built on BaseWebViewActivity, using a RailwayJSInterface registered under the
 * "Railway" tag. It also adds a WebAppService object that lets the page open the call center. The
 * title bar is hidden when the screen is created and again after every page finishes. The back key
 * is routed to the page's own historyBack() script while history exists.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.business.h5.RailwayJSInterface;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class RailwayActivity extends BaseWebViewActivity<RailwayJSInterface> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisible(View.GONE);
        // Only methods annotated with @JavascriptInterface, here toServiceCenter, can be called
        // from page script through this object.
        mWebViewDisplay.addJavascriptInterface(new WebAppService(), "WebAppService");
    }

    protected class WebAppService {
        @JavascriptInterface
        public void toServiceCenter() {
            BuinessUrlConfig.targetCallCenter(mContext);
        }
    }

    @Override
    protected RailwayJSInterface getJavaScriptInterface() {
        return new RailwayJSInterface(this, mWebViewDisplay);
    }

    @Override
    protected void onPageFinishListener(String url) {
        // Hides the title bar again after each page load, so nothing that reshows it during
        // loading persists.
        setTitleBarVisible(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here; repeats from a held key fall through to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (mWebViewDisplay.canGoBack() && !mIsErrorPage) {
                // Going back is left to the page's historyBack() function instead of
                // WebView.goBack().
                JSHookAop.loadUrl(mWebViewDisplay, "javascript:historyBack()");
                mWebViewDisplay.loadUrl("javascript:historyBack()");

            } else {
                if (mIsErrorPage) { //处理错误页面的返回。
                    webViewGoBack();
                } else {
                    // When the activity closes without an error page, it clears the cache and
                    // history first.
                    mWebViewDisplay.clearCache(true);
                    mWebViewDisplay.clearHistory();
                    finish();
                }

            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        return "Railway";
    }
}
