/*
 * Tests the web page activities and their JavaScript bridge. setUp installs an account with user
 * U1001, session S100, empty enterprise info and sign SIGN1. openPage builds BaseWebViewActivity
 * with a Url extra and returns its WebView, from which tests fetch the WebApp bridge object or the
 * WebViewClient through Robolectric shadows and call them as a page would. The cases cover the
 * native store round trip, malformed share data in two activity classes, adding the sign and
 * session only for the app's own site, external links in WebviewActivity, the covered-screen
 * warning and the settlement jump.
 */
package com.lanvedor.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvedor.Na517Application;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.utils.NativeJSBridgeForBusiness;
import com.na517.publiccomponent.applicationForm.activity.ApplyDetailsActivity;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.tools.common.network.LocalGateway;
import com.tools.common.util.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Before
    public void setUp() throws Exception {
        AccountInfo account = new AccountInfo();
        account.setmUserNo("U1001");
        account.setSessionID("S100");
        account.setEntAndTmcShortInfo(new EntAndTmcShortInfo());
        // The sign is expected back as authSign on own-site links. The session S100 is expected in
        // the company info handed to own-site pages.
        account.authSign = "SIGN1";
        Na517Application.getInstance().setAccountInfo(account);
    }

    private static WebView openPage(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class)
                .putExtra("Url", url);
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        // The WebView id comes from the com.na517.car resources.
        return activity.findViewById(com.na517.car.R.id.base_webview);
    }

    @Test
    public void dataThePageStoresThroughTheBridgeComesBackToItsCallback() {
        WebView webView = openPage("https://m.travel.example/h5/index.html");
        // The bridge is fetched by the name it was registered under, WebApp.
        BaseWebViewActivity.WebApp bridge = (BaseWebViewActivity.WebApp) shadowOf(webView).getJavascriptInterface("WebApp");

        // The saved key lastSearch|flight is read back by a get call that names busiType flight
        // and busiKey lastSearch separately.
        bridge.saveAppNativeStoreData("{\"appSaveKey\":\"lastSearch|flight\",\"saveData\":\"{\\\"city\\\":\\\"北京\\\"}\"}");
        bridge.getAppNativeStoreData("{\"busiType\":\"flight\",\"busiKey\":\"lastSearch\",\"returnFunc\":\"onStoreData\",\"getType\":0}");

        // The result goes to window.<returnFunc> as one single-quoted JSON array holding the saved
        // object.
        assertEquals("window.onStoreData('[{\"city\":\"北京\"}]')", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void aMalformedShareFromThePageClosesTheSharePanel() {
        WebView webView = openPage("https://m.travel.example/h5/index.html");
        BaseWebViewActivity.WebApp bridge = (BaseWebViewActivity.WebApp) shadowOf(webView).getJavascriptInterface("WebApp");
        // The panel is looked up from the root view. Forcing it visible first means a later GONE
        // can only have come from the bridge.
        View panel = ((View) webView.getRootView()).findViewById(com.tools.R.id.fl_share_container);
        panel.setVisibility(View.VISIBLE);

        // "{bad" is not valid JSON.
        bridge.getSharePopNew("{bad");
        // Idles the main looper so any work the bridge posted runs before the visibility check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aMalformedShareOnAnApplicationFormPageClosesTheSharePanel() {
        // ApplyDetailsActivity comes from a separate BaseWebViewActivity class with its own
        // WebApp, so the malformed-share rule is checked there too.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyDetailsActivity.class)
                .putExtra("Url", "https://m.travel.example/sp/dist/approve.html#/busTripApproveDetail/SQ20261003");
        Activity activity = Robolectric.buildActivity(ApplyDetailsActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(com.na517.R.id.base_webview);
        com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity.WebApp bridge =
                (com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity.WebApp) shadowOf(webView).getJavascriptInterface("WebApp");
        View panel = activity.findViewById(com.na517.R.id.fl_share_container);
        panel.setVisibility(View.VISIBLE);

        bridge.getSharePopNew("{bad");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aLinkAskingForAuthGetsTheSignOnlyOnTheAppsOwnSite() {
        WebView webView = openPage("https://m.travel.example/h5/index.html");
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The own-site link asking for auth is loaded with &authSign=SIGN1. The other site's link
        // is loaded unchanged.
        client.shouldOverrideUrlLoading(webView, "https://m.travel.example/h5/order.html?needAuth=1");
        assertEquals("https://m.travel.example/h5/order.html?needAuth=1&authSign=SIGN1", shadowOf(webView).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(webView, "https://maps.vendor.example/route?needAuth=1");
        assertEquals("https://maps.vendor.example/route?needAuth=1", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aPageFromAnotherSiteIsNotHandedTheSession() {
        WebView webView = openPage("https://m.travel.example/h5/index.html");
        BaseWebViewActivity.WebApp bridge = (BaseWebViewActivity.WebApp) shadowOf(webView).getJavascriptInterface("WebApp");
        // Runs the page-load callbacks once, so the bridge works against a page that has finished
        // loading.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();

        // With the app's own page loaded, getCompanyInfo answers through loadUrl, and the loaded
        // text contains the sessionID.
        webView.loadUrl("https://m.travel.example/h5/index.html");
        shadowOf(Looper.getMainLooper()).idle();
        bridge.getCompanyInfo();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().contains("\"sessionID\":\"S100\""));

        // After moving to another site, getCompanyInfo loads nothing, so the last loaded URL is
        // still that page.
        webView.loadUrl("https://h5.waimai.meituan.com/waimai/mindex/home");
        shadowOf(Looper.getMainLooper()).idle();
        bridge.getCompanyInfo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://h5.waimai.meituan.com/waimai/mindex/home", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheBridgedWebviewActivity() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("Url", "https://m.travel.example/h5/index.html");
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(com.na517.R.id.wb_currency_webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // An own-site link stays in the WebView.
        client.shouldOverrideUrlLoading(webView, "https://m.travel.example/h5/help.html");
        assertEquals("https://m.travel.example/h5/help.html", shadowOf(webView).getLastLoadedUrl());
        // A link to another site leaves the WebView on the help page. Instead, an activity is
        // started with that link as its data.
        client.shouldOverrideUrlLoading(webView, "https://maps.vendor.example/route");
        assertEquals("https://m.travel.example/h5/help.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(Uri.parse("https://maps.vendor.example/route"), shadowOf(activity).getNextStartedActivity().getData());
    }

    /** 界面被覆盖：页面暂停时提示用户，做检查的线程提示后结束 */
    @Test
    public void aCoveredScreenIsWarnedOfOnPauseAndTheCheckThreadEnds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Agrees to privacy and empties the running process list before the activity is built and
        // paused.
        com.lanvedor.utils.SPUtils.put(app, "PrivacyAgreement_AgreeState", true);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        Intent intent = new Intent(app, BaseWebViewActivity.class).putExtra("Url", "https://m.travel.example/h5/index.html");
        Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().pause();

        // Passes only when the warning toast has appeared and no thread still has a frame in
        // BaseActivity's first anonymous class, which shows the check thread has ended.
        LocalGateway.idleUntil(() -> "您的界面被覆盖，请确认环境是否安全".equals(ShadowToast.getTextOfLatestToast())
                && Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream)
                .noneMatch(frame -> frame.getClassName().equals(BaseActivity.class.getName() + "$1")));
    }

    @Test
    public void settlementOpenedAfterTheDownloadDialogGoesToTheSettlementSite() throws Exception {
        // Company ENT001 is in the H5 static list and the settlement status preference is 2 before
        // the jump.
        Na517Application.getInstance().getAccountInfo().setCompanyID("ENT001");
        Na517Application.getInstance().setH5HomeStaticList(new String[]{"ENT001"});
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("h5_settlement_info_status", 2);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // With progressSettlement set to 1.0 as a finished download, one second of main looper
        // time lets the download dialog go on to open the page.
        NativeJSBridgeForBusiness.webViewJumpToSettlement(activity, "#/invoiceApply/index?ticket=T1");
        FileCompont.progressSettlement = 1.0f;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // The result is the settlement site address plus the given fragment, with
        // &appSource=517app appended.
        assertEquals("https://m.travel-portal.example/settle/#/invoiceApply/index?ticket=T1&appSource=517app",
                shadowOf(activity).getNextStartedActivity().getStringExtra("Url"));
    }
}
