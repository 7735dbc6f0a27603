/*
 * Hosts a general web page whose script can hide the app title bar, show it, or replace its title
 * text. Calls from page script become handler messages, so the title bar is changed on the
 * handler's thread rather than the caller's. Back navigation walks the web view history before
 * closing the activity.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.lanvedor.activity.base.BaseWebViewActivity;

/**
 * 其他 web页面
 */
public class WebValueOtherActivity extends BaseWebViewActivity {
    /**
     * Message codes shared by isShowAppTitle and the handler.
     */
    private static final int HIDE_APP_TITLE = 1002;
    private static final int SHOW_APP_TITLE = 1003;
    private static final int TITLE_STR = 1007;

    private String mTitleStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @JavascriptInterface
    public void isShowAppTitle(String isShow) {

        Message message = Message.obtain();
        // "0" hides the bar and "1" shows it. Any other string becomes the title, so "Orders"
        // shows the bar titled Orders.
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

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper.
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
                    // Showing the bar also clears the right title and hides the right button.
                    setRightTitle("");
                    setTitleRightButtonVivible(false);
                    break;
            }
        }
    };

    @Override
    public void leftBtnClick() {
        if (mWebViewDisplay.canGoBack()) {
            mWebViewDisplay.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            // An error page always goes back through webViewGoBack. Otherwise the history is used
            // if there is any, and the activity finishes if not. The event is consumed either way,
            // while repeats and other keys fall through to super.
            if (mWebViewDisplay.canGoBack() && !mIsErrorPage) {
                webViewGoBack();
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


}
