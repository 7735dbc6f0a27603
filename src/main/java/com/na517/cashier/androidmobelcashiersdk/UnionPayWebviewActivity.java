/*
 * Opens the UnionPay payment page in an X5WebView, loading either URL-encoded HTML or a URL
 * according to the "Type" extra. Each page start is checked against a fixed success URL. For the
 * car business type a result is set through qSetResult, and for any other type PaySuccessActivity
 * is opened and this screen closes. When the extras are missing or "Type" matches neither value,
 * mType stays 0 and nothing is loaded.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.util.Na517Resource;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.common.model.BizType;
import com.tools.common.view.X5WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 银联预支付界面
  */
public class UnionPayWebviewActivity extends BaseCashierActivity {
    /**  加载的内容是html代码 */
    public static final int CONTENT=1;
    /**  加载的内容是url */
    public static final int URL=2;

    private X5WebView mWebView;
    /** mType ：具体的类型 */
    private int mType;
    private String mContent;
    private String mUrl;

    /**
     * Defaults to -1 when absent, so it does not equal the car type unless that type's value is
     * -1.
     */
    private int mBizType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "cashier_activity_union_pay_web_layout"));
        setTitle("银联支付");
        initIntentData();
        initView();
    }

    /**
     * 初始化intent 传过来的数据
     */
    private void initIntentData(){
        Bundle bundle=getIntent().getExtras();
        if(bundle==null){
            return;
        }
        String type=bundle.getString("Type");
        mBizType = bundle.getInt("BizType", -1);
        // Only the exact strings "Content" and "Url" are recognised, and each reads its payload
        // from the extra of the same name.
        if("Content".equals(type)){
            mContent=bundle.getString("Content");
            mType=CONTENT;
        }else if("Url".equals(type)){
            mUrl=bundle.getString("Url");
            mType=URL;
        }
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter=new CashierPayPresent();
    }

    /**
     * 初始化view
     */
    private void initView(){
        mWebView= (X5WebView) findViewById(Na517Resource.getIdByName(this, "id", "webView"));

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        String agent=mWebView.getSettings().getUserAgentString();
        // The app's package name is appended after a "/" to the default user agent, for example
        // "<default agent>/com.example.app".
        mWebView.getSettings().setUserAgentString(agent+"/"+mContext.getPackageName());
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        //隐藏缩放按钮
        mWebView.getSettings().setDisplayZoomControls(false);
        //js支持
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // The WebView database is kept in the app's cache directory.
        mWebView.getSettings().setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());

        // 地理位置
        mWebView.getSettings().setGeolocationEnabled(true);

        mWebView.getSettings().setBlockNetworkImage(false);//解决图片不显示

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true tells the WebView
                // the navigation has been handled. The JSHookAop call before each load mirrors the
                // one used for the initial load.
                JSHookAop.loadUrl(mWebView, url);
                //true 是这里处理页面的跳转，ｆａｌｓｅ是跳转到一个新的框框
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // This is an exact string match, so the same address with a query string, fragment
                // or different case will not trigger the success handling.
                if("https://pay.example/Common/PaySuccess".equals(s)){
                    if (mBizType == BizType.CAR.getType()) {
                        Bundle data = new Bundle();
                        // For the car business type an empty Bundle goes to qSetResult, instead of
                        // opening the success screen.
                        qSetResult(data);
                    } else {
                        Intent intent = new Intent(UnionPayWebviewActivity.this,
                                PaySuccessActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        switch(mType){
            case CONTENT:
                String content= null;
                try {
                    // The HTML arrives URL-encoded and is decoded as UTF-8. Java always supports
                    // that charset, so falling back to an empty page is a formality.
                    content = URLDecoder.decode(mContent, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    content = "";
                }
                // 加载html内容
                JSHookAop.loadDataWithBaseURL(mWebView, null, content, "text/html", "utf-8", null);
                // A null base URL means relative links in the HTML have no base to resolve
                // against.
                mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                break;
            case URL:
                JSHookAop.loadUrl(mWebView,mUrl );
                mWebView.loadUrl(mUrl);
                break;
        }
    }
}
