/*
 * Hosts a schedule web page in an X5 web view inside the main travel activity and connects it to
 * native features. initView reads the page URL from the arguments and sets up the view. Its client
 * keeps same-host http(s) navigation inside the view, hands other links to the system, offers a
 * dial dialog for tel: links and swaps in an error view when a load fails. Page scripts call the
 * exposed WebApp object, whose view changes go through the handler. onAttach runs before initView;
 * it keeps the activity and, when an online config switch is on, asks for calendar access or syncs
 * schedules through AddSchedulePresent, which calls back into this fragment.
 */
package com.lanvedor.fragment.schedule;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONException;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.message.MessageResponse;
import com.lanvedor.business.reschedule.AddScheduleBuiness;
import com.lanvedor.business.reschedule.AddSchedulePresent;
import com.lanvedor.business.reschedule.AddScheduleResquestParam;
import com.lanvedor.business.reschedule.IBuinessAddSchedule;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.utils.ComponentUtil;
import com.lanvedor.utils.OnlineParameterUtil;
import com.lanvedor.utils.SPUtils;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.X5WebView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.gaode.GaodeLocation;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;
import com.tools.share.model.ShareContent;
import com.tools.share.model.ShareImage;
import com.tools.share.platform.PlatformShareAction;
import com.tools.share.util.PlatformInfoUtil;

import support.widget.custom.SelectorButton;

public class ScheduleFragment extends AbstractBaseFragment implements IBuinessScheduleBack,IBuinessAddSchedule,View.OnClickListener {
    public X5WebView mWebViewDisplay;
    /**
     * Time of the last back press that found no web history; it starts at 0, so the first such
     * press always shows the exit hint.
     */
    private  long mExitTime = 0;
    /**
     * Page loaded at start and on retry; its host decides which links stay inside the web view.
     */
    public String mUrl;
    /**
     * Set by onReceivedError and cleared by onPageStarted, so onPageFinished does not show the web
     * view over a failed load.
     */
    public boolean mIsErrorPage = false;
    private View mErrorView;
    protected SelectorButton mTvRetry;
    /**
     * Assigned in onAttach, which runs before initView, so the web view callbacks and the handler
     * can use it.
     */
    private TravelMainActivity mActivity;
    protected FrameLayout mSharePopFrameLayout;



    @Override
    public int getContentView() {
        return R.layout.fragment_schedule;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if(bundle == null){
            // Without arguments nothing is looked up or loaded, and every view field stays null.
            return;
        }
        mUrl = bundle.getString("Url");
        mWebViewDisplay = (X5WebView) $(R.id.schedule_webview);
        mErrorView = $(R.id.rl_has_no_data);
        mSharePopFrameLayout = (FrameLayout) $(R.id.fl_share_container);
        mTvRetry = (SelectorButton) $(R.id.tv_retry);
        mTvRetry.setOnClickListener(this);

        mWebViewDisplay.setWebChromeClient(new WebChromeClient());
        mWebViewDisplay.getSettings().setSupportZoom(true);
        mWebViewDisplay.getSettings().setBuiltInZoomControls(false);
        mWebViewDisplay.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebViewDisplay.getSettings().setLoadWithOverviewMode(true);
        mWebViewDisplay.getSettings().setDisplayZoomControls(false);
        mWebViewDisplay.getSettings().setJavaScriptEnabled(true);  //是否能执行JS代码
        mWebViewDisplay.getSettings().setDomStorageEnabled(true); //支持Dom Storage，这样HTML5页面中的JS代码才能正常运行
        mWebViewDisplay.getSettings().setDatabaseEnabled(true);
        mWebViewDisplay.getSettings().setDatabasePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        mWebViewDisplay.getSettings().setGeolocationEnabled(true);

        // Exposes the WebApp methods to page scripts as the global object "WebApp".
        mWebViewDisplay.addJavascriptInterface(new WebApp(), "WebApp");
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later, http resources are blocked inside https pages.
            mWebViewDisplay.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mWebViewDisplay.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // A tel: URL with exactly one colon, such as "tel:123", splits into two parts, so
                // a dialog shows "123" and dials it on confirm. A tel: URL with more colons falls
                // through to the host check and goes to the system.
                if (("tel").equals(url.split(":")[0])) {
                    if (url.split(":").length == 2) {
                        Na517ConfirmDialog dialog = new Na517ConfirmDialog(
                                mContext, url.split(":")[1], getString(com.m7.imkfsdk.R.string.cancel), getString(R.string.call));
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
                    }
                }
                Uri target = Uri.parse(url);
                String scheme = target.getScheme();
                // Only http or https URLs whose host matches mUrl's host, ignoring case, stay in
                // this view. For example, with mUrl on a.com, a link to b.com or a mailto: link is
                // sent to the system. If no app can open it, the link is silently dropped. Every
                // branch returns true, so the WebView never follows a link on its own.
                if (mUrl == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                        || target.getHost() == null || !target.getHost().equalsIgnoreCase(Uri.parse(mUrl).getHost())) {
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                }
                // Passes the URL to the Sensors Data JS hook first, then does the real load. The
                // same pair appears wherever a URL is loaded.
                JSHookAop.loadUrl(view, url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mIsErrorPage = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!mActivity.isFinishing()) {
                    // The web view is shown only when no error was recorded for this load and the
                    // device is online; otherwise the error view stays.
                    if (!mIsErrorPage && NetworkRequest.isNetworkConnected()) {
                        mWebViewDisplay.setVisibility(View.VISIBLE);
                        mErrorView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (!mActivity.isFinishing()) {
                    // Stops and clears the failed page, and sets the flag so the onPageFinished
                    // that follows does not make the web view visible again.
                    view.stopLoading();
                    view.clearView();
                    mIsErrorPage = true;
                    mWebViewDisplay.setVisibility(View.GONE);
                    mErrorView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page never proceeds past an SSL
                // error.
                handler.cancel();
            }
        });
        JSHookAop.loadUrl(mWebViewDisplay,mUrl);
        mWebViewDisplay.loadUrl(mUrl);
    }

