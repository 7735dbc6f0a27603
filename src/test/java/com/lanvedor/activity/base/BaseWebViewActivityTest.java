/*
 * Tests the WebApp JavaScript bridge of the web view screen. A signed-in user is set and the page
 * is opened. Data saved through saveAppNativeStoreData must then come back through
 * getAppNativeStoreData as a JavaScript call to the named callback.
 */
package com.lanvedor.activity.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lanvedor.Na517Application;
import com.lanvedor.model.AccountInfo;
import com.tools.common.network.LocalGateway;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Before
    public void setUp() throws Exception {
        AccountInfo account = new AccountInfo();
        account.setmUserNo("U1001");
        Na517Application.getInstance().setAccountInfo(account);
    }

    @Test
    public void dataThePageStoresThroughTheBridgeComesBackToItsCallback() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class)
                .putExtra("Url", "https://m.travel.example/h5/index.html");
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(com.na517.car.R.id.base_webview);
        // The bridge is fetched by the name it was registered under on the web view, then called
        // directly, as the page's scripts would call it.
        BaseWebViewActivity.WebApp bridge = (BaseWebViewActivity.WebApp) shadowOf(webView).getJavascriptInterface("WebApp");

        // appSaveKey "lastSearch|flight" is busiKey "lastSearch", a bar, and busiType "flight":
        // the same pair the read below asks for.
        bridge.saveAppNativeStoreData("{\"appSaveKey\":\"lastSearch|flight\",\"saveData\":\"{\\\"city\\\":\\\"北京\\\"}\"}");
        bridge.getAppNativeStoreData("{\"busiType\":\"flight\",\"busiKey\":\"lastSearch\",\"returnFunc\":\"onStoreData\",\"getType\":0}");

        // The stored JSON comes back inside an array, quoted as a string argument to
        // window.onStoreData, the returnFunc named in the read.
        assertEquals("window.onStoreData('[{\"city\":\"北京\"}]')", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
