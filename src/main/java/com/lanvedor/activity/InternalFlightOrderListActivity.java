/*
 * Hosts the flight order list page in the base web view, hides the native title bar and exposes a
 * FlightInternalJSInterface to the page under the name "FlightInternal".
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.business.h5.FlightInternalJSInterface;

/**
 * 机票订单列表
 */
public class InternalFlightOrderListActivity extends
        BaseWebViewActivity<FlightInternalJSInterface> {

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
    protected String getJavaScriptInterfaceTag() {
        return "FlightInternal";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press moves the web view back instead of closing the screen; repeated
        // events from a held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            webViewGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
