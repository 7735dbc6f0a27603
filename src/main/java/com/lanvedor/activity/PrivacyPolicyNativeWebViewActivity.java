/*
 * Shows a web page whose address and title come from the "Url" and "title" intent extras, with
 * JavaScript, DOM storage, file access and geolocation turned on. A loading dialog is shown before
 * the view is set up and is dismissed only by onPageFinished. webViewGoBack steps back through the
 * page history and, at the first page, resets BusinessPersonalTag to 0 and closes.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.utils.SPUtils;
import com.na517.R;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.common.util.LogUtils;

/**
 * 本地连接Activity
 */
public class PrivacyPolicyNativeWebViewActivity extends BaseActivity {

    private static final String TAG = "NativeWebViewActivity";
    protected WebView mWebViewDisplay;          //H5页面
    protected String mUrl;                      //H5页面地址
    private String mTitle;
    protected SPUtils mSpUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_activity_web_view);
        //获取連接傳遞数据
        Bundle intent = getIntent().getExtras();
        // With no extras, mUrl and mTitle stay null, nothing is loaded and the title is set to
        // null.
        if (intent != null) {
            mUrl = intent.getString("Url");
            if (mUrl != null) {
                LogUtils.e(TAG, mUrl);
            }
            mTitle = intent.getString("title");
        }

        showLoadingDialog();
        initView();

        setTitle(mTitle);
    }

    private void initView() {
        mSpUtils = new SPUtils(mContext);
        mWebViewDisplay = (WebView) findViewById(R.id.native_webview);
        // The rest of the setup runs only if the layout contains the web view.
        if (mWebViewDisplay != null) {
            WebSettings settings = mWebViewDisplay.getSettings();
            settings.setDomStorageEnabled(true);    //支持html5页面localstorage存储功能
            settings.setJavaScriptEnabled(true);    //允许js调用
            settings.setJavaScriptCanOpenWindowsAutomatically(true); //允许js自动打开窗口
            settings.setAllowFileAccess(true); //设置可以访问文件

            settings.setCacheMode(WebSettings.LOAD_DEFAULT);   //设置为默认模式

            mWebViewDisplay.getSettings().setGeolocationEnabled(true);
            mWebViewDisplay.getSettings().setBlockNetworkImage(false);
            mWebViewDisplay.getSettings().setUseWideViewPort(true);

            mWebViewDisplay.getSettings().setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
            if (!TextUtils.isEmpty(mUrl)) {
                // Passes the same URL to the analytics bridge hook just before the real load.
                JSHookAop.loadUrl(mWebViewDisplay, mUrl);
                mWebViewDisplay.loadUrl(mUrl);
            }

            // Only onPageFinished is overridden. Setting any WebViewClient keeps link navigation
            // inside this view instead of handing it to a browser.
            mWebViewDisplay.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dismissLoadingDialog();
                }
            } );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Assumes initView found the web view, because mWebViewDisplay is dereferenced without a
     * check.
     */
    public void webViewGoBack() {
        if (mWebViewDisplay.canGoBack()) {
            mWebViewDisplay.goBack();
        } else {
            mSpUtils.setValue("BusinessPersonalTag", 0) ;
            finish();
        }
    }


}
