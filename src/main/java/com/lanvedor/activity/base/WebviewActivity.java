/*
 * Shows a page in an X5WebView from the "Url" extra or, when that is empty, from the "HtmlData"
 * extra, after configuring the view and attaching a chrome client, a web client and JavaScript
 * bridges. Page requests for camera capture are granted only for video capture; when the app lacks
 * CAMERA, the request waits in mPendingX5PermissionRequest until onRequestPermissionsResult
 * settles it. The web client keeps same-host http/https navigation inside, routes tel: links to a
 * confirm dialog and sends other links out through ACTION_VIEW; a load error swaps the web view
 * for a no-data panel whose retry view reloads mUrl. Subclasses may add a JavaScript object and
 * override the page start, finish and error hooks.
 */
package com.lanvedor.activity.base;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.na517.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.permission.Permission;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.view.X5WebView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.gaode.GaodeLocation;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * T is only the type of the object returned by getJavaScriptInterface.
 */
public class WebviewActivity<T> extends ParentActivity implements View.OnClickListener, PermissionCallBack {

    protected X5WebView mWebViewDisplay;
    protected TextView mTvRetry;
    protected WebLoadingDialog mLoadingDialog;
    /**
     * Besides the first load, this gives the host for the same-host navigation check and the
     * address for retry.
     */
    private String mUrl;
    /**
     * Used only when mUrl is empty.
     */
    private String mHtmlData;
    /**
     * Set by onReceivedError and reset on every onPageStarted; it stops onPageFinished from
     * showing the web view again after a failed load.
     */
    private boolean mIsErrorPage = false;

