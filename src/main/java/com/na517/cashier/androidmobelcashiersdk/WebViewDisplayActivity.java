/*
 * Shows the secure payment agreement page, using the URL passed in the "url" intent extra. The
 * page loads in an X5WebView with single-column layout, overview mode, and zooming without
 * on-screen controls. The client overrides delegate to the default behaviour and additionally
 * print the finished URL.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.util.Na517Resource;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.common.view.X5WebView;

/**
 * 安全支付协议展示界面
  */
public class WebViewDisplayActivity extends BaseCashierActivity {
    private X5WebView mWebViewDisplay;
    private String mUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "cashier_activity_web_view_display_insurance_detail"));
        setTitle("安全支付协议");

        mWebViewDisplay = (X5WebView)findViewById(Na517Resource.getIdByName(this, "id", "webvi_dispaly_info"));

        mUrl=getIntent().getStringExtra("url");
        // The URL is logged under the tag "Url" before it is loaded.
        Log.i("Url",mUrl);

        mWebViewDisplay.setWebChromeClient(new WebChromeClient());
        mWebViewDisplay.getSettings().setSupportZoom(true);
        mWebViewDisplay.getSettings().setBuiltInZoomControls(false);
        mWebViewDisplay.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebViewDisplay.getSettings().setLoadWithOverviewMode(true);
        //隐藏缩放按钮
        mWebViewDisplay.getSettings().setDisplayZoomControls(false);

        mWebViewDisplay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the superclass result keeps the WebView's default handling of link
                // clicks.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // 输出加载完成的 url
                System.out.println("url=" + url);
                super.onPageFinished(view, url);
            }
        });

        // The analytics hook is handed the same URL just before the real load.
        JSHookAop.loadUrl(mWebViewDisplay,mUrl);
        mWebViewDisplay.loadUrl(mUrl);
    }


}
