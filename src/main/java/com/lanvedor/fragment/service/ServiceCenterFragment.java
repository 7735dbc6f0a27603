/*
 * Shows the service center page in a WebView. initView finds the view, enables JavaScript and DOM
 * storage, keeps navigation inside the view, and loads the address taken from BuinessUrlConfig.
 */
package com.lanvedor.fragment.service;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvedor.config.url.BuinessUrlConfig;
import com.na517.lanvedor.R;
import com.tools.common.fragment.AbstractBaseFragment;

/**
 * 首页“服务中心”标签：在页内打开服务中心网页
 */
public class ServiceCenterFragment extends AbstractBaseFragment {

    private WebView mWebView;

    @Override
    public int getContentView() {
        return R.layout.fragment_service_center;
    }

    @Override
    public void initView() {
        mWebView = (WebView) $(R.id.service_center_webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面内的跳转留在本页
        mWebView.setWebViewClient(new WebViewClient());
        // Loading starts only after the settings and the client are in place, so the first page
        // already uses them.
        mWebView.loadUrl(BuinessUrlConfig.getServerCenterPath(mContext));
    }
}
