/*
 * Hosts a WebView screen that loads either a URL or inline HTML from the intent, and links that
 * page to the app. initView configures the WebView and installs a WebViewClient whose
 * shouldOverrideUrlLoading intercepts every navigation. It sends some pages to local offline
 * packages, hands map, SMS, phone and payment links to other apps, and reloads everything else
 * itself with a Referer header. Pages call native code through the WebApp bridge, whose methods
 * pass UI work to a main-thread Handler and answer the page by running javascript: URLs. Location
 * and camera requests pass permission checks before their results are pushed back into the page.
 */
package com.na517.publiccomponent.applicationForm.activity.base;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONException;
import com.na517.R;
import com.na517.publiccomponent.common.utils.SPUtils;
import com.na517.publiccomponent.fileCompont.model.H5PackageManageInfo;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.napplicationForm.event.ApplicationOnclickByH5Event;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.common.BaseApplication;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.model.BaseUseCallCarModel;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.permission.Permission;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DESUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.events.FinishEvent;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;
import com.tools.share.model.ShareContent;
import com.tools.share.model.ShareImage;
import com.tools.share.platform.PlatformShareAction;
import com.tools.share.util.PlatformInfoUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;

import support.widget.custom.SelectorButton;

/**
 * @Description: BaseWebViewActivity WebView 一般界面父类
 */
public class BaseWebViewActivity<T> extends BaseActivity implements PermissionCallBack {

    private static final String TAG = "BaseWebViewActivity";

    //WebView 控件
    protected WebView mWebViewDisplay;
    /**
     * Start URL from the intent. isTrustedUrl also accepts this URL's host, in addition to its
     * fixed hosts.
     */
    protected String mUrl;
    private String mTitle;
    /**
     * Inline HTML that is loaded only when mUrl is empty, with a null base URL.
     */
    private String mHtmlData;
    /**
     * Container shown and hidden by the OPEN_SHARE_POP and CLOSE_SHARE_POP handler messages.
     */
    protected FrameLayout mSharePopFrameLayout;
    /**
     * Shown in place of the WebView after onReceivedError; onPageFinished hides it again only on a
     * successful load.
     */
    protected RelativeLayout mNoDataLayout;
    protected SelectorButton mTvRetry;
    /**
     * Request code used when XHSWebChromeClient launches the system file chooser.
     */
    public static final int FILECHOOSER_RESULTCODE = 19999;

    /**
     * Message codes for the WebApp Handler. Bridge methods run off the UI thread, so they send
     * these codes instead of changing views directly; SHOW_APPTITLE_STR is 1 and does not clash
     * with the 1000-range codes.
     */
    public static final int SHOW_TITLEBAR = 1000,
            HIDE_TITLEBAR = 1001,
            OPEN_SHARE_POP = 1002,
            CLOSE_SHARE_POP = 1003,
            START_LOCATION = 1004,
            SHOW_APPTITLE_STR = 1;

    /**
     * Created in initView; webViewGoBack writes through it.
     */
    protected SPUtils mSpUtils;

    /**
     * Set by onReceivedError and cleared by onPageStarted, so onPageFinished leaves an error page
     * hidden.
     */
    public boolean mIsErrorPage = false;
    /**
     * True from an appback redirect until an orderList page finishes loading, at which point
     * history is cleared.
     */
    private boolean isPayback = false;

    //bizType=1:机票；2:火车票；3:酒店；8:外卖
    private int bizType;

