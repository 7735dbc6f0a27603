/*
 * A flight WebView screen that hides the title bar and gives the page FlightInternalJSInterface
 * under the tag "FlightInternal". Back presses go to the page or the WebView history instead of
 * closing the screen.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.view.KeyEvent;

import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.business.h5.FlightInternalJSInterface;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.common.util.PackageUtils;

public class InternalFlightActivity extends BaseWebViewActivity<FlightInternalJSInterface> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarInvisible();
    }

    @Override
    protected FlightInternalJSInterface getJavaScriptInterface() {
        return new FlightInternalJSInterface(mContext, mWebViewDisplay);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled; key repeats go to super. For one specific package name
        // the page's goBack() script handles back, otherwise the base webViewGoBack does, and the
        // event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.donghange")) {
                JSHookAop.loadUrl(mWebViewDisplay, "javascript:goBack()");
                mWebViewDisplay.loadUrl("javascript:goBack()");
            } else {
                webViewGoBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        return "FlightInternal";
    }
}
