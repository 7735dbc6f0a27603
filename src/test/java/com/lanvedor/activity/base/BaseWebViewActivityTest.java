package com.lanvedor.activity.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lanvedor.Na517Application;
import com.lanvedor.model.AccountInfo;
import com.tools.common.network.request.NetworkRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    private MockWebServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new MockWebServer();
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"success\":false,\"code\":404,\"message\":\"暂无数据\"}");
            }
        });
        mServer.start();
        NetworkRequest.setBaseUrl(mServer.url("/").toString());
        AccountInfo account = new AccountInfo();
        account.setmUserNo("U1001");
        Na517Application.getInstance().setAccountInfo(account);
    }

    @After
    public void tearDown() throws Exception {
        NetworkRequest.setBaseUrl(null);
        mServer.shutdown();
    }

    @Test
    public void dataThePageStoresThroughTheBridgeComesBackToItsCallback() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class)
                .putExtra("Url", "https://m.travel.example/h5/index.html");
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(com.na517.car.R.id.base_webview);
        BaseWebViewActivity.WebApp bridge = (BaseWebViewActivity.WebApp) shadowOf(webView).getJavascriptInterface("WebApp");

        bridge.saveAppNativeStoreData("{\"appSaveKey\":\"lastSearch|flight\",\"saveData\":\"{\\\"city\\\":\\\"北京\\\"}\"}");
        bridge.getAppNativeStoreData("{\"busiType\":\"flight\",\"busiKey\":\"lastSearch\",\"returnFunc\":\"onStoreData\",\"getType\":0}");

        assertEquals("window.onStoreData('[{\"city\":\"北京\"}]')", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
