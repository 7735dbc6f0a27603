/*
 * Hosts a value-service web page and gives it a bridge object whose methods page script can call
 * to go back, change the title bar, or open other screens. Bridge calls that touch the UI go
 * through the bridge's own handler. Title messages use the same codes and mapping as in
 * WebValueOtherActivity. On the hardware back key, a normal page with history is told to go back
 * through its own serviceBack script. Error pages use webViewGoBack, and pages without history
 * close the activity.
 */
package com.lanvedor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lanvedor.activity.base.BaseWebViewActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.common.util.IntentUtils;

public class WebValueServiceActivity extends BaseWebViewActivity<WebValueServiceActivity.ValueServiceJsInterface> {
    private static final int HIDE_APP_TITLE = 1002;
    private static final int SHOW_APP_TITLE = 1003;
    private static final int TITLE_STR = 1007;

    private String mTitleStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ValueServiceJsInterface getJavaScriptInterface() {
        // Each call builds a new bridge with this activity as its context and the activity's web
        // view.
        return new ValueServiceJsInterface(WebValueServiceActivity.this, mWebViewDisplay);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            if (mWebViewDisplay.canGoBack() && !mIsErrorPage) {
                // Navigation is left to the page's script here instead of calling goBack natively.
                JSHookAop.loadUrl(mWebViewDisplay, "javascript:serviceBack()");
                mWebViewDisplay.loadUrl("javascript:serviceBack()");
            } else {
                if (mIsErrorPage) {
                    webViewGoBack();
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The class is non-static, so its handler reaches the activity's web view and title bar
     * methods.
     */
    protected class ValueServiceJsInterface {
        private Context mxContext;
        private WebView mWebView;

        public ValueServiceJsInterface(Context context, WebView webView) {
            this.mxContext = context;
            this.mWebView = webView;
        }

        @JavascriptInterface
        public void back() {
            // The work is posted to the handler rather than run on the calling thread. When the
            // web view has no history, the context is cast to Activity and finished, so the bridge
            // must be built with an Activity context.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mWebViewDisplay.canGoBack()) {
                        mWebViewDisplay.goBack();
                    } else {
                        ((Activity) mxContext).finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void isShowAppTitle(String isShow) {

            Message message = Message.obtain();
            // "0" hides the bar, and "1" shows it and clears the right title and button. Any other
            // text becomes the title.
            if (isShow.equals("0")) {
                message.what = HIDE_APP_TITLE;
            } else if (isShow.equals("1")) {
                message.what = SHOW_APP_TITLE;
            } else {
                message.what = TITLE_STR;
                message.obj = isShow;
                mTitleStr = isShow;
            }
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void actionForOtherWeb(String url, String title) {
            // Opens WebValueOtherActivity with the url under "Url" and the title under "title".
            Bundle bundle = new Bundle();
            bundle.putString("Url", url.toString());
            bundle.putString("title", title.toString());
            IntentUtils.startActivity(mxContext, WebValueOtherActivity.class, bundle);
        }


        @JavascriptInterface
        public void actionForAccoutList() {
            IntentUtils.startActivity(mxContext, AccountListActivity.class);
        }

        /**
         * Each bridge instance creates its own handler, bound to the looper of the thread that
         * constructs the bridge.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case HIDE_APP_TITLE:
                        setTitleBarInvisible();
                        break;
                    case TITLE_STR:
                        setTitleBarVisible(View.VISIBLE);
                        setTitle(msg.obj.toString());
                        break;
                    case SHOW_APP_TITLE:
                        setTitleBarVisible(View.VISIBLE);
                        setRightTitle("");
                        setTitleRightButtonVivible(false);
                        break;
                }
            }
        };
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        // Name returned to the base class next to the bridge from getJavaScriptInterface.
        return "ValueService";
    }
}