    /**
     * The loading dialog is shown before anything loads and is dismissed by onPageFinished, by
     * progress reaching 100, or by the page calling loadingEnd. initIntentData must run before
     * initView, because initView reads mUrl, mHtmlData, isH5App and bizType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_base_web_view);
        showLoadingDialog();
        //获取外部传来intentData
        initIntentData();
        //初始化数据及其界面控件
        initView();
        // The intent title is applied once the views exist; a page can later replace it through
        // isShowAppTitle.
        setTitle(mTitle);
    }

    /**
     * Without extras every field keeps its default, so bizType stays 0 and matches none of the
     * appback branches. With extras, a missing bizType reads as 1 and a missing isH5App reads as
     * false.
     */
    private void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUrl = bundle.getString("Url");
            LogUtils.e(TAG, "申请单详情界面  initIntentData: mUrl:" + mUrl);
            mHtmlData = bundle.getString("HtmlData");
            mTitle = bundle.getString("title");
            isH5App = bundle.getBoolean("isH5App", false);
            bizType = bundle.getInt("bizType", 1);
        }
    }

    /**
     * Gates both the appback redirect and the diversionInfo handling in shouldOverrideUrlLoading.
     */
    private boolean isH5App;

    private void initView() {
        mSpUtils = new SPUtils(mContext);
        mWebViewDisplay = (WebView) this.findViewById(R.id.base_webview);
        mSharePopFrameLayout = (FrameLayout) findViewById(R.id.fl_share_container);
        mNoDataLayout = (RelativeLayout) findViewById(R.id.rl_has_no_data);
        mTvRetry = (SelectorButton) findViewById(R.id.tv_retry);
        // 设置WebView属性，能够执行Javascript脚本
        WebSettings webSettings = mWebViewDisplay.getSettings();
        webSettings.setSupportZoom(true);//支持放大所有方法的总开关
        //设置userAgent
        String userAgent = mWebViewDisplay.getSettings().getUserAgentString();
        // Appends the package name, so an agent "<ua>" becomes "<ua>/<package name>" for every
        // request the page makes.
        mWebViewDisplay.getSettings().setUserAgentString(userAgent + "/" + mContext.getPackageName());
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        // sessionStorage depends on DOM storage, and the diversionInfo read in
        // shouldOverrideUrlLoading uses sessionStorage.
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);   //开启 database storage API 功能
        webSettings.setDatabasePath(this.getApplicationContext().getCacheDir().getAbsolutePath());   //设置数据库缓存路径
        webSettings.setGeolocationEnabled(true);   //开启 Geolocation 功能
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        // Registered as window.WebApp. Its Handler is created here on the UI thread, so the
        // messages it sends are handled on that thread.
        mWebViewDisplay.addJavascriptInterface(new WebApp(), "WebApp");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks HTTP sub-resources on HTTPS pages on Lollipop and later; older releases keep
            // the platform default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Subclasses can supply one more bridge object and its JavaScript name; the default null
        // adds nothing.
        if (getJavaScriptInterface() != null) {
            mWebViewDisplay.addJavascriptInterface(getJavaScriptInterface(), getJavaScriptInterfaceTag());
        }

        // Installed before the first load, so progress and file-chooser callbacks are already in
        // place.
        mWebViewDisplay.setWebChromeClient(new XHSWebChromeClient());
        // Every path through shouldOverrideUrlLoading returns true, so the WebView never follows a
        // link on its own. Each branch loads a URL explicitly, starts another app, shows a dialog,
        // or drops the navigation. Branches are tried in order and the first match wins.
        mWebViewDisplay.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                //appback 回调：跳转到对应业务的订单列表
                if (isH5App && url.contains("appback:")) {
                    isPayback = true;
                    if (bizType == 1) {
                        if (1 != new SPUtils(mContext).getValue("h5_flight_info_status", 0)) {
                            File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Air/index.html");
                            H5PackageManageInfo h5Bean = JSON.parseObject(new SPUtils(mContext).getValue("h5_flight_info", ""), H5PackageManageInfo.class);
                            if (file.exists() && h5Bean != null) {
                                String orderListUrl = "file://" + file.getPath() + "#/orderList?ticket=" + AccountInfo.getAccountInfo().authSign + "&appSource=517app" + "&packageName=" + PackageUtils.getPackageName(mContext) + "&packageVersion=" + h5Bean.h5VersionNumber + "&environment=" + (h5Bean.versionType + 1);
                                JSHookAop.loadUrl(view, orderListUrl);
                                view.loadUrl(orderListUrl);
                                // Returning here skips the remote fallback below it.
                                return true;
                            } else {
                                new SPUtils(mContext).setValue("h5_flight_info", "");
                            }
                        }
                        // Remote fallback, also reached directly when the status flag is 1.
                        String orderListUrl = "https://m.travel-h5.example/flight/#/orderList?ticket=" + AccountInfo.getAccountInfo().authSign + "&appSource=517app";
                        JSHookAop.loadUrl(view, orderListUrl);
                        view.loadUrl(orderListUrl);
                    } else if (bizType == 2) {
                        if (1 != new SPUtils(mContext).getValue("h5_train_info_status", 0)) {
                            File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Train/index.html");
                            H5PackageManageInfo h5Bean = JSON.parseObject(new SPUtils(mContext).getValue("h5_train_info", ""), H5PackageManageInfo.class);
                            if (file.exists() && h5Bean != null) {
                                String orderListUrl = "file://" + file.getPath() + "#/orderList?ticket=" + AccountInfo.getAccountInfo().authSign + "&appSource=517app" + "&packageName=" + PackageUtils.getPackageName(mContext) + "&packageVersion=" + h5Bean.h5VersionNumber + "&environment=" + (h5Bean.versionType + 1);
                                JSHookAop.loadUrl(view, orderListUrl);
                                view.loadUrl(orderListUrl);
                                return true;
                            } else {
                                new SPUtils(mContext).setValue("h5_train_info", "");
                            }
                        }
                        String orderListUrl = "https://m.travel-h5.example/trainspa/#/orderList?ticket=" + AccountInfo.getAccountInfo().authSign + "&appSource=517app";
                        JSHookAop.loadUrl(view, orderListUrl);
                        view.loadUrl(orderListUrl);
                    } else if (bizType == 3) {
                        // The hotel branch reads and clears its keys through
                        // com.tools.common.util.SPUtils rather than the imported SPUtils.
                        if (1 != new com.tools.common.util.SPUtils(mContext).getValue("h5_hotel_info_status", 0)) {
                            File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Hotel/index.html");
                            H5PackageManageInfo h5Bean = JSON.parseObject(new com.tools.common.util.SPUtils(mContext).getValue("h5_hotel_info", ""), H5PackageManageInfo.class);
                            if (file.exists() && h5Bean != null) {
                                String orderListUrl = "file://" + file.getPath() + "#/orderList?ticket=" + AccountInfo.getAccountInfo().authSign + "&appSource=517app" + "&packageName=" + PackageUtils.getPackageName(mContext) + "&packageVersion=" + h5Bean.h5VersionNumber + "&environment=" + (h5Bean.versionType + 1);
                                JSHookAop.loadUrl(view, orderListUrl);
                                view.loadUrl(orderListUrl);
                                return true;
                            } else {
                                new com.tools.common.util.SPUtils(mContext).setValue("h5_hotel_info", "");
                            }
                        }
                        String orderListUrl = "https://m.travel-h5.example/hotelapp/#/orderList?ticket=" + AccountInfo.getAccountInfo().authSign + "&appSource=517app";
                        JSHookAop.loadUrl(view, orderListUrl);
                        view.loadUrl(orderListUrl);
                    } else if (bizType == 8) {
                        if (1 != new SPUtils(mContext).getValue("h5_waimai_info_status", 0)) {
                            File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5FastDelivery/index.html");
                            H5PackageManageInfo h5Bean = JSON.parseObject(new SPUtils(mContext).getValue("h5_waimai_info", ""), H5PackageManageInfo.class);
                            if (file.exists() && h5Bean != null) {
                                // The meal list passes the sign as authSign instead of ticket,
                                // both here and in the remote fallback.
                                String orderListUrl = "file://" + file.getPath() + "#/orderList?authSign=" + AccountInfo.getAccountInfo().authSign + "&appSource=517app" + "&packageName=" + PackageUtils.getPackageName(mContext) + "&packageVersion=" + h5Bean.h5VersionNumber + "&environment=" + (h5Bean.versionType + 1);
                                JSHookAop.loadUrl(view, orderListUrl);
                                view.loadUrl(orderListUrl);
                                return true;
                            } else {
                                new SPUtils(mContext).setValue("h5_waimai_info", "");
                            }
                        }
                        String orderListUrl = "https://csm.travel-h5.example/meal/#/orderList?authSign=" + AccountInfo.getAccountInfo().authSign + "&appSource=517app";
                        JSHookAop.loadUrl(view, orderListUrl);
                        view.loadUrl(orderListUrl);
                    }

                    return true;
                }
                // Navigation links for this map app are handed to it only when it is installed;
                // when it is missing they are silently consumed.
                if (url.contains("baidumap://map/navi?")) {
                    if (PackageUtils.isAppInstalled(mContext, "com.baidu.BaiduMap")) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                }
                // The web marker page is the reverse case: it opens externally only when the map
                // app is missing, and is consumed when the app is installed.
                if (url.contains("api.map.baidu.com/marker?location")) {
                    if (!PackageUtils.isAppInstalled(mContext, "com.baidu.BaiduMap")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                }

                // The same pair of rules applies to the second map app, checked by its own package
                // name.
                if (url.contains("androidamap://navi?")) {
                    if (PackageUtils.isAppInstalled(mContext, "com.autonavi.minimap")) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                }
                if (url.contains("uri.amap.com/marker?position")) {
                    if (!PackageUtils.isAppInstalled(mContext, "com.autonavi.minimap")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                }

                if (url.contains("sms:")) {

                    String smsUrl = url;
                    if (url.contains("sms://"))
                        smsUrl = url.replace("sms://", "sms:");
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(smsUrl));
                    startActivity(intent);
                    return true;
                }

                // The matched payment-check page is reloaded in place with a Referer header picked
                // from the app's package name. Each of two name markers has its own value, and a
                // third value is the default.
                if (url.contains("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmwe")) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")) {
                        extraHeaders.put("Referer", "https://counter.airline-client.example");
                    } else if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("htkg")) {
                        extraHeaders.put("Referer", "https://travel.partner-client.example");
                    } else {
                        extraHeaders.put("Referer", "https://pay.travel-h5.example");
                    }
                    JSHookAop.loadUrl(view, url, extraHeaders);
                    view.loadUrl(url, extraHeaders);
                    return true;
                }

                // Payment-app schemes go to an external activity. If no app handles them,
                // ActivityNotFoundException is caught and a dialog names the missing app instead.
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays:")) {

                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        // 未安装对应客户端，下面弹窗提示
                    }
                    Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "提示", "请安装" + (url.startsWith("weixin://wap/pay?") ? "微信客户端" : "支付宝客户端") + "，再进行授权操作", "", "我知道了");
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            // Confirming the missing-app notice closes this screen.
                            finish();
                        }
                    });
                    dialog.show();
                    return true;
                }

                // In an H5 app, car pages, two fixed addresses and hotel pages carrying isDaoliu=1
                // are not loaded. The page's sessionStorage entry diversionInfo is read instead
                // and turned into a native route. Below KitKat evaluateJavascript is unavailable,
                // so these links are just consumed.
                if (isH5App && (url.contains("http://192.168.120.244:13766") || url.contains("http://192.168.120.247:30111") || url.contains("car") || (url.contains("hotel") && url.contains("isDaoliu=1")))) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                        mWebViewDisplay.evaluateJavascript("window.sessionStorage.getItem('diversionInfo');", new ValueCallback<String>() {

                            @Override
                            public void onReceiveValue(String value) {
                                // evaluateJavascript returns its result as a JSON value, so a
                                // missing item arrives as the text null.
                                if (value == null || "null".equals(value)) {
                                    return;
                                }
                                // Drops the first and last characters, which are the quotes of the
                                // JSON string, then undoes the backslash escapes, so the escaped
                                // object text turns back into plain JSON before parsing.
                                String diversionInfo = StringEscapeUtils.unescapeJava(value.substring(1, value.length() - 1));
                                final BaseUseCallCarModel model = new BaseUseCallCarModel();
                                final JSONObject object = JSON.parseObject(diversionInfo);
                                // Car links build a call-car request, and only the first bussInfo
                                // entry is used.
                                if (url.contains("http://192.168.120.244:13766") || url.contains("car")) {

                                    model.applyId = object.getString("applyId");
                                    model.bussType = object.getIntValue("bussType");
                                    model.userType = object.getIntValue("useType");

                                    List<BaseUseCallCarModel.BussInfo> bussInfos = JSON.parseArray(object.getString("bussInfo"), BaseUseCallCarModel.BussInfo.class);
                                    if (bussInfos != null && bussInfos.size() > 0) {
                                        model.bussInfo = bussInfos.get(0);
                                    }

                                    // bussType 1 copies the flight number, airport names and
                                    // terminals from the first raw entry. bussType 3 copies the
                                    // latGoo and lonGoo coordinates. Other types keep what the
                                    // typed parse produced.
                                    if (model.bussType == 1) {
                                        JSONObject bussObject = (JSONObject) JSON.parseArray(object.getString("bussInfo")).get(0);
                                        model.bussInfo.stationCode = bussObject.getString("flightNo");
                                        model.bussInfo.stratStation = bussObject.getString("deptflightName");
                                        model.bussInfo.arrStation = bussObject.getString("arrAirportName");
                                        model.bussInfo.orgjetquay = bussObject.getString("deptflightTerminal");
                                        model.bussInfo.dstjetquay = bussObject.getString("arrAirprotTerminal");
                                    } else if (model.bussType == 3) {
                                        JSONObject bussObject = (JSONObject) JSON.parseArray(object.getString("bussInfo")).get(0);
                                        model.bussInfo.latGao = bussObject.getDoubleValue("latGoo");
                                        model.bussInfo.lonGao = bussObject.getDoubleValue("lonGoo");
                                    }
                                    // The model is passed as JSON under arrivePoi to the car
                                    // component.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("arrivePoi", JSON.toJSONString(model));
                                    RoterUtils.entryCarComponent(mContext, 1, bundle, null);

                                } else {
                                    // Hotel diversion opens the hotel home page, switched to the
                                    // local package under the same conditions as the appback hotel
                                    // branch. Unlike the order-list URL, it carries no appSource.
                                    String hotelUrl = "https://m.travel-h5.example/hotelapp/#/?ticket=" + AccountInfo.getAccountInfo().authSign;
                                    if (1 != new com.tools.common.util.SPUtils(mContext).getValue("h5_hotel_info_status", 0)) {
                                        File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Hotel/index.html");
                                        H5PackageManageInfo h5Bean = JSON.parseObject(new com.tools.common.util.SPUtils(mContext).getValue("h5_hotel_info", ""), H5PackageManageInfo.class);
                                        if (file.exists() && h5Bean != null) {
                                            hotelUrl = "file://" + file.getPath() + "#/?ticket=" + AccountInfo.getAccountInfo().authSign + "&packageName=" + PackageUtils.getPackageName(mContext) + "&packageVersion=" + h5Bean.h5VersionNumber + "&environment=" + (h5Bean.versionType + 1);
                                        }
                                    }
                                    WebView webView = mWebViewDisplay;
                                    JSHookAop.loadUrl(webView, hotelUrl);
                                    webView.loadUrl(hotelUrl);
                                }
                                LogUtils.d("hou", " 获取的localstorage key --->" + value);

                            }
                        });
                    }
                    return true;
                }

                // 外卖页面：本地离线包可用时改为加载本地文件
                if ((url.contains("//192.168.120.239:30032") || url.contains("//csm.travel-h5.example/meal") || url.contains("//m.travel-h5.example/meal"))
                        && 1 != new com.tools.common.util.SPUtils(mContext).getValue("h5_waimai_info_status", 0)) {
                    // Without a usable local package, or when the status flag is 1, the meal URL
                    // reloads unchanged.
                    String mealUrl = url;
                    File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5FastDelivery/index.html");
                    H5PackageManageInfo h5Bean = JSON.parseObject(new com.tools.common.util.SPUtils(mContext).getValue("h5_waimai_info", ""), H5PackageManageInfo.class);
                    if (file.exists() && h5Bean != null) {
                        mealUrl = url.replace("http://192.168.120.239:30032/", "file://" + file.getPath())
                                .replace("http://csm.travel-h5.example/meal/", "file://" + file.getPath())
                                .replace("http://csm.travel-h5.example/meal/", "file://" + file.getPath())
                                .replace("https://m.travel-h5.example/meal/", "file://" + file.getPath())
                                .replace("https://m.travel-h5.example/meal/", "file://" + file.getPath());
                        mealUrl += "&environment=" + (h5Bean.versionType + 1);
                    }
                    JSHookAop.loadUrl(view, mealUrl);
                    view.loadUrl(mealUrl);
                    return true;
                }

                // "tel:12345" splits into ["tel", "12345"]: the dialog shows the number and dials
                // it on confirm. A link with a second colon splits into three parts and falls
                // through to the later branches.
                if ("tel".equals(url.split(":")[0]) && url.split(":").length == 2) {
                    Na517ConfirmDialog dialog = new Na517ConfirmDialog(BaseWebViewActivity.this, url.split(":")[1], getString(R.string.cancel), getString(R.string.call));
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            IntentUtils.call(mContext, url.split(":")[1]);
                        }
                    });

                    dialog.show();
                    return true;
                } else if ("4.4.3".equals(android.os.Build.VERSION.RELEASE) || "4.4.4".equals(android.os.Build.VERSION.RELEASE)) {
                    // 4.4.3和 4.4.4 的系统通过脚本跳转
                    String data = "<script>window.location.href=\"" + url + "\";</script>";
                    // On these two releases the target is reached through a one-line page that
                    // sets window.location, loaded against a fixed base URL.
                    JSHookAop.loadDataWithBaseURL(view, "https://sy.travel-portal.example", data, "text/html", "utf-8", null);
                    view.loadDataWithBaseURL("https://sy.travel-portal.example", data, "text/html", "utf-8", null);
                    return true;
                } else {

                    // All other links reload in place with a Referer chosen by package name. The
                    // rule is the same as in the payment-check branch, but with a different
                    // default host.
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")) {
                        extraHeaders.put("Referer", "https://counter.airline-client.example");
                    } else if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("htkg")) {
                        extraHeaders.put("Referer", "https://travel.partner-client.example");
                    } else {
                        extraHeaders.put("Referer", "https://sy.travel-portal.example");
                    }
                    JSHookAop.loadUrl(view, url, extraHeaders);
                    view.loadUrl(url, extraHeaders);

                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load clears the error flag, so a later success can show the WebView
                // again.
                mIsErrorPage = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isShowLoadingDialog())
                    dismissLoadingDialog();
                // The WebView is restored only when no error was reported and the network is up.
                // Otherwise the no-data layout set by onReceivedError stays visible.
                if (!mIsErrorPage) {
                    if (NetworkRequest.isNetworkConnected()) {
                        mWebViewDisplay.setVisibility(View.VISIBLE);
                        mNoDataLayout.setVisibility(View.GONE);
                    }

                }
                // After an appback redirect, clearing history once the order list finishes stops
                // the back key from returning to earlier pages.
                if (isPayback && url.contains("orderList")) {
                    isPayback = false;
                    mWebViewDisplay.clearHistory();
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the failed page behind the no-data layout and shows the title bar with a
                // blank title and no right button. It also sets mIsErrorPage, so onPageFinished
                // does not undo this.
                view.stopLoading();// 停止加载
                view.clearView();// 清空WebView
                mIsErrorPage = true;
                mWebViewDisplay.setVisibility(View.GONE);
                mNoDataLayout.setVisibility(View.VISIBLE);
                setTitleBarVisible(0);
                setRightTitle(" ");
                setTitle(" ");
                setTitleRightButtonVivible(false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load.
                handler.cancel();// Android默认的处理方式
            }

        });

        // mUrl is used when both values are set; with neither, nothing is loaded.
        if (!TextUtils.isEmpty(mUrl)) {
            JSHookAop.loadUrl(mWebViewDisplay, mUrl);
            mWebViewDisplay.loadUrl(mUrl);
        } else if (!TextUtils.isEmpty(mHtmlData)) {
            JSHookAop.loadDataWithBaseURL(mWebViewDisplay, null, mHtmlData, "text/html", "utf-8", null);
            mWebViewDisplay.loadDataWithBaseURL(null, mHtmlData, "text/html", "utf-8", null);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 保存账户信息
     */
    public synchronized void saveAccountInfoToFile(com.na517.publiccomponent.city.model.user.AccountInfo info) {
        // Stores the user number under userId and the whole account as JSON under accountInfo, the
        // same key name that getCompanyInfo and getUserInfo look up through SPUtils.get. The
        // method is synchronized, so concurrent saves do not interleave.
        String fileFath = this.getFilesDir().getPath() + "/";
        com.tools.common.util.SPUtils.put(this, "userId", info.getmUserNo());
        com.tools.common.util.SPUtils.put(this, "accountInfo", JSON.toJSONString(info));
    }

    //供JavaScript调用的接口
    public class WebApp {

        /**
         * Created with WebApp in initView on the UI thread, so handleMessage runs there. Bridge
         * methods are called on another thread and use this Handler for view changes.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // msg.obj carries the title text sent by isShowAppTitle.
                    case SHOW_APPTITLE_STR:
                        setTitle(msg.obj.toString());
                        break;
                    case SHOW_TITLEBAR:
                        setTitleBarVisible(0);
                        setRightTitle(" ");
                        setTitleRightButtonVivible(false);
                        break;
                    case HIDE_TITLEBAR:
                        setTitleBarInvisible();
                        break;
                    case OPEN_SHARE_POP:
                        mSharePopFrameLayout.setVisibility(View.VISIBLE);
                        break;
                    case CLOSE_SHARE_POP:
                        mSharePopFrameLayout.setVisibility(View.GONE);
                        break;
                    // Location starts from the UI thread because it may first show a permission
                    // dialog.
                    case START_LOCATION:
                        getLocationPermission();
                        break;
                }
            }
        };

        @JavascriptInterface
        public void back() {
            // Closes the screen without consulting WebView history, unlike the back key.
            finish();
        }


        /**
         * 自由行订单列表
         */
        @JavascriptInterface
        public void gotoAirTicketOrderList() {
            // Posts a sticky FinishEvent first, so subscribers registered later still receive it.
            // It then routes to business 4 and closes this screen.
            EventBus.getDefault().postSticky(new FinishEvent());

            Activity activity = mContext;
            RoterUtils.startToBuinesssForResult(mContext, 4, null, 0);
            activity.finish();
        }

        /**
         * 获取应用版本号
         */
        @JavascriptInterface
        public void getVersionCode() {
            PackageUtils.getVersionCode(mContext);
        }

        /**
         * 记录登录标记
         */
        @JavascriptInterface
        public void appLogin() {
            // Writes a constant value, so it only records that a login happened.
            new SPUtils(mContext).setValue("sessionId", "sessionId");
        }


        /**
         * 跳转服务页面
         */

        @JavascriptInterface
        public void goVipService() {
            try {
                // Routing failures are printed and swallowed, so the bridge call does not throw
                // back into the page.
                RoterUtils.startToService(mContext, "", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * 分享
         */
        @JavascriptInterface
        public void getSharePopNew(String info) {
            // msg is sent only when info is not valid JSON, which closes the share container. A
            // null parse result or a successful share sends nothing.
            Message msg = Message.obtain();

            try {
                JSONObject json = JSON.parseObject(info);
                if (json != null) {
                    ShareContent content = new ShareContent();
                    content.mTargetUrl = json.getString("url");
                    content.mShareImage = new ShareImage(mContext, json.getString("appShareLogo"));
                    content.mText = json.getString("appShareOutLine");
                    content.mTitle = json.getString("appShareTitle");
                    // The channelType field picks the share platform key.
                    PlatformShareAction.share(mContext, PlatformInfoUtil.getShareKeyByChannalID(json.getString("channelType")), content);
                }
            } catch (JSONException e) {
                msg.what = CLOSE_SHARE_POP;
                handler.sendMessage(msg);
            }

        }

        /**
         * 将账户信息回传给H5
         **/
        @JavascriptInterface
        public void getCompanyInfo() {

            // Builds user, company, department, staff and TMC fields from the stored account JSON.
            // It delivers them by calling the page's getUserInfo function with the JSON as a
            // single-quoted argument.
            com.na517.publiccomponent.city.model.user.AccountInfo accountInfo = JSON.parseObject((String) SPUtils.get("accountInfo", ""), com.na517.publiccomponent.city.model.user.AccountInfo.class);
            final JSONObject object = new JSONObject();
            object.put("userNo", accountInfo.getmUserNo());
            object.put("userName", accountInfo.getmInfoTo().getUserName());
            object.put("entNo", accountInfo.getmCompanyID());
            object.put("entName", accountInfo.getCompanyName());
            object.put("deptNo", accountInfo.getDepartmentID());
            object.put("deptName", accountInfo.getDepartmentName());
            object.put("staffNo", accountInfo.getEntAndTmcShortInfo().getStaffNO());
            object.put("staffName", accountInfo.getStaffName());
            object.put("tmcNo", accountInfo.getEntAndTmcShortInfo().gettMCNumber());
            object.put("tmcName", accountInfo.getEntAndTmcShortInfo().gettMCName());
            object.put("isSeniorExecutive", accountInfo.getEntAndTmcShortInfo().isSeniorExecutive);
            object.put("isAttnRole", accountInfo.getEntAndTmcShortInfo().isAttnRole);
            object.put("sessionID", accountInfo.getSessionID());
            object.put("cellphone", accountInfo.getTelePhone());
            // The call back into the page is posted to the WebView's thread. It is dropped unless
            // the page showing at that moment passes isTrustedUrl, so a different page loaded in
            // the meantime receives nothing.
            mWebViewDisplay.post(new Runnable() {
                @Override
                public void run() {
                    if (!isTrustedUrl(mWebViewDisplay.getUrl())) {
                        return;
                    }
                    WebView webView = mWebViewDisplay;
                    String requestParam = "javascript:getUserInfo('" + object.toJSONString() + "')";
                    JSHookAop.loadUrl(webView, requestParam);
                    webView.loadUrl(requestParam);
                }
            });


        }

        /**
         * 将加密后的账户信息回传给H5
         **/
        @JavascriptInterface
        public void getUserInfo() {
            // Sends the same fields as getCompanyInfo, but the JSON is encrypted with DESUtils and
            // URL-encoded before it goes to the page's getUserInfoCallback.
            com.na517.publiccomponent.city.model.user.AccountInfo accountInfo = JSON.parseObject((String) SPUtils.get("accountInfo", ""), com.na517.publiccomponent.city.model.user.AccountInfo.class);
            final JSONObject object = new JSONObject();
            object.put("userNo", accountInfo.getmUserNo());
            object.put("userName", accountInfo.getmInfoTo().getUserName());
            object.put("entNo", accountInfo.getmCompanyID());
            object.put("entName", accountInfo.getCompanyName());
            object.put("deptNo", accountInfo.getDepartmentID());
            object.put("deptName", accountInfo.getDepartmentName());
            object.put("staffNo", accountInfo.getEntAndTmcShortInfo().getStaffNO());
            object.put("staffName", accountInfo.getStaffName());
            object.put("tmcNo", accountInfo.getEntAndTmcShortInfo().gettMCNumber());
            object.put("tmcName", accountInfo.getEntAndTmcShortInfo().gettMCName());
            object.put("isSeniorExecutive", accountInfo.getEntAndTmcShortInfo().isSeniorExecutive);
            object.put("isAttnRole", accountInfo.getEntAndTmcShortInfo().isAttnRole);
            object.put("sessionID", accountInfo.getSessionID());
            object.put("cellphone", accountInfo.getTelePhone());
            String string = null;
            DESUtils mDES = new DESUtils("Encrypt2");
            try {
                string = mDES.encrypt(object.toJSONString());
                // If URL encoding throws, string keeps the unencoded ciphertext produced by the
                // line above.
                string = URLEncoder.encode(string, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            final String finalEncrptRequestParam = string;
            mWebViewDisplay.post(new Runnable() {
                @Override
                public void run() {
                    if (!isTrustedUrl(mWebViewDisplay.getUrl())) {
                        return;
                    }
                    WebView webView = mWebViewDisplay;
                    String requestParam = "javascript:getUserInfoCallback('" + finalEncrptRequestParam + "')";
                    JSHookAop.loadUrl(webView, requestParam);
                    webView.loadUrl(requestParam);
                }
            });


        }

        /**
         * 处理Webview title bar逻辑
         *
         * @param state 状态值
         */
        @JavascriptInterface
        public void isShowAppTitle(String state) {
            // "1" hides the title bar, and "0" shows it with a blank right title and no right
            // button. Any other text, for example "Trip", becomes the screen title.
            Message msg = Message.obtain();
            if ("1".equals(state)) {//隐藏标题栏
                msg.what = HIDE_TITLEBAR;
                handler.sendMessage(msg);
            } else if ("0".equals(state)) {
                msg.what = SHOW_TITLEBAR;
                handler.sendMessage(msg);
            } else {
                msg.obj = state;
                msg.what = SHOW_APPTITLE_STR;
                handler.sendMessage(msg);
            }

        }

        /**
         * 通过json串跳转订票业务
         *
         * @param obj json对象字符串
         */
        @JavascriptInterface
        public void bookBussinessByApply(String obj) {
            // Empty input and the literal text undefined, which a page sends for a missing value,
            // are ignored. Anything else is posted unchanged to EventBus subscribers.
            if (!TextUtils.isEmpty(obj) && !"undefined".equals(obj)) {
                EventBus.getDefault().post(new ApplicationOnclickByH5Event(obj));
            }
        }

        @JavascriptInterface
        public void loadingEnd() {
            // Lets the page end the loading dialog itself, before any page-finished callback.
            if (isShowLoadingDialog())
                dismissLoadingDialog();
        }

        @JavascriptInterface
        public void choosePhoto() {
            // The picked bitmap goes back to the page's uploadImg as Base64; errors and cancel
            // send nothing to the page.
            TakePhotoUtils.takePicture(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap, String path) {
                    String bitmapStr = TakePhotoUtils.bitmap2Base64(bitmap);
                    // Line breaks are removed because a raw newline would end the single-quoted
                    // JavaScript string.
                    bitmapStr = bitmapStr.replaceAll("\\n", "");

                    WebView webView = mWebViewDisplay;
                    String requestParam = "javascript:uploadImg('" + bitmapStr + "')";
                    JSHookAop.loadUrl(webView, requestParam);
                    webView.loadUrl(requestParam);

                }

                @Override
                public void onError(Exception e) {

                }

                @Override
                public void cancel() {

                }
            });
        }

        @JavascriptInterface
        public void takePhoto() {
            // getPermission sets isAll only when the camera permission is already granted, and in
            // that case the camera opens here. Otherwise a dialog asks first, and a grant reaches
            // hasAllPermission, which opens the camera there instead. isAll is never reset, so it
            // stays true once set.
            getPermission();
            if (isAll)
                TakePhotoUtils.takePhone(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap, String path) {
                        String bitmapStr = TakePhotoUtils.bitmap2Base64(bitmap);
                        bitmapStr = bitmapStr.replaceAll("\\n", "");

                        WebView webView = mWebViewDisplay;
                        String requestParam = "javascript:uploadImg('" + bitmapStr + "')";
                        JSHookAop.loadUrl(webView, requestParam);
                        webView.loadUrl(requestParam);
                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void cancel() {

                    }
                });
        }


        @JavascriptInterface
        public void getCityLocationNew() {
            LogUtils.i("hou", "mLocationManage. getCityLocationNew");
            // Hands the request to getLocationPermission on the UI thread through the Handler.
            handler.sendEmptyMessage(START_LOCATION);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reset on each location request and cleared by the first success, so only one fix per request
     * reaches the page.
     */
    boolean isLocation = true;

    /**
     * If either location permission is missing, a rationale dialog appears and its confirm button
     * requests them. With both granted, location starts at once. The first fix stops updates and
     * calls window.dealLocationInfoCLYH with longitude, latitude and the result JSON as quoted
     * strings.
     */
    private void getLocationPermission() {
        isLocation = true;

        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
        final String[] permission = {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        if (mPermissionsChecker.lacksPermissions(permission)) {

            final Na517ConfirmDialog dialog = new Na517ConfirmDialog(this, "定位权限", "位置授权将帮助您用于便捷输入当前城市、上车点、记录轨迹、规划导航路线等信息");
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    requestLocationPermissions(permission);

                }
            });
            dialog.show();
        } else {
            final ILocationManage mLocationManage = MapManageFactory.getLocationManage(mContext);
            mLocationManage.setLocationListener(new LocationResultListener() {

                @Override
                public void locationSuccess(final LocationResultModel locationResultModel, boolean b) {
                    if (isLocation) {
                        isLocation = false;
                        mLocationManage.stopLocation();
                        // runOnUiThread keeps evaluateJavascript on the UI thread whatever thread
                        // delivers the location callback.
                        BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebViewDisplay.evaluateJavascript("window.dealLocationInfoCLYH('" + locationResultModel.getLongitude() + "','" + locationResultModel.getLatitude() + "','" + locationResultModel.jsonString + "')", new ValueCallback<String>() {

                                    @Override
                                    public void onReceiveValue(String value) {
                                    }
                                });
                            }
                        });
                    }

                }

                @Override
                public void locationFail(String description) {
                }
            });
            mLocationManage.startLocation();
        }
    }

    /**
     * Uses its own callback rather than the activity's hasAllPermission, which opens the camera. A
     * grant starts location with the same single-fix rule, and a refusal shows a toast.
     */
    private void requestLocationPermissions(String[] permission) {
        new PermissionUtils(this).requestPermission(this, new PermissionCallBack(){
            @Override
            public void hasAllPermission(boolean hasAllPermission) {
                if (hasAllPermission) {

                    final ILocationManage mLocationManage = MapManageFactory.getLocationManage(mContext);
                    mLocationManage.setLocationListener(new LocationResultListener() {

                        @Override
                        public void locationSuccess(final LocationResultModel locationResultModel, boolean b) {
                            if (isLocation) {
                                isLocation = false;
                                mLocationManage.stopLocation();

                                BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWebViewDisplay.evaluateJavascript("window.dealLocationInfoCLYH('" + locationResultModel.getLongitude() + "','" + locationResultModel.getLatitude() + "','" + locationResultModel.jsonString + "')", new ValueCallback<String>() {

                                            @Override
                                            public void onReceiveValue(String value) {
                                            }
                                        });
                                    }
                                });
                            }
                        }

                        @Override
                        public void locationFail(String description) {
                        }
                    });
                    mLocationManage.startLocation();


                } else {
                    ToastUtils.showMessage("请打开定位权限");
                }
            }
        }, false, new String[][]{
                permission
        });
    }

    /**
     * Set by getPermission when the camera permission is already held; read by takePhoto.
     */
    private boolean isAll = false;

    @Override
    public void hasAllPermission(boolean hasAllPermission) {
        if (hasAllPermission) {
            TakePhotoUtils.takePhone(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap, String path) {

                    String bitmapStr = TakePhotoUtils.bitmap2Base64(bitmap);
                    bitmapStr = bitmapStr.replaceAll("\\n", "");

                    WebView webView = mWebViewDisplay;
                    String requestParam = "javascript:uploadImg('" + bitmapStr + "')";
                    JSHookAop.loadUrl(webView, requestParam);
                    webView.loadUrl(requestParam);


                }

                @Override
                public void onError(Exception e) {

                }

                @Override
                public void cancel() {

                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both helpers, so each one receives the results of the requests it
        // started.
        TakePhotoUtils.onActivityResult(requestCode, resultCode, data, this);
        ContactOperateIml.onActivityResult(requestCode, resultCode, data, this);
    }

    /**
     * Dismisses the loading dialog at full progress and serves page file inputs by launching a
     * system chooser with request code FILECHOOSER_RESULTCODE.
     */
    public class XHSWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {
                if (isShowLoadingDialog())
                    dismissLoadingDialog();
            }
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            // A still-pending callback is answered with null first, because each file request
            // expects exactly one answer.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                intent.setType(fileChooserParams.getAcceptTypes()[0]);
            } else {
                intent.setType("*/*");
            }
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
            return true;

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
            startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"),
                    FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        }

    }


    /**
     * The pending file callback; a request that is replaced is answered with null before the new
     * chooser starts.
     */
    ValueCallback<Uri[]> mUploadMessage;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down event acts, so holding back does not step through several pages;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //webview 回到上一步
            if (mWebViewDisplay.canGoBack()) {
                mWebViewDisplay.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getPermission() {
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
        if (mPermissionsChecker.lacksPermissions(Manifest.permission.CAMERA)) {

            final Na517ConfirmDialog dialog = new Na517ConfirmDialog(this, "相机权限", "为了获取您的相机信息，请允许本应用获取相机信息");
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    // Passes the activity itself as the callback, so the result arrives in
                    // hasAllPermission.
                    new PermissionUtils(BaseWebViewActivity.this).requestPermission(BaseWebViewActivity.this, BaseWebViewActivity.this, false, new String[][]{
                            Permission.Group.CAMERA
                    });

                }
            });
            dialog.show();

        } else
            isAll = true;
    }

    /**
     * 回到上一级
     */
    public void webViewGoBack() {
        // Behaves like the back key, except that leaving the screen first resets
        // BusinessPersonalTag to 0.
        if (mWebViewDisplay.canGoBack()) {
            mWebViewDisplay.goBack();
        } else {
            mSpUtils.setValue("BusinessPersonalTag", 0);
            finish();
        }
    }


    /**
     * Accepts any file URL. Otherwise only a host equal to the start URL's host, or one of three
     * fixed hosts, is accepted. Empty URLs and URLs without a host are rejected. With an empty
     * mUrl, startHost is null and only the fixed hosts can match.
     */
    private boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if ("file".equals(uri.getScheme())) {
            return true;
        }
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        String startHost = TextUtils.isEmpty(mUrl) ? null : Uri.parse(mUrl).getHost();
        return host.equals(startHost) || "m.travel-h5.example".equals(host)
                || "csm.travel-h5.example".equals(host) || "sy.travel-portal.example".equals(host);
    }

    /**
     * Subclasses override this to register one more bridge object; the default null registers
     * none.
     */
    protected T getJavaScriptInterface() {
        return null;
    }

    /**
     * JavaScript name for the object from getJavaScriptInterface, used only when that object is
     * non-null.
     */
    protected String getJavaScriptInterfaceTag() {
        return "";
    }

}
