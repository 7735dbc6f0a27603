/*
 * Hotel order web screen for the travel manager. It reuses HotelActivity, hides the title bar,
 * exposes HotelJsInterface to page scripts as "hotelAndroid", and closes itself when the page goes
 * to the error route.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;

import com.lanvedor.business.h5.HotelJsInterface;

/**
 * 商旅经理的酒店订单详情
 */
public class AgentCanManageHotelOrdersActivity extends HotelActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisible(View.GONE);
        mWebViewDisplay.addJavascriptInterface(new HotelJsInterface(this, mWebViewDisplay), "hotelAndroid");
    }

    //H5进入错误页时关闭页面
    @Override
    protected void onPageStartListener(String url) {
        super.onPageStartListener(url);
        // Any URL that contains this path finishes the activity as soon as loading starts.
        if (url.contains("errorApp/errorApp")) {
            finish();
        }
    }
}