    /**
     * Separates the camera request made for the page from other requests, which go to
     * super.onRequestPermissionsResult.
     */
    private static final int REQ_CODE_X5_PERMISSION = 0x6101;
    /**
     * Holds the page's request between requestPermissions and its result; it is cleared when the
     * result arrives or when the page cancels it.
     */
    private PermissionRequest mPendingX5PermissionRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain wb_currency_webview, tv_retry and rl_has_no_data, which are
        // looked up by id below.
        setContentView(R.layout.library_activity_currency_webview_layout);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mUrl = extras.getString("Url");
            // String.valueOf logs "null" when the extra is missing.
            Log.i("Url", String.valueOf(mUrl));
            mHtmlData = extras.getString("HtmlData");
        }
        // initView reads mUrl and mHtmlData to choose what to load, so the extras must be read
        // first.
        initView();
    }

    private void initView() {
        mTvRetry = (TextView) findViewById(com.tools.R.id.tv_retry);
        mTvRetry.setOnClickListener(this);
        mLoadingDialog = new WebLoadingDialog(this);
        mWebViewDisplay = (X5WebView) findViewById(R.id.wb_currency_webview);
        mWebViewDisplay.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // All grant, deny and request logic runs on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (request == null) {
                            return;
                        }

                        String[] resources = request.getResources();
                        if (resources == null || resources.length == 0) {
                            request.deny();
                            return;
                        }

                        // Only video capture can be granted: a request for video and audio is
                        // granted video only, and an audio-only request is denied.
                        List<String> grantableResources = new ArrayList<>();
                        for (String resource : resources) {
                            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                                grantableResources.add(resource);
                            }
                        }

                        if (grantableResources.isEmpty()) {
                            request.deny();
                            return;
                        }

                        // With CAMERA already held, the grant happens at once; otherwise the
                        // request is parked and the answer is given in onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(WebviewActivity.this, Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED) {
                            request.grant(grantableResources.toArray(new String[0]));
                        } else {
                            mPendingX5PermissionRequest = request;
                            ActivityCompat.requestPermissions(WebviewActivity.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    REQ_CODE_X5_PERMISSION);
                        }
                    }
                });
            }

            @Override
            public void onPermissionRequestCanceled(PermissionRequest request) {
                // The request is cleared only if it is the one being held, so a later permission
                // result does not grant a cancelled request.
                if (mPendingX5PermissionRequest == request) {
                    mPendingX5PermissionRequest = null;
                }
                super.onPermissionRequestCanceled(request);
            }
        });
        mWebViewDisplay.getSettings().setSupportZoom(true);
        mWebViewDisplay.getSettings().setBuiltInZoomControls(false);
        mWebViewDisplay.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebViewDisplay.getSettings().setLoadWithOverviewMode(true);
        // 隐藏webview缩放按钮
        mWebViewDisplay.getSettings().setDisplayZoomControls(false);
        mWebViewDisplay.getSettings().setJavaScriptEnabled(true);
        mWebViewDisplay.getSettings().setDomStorageEnabled(true);
        mWebViewDisplay.getSettings().setDatabaseEnabled(true);
        // Web database files are placed in the app's cache directory.
        mWebViewDisplay.getSettings().setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        mWebViewDisplay.getSettings().setGeolocationEnabled(true);
        mWebViewDisplay.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // setMixedContentMode exists only from API 21; compatibility mode lets an https page load
        // some http content.
        if (android.os.Build.VERSION.SDK_INT >= 21){
            mWebViewDisplay.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The base class returns null, so by default only WebApp is registered.
        if (getJavaScriptInterface() != null) {
            mWebViewDisplay.addJavascriptInterface(getJavaScriptInterface(), getJavaScriptInterfaceTag());
        }
        // Every page loaded here can call WebApp's annotated methods under the name "WebApp".
        mWebViewDisplay.addJavascriptInterface(new WebApp(), "WebApp");

        mWebViewDisplay.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only a URL with exactly one colon counts: "tel:123" splits into ["tel","123"]
                // and opens the dialog, while "tel:1:2" yields three parts and takes the other
                // branch.
                if ("tel".equals(url.split(":")[0]) && url.split(":").length == 2) {
                    Na517ConfirmDialog dialog = new Na517ConfirmDialog(WebviewActivity.this, url.split(":")[1], getString(com.m7.imkfsdk.R.string.cancel), getString(com.na517.lanvedor.R.string.call));
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onRightClick() {
                            // Dials only on the right button; the left button does nothing here.
                            IntentUtils.call(WebviewActivity.this, url.split(":")[1]);

                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
                    dialog.show();
                } else {

                    Uri target = Uri.parse(url);
                    String scheme = target.getScheme();
                    // A link leaves the app when mUrl is null (HTML data pages), the scheme is not
                    // http or https, the host is missing, or it differs from mUrl's host, compared
                    // ignoring case; a mailto link or a link to another site therefore goes to
                    // ACTION_VIEW.
                    if (mUrl == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                            || target.getHost() == null || !target.getHost().equalsIgnoreCase(Uri.parse(mUrl).getHost())) {
                        // If no app can handle the link, the exception is swallowed and the link
                        // is ignored.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, target));
                        } catch (ActivityNotFoundException e) {
                        }
                        return true;
                    }
                    // Each load in this class is preceded by the matching JSHookAop call, as here;
                    // keep the two together when adding loads.
                    JSHookAop.loadUrl(view, url);
                    view.loadUrl(url);
                }

                // Returning true stops the WebView from loading the URL itself; the same-host case
                // loads it explicitly above.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared at each start so a successful reload can bring the web view back.
                mIsErrorPage = false;
                // While the activity is finishing, the hooks and views are left untouched.
                if (!isFinishing()) {
                    onPageStartListener(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isFinishing()) {
                    // The web view is restored only when no error occurred since the page started
                    // and the network is connected; otherwise the no-data panel stays.
                    if (!mIsErrorPage && NetworkRequest.isNetworkConnected()) {
                        findViewById(R.id.wb_currency_webview).setVisibility(View.VISIBLE);
                        findViewById(com.tools.R.id.rl_has_no_data).setVisibility(View.GONE);
                    }
                    onPageFinishListener(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Hides the web view and shows the no-data panel, then calls the subclass hook
                // with the error code and description.
                if (!isFinishing()) {
                    mIsErrorPage = true;
                    findViewById(R.id.wb_currency_webview).setVisibility(View.GONE);
                    findViewById(com.tools.R.id.rl_has_no_data).setVisibility(View.VISIBLE);
                    onPageErrorListener(errorCode, description);
                }
            }

        });
        // Url takes precedence over HtmlData; when both are empty nothing is loaded.
        if (!TextUtils.isEmpty(mUrl)) {
            JSHookAop.loadUrl(mWebViewDisplay, mUrl);
            mWebViewDisplay.loadUrl(mUrl);
        } else if (!TextUtils.isEmpty(mHtmlData)) {
            JSHookAop.loadDataWithBaseURL(mWebViewDisplay, null, mHtmlData, "text/html", "utf-8", null);
            // With a null base URL and mUrl null, every link clicked on this page leaves the app
            // through ACTION_VIEW.
            mWebViewDisplay.loadDataWithBaseURL(null, mHtmlData, "text/html", "utf-8", null);

        }
    }

    /**
     * Subclasses return an object to expose to page scripts; the base returns null, which
     * registers nothing.
     */
    protected T getJavaScriptInterface() {
        return null;
    }

    /**
     * The script-side name for getJavaScriptInterface's object; it is used only when that object
     * is non-null.
     */
    protected String getJavaScriptInterfaceTag() {
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoadingDialog = null;
    }

    protected void onPageErrorListener(int errorCode, String description) {

    }

    protected void onPageFinishListener(String url) {

    }

    protected void onPageStartListener(String url) {

    }

    /**
     * Shows a loading image whose drawable is started as an animation, so the iv_web_loading image
     * must hold an AnimationDrawable or the cast fails.
     */
    protected class WebLoadingDialog extends Dialog {

        public WebLoadingDialog(Context context) {
            super(context, R.style.CommanDialogStyle);
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.library_dialog_web_loading_layout);
            ImageView progressBar = (ImageView) findViewById(R.id.iv_web_loading);
            ((AnimationDrawable) progressBar.getDrawable()).start();
        }
    }

   /**
    * The methods exposed to page scripts as "WebApp"; results go back by loading javascript: URLs
    * into the web view.
    */
   protected class WebApp {

        /**
         * 退出
         */
        @JavascriptInterface
        public void back() {
            finish();
        }
        /**
         * 获取所在城市
         */
        @JavascriptInterface
        public void getCityLocation() {
            // A new locator is made for each call and stopped after its first success, so the page
            // gets at most one answer per call and gets none on failure.
            final ILocationManage utils = new GaodeLocation(mContext);
            utils.setLocationListener(new LocationResultListener() {
                @Override
                public void locationSuccess(final LocationResultModel locationResultModel, boolean noCity) {
                    // post moves the script load onto the web view's thread.
                    mWebViewDisplay.post(new Runnable() {
                        @Override
                        public void run() {
                            // Passes the city name to the page function dealCityLocation inside
                            // single quotes.
                            String jsStr = "javascript:dealCityLocation('" + locationResultModel.getCity() + "')";
                            JSHookAop.loadUrl(mWebViewDisplay, jsStr);
                            mWebViewDisplay.loadUrl(jsStr);
                        }
                    });
                    utils.stopLocation();
                }

                @Override
                public void locationFail(String msg) {

                }
            });
            utils.startLocation();
        }

        /**
         * 清除密码并重新登录
         */
        @JavascriptInterface
        public void appLogin() {
            // The password is blanked in memory and persisted before LoginDlgAct is opened through
            // startActivityForClearTask.
            Na517Application.getInstance().getAccountInfo().setPassWord("");
            Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
            IntentUtils.startActivityForClearTask(WebviewActivity.this, LoginDlgAct.class);
        }

        /**
         * 客服中心
         */
        @JavascriptInterface
        public void toServiceCenter() {
            BuinessUrlConfig.targetCallCenter(WebviewActivity.this);
        }

        /*拍照*/
        @JavascriptInterface
        public void takePhoto() {
            // getPermission sets isAll only when CAMERA is already held; otherwise it shows a
            // dialog and returns, so this call takes no photo and capture instead follows from
            // hasAllPermission after a grant. isAll is never reset.
            getPermission();
            if (isAll)
                TakePhotoUtils.takePhone(WebviewActivity.this, false, new TakePhotoUtils.IComplateBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap, String filePath) {
                        // Newlines are stripped from the Base64 text so it fits in one quoted
                        // JavaScript argument to uploadImg.
                        String baseStr = TakePhotoUtils.bitmap2Base64(bitmap).replaceAll("\\n", "");
                        String jsStr = "javascript:uploadImg('" + baseStr + "')";
                        JSHookAop.loadUrl(mWebViewDisplay, jsStr);
                        mWebViewDisplay.loadUrl(jsStr);
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onError(Exception msg) {

                    }
                });
        }

        /*选择相册照片*/
        @JavascriptInterface
        public void choosePhoto() {
            // Unlike takePhoto, this path does not check the camera permission first.
            TakePhotoUtils.takePicture(WebviewActivity.this, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap, String filePath) {
                    String baseStr = TakePhotoUtils.bitmap2Base64(bitmap).replaceAll("\\n", "");
                    String jsStr = "javascript:uploadImg('" + baseStr + "')";
                    JSHookAop.loadUrl(mWebViewDisplay, jsStr);
                    mWebViewDisplay.loadUrl(jsStr);
                }

                @Override
                public void cancel() {

                }

                @Override
                public void onError(Exception msg) {

                }
            });
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this request code is handled here; any other code goes to super.
        if (requestCode == REQ_CODE_X5_PERMISSION) {
            if (mPendingX5PermissionRequest != null) {
                boolean granted = false;
                // The request counts as granted if any CAMERA entry in the result was granted.
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.CAMERA.equals(permissions[i])
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        granted = true;
                        break;
                    }
                }

                if (granted) {
                    // Filters the resources again as the chrome client did, and denies the request
                    // if no video capture remains.
                    String[] resources = mPendingX5PermissionRequest.getResources();
                    List<String> grantableResources = new ArrayList<>();
                    if (resources != null) {
                        for (String resource : resources) {
                            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                                grantableResources.add(resource);
                            }
                        }
                    }

                    if (grantableResources.isEmpty()) {
                        mPendingX5PermissionRequest.deny();
                    } else {
                        mPendingX5PermissionRequest.grant(grantableResources.toArray(new String[0]));
                    }
                } else {
                    mPendingX5PermissionRequest.deny();
                }

                // Cleared after every outcome so the same request is never answered twice.
                mPendingX5PermissionRequest = null;
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        // Retry reloads mUrl and hides the no-data panel; onPageFinished shows the web view again
        // only if the load succeeds.
        if (v.getId() == com.tools.R.id.tv_retry) {
            JSHookAop.loadUrl(mWebViewDisplay, mUrl);
            mWebViewDisplay.loadUrl(mUrl);
            findViewById(com.tools.R.id.rl_has_no_data).setVisibility(View.GONE);
        }
        // Every click, retry or not, is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * False until getPermission finds CAMERA held.
     */
    private boolean isAll;

    private void getPermission() {
        PermissionsChecker mPermissionsChecker;
        final Na517ConfirmDialog confirmDialog;
        mPermissionsChecker = new PermissionsChecker(this);
        if (mPermissionsChecker.lacksPermissions(Manifest.permission.CAMERA)) {
            // The right button asks for the CAMERA group through PermissionUtils with this
            // activity as the callback, so the result arrives in hasAllPermission; the left button
            // does nothing.
            confirmDialog = new Na517ConfirmDialog(this, "温馨提示", "拍照需要您开启相机权限，请开启后使用", "取消", "去开启", new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onRightClick() {
                    new PermissionUtils(WebviewActivity.this).requestPermission(mContext, WebviewActivity.this, false, new String[][]{Permission.Group.CAMERA});
                }

                @Override
                public void onLeftClick() {

                }
            });
            confirmDialog.show();
        } else {
            isAll = true;
        }
    }

    @Override
    public void hasAllPermission(boolean isAllGranted) {
        // Runs the same capture and upload as takePhoto once every requested permission is
        // granted; otherwise nothing happens.
        if (isAllGranted)
            TakePhotoUtils.takePhone(WebviewActivity.this, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap, String filePath) {
                    String baseStr = TakePhotoUtils.bitmap2Base64(bitmap).replaceAll("\\n", "");
                    String jsStr = "javascript:uploadImg('" + baseStr + "')";
                    JSHookAop.loadUrl(mWebViewDisplay, jsStr);
                    mWebViewDisplay.loadUrl(jsStr);
                }

                @Override
                public void cancel() {

                }

                @Override
                public void onError(Exception msg) {

                }
            });
    }
}