    /**
     * 日程管理能否使用
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only attach to a TravelMainActivity; any other host
        // throws ClassCastException.
        mActivity = (TravelMainActivity) context;
        String[] strings = OnlineParameterUtil.getConfigByKey("CLYPG_CLYW_RC_QX", mActivity, ",");
        // The config value is split on commas, and only a first element of exactly "1" turns on
        // schedule handling; a missing or empty config does nothing.
        if (strings != null && strings.length != 0) {
            if (strings[0].equals("1")) {
                scheduleManage();
            }
        }
    }

    /**
     * 添加日程的逻辑
     */
    private void scheduleManage() {
        final SPUtils spUtils = new SPUtils(mActivity);
        // New users get a permission dialog. Their choice is stored under "acthorization" as "0"
        // or "1", and the sync starts only on "1". Other users sync only if AddScheduleBuiness
        // reports they have authority.
        if (AddScheduleBuiness.checkIsNewUser(mActivity)) {
            Na517ConfirmDialog na517ConfirmDialog = new Na517ConfirmDialog(mActivity, "“" + getResources().getString(R.string.app_name) + "”想访问您的系统日历 有助于您更好的管理日程", "不允许", "好");
            na517ConfirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    spUtils.setValue("acthorization", "0");
                }

                @Override
                public void onRightClick() {
                    spUtils.setValue("acthorization", "1");
                    AddSchedulePresent presenter = new AddSchedulePresent(mActivity, ScheduleFragment.this);
                    presenter.addSchedule();
                }
            });
            // The user number is saved before the dialog shows, so it is stored whatever the user
            // chooses.
            spUtils.setValue("user_no", Na517Application.getInstance().getAccountInfo().getmUserNo());
            na517ConfirmDialog.show();
        } else if (AddScheduleBuiness.userHasAuthority(mActivity)) {
            AddSchedulePresent presenter = new AddSchedulePresent(mActivity, this);
            presenter.addSchedule();
        }
    }

    private void webViewGoBack() {
        if (mWebViewDisplay.canGoBack()) {
            mWebViewDisplay.goBack(); //后退
        } else {
            // Double press to exit: a press at 10000 ms stores that time and shows the hint. A
            // second press at 11500 ms is 1500 ms later, at most 2000, so the activity finishes. A
            // press at 12500 ms would only show the hint again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                mExitTime = System.currentTimeMillis();
                ToastUtils.showMessage("再按一次退出程序");
            } else {
                mContext.finish();
            }
        }
    }

    @Override
    public void ScheduleBack() {
        webViewGoBack();
    }

    /**
     * Message codes for the handler below; the WebApp methods send them instead of touching views
     * directly.
     */
    public static final int OPEN_SHARE_POP = 1002;
    public static final int CLOSE_SHARE_POP = 1003;
    public static final int OPEN_BOTTOM_VIEW = 1004;
    public static final int CLOSE_BOTTOM_VIEW = 1005;
    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * constructs the fragment. JavascriptInterface methods are called off the UI thread, so they
     * send view changes through this handler.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OPEN_SHARE_POP:
                    mSharePopFrameLayout.setVisibility(View.VISIBLE);
                    break;
                case CLOSE_SHARE_POP:
                    mSharePopFrameLayout.setVisibility(View.GONE);
                    break;
                case OPEN_BOTTOM_VIEW:
                    mActivity.mRadioGroup.setVisibility(View.VISIBLE);
                    break;
                case CLOSE_BOTTOM_VIEW:
                    mActivity.mRadioGroup.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Methods callable from page JavaScript through the "WebApp" object. They run on the WebView's
     * bridge thread, not the UI thread.
     */
    public class WebApp {
        @JavascriptInterface
        public void back() {
            mContext.finish();
        }

        @JavascriptInterface
        public void appLogin() {
            // Clears and saves the stored password before opening login on a cleared task, so the
            // old session cannot be reused from the back stack.
            Na517Application.getInstance().getAccountInfo().setPassWord("");
            Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
            IntentUtils.startActivityForClearTask(mContext, LoginDlgAct.class);
        }

        @android.webkit.JavascriptInterface
        public void toServiceCenter() {
            BuinessUrlConfig.targetCallCenter(mContext);
        }

        /**
         * App与H5交互获取城市定位的原生方法
         */
        @JavascriptInterface
        public void getCityLocation() {
            final ILocationManage locationManage = new GaodeLocation(mContext);
            locationManage.setLocationListener(new LocationResultListener() {
                @Override
                public void locationSuccess(final LocationResultModel locationResultModel, boolean isWifiCharge) {
                    // Location results come from the location callback, so the JavaScript call is
                    // posted to the web view's thread.
                    mWebViewDisplay.post(new Runnable() {
                        @Override
                        public void run() {
                            // Calls the page function dealCityLocation with the city name inside
                            // single quotes.
                            String callH5Func = "javascript:dealCityLocation('"
                                    + locationResultModel.getCity() + "')";
                            JSHookAop.loadUrl(mWebViewDisplay,callH5Func);
                            mWebViewDisplay.loadUrl(callH5Func);
                        }
                    });
                    // Location stops after the first success, so the page gets at most one
                    // callback per request. A failure sends nothing to the page.
                    locationManage.stopLocation();
                }

                @Override
                public void locationFail(String s) {

                }
            });
            locationManage.startLocation();
        }


        /**
         * 解析H5传来的订单信息
         */
        @android.webkit.JavascriptInterface
        public void getInfo(String type, String message) {
            MessageResponse response = JSON.parseObject(message, MessageResponse.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderid", response.FlightOrderId);
        }

        /**
         * 进入叫车模块
         *
         * @param ss
         */
        @JavascriptInterface
        public void goToCallCar(String ss) {
            ComponentUtil.callCarModule(mContext);
        }

        @JavascriptInterface
        public void getSharePopNew(String string) {
            Message message = Message.obtain();
            try {
                // A null parse result shares nothing. Only a JSONException sends CLOSE_SHARE_POP
                // to hide the share container.
                JSONObject object = JSON.parseObject(string);
                if (object != null) {
                    ShareContent shareContent = new ShareContent();
                    shareContent.mTargetUrl = object.getString("url");
                    shareContent.mShareImage = new ShareImage(mContext, object.getString("appShareLogo"));
                    shareContent.mText = object.getString("appShareOutLine");
                    shareContent.mTitle = object.getString("appShareTitle");
                    // The share platform comes from the page's "channelType" value, mapped by
                    // PlatformInfoUtil.
                    PlatformShareAction.share(mContext, PlatformInfoUtil.getShareKeyByChannalID(object.getString("channelType")), shareContent);
                }
            } catch (JSONException e) {
                message.what = CLOSE_SHARE_POP;
                handler.sendMessage(message);
            }
        }

        /**
         * 让h5隐藏和展示底部导航按钮
         */
        @JavascriptInterface
        public void setBottomView(String state) {
            Message message = Message.obtain();
            // Only "1" shows the activity's bottom navigation bar; any other value hides it, and a
            // null state throws NullPointerException.
            if (state.equals("1")) {
                message.what = OPEN_BOTTOM_VIEW;
            } else {
                message.what = CLOSE_BOTTOM_VIEW;
            }
            handler.sendMessage(message);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_retry:
                // Retry reloads the original mUrl and hides the error view. The web view becomes
                // visible again only when onPageFinished sees a clean load while online.
                JSHookAop.loadUrl(mWebViewDisplay,mUrl);
                mWebViewDisplay.loadUrl(mUrl);
                mErrorView.setVisibility(View.GONE);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public AddScheduleResquestParam getAddScheduleRequestParam() {
       return AddScheduleBuiness.getAddScheduleRequestParam(mActivity);
    }

    @Override
    public void addScheduleNotifyResult() {
        ToastUtils.showMessage("同步本地日程成功！");
    }

    /**
     * 重新加载日程管理页面
     * @param url
     */
    public void loadScheduleUrl(String url){
            JSHookAop.loadUrl(mWebViewDisplay,url);
            mWebViewDisplay.loadUrl(url);
    }
}
