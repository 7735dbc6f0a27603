/*
 * Gives page JavaScript a getInfo method; like any JavascriptInterface method it runs on a WebView
 * background thread. For "flightTicketDetail" it parses data with fastjson into MessageResponse
 * and puts its FlightOrderId into a Bundle under "orderid". Other categories do nothing.
 */
package com.lanvedor.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

public class MessageJsInterface {
    private Context mContext;

    public MessageJsInterface(Context context, WebView webView) {
        mContext = context;
    }

    @JavascriptInterface
    public void getInfo(String category, String data){
        if (category.equals("flightTicketDetail")) {
            Bundle bundle = new Bundle();
           MessageResponse response = JSON.parseObject(data, MessageResponse.class);
            bundle.putString("orderid", response.FlightOrderId);
        } else if (category.equals("car")) {

        }

    }
}
