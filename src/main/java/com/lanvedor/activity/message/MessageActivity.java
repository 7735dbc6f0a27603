/*
 * A WebView message screen that keeps the title bar hidden and gives the page MessageJsInterface
 * under "messageAndroid". It closes itself when an error-app page starts loading, and back first
 * moves through page history.
 */
package com.lanvedor.activity.message;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lanvedor.activity.base.BaseWebViewActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.R;

public class MessageActivity extends BaseWebViewActivity<MessageJsInterface> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisible(View.GONE);
    }

    @Override
    protected MessageJsInterface getJavaScriptInterface() {
        return new MessageJsInterface(this, mWebViewDisplay);
    }

    @Override
    protected void onPageErrorListener(int errorCode, String description) {
        super.onPageErrorListener(errorCode, description);
    }

    @Override
    protected void onPageFinishListener(String url) {
        super.onPageFinishListener(url);
        // Repeats the onCreate hiding after every finished page load.
        setTitleBarVisible(View.GONE);
    }

    @Override
    protected void onPageStartListener(String url) {
        super.onPageStartListener(url);
        // The empty strings add nothing, so any URL containing errorApp/errorApp closes the screen
        // as soon as it starts loading.
        if (url.contains("" + "" + "errorApp/errorApp")) {
            finish();
        }
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        return "messageAndroid";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The share container is hidden first. Then there are three cases: with history on a
            // normal page, the page's historyBack() script runs; on an error page, webViewGoBack
            // runs; otherwise the screen finishes.
            findViewById(R.id.fl_share_container).setVisibility(View.GONE);
            if (mWebViewDisplay.canGoBack() && !mIsErrorPage) {
                JSHookAop.loadUrl(mWebViewDisplay, "javascript:historyBack()");
                mWebViewDisplay.loadUrl("javascript:historyBack()");
            } else if (mIsErrorPage) {
                webViewGoBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
