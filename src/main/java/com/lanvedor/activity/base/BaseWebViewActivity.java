/*
 * Hosts web pages in a WebView activity and links them to native features. onCreate reads the
 * start URL, POST data or inline HTML from the intent extras, and initView sets up the WebView and
 * starts the first load. shouldOverrideUrlLoading then decides every navigation by string rules:
 * it hands custom schemes to other apps, swaps remote pages for offline packages under the
 * downloads ".cacheFile" folder, or reloads URLs itself with extra headers. Pages call native code
 * through the inner WebApp bridge, which moves UI work onto the main looper through its handler.
 * The file-chooser, camera and permission flows share mUploadMessage, isAll and isClientPhoto, and
 * file previews appear in the frameLayout overlay that every back path hides.
 */
package com.lanvedor.activity.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.gson.JsonIOException;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.ContactsActivity;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.PCLoginActivity;
import com.lanvedor.activity.SettingActivity;
import com.lanvedor.activity.ShareApplicationActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.approval.ApprovalActivity;
import com.lanvedor.activity.message.MessageResponse;
import com.lanvedor.activity.share.FlightForwardOrderActivity;
import com.lanvedor.activity.share.FlightRefundOrderActivity;
import com.lanvedor.business.h5.H5CacheImpl;
import com.lanvedor.business.request.model.BudgetCountReq;
import com.lanvedor.business.request.model.CheckAppVersionReq;
import com.lanvedor.business.request.model.InsertUpdateInfoReq;
import com.lanvedor.business.request.model.UserLogoutRequestBean;
import com.lanvedor.business.response.model.CheckAppVersionRes;
import com.lanvedor.config.Constants;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.dialog.Na517UpdateVersionDialog;
import com.lanvedor.manager.BadgerManager;
import com.lanvedor.utils.AndroidSysUtil;
import com.lanvedor.utils.ComponentUtil;
import com.lanvedor.utils.NativeJSBridgeForBusiness;
import com.lanvedor.utils.SPUtils;
import com.lanvedor.utils.SharedPreferenceHelper;
import com.google.gson.Gson;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.callback.ScanCallBack;
import com.na517.car.R;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.na517.publiccomponent.fileCompont.model.H5PackageManageInfo;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.napplicationForm.event.ApplicationOnclickByH5Event;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.common.BaseApplication;
import com.tools.common.contact.Contact;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.contact.OnContactOperateResultListener;
import com.tools.common.interfaceUtil.OnDownloadListener;
import com.tools.common.model.BaseUseCallCarModel;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.permission.Permission;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DESUtils;
import com.tools.common.util.DeviceUtil;
import com.tools.common.util.FileUploadAndDownLoadUtils;
import com.tools.common.util.FileUtils;
import com.tools.common.util.IntentShareUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.events.FinishEvent;
import com.tools.map.MapManageFactory;
import com.tools.map.gaode.GaodeLocation;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;
import com.tools.share.activity.BusinessShareOrderActivity;
import com.tools.share.config.UrlSharePath;
import com.tools.share.model.ChannelRequest;
import com.tools.share.model.ChannelResponse;
import com.tools.share.model.InQueryOrderShareParam;
import com.tools.share.model.ShareContent;
import com.tools.share.model.ShareImage;
import com.tools.share.platform.PlatformShareAction;
import com.tools.share.util.PlatformInfoUtil;
import com.tools.share.util.RequestUtil;
import com.tools.share.view.ShareBottomPopWindow;
import com.umeng.umcrash.UMCrash;
import com.evtavo.office.IOffice;
import com.evtavo.office.ss.control.ExcelView;
import com.evtavo.office.system.beans.pagelist.APageListView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import support.widget.custom.SVGTextView;
import support.widget.custom.SelectorButton;

public class BaseWebViewActivity<T> extends BaseActivity implements View.OnClickListener, PermissionCallBack {

    /**
     * Folder that downLoadFile saves into. It is built once, when the class is first loaded, from
     * BaseApplication.getContext(), so the application context must already be available at that
     * point.
     */
    public static final String mStorageAddress = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/cacheFile/";

    private static final String TAG = "BaseWebViewActivity";

    /**
     * Message codes for WebApp.handler. Bridge calls arrive off the main thread, so they post
     * these codes and the handler does the work on the main looper. START_LOCATION_TIMEOUT carries
     * the caller's Callback in Message.obj and is removed again when a location result arrives
     * first.
     */
    public static final int CLEAR_H5_FILE_CACHE = 1005;
    public static final int START_LOCATION = 1004;
    public static final int START_LOCATION_TIMEOUT = 1006;
    public static final int START_LOCATION_NEW = 1007;
    /**
     * Tells the handler to use Message.obj, converted with toString(), as the title-bar text.
     */
    public static final int SHOW_APPTITLE_STR = 1;

    /**
     * Main WebView. Every navigation rule in initView applies to it, and the "WebApp" and "Cache"
     * bridges are registered on it.
     */
    protected WebView mWebViewDisplay;
    /**
     * Shown by onReceivedError in place of the WebView. It is hidden again when a page finishes
     * without error or when the retry button reloads mUrl.
     */
    protected RelativeLayout mNoDataLayout;
    protected SelectorButton mTvRetry;

    protected FrameLayout mSharePopFrameLayout;
    /**
     * Start URL from the "Url" extra. It is also used by the retry button, by isTrustedUrl as the
     * one extra trusted host, and by clearH5FileCache to pick which offline package to delete.
     */
    protected String mUrl;
    private String mTitle;
    /**
     * Set from the "isNeedHeader" extra. When none of the earlier title rules in onPageStarted
     * match, true keeps the title bar visible instead of hiding it.
     */
    private boolean isNeedHeader;
    /**
     * Set from the "isEnterByNotification" extra. On the way back, true opens the home screen
     * first and finishes this activity 300 ms later, instead of just finishing.
     */
    private boolean isEnterByNotification;
    /**
     * Set from the "isH5App" extra. It enables the car and hotel redirect rules in
     * shouldOverrideUrlLoading.
     */
    private boolean isH5App;
    private String mHtmlData;
    /**
     * Set by onReceivedError and reset at each onPageStarted. While it is true, onPageFinished
     * leaves the error layout in place instead of showing the WebView again.
     */
    public boolean mIsErrorPage = false;
    /**
     * True from onPageStarted until onPageFinished. While it is true, shouldOverrideUrlLoading
     * returns false for most URLs, so the WebView follows redirects itself.
     */
    private boolean mIsPageLoading = false;
    /**
     * Volatile because onPageStarted writes it on the UI thread and the bridge methods read it on
     * the JavaScript bridge thread. It is recomputed for every page, so the trust checks always
     * follow the page that started loading last.
     */
    protected volatile boolean mIsTrustedPage = false;
    /**
     * Set when an "appback:" URL is intercepted. When the next page whose URL contains "orderList"
     * finishes, onPageFinished clears the history once and resets the flag, so canGoBack is false
     * from that page.
     */
    private boolean isPayback = false;
    /**
     * Directory chosen by clearH5FileCache and read by its worker thread. An empty value means no
     * files are deleted.
     */
    String h5FileDir = "";
    /**
     * Overlay container for file previews: an office-document view from iOffice, or a preview
     * WebView for PDFs. backPreview is its title strip with the back arrow and file name. Every
     * back path hides both.
     */
    private FrameLayout frameLayout;
    private RelativeLayout backPreview;
    private SVGTextView imgBackPreview;
    private TextView nameBackPreview;
    public static final int SHOW_TITLEBAR = 1000;
    public static final int HIDE_TITLEBAR = 1001;
    public static final int OPEN_SHARE_POP = 1002;
    public static final int CLOSE_SHARE_POP = 1003;

    /**
     * Request code passed to ActivityCompat.requestPermissions when a web page asks for the
     * camera. onRequestPermissionsResult matches it to answer mPendingX5PermissionRequest.
     */
    private static final int REQ_CODE_X5_PERMISSION = 24833;
    /**
     * Web permission request waiting for the system camera dialog. Only one is held at a time, and
     * it is cleared once answered or when the page cancels it.
     */
    private PermissionRequest mPendingX5PermissionRequest;

    /**
     * Document-viewer callbacks built in onCreate. When a file opens, openFileFinish puts the
     * viewer's view into frameLayout.
     */
    private IOffice iOffice;
    /**
     * takePhoto, choosePhoto and the chooser dialog read this right after calling getPermission or
     * getFilePermission, so it reflects what was already granted. A grant given later in a dialog
     * updates it only through getPermissionNew's callback.
     */
    private boolean isAll;//是否有相册和相机权限
    /**
     * Deleted each time a new file chooser opens. Request code 1001 in onActivityResult sends its
     * file URI to the chooser callback.
     */
    private File mPhoto;
    /**
     * hasAllPermission also reads this: when true, a captured photo goes to mUploadMessage as a
     * file URI instead of to the page's uploadImg function.
     */
    private boolean isClientPhoto;//标记是否是点击调用起相机相册
    /**
     * Set from the "isPost" extra. When true, the first load and the fallback navigation rule send
     * postDate with postUrl, and onReceivedError retries the failing URL with a GET instead of
     * showing the error layout.
     */
    private boolean isPost;
    private String postDate;
    /**
     * Created in initView. webViewGoBack uses it to reset "BusinessPersonalTag" to 0 before
     * finishing.
     */
    protected SPUtils mSpUtils;

    /**
     * Chrome client shared by the main WebView and the preview WebView. It grants camera access to
     * pages, runs the file chooser, closes the loading dialog at full progress, and redirects
     * window.open targets into the main view.
     */
    public class XHSWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, final JsResult jsResult) {
            return super.onJsAlert(webView, url, message, jsResult);
        }

        /**
         * Runs on the UI thread, so mPendingX5PermissionRequest is only read and written there,
         * the same thread that delivers onRequestPermissionsResult.
         */
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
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
                    // Only video capture is ever granted. For example, a request for video and
                    // audio capture is granted just video, and a request for audio alone leaves
                    // the list empty and is denied.
                    List<String> grantedResources = new ArrayList<>();
                    for (String resource : resources) {
                        if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                            grantedResources.add(resource);
                        }
                    }
                    if (grantedResources.isEmpty()) {
                        request.deny();
                        return;
                    }
                    // If the app already holds CAMERA, the video resource is granted at once.
                    // Otherwise the request is parked and the system dialog is shown, and
                    // onRequestPermissionsResult under REQ_CODE_X5_PERMISSION later grants or
                    // denies it.
                    if (ContextCompat.checkSelfPermission(BaseWebViewActivity.this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        request.grant(grantedResources.toArray(new String[0]));
                    } else {
                        // A newer request takes the place of any earlier one still waiting.
                        mPendingX5PermissionRequest = request;
                        ActivityCompat.requestPermissions(BaseWebViewActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                REQ_CODE_X5_PERMISSION);
                    }
                }
            });
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            // Clears the pending request only if it is the one being cancelled, so a later request
            // that replaced it stays pending.
            if (mPendingX5PermissionRequest == request) {
                mPendingX5PermissionRequest = null;
            }
            super.onPermissionRequestCanceled(request);
        }


        /**
         * Keeps filePathCallback in mUploadMessage until one of these answers it:
         * onActivityResult, a missing permission in getPermission or getPermissionNew,
         * hasAllPermission, or dismissing the dialog without a choice. Returning true tells the
         * WebView that the app will answer the callback.
         */
        @Override
        public boolean onShowFileChooser(final WebView view, ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
            LogUtils.i("hou", "onShowFileChooser click");
            // Only one callback can be held. Replacing it without an answer would leave the
            // earlier request with no reply.
            if (mUploadMessage != null) {
                // 先结束上一次未完成的选择回调
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = filePathCallback;
            // Reset so that closing the dialog without tapping an item answers the callback with
            // null in the dismiss listener.
            isClientPhoto = false;
            if (mPhoto != null) {
                mPhoto.delete();
            }

            // The dialog has a single item, "文件". Tapping it is the only way the callback stays
            // open after the dialog closes.
            final String[] items = {"文件"};
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, 0);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Set before the permission check. If storage access is missing,
                    // getFilePermission leaves isAll false and getPermissionNew answers the
                    // callback with null itself, so no picker starts.
                    isClientPhoto = true;
                    getFilePermission();
                    if (isAll) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            AlertDialog dialog = builder.create();
            // The dismiss listener also fires after an item is tapped. isClientPhoto is true by
            // then, so the callback is kept for the activity result.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isClientPhoto && mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                }
            });
            dialog.show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            // Closes the loading dialog as soon as progress reaches 100, which can happen before
            // onPageFinished runs.
            if (i == 100 && isShowLoadingDialog()) {
                dismissLoadingDialog();
            }
        }

        /**
         * Handles window.open and target=_blank by handing the engine a new WebView through the
         * WebViewTransport and sending the message back. That view's client catches its first
         * navigation, loads the URL in mWebViewDisplay and returns true, so new windows open in
         * place in the main view.
         */
        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
            mNewWebView = new WebView(webView.getContext());
            mNewWebView.setWebViewClient((new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, final WebResourceRequest request) {
                    final String url = request.getUrl().toString();
                    JSHookAop.loadUrl(mWebViewDisplay, url);
                    mWebViewDisplay.loadUrl(url);
                    return true;
                }
            }));
            ((WebView.WebViewTransport) message.obj).setWebView(mNewWebView);
            message.sendToTarget();
            return true;
        }

        @Override
        public void onCloseWindow(WebView webView) {
            super.onCloseWindow(webView);
            if (mNewWebView != null) {
                relativeLayout.removeView(mNewWebView);
                mNewWebView = null;
            }
        }
    }

    /**
     * Root layout found in initView. onCloseWindow removes the popup WebView from it.
     */
    private RelativeLayout relativeLayout;
    /**
     * Holds either the popup WebView from onCreateWindow or the PDF preview WebView from
     * newWebView. Back paths clear the reference.
     */
    protected WebView mNewWebView;
    /**
     * Pending file-chooser answer. It must be answered exactly once and then set to null, because
     * each path that answers it also nulls it.
     */
    ValueCallback<Uri[]> mUploadMessage;//5.0以上使用
    /**
     * Request code for the system file picker, matched in onActivityResult.
     */
    public static final int FILECHOOSER_RESULTCODE = 19999;

    /**
     * Reads the extras before initView, because initView starts the first load with mUrl,
     * mHtmlData, isPost and postDate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_base_web_view);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.mUrl = bundle.getString("Url");
            isPost = bundle.getBoolean("isPost", false);
            isH5App = bundle.getBoolean("isH5App", false);
            // bizType defaults to 1. It selects which order list the "appback:" rule opens and
            // which share template orderDetailShare requests.
            bizType = bundle.getInt("bizType", 1);
            if (mUrl != null)
                LogUtils.e(TAG, mUrl);
            this.mHtmlData = bundle.getString("HtmlData");
            postDate = bundle.getString("postDate");
            this.mTitle = bundle.getString("title");
            isEnterByNotification = bundle.getBoolean("isEnterByNotification", false);
            isNeedHeader = bundle.getBoolean("isNeedHeader", false);
            Log.i("hou", "isEnterByNotification = " + isEnterByNotification);
        }

        // The loading dialog is shown before the first load starts. It closes at 100% progress, in
        // onPageFinished, or when the page calls loadingEnd.
        showLoadingDialog();
        initView();
        setTitle(mTitle);
        // Runs only on a fresh creation, not a recreation from saved state, and only when the app
        // uses the H5 home. The mSpUtil created here is needed by checkUpdate and
        // checkNotificationPermission, and both are reached only through this path.
        if (null == savedInstanceState && Na517Application.getInstance().isH5Home()) {
            mSpUtil = new SPUtils(mContext);
            checkUpdate();
            uploadLoginInfo();
        }
        // Callbacks for the document viewer. It gets the activity, the app name and a temporary
        // folder from here, and reports the result through openFileFinish or openFileError, which
        // show or hide the preview overlay.
        iOffice = new IOffice() {

            @Override
            public Activity getActivity() {
                return BaseWebViewActivity.this;
            }

            @Override
            public String getAppName() {
                return getString(org.litepal.R.string.app_name);
            }

            @Override
            public File getTemporaryDirectory() {
                File dir = getExternalFilesDir(null);
                if (dir != null) {
                    return dir;
                }
                return getFilesDir();
            }

            // Adds the viewer's view to frameLayout at full size. Then, 200 ms later on mHandler,
            // it resets page-list zoom to 1 or re-lays out a spreadsheet's grandparent, shows the
            // overlay and its title strip, and requests layout.
            @Override
            public void openFileFinish() {
                Log.e("hou", "onDownloadStart openFileFinish = ");
                View child = getView();
                frameLayout.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (child instanceof APageListView) {
                            ((APageListView) child).setZoom(1, true);  //打开文件后，可能需要重新设置页面缩放比例
                        } else if (child instanceof ExcelView) {
                            ((ExcelView) child).getParent().getParent().requestLayout();
                        }

                        frameLayout.setVisibility(View.VISIBLE);
                        backPreview.setVisibility(View.VISIBLE);
                        frameLayout.getParent().requestLayout();
                    }
                }, 200);

            }

            @Override
            public void openFileError() {
                frameLayout.setVisibility(View.GONE);
                backPreview.setVisibility(View.GONE);
            }

        };
    }

    /**
     * Business type from the intent. In the "appback:" rule, 1 opens the H5Air order list, 2
     * H5Train, 3 H5Hotel, 4 H5CallCar and 8 H5FastDelivery. orderDetailShare maps 1, 2 and 4 to
     * share templates.
     */
    private int bizType;

    /**
     * Sends the app name, version code, version name, package and the last reminder time to the
     * version service. On success it may show the update dialog and set the red-dot flags.
     * checkNotificationPermission runs after success or error, so the notification prompt always
     * follows this check.
     */
    private void checkUpdate() {
        CheckAppVersionReq req = new CheckAppVersionReq();
        req.appName = getString(org.litepal.R.string.app_name);
        req.appEnvType = 1;
        req.appVersion = PackageUtils.getVersionCode(mContext) + "";
        String appVersionName = PackageUtils.getVersionName(mContext);
        // With appEnvType fixed at 1, the full version name is sent. Only type 0 cuts at the first
        // "-", for example "5.1.0-beta" becomes "5.1.0"; a name without "-" would make that cut
        // throw.
        req.appVersionName = req.appEnvType == 0 ? appVersionName.substring(0, appVersionName.indexOf("-")) : appVersionName;
        req.packageName = getPackageName();
        // Time text saved the last time the update dialog appeared, or an empty string before the
        // first time.
        req.lastPopoutRemindTime = mSpUtil.getValue("lastVersionUpdate", "");
        String version_url = UrlSharePath.SHARE_ROOT_PATH;
        String app_long_link = "CLMIDPLATEXTENDEDSERVICE";
        String checkVersionPath = "api/appVersion/checkUpdate";
        NetWorkUtils.startByGatewayNew(mContext, version_url, app_long_link, null,
                checkVersionPath, req, RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String s) {
                        checkNotificationPermission();
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }

                        // The dialog needs isPopoutRemind, isUpdate and a non-empty url together.
                        // Each time it shows, the current time is saved in the "yyyy-MM-dd
                        // HH:mm:ss" pattern as the next lastPopoutRemindTime.
                        CheckAppVersionRes checkAppVersionRes = JSON.parseObject(s, CheckAppVersionRes.class);
                        if (checkAppVersionRes.isPopoutRemind && checkAppVersionRes.isUpdate && !TextUtils.isEmpty(checkAppVersionRes.url)) {
                            updateDialog = new Na517UpdateVersionDialog(mContext, checkAppVersionRes);
                            updateDialog.show();
                            String dateStr = DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString();
                            mSpUtil.setValue("lastVersionUpdate", dateStr);
                        }

                        // Red-dot flag: isRedRemind together with isUpdate sets it true, and
                        // isRedRemind false sets it false. isRedRemind true with isUpdate false
                        // leaves the stored value as it was.
                        if (checkAppVersionRes.isRedRemind && checkAppVersionRes.isUpdate) {
                            mSpUtil.setValue("show_update_red_dot", true);
                        }

                        if (!checkAppVersionRes.isRedRemind) {
                            mSpUtil.setValue("show_update_red_dot", false);
                        }

                        // 1000*60*60*6 = 21,600,000 ms, which is six hours. If NEW_VERSION_TIME
                        // was never saved it reads as 0, the difference is always larger, and
                        // IS_SHOW_RED_DOT is cleared.
                        long newVersionTime = mSpUtil.getValue(Constants.NEW_VERSION_TIME, 0L);
                        long currentTime = System.currentTimeMillis();
                        if ((currentTime - newVersionTime) > 1000 * 60 * 60 * 6) {
                            mSpUtil.setValue(Constants.IS_SHOW_RED_DOT, "");
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        checkNotificationPermission();
                    }

                    @Override
                    public void onLoading() {

                    }
                }, true);

    }

    /**
     * Reports the app version, company, IP address, network type, phone, device model, screen
     * size, carrier and device ID to the version service. The response and any error are ignored.
     */
    private void uploadLoginInfo() {
        InsertUpdateInfoReq insertUpdateInfoReq = new InsertUpdateInfoReq();
        insertUpdateInfoReq.appEnvType = 1;
        insertUpdateInfoReq.appEnvName = "正式";
        insertUpdateInfoReq.appName = getString(org.litepal.R.string.app_name);
        insertUpdateInfoReq.appVersion = PackageUtils.getVersionCode(mContext) + "";
        insertUpdateInfoReq.appVersionName = PackageUtils.getVersionName(mContext);
        EntAndTmcShortInfo entAndTmcShortInfo = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();
        // Company name and number are filled only when the account has enterprise information.
        // Otherwise they stay at the request's defaults.
        if (entAndTmcShortInfo != null) {
            insertUpdateInfoReq.companyName = entAndTmcShortInfo.entName;
            insertUpdateInfoReq.companyNo = entAndTmcShortInfo.enterpriseNum;
        }

        String ipAddress = StringUtils.getLocalIP(this);
        // A null IP becomes an empty string, so the request always carries a string.
        insertUpdateInfoReq.ipAddress = ipAddress != null ? ipAddress : "";
        insertUpdateInfoReq.networkType = DeviceUtil.getNetWorkStatus(this);
        insertUpdateInfoReq.packageName = PackageUtils.getPackageName(mContext);
        insertUpdateInfoReq.phone = Na517Application.getInstance().getAccountInfo().getTelePhone();
        insertUpdateInfoReq.phoneBrand = Build.BRAND;
        insertUpdateInfoReq.phoneModel = Build.MODEL;
        // Written as width "X" height in pixels, for example 1080X2400.
        insertUpdateInfoReq.phoneResolution = getResources().getDisplayMetrics().widthPixels + "X" + getResources().getDisplayMetrics().heightPixels;
        insertUpdateInfoReq.systemVersion = Build.VERSION.RELEASE;
        insertUpdateInfoReq.telecomCarrier = DeviceUtil.getProvidersName(this);
        insertUpdateInfoReq.userID = Na517Application.getInstance().getAccountInfo().getStaffID();
        insertUpdateInfoReq.userName = Na517Application.getInstance().getAccountInfo().getStaffName();
        insertUpdateInfoReq.uniqueCode = DeviceUtil.getDeviceUniqueID(this);

        String version_url = UrlSharePath.SHARE_ROOT_PATH;
        String app_long_link = "CLMIDPLATEXTENDEDSERVICE";
        String checkVersionPath = "api/appVersion/insertOrUpdate";
        NetWorkUtils.startByGatewayNew(mContext, version_url, app_long_link, null,
                checkVersionPath, insertUpdateInfoReq, RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                    }

                    @Override
                    public void onLoading() {
                    }
                }, true);
    }

    private Na517UpdateVersionDialog updateDialog;

    private ScanCallBack scanCallBack;

    /**
     * Binds the views, configures the WebView, registers the bridges and clients, and only then
     * starts the first load. Keeping the load last means the navigation rules and bridges are in
     * place before any page runs.
     */
    private void initView() {
        mSpUtils = new SPUtils(mContext);
        relativeLayout = (RelativeLayout) this.findViewById(com.na517.R.id.webview_layout);
        mSharePopFrameLayout = (FrameLayout) this.findViewById(com.tools.R.id.fl_share_container);
        mNoDataLayout = (RelativeLayout) findViewById(com.tools.R.id.rl_has_no_data);
        mTvRetry = (SelectorButton) findViewById(com.tools.R.id.tv_retry);
        mTvRetry.setOnClickListener(this);
        frameLayout = (FrameLayout) findViewById(com.na517.R.id.base_webview_preview);
        imgBackPreview = (SVGTextView) findViewById(com.na517.R.id.base_webview_preview_back);
        nameBackPreview = (TextView) findViewById(com.na517.R.id.base_webview_preview_name);
        backPreview = (RelativeLayout) findViewById(com.na517.R.id.base_webview_preview_title);
        // Back arrow on the preview strip: removes the previewed view and hides the overlay and
        // strip, leaving the web page underneath.
        imgBackPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.removeAllViews();
                frameLayout.setVisibility(View.GONE);
                backPreview.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mWebViewDisplay = (WebView) findViewById(R.id.base_webview);
        WebSettings settings = mWebViewDisplay.getSettings();
        // 开启DOM storage API 功能
        settings.setDomStorageEnabled(true);
        //开启JavaScript支持
        settings.setJavaScriptEnabled(true);
        mWebViewDisplay.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 在js中调用window.open；
        settings.setAllowFileAccess(true);
        // Appends "/" and the package name to the default user agent, so the page's
        // navigator.userAgent ends with the hosting package.
        settings.setUserAgentString(settings.getUserAgentString() + "/" + mContext.getPackageName());
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setSupportMultipleWindows(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        // LOAD_NO_CACHE makes every resource load skip the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets HTTPS pages load some HTTP subresources. The setting exists
            // from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebViewDisplay.getSettings().setGeolocationEnabled(true);
        mWebViewDisplay.getSettings().setBlockNetworkImage(false);
        mWebViewDisplay.getSettings().setUseWideViewPort(true);
        mWebViewDisplay.getSettings().setLoadWithOverviewMode(true);
        mWebViewDisplay.getSettings().setSupportZoom(true);
        mWebViewDisplay.getSettings().setBuiltInZoomControls(true);
        mWebViewDisplay.getSettings().setDisplayZoomControls(false);
        // WebView web databases are stored under the app's cache directory.
        settings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        // Exposes "WebApp" (the inner bridge) and "Cache" to every page loaded in this view. A
        // subclass can add a third object by overriding getJavaScriptInterface and
        // getJavaScriptInterfaceTag.
        mWebViewDisplay.addJavascriptInterface(new WebApp(), "WebApp");
        mWebViewDisplay.addJavascriptInterface(new H5CacheImpl(mWebViewDisplay), "Cache");
        if (getJavaScriptInterface() != null) {
            mWebViewDisplay.addJavascriptInterface(getJavaScriptInterface(), getJavaScriptInterfaceTag());
        }
        mWebViewDisplay.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        });
        // XHSWebChromeClient gives pages camera permission handling, the file chooser, window.open
        // support and the loading-dialog close at 100%.
        mWebViewDisplay.setWebChromeClient(new XHSWebChromeClient());
        // shouldOverrideUrlLoading runs a chain of substring rules in order, and the first match
        // decides. Returning true means the app handled the navigation, often by loading a
        // rewritten URL itself. The order matters: moving a rule changes which URLs reach the
        // later rules.
        mWebViewDisplay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                try {
                    LogUtils.e("hou", "shouldOverrideUrlLoading url = " + url);
                    // The "notInterceptForApp=1" flag makes the URL load unchanged in the main
                    // view, skipping every rule below.
                    if (url.contains("notInterceptForApp=1")) {
                        JSHookAop.loadUrl(mWebViewDisplay,url);
                        mWebViewDisplay.loadUrl(url);
                        return false;
                    }

                    // A trusted URL with "needAuth=1" is reloaded with the login sign appended
                    // after "&", so it is expected to carry a query already. For example
                    // "...?needAuth=1" becomes "...?needAuth=1&authSign=<sign>".
                    if (url.contains("needAuth=1") && isTrustedUrl(url)) {
                        String urls = url + "&authSign=" + Na517Application.getInstance().getAuthSign();
                        JSHookAop.loadUrl(mWebViewDisplay,urls);
                        mWebViewDisplay.loadUrl(urls);
                        return true;
                    }
                    // The local service-center path is swapped for the remote service-center page.
                    // The hash route and query after "#/" are kept.
                    if (url.contains("file:///serviceCenter/#/?")) {
                        String serviceCenterUrl = url.replace("file:///serviceCenter/#/", "https://m.travelapp.example/serviceCenter/#/");
                        JSHookAop.loadUrl(mWebViewDisplay,serviceCenterUrl);
                        mWebViewDisplay.loadUrl(serviceCenterUrl);
                        return true;
                    }
                    if (url.contains("lark://")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, "提示"
                                    , "请安装飞书客户端，再进行授权操作", "", "我知道了");
                            confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                }
                            });
                            confirmDialog.show();
                        }
                        return true;
                    }

                    if (url.contains("wxwork://")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, "提示"
                                    , "请安装企业微信客户端，再进行授权操作", "", "我知道了");
                            confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                }
                            });
                            confirmDialog.show();
                        }
                        return true;
                    }

                    if (url.contains("dingtalk://")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, "提示"
                                    , "请安装钉钉客户端，再进行授权操作", "", "我知道了");
                            confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                }
                            });
                            confirmDialog.show();
                        }
                        return true;
                    }

                    // Car URLs that carry flight data open the car home page with only the first
                    // "&" segment containing "flightInfo" appended. For example
                    // "...car...?a=1&flightInfo=X" adds "&flightInfo=X" to the car index URL.
                    if (url.contains("car") && url.contains("flightInfo")) {
                        String[] urlParts = url.split("&");
                        for (String s : urlParts) {
                            if (s.contains("flightInfo")) {
                                String urls = "https://m.travelapp.example/car/#/index?ticket=" + AccountInfo.getAccountInfo().authSign + "&appSource=517app" + "&" + s;
                                com.tools.common.util.SPUtils spUtils = new com.tools.common.util.SPUtils(mContext);
                                // Offline-package pattern used throughout: when the "_status"
                                // preference is not 1 and the app uses the static H5 home, the
                                // local index.html is used if it exists and the stored package
                                // info parses. The environment parameter is versionType + 1, so
                                // versionType 0 gives environment=1. Otherwise the stored info is
                                // cleared and the remote page loads.
                                int version = spUtils.getValue("h5_car_info_status", 0);
                                if (version != 1 && Na517Application.getInstance().isH5StaticHome()) {
                                    String packageNameValue = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5CallCar/index.html";
                                    File indexFile = new File(packageNameValue);
                                    com.tools.common.util.SPUtils spUtil = new com.tools.common.util.SPUtils(mContext);
                                    String h5AirFlight = spUtil.getValue("h5_car_info", "");
                                    H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(h5AirFlight, H5PackageManageInfo.class);
                                    if (indexFile.exists() && h5PackageManageInfo != null) {
                                        urls = "file://" + indexFile.getPath() + "#/index?ticket=" + AccountInfo.getAccountInfo().authSign
                                                + "&appSource=517app" + "&packageName=" + PackageUtils.getPackageName(mContext)
                                                + "&packageVersion=" + h5PackageManageInfo.h5VersionNumber + "&environment=" + (h5PackageManageInfo.versionType + 1)
                                                + "&" + s;
                                    } else {
                                        com.tools.common.util.SPUtils spUtil1 = new com.tools.common.util.SPUtils(mContext);
                                        spUtil1.setValue("h5_car_info", "");
                                    }
                                }
                                // The app version code is appended in both the local and remote
                                // case.
                                urls += "&version=" + PackageUtils.getVersionCode(mContext);
                                JSHookAop.loadUrl(mWebViewDisplay,urls);
                                mWebViewDisplay.loadUrl(urls);
                                return true;
                            }
                        }
                        // Returns true even when no segment matched, so such a URL is never
                        // loaded.
                        return true;
                    }

                    // "appback:" returns to the order list of the current business. isPayback is
                    // set so that this order list clears the history when it finishes. Each
                    // bizType branch first tries its offline package and falls back to the remote
                    // order-list page with the account sign as "ticket".
                    if (url.contains("appback:")) {
                        isPayback = true;
                        // bizType 1 uses the H5Air package and the "h5_flight_info" preferences.
                        if (bizType == 1) {
                            SPUtils spUtil = new SPUtils(mContext);
                            int version = spUtil.getValue("h5_flight_info_status", 0);
                            if (version != 1 && Na517Application.getInstance().isH5StaticHome()) {
                                String packageNameValue = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Air/index.html";
                                File indexFile = new File(packageNameValue);
                                SPUtils spUtil1 = new SPUtils(mContext);
                                String h5AirFlight = spUtil1.getValue("h5_flight_info", "");
                                H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(h5AirFlight, H5PackageManageInfo.class);
                                if (indexFile.exists() && h5PackageManageInfo != null) {
                                    String urls = "file://" + indexFile.getPath() + "#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&appSource=517app" + "&packageName=" + PackageUtils.getPackageName(mContext)
                                            + "&packageVersion=" + h5PackageManageInfo.h5VersionNumber + "&environment=" + (h5PackageManageInfo.versionType + 1);
                                    JSHookAop.loadUrl(view,urls);
                                    view.loadUrl(urls);
                                    return true;
                                } else {
                                    SPUtils spUtils = new SPUtils(mContext);
                                    spUtils.setValue("h5_flight_info", "");
                                }
                            }
                            String urls = "https://m.travelapp.example/flight/#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                    + "&appSource=517app";
                            JSHookAop.loadUrl(view,urls);
                            view.loadUrl(urls);
                        } else if (bizType == 2) {
                            SPUtils spUtil = new SPUtils(mContext);
                            int version = spUtil.getValue("h5_train_info_status", 0);
                            if (version != 1 && Na517Application.getInstance().isH5StaticHome()) {
                                String packageNameValue = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Train/index.html";
                                File indexFile = new File(packageNameValue);
                                SPUtils spUtil1 = new SPUtils(mContext);
                                String h5AirFlight = spUtil1.getValue("h5_train_info", "");
                                H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(h5AirFlight, H5PackageManageInfo.class);
                                if (indexFile.exists() && h5PackageManageInfo != null) {
                                    String urls = "file://" + indexFile.getPath() + "#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&appSource=517app" + "&packageName=" + PackageUtils.getPackageName(mContext)
                                            + "&packageVersion=" + h5PackageManageInfo.h5VersionNumber + "&environment=" + (h5PackageManageInfo.versionType + 1);
                                    JSHookAop.loadUrl(view,urls);
                                    view.loadUrl(urls);
                                    return true;
                                } else {
                                    SPUtils spUtils = new SPUtils(mContext);
                                    spUtils.setValue("h5_train_info", "");
                                }
                            }
                            String urls = "https://m.travelapp.example/trainspa/#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                    + "&appSource=517app";
                            JSHookAop.loadUrl(view,urls);
                            view.loadUrl(urls);
                        } else if (bizType == 3) {
                            com.tools.common.util.SPUtils spUtil = new com.tools.common.util.SPUtils(mContext);
                            int version = spUtil.getValue("h5_hotel_info_status", 0);
                            if (version != 1 && Na517Application.getInstance().isH5StaticHome()) {
                                String packageNameValue = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Hotel/index.html";
                                File indexFile = new File(packageNameValue);
                                com.tools.common.util.SPUtils spUtil1 = new com.tools.common.util.SPUtils(mContext);
                                String h5AirFlight = spUtil1.getValue("h5_hotel_info", "");
                                H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(h5AirFlight, H5PackageManageInfo.class);
                                if (indexFile.exists() && h5PackageManageInfo != null) {
                                    String urls = "file://" + indexFile.getPath() + "#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&appSource=517app" + "&packageName=" + PackageUtils.getPackageName(mContext)
                                            + "&packageVersion=" + h5PackageManageInfo.h5VersionNumber + "&environment=" + (h5PackageManageInfo.versionType + 1);
                                    JSHookAop.loadUrl(view,urls);
                                    view.loadUrl(urls);
                                    return true;
                                } else {
                                    com.tools.common.util.SPUtils spUtils = new com.tools.common.util.SPUtils(mContext);
                                    spUtils.setValue("h5_hotel_info", "");
                                }
                            }
                            String urls = "https://m.travelapp.example/hotelapp/#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                    + "&appSource=517app";
                            JSHookAop.loadUrl(view,urls);
                            view.loadUrl(urls);
                        } else if (bizType == 4) {
                            com.tools.common.util.SPUtils spUtil = new com.tools.common.util.SPUtils(mContext);
                            int version = spUtil.getValue("h5_car_info_status", 0);
                            if (version != 1 && Na517Application.getInstance().isH5StaticHome()) {
                                String packageNameValue = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5CallCar/index.html";
                                File indexFile = new File(packageNameValue);
                                com.tools.common.util.SPUtils spUtil1 = new com.tools.common.util.SPUtils(mContext);
                                String h5AirFlight = spUtil1.getValue("h5_car_info", "");
                                H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(h5AirFlight, H5PackageManageInfo.class);
                                if (indexFile.exists() && h5PackageManageInfo != null) {
                                    String urls = "file://" + indexFile.getPath() + "#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&appSource=517app" + "&packageName=" + PackageUtils.getPackageName(mContext)
                                            + "&packageVersion=" + h5PackageManageInfo.h5VersionNumber + "&environment=" + (h5PackageManageInfo.versionType + 1);
                                    JSHookAop.loadUrl(view,urls);
                                    view.loadUrl(urls);
                                    return true;
                                } else {
                                    com.tools.common.util.SPUtils spUtils = new com.tools.common.util.SPUtils(mContext);
                                    spUtils.setValue("h5_car_info", "");
                                }
                            }
                            String urls = "https://m.travelapp.example/car/#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                    + "&appSource=517app"
                                    + "&version=" + PackageUtils.getVersionCode(mContext);
                            JSHookAop.loadUrl(view,urls);
                            view.loadUrl(urls);
                        } else if (bizType == 8) {
                            SPUtils spUtil = new SPUtils(mContext);
                            int version = spUtil.getValue("h5_waimai_info_status", 0);
                            if (version != 1 && Na517Application.getInstance().isH5StaticHome()) {
                                String packageNameValue = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5FastDelivery/index.html";
                                File indexFile = new File(packageNameValue);
                                SPUtils spUtil1 = new SPUtils(mContext);
                                String h5AirFlight = spUtil1.getValue("h5_waimai_info", "");
                                H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(h5AirFlight, H5PackageManageInfo.class);
                                if (indexFile.exists() && h5PackageManageInfo != null) {
                                    String urls = "file://" + indexFile.getPath() + "#/orderList?authSign=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&appSource=517app" + "&packageName=" + PackageUtils.getPackageName(mContext)
                                            + "&packageVersion=" + h5PackageManageInfo.h5VersionNumber + "&environment=" + (h5PackageManageInfo.versionType + 1) + "&curOrderType=all";
                                    JSHookAop.loadUrl(view,urls);
                                    view.loadUrl(urls);
                                    return true;
                                } else {
                                    SPUtils spUtils = new SPUtils(mContext);
                                    spUtils.setValue("h5_waimai_info", "");
                                }
                            }

                            String urls = "https://csm.travelapp.example/meal/#/orderList?authSign=" + Na517Application.getInstance().getAccountInfo().authSign
                                    + "&appSource=517app" + "&curOrderType=all";
                            JSHookAop.loadUrl(view,urls);
                            view.loadUrl(urls);
                        }
                        // Returns true for every bizType, including values with no branch above,
                        // for which nothing loads.
                        return true;
                    } else if (isH5App && url.contains("/car") && !url.contains("isDaoliu=1")) {
                        ComponentUtil.callCarModule(mContext);
                        return true;
                    } else if (url.contains("sms:")) {
                        String smsUrl = url;
                        if (url.contains("sms://")) {
                            smsUrl = url.replace("sms://", "sms:");
                        }
                        Uri smsToUri = Uri.parse(smsUrl);
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                        startActivity(sendIntent);
                        return true;
                    } else if (isH5App && (url.contains("http://192.168.120.244:13766") || url.contains("http://192.168.120.247:30111") || ((url.contains("car") || url.contains("hotel")) && url.contains("isDaoliu=1")))) {
                        if (url.contains("http://192.168.120.244:13766") || url.contains("car")) {
                            // With FileCompont.carH5Swith on, the car H5 home loads, offline or
                            // remote. Otherwise the diversion data is read from the page's
                            // sessionStorage and the native car component is opened.
                            if (FileCompont.carH5Swith) {
                                String urls = "https://m.travelapp.example/car/#/index?ticket=" + AccountInfo.getAccountInfo().authSign + "&appSource=517app";
                                com.tools.common.util.SPUtils spUtils = new com.tools.common.util.SPUtils(mContext);
                                int version = spUtils.getValue("h5_car_info_status", 0);
                                if (version != 1 && Na517Application.getInstance().isH5StaticHome()) {
                                    String packageNameValue = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5CallCar/index.html";
                                    File indexFile = new File(packageNameValue);
                                    com.tools.common.util.SPUtils spUtil1 = new com.tools.common.util.SPUtils(mContext);
                                    String h5AirFlight = spUtil1.getValue("h5_car_info", "");
                                    H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(h5AirFlight, H5PackageManageInfo.class);
                                    if (indexFile.exists() && h5PackageManageInfo != null) {
                                        urls = "file://" + indexFile.getPath() + "#/index?ticket=" + AccountInfo.getAccountInfo().authSign
                                                + "&appSource=517app" + "&packageName=" + PackageUtils.getPackageName(mContext)
                                                + "&packageVersion=" + h5PackageManageInfo.h5VersionNumber + "&environment=" + (h5PackageManageInfo.versionType + 1);
                                    } else {
                                        com.tools.common.util.SPUtils spUtil2 = new com.tools.common.util.SPUtils(mContext);
                                        spUtil2.setValue("h5_car_info", "");
                                    }
                                }
                                urls += "&version=" + PackageUtils.getVersionCode(mContext);
                                JSHookAop.loadUrl(mWebViewDisplay,urls);
                                mWebViewDisplay.loadUrl(urls);
                            } else {
                                // evaluateJavascript needs API 19.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    mWebViewDisplay.evaluateJavascript("window.sessionStorage.getItem('diversionInfo');", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String s) {
                                            // The callback receives the string as a JSON literal.
                                            // For example "\"{\\\"applyId\\\":\\\"1\\\"}\"" loses
                                            // its outer quotes to give {\"applyId\":\"1\"}, and
                                            // unescapeJava turns that into {"applyId":"1"}.
                                            s = s.substring(1, s.length() - 1);
                                            String unescape = StringEscapeUtils.unescapeJava(s);
                                            BaseUseCallCarModel callCarModel = new BaseUseCallCarModel();
                                            JSONObject object = JSON.parseObject(unescape);
                                            callCarModel.applyId = object.getString("applyId");
                                            // The model's userType is taken from the JSON key
                                            // "useType".
                                            callCarModel.bussType = object.getIntValue("bussType");
                                            callCarModel.userType = object.getIntValue("useType");
                                            List<BaseUseCallCarModel.BussInfo> bussInfoList = JSON.parseArray(object.getString("bussInfo"), BaseUseCallCarModel.BussInfo.class);
                                            if (bussInfoList != null && bussInfoList.size() > 0) {
                                                callCarModel.bussInfo = bussInfoList.get(0);
                                            }
                                            // For bussType 1 and 3, element 0 of "bussInfo" is
                                            // read again as a raw object, because its keys differ
                                            // from the BussInfo fields, for example "flightNo"
                                            // goes into stationCode. Both branches expect a
                                            // non-empty "bussInfo" array.
                                            if (callCarModel.bussType == 1) {
                                                JSONObject objecta = JSON.parseArray(object.getString("bussInfo")).getJSONObject(0);
                                                callCarModel.bussInfo.stationCode = objecta.getString("flightNo");
                                                callCarModel.bussInfo.stratStation = objecta.getString("deptflightName");
                                                callCarModel.bussInfo.arrStation = objecta.getString("arrAirportName");
                                                callCarModel.bussInfo.orgjetquay = objecta.getString("deptflightTerminal");
                                                callCarModel.bussInfo.dstjetquay = objecta.getString("arrAirprotTerminal");
                                            } else if (callCarModel.bussType == 3) {
                                                JSONObject objecta = JSON.parseArray(object.getString("bussInfo")).getJSONObject(0);
                                                callCarModel.bussInfo.latGao = objecta.getDoubleValue("latGoo");
                                                callCarModel.bussInfo.lonGao = objecta.getDoubleValue("lonGoo");
                                            }
                                            Bundle bundle = new Bundle();
                                            // The whole model travels to the car component as JSON
                                            // under "arrivePoi".
                                            bundle.putString("arrivePoi", JSON.toJSONString(callCarModel));
                                            RoterUtils.entryCarComponent(mContext, 1, bundle, null);
                                        }
                                    });
                                }
                            }
                        } else {
                            // Hotel branch: the remote hotel home with the account sign as
                            // "ticket", replaced by the local H5Hotel package when it is
                            // available.
                            String urls = "https://m.travelapp.example/hotelapp/#/?ticket=" + AccountInfo.getAccountInfo().authSign;
                            com.tools.common.util.SPUtils spUtils = new com.tools.common.util.SPUtils(mContext);
                            int version = spUtils.getValue("h5_hotel_info_status", 0);
                            if (version != 1 && Na517Application.getInstance().isH5StaticHome()) {
                                String packageNameValue = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Hotel/index.html";
                                File indexFile = new File(packageNameValue);
                                com.tools.common.util.SPUtils spUtil1 = new com.tools.common.util.SPUtils(mContext);
                                String h5AirFlight = spUtil1.getValue("h5_hotel_info", "");
                                H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(h5AirFlight, H5PackageManageInfo.class);
                                if (indexFile.exists() && h5PackageManageInfo != null) {
                                    urls = "file://" + indexFile.getPath() + "#/?ticket=" + AccountInfo.getAccountInfo().authSign
                                            + "&appSource=517app" + "&packageName=" + PackageUtils.getPackageName(mContext)
                                            + "&packageVersion=" + h5PackageManageInfo.h5VersionNumber + "&environment=" + (h5PackageManageInfo.versionType + 1);
                                } else {
                                    com.tools.common.util.SPUtils spUtil2 = new com.tools.common.util.SPUtils(mContext);
                                    spUtil2.setValue("h5_hotel_info", "");
                                }
                            }
                            JSHookAop.loadUrl(mWebViewDisplay,urls);
                            mWebViewDisplay.loadUrl(urls);
                        }

                        return true;
                    } else if (url.contains("baidumap://map/")) {
                        if (PackageUtils.isAppInstalled(mContext, "com.baidu.BaiduMap")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }
                        return true;
                    } else if (url.contains("api.map.baidu.com/marker?location")) {
                        if (!PackageUtils.isAppInstalled(mContext, "com.baidu.BaiduMap")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }
                        return true;
                    } else if (url.startsWith("http://m.amap.com")) {
                        JSHookAop.loadUrl(view,url);
                        view.loadUrl(url);
                        return true;
                    } else if (url.startsWith("http://ditu.amap.com") || url.startsWith("https://ditu.amap.com")) {
                        return true;
                    } else if (url.contains("androidamap://") || url.contains("amapuri://")) {
                        if (PackageUtils.isAppInstalled(mContext, "com.autonavi.minimap")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }
                        return true;
                    } else if (url.contains("uri.amap.com/marker?position")) {
                        if (!PackageUtils.isAppInstalled(mContext, "com.autonavi.minimap")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }
                        return true;
                    } else if (url.contains("qqmap://map/")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            LogUtils.e("腾讯地图：" + e.getMessage());
                        }
                        return true;
                    }
                    // 外卖页面优先使用本地H5包，状态为1时继续走后面的判断
                    if (url.contains("//192.168.120.239:30032") || url.contains("//csm.travelapp.example/meal") || url.contains("//m.travelapp.example/meal")) {
                        com.tools.common.util.SPUtils spUtils = new com.tools.common.util.SPUtils(mContext);
                        int version = spUtils.getValue("h5_waimai_info_status", 0);
                        if (version != 1) {
                            String packageNameValue = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5FastDelivery/index.html";
                            File indexFile = new File(packageNameValue);
                            com.tools.common.util.SPUtils spUtil = new com.tools.common.util.SPUtils(mContext);
                            String h5AirFlight = spUtil.getValue("h5_waimai_info", "");
                            H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(h5AirFlight, H5PackageManageInfo.class);
                            String mealUrl = url;
                            if (indexFile.exists() && h5PackageManageInfo != null) {
                                mealUrl = mealUrl.replace("http://192.168.120.239:30032/", "file://" + indexFile.getPath());
                                mealUrl = mealUrl.replace("http://csm.travelapp.example/meal/", "file://" + indexFile.getPath());
                                mealUrl = mealUrl.replace("http://csm.travelapp.example/meal/", "file://" + indexFile.getPath());
                                mealUrl = mealUrl.replace("https://m.travelapp.example/meal/", "file://" + indexFile.getPath());
                                mealUrl = mealUrl.replace("https://m.travelapp.example/meal/", "file://" + indexFile.getPath());
                                mealUrl = mealUrl + "&environment=" + (h5PackageManageInfo.versionType + 1);
                            }
                            JSHookAop.loadUrl(view,mealUrl);
                            view.loadUrl(mealUrl);
                            return true;
                        }
                    }
                    // The payment-check page is reloaded with a Referer header. The value depends
                    // on whether the package name contains "slelf" or "htkg", with a third value
                    // for any other package.
                    if (url.contains("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmwe")) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")) {
                            extraHeaders.put("Referer", "https://counter.airline.example");
                        } else if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("htkg")) {
                            extraHeaders.put("Referer", "https://travel.partner.example");
                        } else {
                            extraHeaders.put("Referer", "https://pay.travelapp.example");
                        }
                        JSHookAop.loadUrl(view,url, extraHeaders);
                        view.loadUrl(url, extraHeaders);
                        return true;
                    } else if (mIsPageLoading && !url.startsWith("weixin://wap/pay?") && !url.startsWith("alipays:")) {
                        return false;
                    } else if (url.contains(".meituan.com") || url.contains(".amap.com")) {
                        return false;
                    } else if (url.startsWith("weixin://") || isHaveAliPayLink(url)) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, "提示"
                                    , "请安装" + (url.startsWith("weixin://") ? "微信客户端" : "支付宝客户端") + "，再进行授权操作", "", "我知道了");
                            confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                                @Override
                                public void onLeftClick() {
                                }

                                @Override
                                public void onRightClick() {
                                    finish();
                                }
                            });
                            confirmDialog.show();
                        }

                        return true;
                    } else if (url.startsWith("weixin://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                        return true;
                    } else if ("tel".equals(url.split(":")[0]) && url.split(":").length == 2) {
                        String phone;
                        try {
                            phone = url.split(":")[1];
                        } catch (Exception e) {
                            return view.getHitTestResult() == null;
                        }
                        Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(BaseWebViewActivity.this, phone, getString(com.m7.imkfsdk.R.string.cancel), getString(com.na517.lanvedor.R.string.call));
                        confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

                            @Override
                            public void onRightClick() {
                                IntentUtils.call(mContext, url.split(":")[1]);
                            }

                            @Override
                            public void onLeftClick() {
                            }
                        });
                        confirmDialog.show();
                        return true;
                    } else if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                        // 4.4.3和4.4.4系统通过脚本跳转
                        String loadHtml = "<script>window.location.href=\"" + url + "\";</script>";
                        JSHookAop.loadDataWithBaseURL(view,"https://sy.travelportal.example", loadHtml, "text/html", "utf-8", null);
                        view.loadDataWithBaseURL("https://sy.travelportal.example", loadHtml, "text/html", "utf-8", null);
                        return true;
                    } else {

                        // Fallback for every other URL: the app reloads it itself, with a POST of
                        // postDate when isPost is set, or otherwise with a GET and a Referer
                        // header chosen by package name. It always returns true.
                        Map<String, String> extraHeaders = new HashMap<>();
                        if (isPost) {
                            JSHookAop.postUrl(view,url, postDate.getBytes());
                            view.postUrl(url, postDate.getBytes());
                        } else {
                            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")) {
                                extraHeaders.put("Referer", "https://counter.airline.example");
                            } else if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("htkg")) {
                                extraHeaders.put("Referer", "https://travel.partner.example");
                            } else {
                                extraHeaders.put("Referer", "https://sy.travelportal.example");
                            }
                            JSHookAop.loadUrl(view,url, extraHeaders);
                            view.loadUrl(url, extraHeaders);
                        }
                        return true;
                    }

                } catch (Exception e) {
                }
                // Reached only when a rule above throws. It returns true, consuming the URL, when
                // there is no hit-test result, and false otherwise, so the WebView loads it.
                return view.getHitTestResult() == null;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.e("hou", "onPageStarted url = " + url);
                // The subclass hook runs before the flags are reset for the new page.
                onPageStartListener(url);
                mIsErrorPage = false;
                mIsPageLoading = true;
                // Trust is recomputed for each page that starts, so updateNativeUserInfo,
                // appLogin, getCompanyInfo and getUserInfo follow the current page.
                mIsTrustedPage = isTrustedUrl(url);
                if (!TextUtils.isEmpty(url)) {
                    // Title-bar rules, first match wins: the external delivery pages and the local
                    // meal pages other than their order list show the bar with a close button; the
                    // fuel page gets the fixed title "福利加油"; isNeedHeader shows a plain bar;
                    // anything else hides it. An empty URL leaves the bar as it is. The && binds
                    // tighter than ||.
                    if (url.contains(".cacheFile/H5FastDelivery") && !(url.contains("index.html#/orderList?")) || url.contains("waimai/index.html?") || url.contains(".meituan.com") || url.contains("meituan.html") || url.contains(".dianping.com") || url.contains("https://m.travelapp.example/meal/#/orderDetail")) {
                        setTitleBarVisible(View.VISIBLE);
                        setRightTitle(" ");
                        showLeftClose(true);
                        setTitleRightButtonVivible(false);
                    } else if (url.startsWith("https://fuel.vendor.example")) {
                        setTitleBarVisible(View.VISIBLE);
                        setTitle("福利加油");
                    } else if (isNeedHeader) {
                        setTitleBarVisible(View.VISIBLE);
                        setRightTitle(" ");
                        setTitleRightButtonVivible(false);
                    } else {
                        setTitleBarInvisible();
                    }
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.e("hou", "onPageFinished url = " + url);
                if (isShowLoadingDialog()) {
                    dismissLoadingDialog();
                }

                // The WebView comes back only when there was no error and the network is
                // connected. Offline, the previous layout stays and onPageFinishListener is not
                // called.
                if (!mIsErrorPage && NetworkRequest.isNetworkConnected()) {
                    mWebViewDisplay.setVisibility(View.VISIBLE);
                    mNoDataLayout.setVisibility(View.GONE);
                    onPageFinishListener(url);
                }
                mIsPageLoading = false;


                // One-shot history clear after an "appback:" redirect reaches an order list. The
                // flag is reset, so later order-list loads keep their history.
                if (isPayback && url.contains("orderList")) {
                    isPayback = false;
                    mWebViewDisplay.clearHistory();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Stops the failed load and blanks the view before deciding how to handle the
                // error.
                view.stopLoading();
                view.clearView();
                // POST pages are retried as a GET of the failing URL, and never show the error
                // layout.
                if (isPost) {
                    JSHookAop.loadUrl(view,failingUrl);
                    view.loadUrl(failingUrl);
                } else {

                    // Marks the error so onPageFinished keeps the WebView hidden. The bar is
                    // forced visible with a blank title, so the user still has a back button on
                    // the no-data layout.
                    mIsErrorPage = true;
                    mWebViewDisplay.setVisibility(View.GONE);
                    mNoDataLayout.setVisibility(View.VISIBLE);
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle(" ");
                    setTitle(" ");
                    setTitleRightButtonVivible(false);
                    onPageErrorListener(errorCode, description);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load, and the page is never shown.
                handler.cancel();
            }


        });

        mWebViewDisplay.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                // A download start only clears the preview overlay and resets the retry counter
                // used by downLoadFile.
                frameLayout.removeAllViews();
                Log.e("hou", "onDownloadStart url = " + url + " mTbsReaderView = ");

                downTimes = 0;
            }
        });
        // Registers the WebView with the crash-reporting and analytics SDKs imported above.
        UMCrash.enableJavaScriptBridge(mWebViewDisplay);
        SensorsDataAPI.sharedInstance().showUpX5WebView(mWebViewDisplay, true);
        // First load order: POST needs both mUrl and postDate; otherwise mUrl loads with a GET; if
        // it is empty, the inline HTML loads with a null base URL. With none of these nothing
        // loads, and the loading dialog stays open.
        if (isPost) {
            if (!TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(postDate)) {
                JSHookAop.postUrl(mWebViewDisplay,mUrl, postDate.getBytes());
                mWebViewDisplay.postUrl(mUrl, postDate.getBytes());
            }
        } else {
            if (!TextUtils.isEmpty(mUrl)) {
                JSHookAop.loadUrl(mWebViewDisplay,mUrl);
                mWebViewDisplay.loadUrl(mUrl);
            } else if (!TextUtils.isEmpty(mHtmlData)) {
                JSHookAop.loadDataWithBaseURL(mWebViewDisplay, null, mHtmlData, "text/html", "utf-8", null);
                mWebViewDisplay.loadDataWithBaseURL(null, mHtmlData, "text/html", "utf-8", null);
            }
        }
    }

    /**
     * Attempts made for the current download. downLoadFile increments it, and onDownloadStart
     * resets it to 0.
     */
    private int downTimes = 0;


    /**
     * The URL must contain "?". The name is cut from the part before it, starting at the last "/"
     * of the whole URL, so it keeps the slash. For example ".../docs/a.pdf?t=1" gives "/a.pdf",
     * which is also shown on the preview strip.
     */
    private void downLoadFile(final String url) {
        downTimes++;
        String curUrl = url;
        final String filename = curUrl.substring(0, curUrl.indexOf("?")).substring(curUrl.lastIndexOf("/"));
        nameBackPreview.setText("" + filename);
        FileUploadAndDownLoadUtils.getInstance().downloadFile(curUrl, mStorageAddress, filename, new OnDownloadListener() {

            @Override
            public void onDownloadSuccess(File file) {
                try {
                    Log.e("hou", "onDownloadStart onDownloadSuccess = " + file.getPath());
                    // Names ending in ".pdf" open in the built-in PDF page. Every other file goes
                    // to the document viewer, which answers through openFileFinish or
                    // openFileError.
                    if (filename.endsWith(".pdf")) {
                        openPdf(file.getPath());
                        return;
                    }
                    iOffice.openFile(file.getPath());
                } catch (Exception e) {
                    Log.e("hou", "onDownloadStart error = " + e.getMessage());

                }
            }

            @Override
            public void onDownloading(float progress) {
                Log.e("hou", "onDownloadStart onDownloading = " + progress);

            }

            @Override
            public void onDownloadFailed(String error) {
                // Each attempt increments downTimes before the download, so failures retry while
                // the counter is below 4. Starting from 0 that allows four attempts in total
                // (counts 1 to 4).
                if (downTimes < 4) {
                    downLoadFile(url);
                }
                Log.e("hou", "onDownloadStart onDownloadFailed = " + error);
            }
        });
    }

    /**
     * 用内置页面预览PDF
     *
     * @param file 文件路径
     */
    private void openPdf(String file) {
        // Builds a fresh preview WebView, loads the asset page pdf.html with the file path as its
        // query string, and shows it full size in the overlay. Layout is requested again 200 ms
        // later through mHandler.
        newWebView();
        JSHookAop.loadUrl(mNewWebView,"file:///android_asset/pdf.html?" + file);
        mNewWebView.loadUrl("file:///android_asset/pdf.html?" + file);
        frameLayout.setVisibility(View.VISIBLE);
        backPreview.setVisibility(View.VISIBLE);
        frameLayout.addView(mNewWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                frameLayout.getParent().requestLayout();
            }
        }, 200);
    }

    /**
     * Main-looper handler used for the delayed preview layout passes.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Hook for subclasses, called at the start of every page load before the activity's own flags
     * change. Empty here.
     */
    protected void onPageStartListener(String url) {

    }

    /**
     * Hook called only when a page finishes with no error and the network is connected. Empty
     * here.
     */
    protected void onPageFinishListener(String url) {

    }

    /**
     * Hook called when the main view reports a load error for a non-POST page. Empty here.
     */
    protected void onPageErrorListener(int errorCode, String description) {

    }

    private boolean isHaveAliPayLink(String url) {
        // True for a non-empty URL that starts with "alipays:" or "alipay". The shorter prefix
        // already covers the longer one.
        return (!TextUtils.isEmpty(url) && (url.startsWith("alipays:") || url.startsWith("alipay")));
    }

    public static boolean isOwnHost(String url) {
        // Compares only the parsed host, with no port, against six fixed hosts, so subdomains of
        // those hosts do not match. An empty URL gives a null host and false.
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        return "m.travel.example".equals(host) || "m.travel-portal.example".equals(host)
                || "www.travel-portal.example".equals(host) || "m.travelapp.example".equals(host)
                || "csm.travelapp.example".equals(host) || "sy.travelportal.example".equals(host);
    }

    private boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if ("file".equals(uri.getScheme())) {
            return true;
        }
        String startHost = TextUtils.isEmpty(mUrl) ? null : Uri.parse(mUrl).getHost();
        return isOwnHost(url) || (uri.getHost() != null && uri.getHost().equals(startHost));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The retry button reloads mUrl with a GET, even for POST pages, and hides the no-data
        // layout. mIsErrorPage is cleared again at onPageStarted.
        if (v.getId() == com.tools.R.id.tv_retry) {
            JSHookAop.loadUrl(mWebViewDisplay,mUrl);
            mWebViewDisplay.loadUrl(mUrl);
            mNoDataLayout.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void startScan() {
        // Starts the scanner and registers a static callback on CaptureActivity. A scanned link
        // containing "?" and "uid=" opens the PC login screen, and anything else shows "无效二维码".
        if (AndroidSysUtil.isCameraCanUse(mContext)) {
            IntentUtils.startActivity(mContext, CaptureActivity.class);
            scanCallBack = new ScanCallBack() {
                @Override
                public void setScanResult(String result) {
                    if (result.contains("?") && result.contains("uid=")) {
                        String query = result.replace(result.substring(0, result.indexOf("?")) + "?", "");
                        String uid = query.substring(query.indexOf("=") + 1);
                        PCLoginActivity.intoPCLoginActivity(mContext, uid, scanCallBack);
                    } else {
                        Toast.makeText(mContext, "无效二维码", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            CaptureActivity.setScanCallBack(scanCallBack);
        } else {
            ToastUtils.showMessage("摄像头被占用");
        }
    }

    /**
     * Allows only the first location success to be reported. Each call to getLocationPermission
     * sets it back to true.
     */
    boolean isLocation = true;

    /**
     * Gets one location fix and reports it to callBack, when given, and always to the page through
     * window.dealLocationInfoCLYH. Any result, success or failure, removes the pending
     * START_LOCATION_TIMEOUT from handler, so timeoutFun fires only when no result came in time.
     */
    private void getLocationPermission(final Callback callBack, final Handler handler) {
        isLocation = true;
        PermissionsChecker permissionsChecker = new PermissionsChecker(this);
        final String[] locationPermissions = {"android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"};
        if (permissionsChecker.lacksPermissions(locationPermissions)) {
            String locationRequestTime = SharedPreferenceHelper.getValue(mContext, "locationRequestTime");
            if (TextUtils.isEmpty(locationRequestTime)) {
                locationRequestTime = "0";
            }
            // 172,800,000 ms is 48 hours. Because && binds tighter than ||, the dialog shows when
            // permission was never asked, or when more than 48 hours have passed and the system
            // still allows a rationale.
            long lastLocationRequestTime = System.currentTimeMillis() - Long.parseLong(locationRequestTime);
            if (locationRequestTime.equals("0") || lastLocationRequestTime > 172800000L && ActivityCompat.shouldShowRequestPermissionRationale(mContext, "android.permission.ACCESS_COARSE_LOCATION")) {
                String tips = "位置授权将帮助您用于便捷输入当前城市和上车点、记录轨迹、规划导航路线，请允许本应用获取位置信息";
                Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext,
                        "提示", tips, "取消", "确定", new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onRightClick() {
                        PermissionUtils permissionUtils = new PermissionUtils(BaseWebViewActivity.this);
                        permissionUtils.requestPermission(BaseWebViewActivity.this, new PermissionCallBack() {
                            @Override
                            public void hasAllPermission(boolean granted) {
                                if (granted) {
                                    final ILocationManage locationManage = MapManageFactory.getLocationManage(mContext);
                                    locationManage.setLocationListener(new LocationResultListener() {
                                        @Override
                                        public void locationSuccess(final LocationResultModel locationResultModel, boolean IsFinal) {
                                            if (handler != null) {
                                                if (handler.hasMessages(START_LOCATION_TIMEOUT)) {
                                                    handler.removeMessages(START_LOCATION_TIMEOUT);
                                                }
                                            }
                                            if (isLocation) {
                                                isLocation = false;
                                                locationManage.stopLocation();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            if (callBack != null) {
                                                                // Packs the three values with "','" between them, so
                                                                // the result fits inside "('" and "')" as three
                                                                // JavaScript arguments. For example 116.4, 39.9 and
                                                                // "{}" give "116.4','39.9','{}".
                                                                callBack.successFun(locationResultModel.getLongitude() + "','" + locationResultModel.getLatitude() + "','" + locationResultModel.jsonString);
                                                            }
                                                        } catch (Exception e) {
                                                            LogUtils.e(TAG, e.getMessage());
                                                        }
                                                        // The page always gets the fix too, even when
                                                        // callBack is null.
                                                        mWebViewDisplay.evaluateJavascript("window.dealLocationInfoCLYH('" + locationResultModel.getLongitude() + "','" + locationResultModel.getLatitude() + "','" + locationResultModel.jsonString + "')",
                                                                new ValueCallback<String>() {
                                                                    @Override
                                                                    public void onReceiveValue(String value) {
                                                                    }
                                                                });
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void locationFail(String failMsg) {
                                            // On failure only callBack hears of it, through
                                            // errorFun. The page gets nothing.
                                            if (handler != null) {
                                                if (handler.hasMessages(START_LOCATION_TIMEOUT)) {
                                                    handler.removeMessages(START_LOCATION_TIMEOUT);
                                                }
                                            }
                                            try {
                                                if (callBack != null) {
                                                    callBack.errorFun(failMsg);
                                                }
                                            } catch (Exception e) {
                                                LogUtils.e(TAG, e.getMessage());
                                            }
                                        }
                                    });
                                    locationManage.startLocation();
                                } else {
                                    ToastUtils.showMessage("请打开定位权限");
                                }
                            }
                        }, false, new String[][]{locationPermissions});

                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
                confirmDialog.show();

            } else if (lastLocationRequestTime > 172800000L) {
                ToastUtils.showMessage("请打开定位权限");
            }
            // The time is saved on every call while permission is missing, so a repeat within 48
            // hours shows nothing at all.
            SharedPreferenceHelper.preserveData(mContext, "locationRequestTime", "" + System.currentTimeMillis());
        } else {
            // Permission is already held, so location starts directly, with the same reporting as
            // the dialog path.
            final ILocationManage mLocationManage = MapManageFactory.getLocationManage(mContext);
            mLocationManage.setLocationListener(new LocationResultListener() {
                @Override
                public void locationSuccess(final LocationResultModel locationResultModel, boolean IsFinal) {
                    if (handler != null) {
                        if (handler.hasMessages(START_LOCATION_TIMEOUT)) {
                            handler.removeMessages(START_LOCATION_TIMEOUT);
                        }
                    }
                    if (isLocation) {
                        isLocation = false;
                        mLocationManage.stopLocation();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (callBack != null) {
                                        callBack.successFun(locationResultModel.getLongitude() + "','" + locationResultModel.getLatitude() + "','" + locationResultModel.jsonString);
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(TAG, e.getMessage());
                                }
                                mWebViewDisplay.evaluateJavascript("window.dealLocationInfoCLYH('" + locationResultModel.getLongitude() + "','" + locationResultModel.getLatitude() + "','" + locationResultModel.jsonString + "')",
                                        new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String value) {
                                            }
                                        });

                            }
                        });
                    }
                }

                @Override
                public void locationFail(String failMsg) {
                    if (handler != null) {
                        if (handler.hasMessages(START_LOCATION_TIMEOUT)) {
                            handler.removeMessages(START_LOCATION_TIMEOUT);
                        }
                    }
                    try {
                        if (callBack != null) {
                            callBack.errorFun(failMsg);
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, e.getMessage());
                    }
                }
            });
            mLocationManage.startLocation();
        }
    }

    /**
     * Caller for getLocationPermission. successFun gets the packed "lon','lat','json" text,
     * errorFun gets the failure message, and timeoutFun runs from START_LOCATION_TIMEOUT.
     */
    interface Callback {
        void successFun(String result);

        void errorFun(String result);

        void timeoutFun();
    }


    public class WebApp {

        /**
         * Main-looper handler for the message codes. It is also passed as the handler to
         * getLocationPermission, so the timeout message queued by getLocation can be removed when
         * a result arrives.
         */
        public Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case CLEAR_H5_FILE_CACHE:
                        clearH5FileCache();
                        break;
                    case START_LOCATION:
                        try {
                            // With no callback, the location goes only to the page's
                            // window.dealLocationInfoCLYH.
                            getLocationPermission(null, this);
                        } catch (Exception e) {
                            LogUtils.e(TAG, e.getMessage());
                        }
                        break;
                    case START_LOCATION_NEW:
                        try {
                            getLocationPermission((BaseWebViewActivity.Callback) msg.obj, this);
                        } catch (Exception e) {
                            LogUtils.e(TAG, e.getMessage());
                        }
                        break;
                    case START_LOCATION_TIMEOUT:
                        // Message.obj must be a Callback here. getLocation puts its data argument
                        // there.
                        try {
                            ((BaseWebViewActivity.Callback) msg.obj).timeoutFun();
                        } catch (Exception e) {
                            LogUtils.e(TAG, e.getMessage());
                        }
                        break;
                    case SHOW_APPTITLE_STR:
                        setTitle(msg.obj.toString());
                        break;
                    case SHOW_TITLEBAR:
                        setTitleBarVisible(View.VISIBLE);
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
                    default:
                        break;
                }
            }
        };


        /**
         * Stores page data in the account's H5 cache, a map from business type to key to data.
         * "appSaveKey" is "key|type"; for example "form|1" stores "saveData" under type "1" and
         * key "form". Any other number of parts stores nothing.
         */
        @JavascriptInterface
        public void saveAppNativeStoreData(String data) {//存储
            Message message = Message.obtain();
            try {
                JSONObject object = JSON.parseObject(data);
                if (object != null) {
                    String appSaveKey = object.getString("appSaveKey");
                    String[] keyParts = appSaveKey.split("\\|");
                    if (keyParts != null && keyParts.length == 2) {
                        String busiType = keyParts[1];
                        String busiKey = keyParts[0];

                        com.lanvedor.model.AccountInfo mInfo = Na517Application.getInstance().getAccountInfo();
                        HashMap<String, HashMap<String, HashMap>> h5CacheInfo = mInfo.getH5Cache();

                        // The map for a type is created on its first save, and saving the same key
                        // again replaces the data.
                        HashMap<String, HashMap> busiTypeInfo = h5CacheInfo.get(busiType);
                        if (busiTypeInfo == null) {
                            busiTypeInfo = new HashMap<String, HashMap>();
                        }
                        HashMap<String, String> saveMessage = JSON.parseObject(object.getString("saveData"), HashMap.class);
                        busiTypeInfo.put(busiKey, saveMessage);


                        h5CacheInfo.put(busiType, busiTypeInfo);
                        mInfo.setH5Cache(h5CacheInfo);
                        // The changed cache is written back through setAccountInfo so the
                        // application's account copy holds it.
                        Na517Application.getInstance().setAccountInfo(mInfo);
                    }
                }
            } catch (com.alibaba.fastjson.JSONException jsonException) {
                handler.sendMessage(message);
            }
        }


        /**
         * Answers by calling window.<returnFunc> with a single-quoted string. Type 0 wraps one
         * entry in brackets, for example ('[{"a":"1"}]'). Type 1 lists every entry of the type
         * joined by ", ". Any other type sends the whole cache as one JSON object. Missing data
         * gives '[]' for types 0 and 1.
         */
        @JavascriptInterface
        public void getAppNativeStoreData(String data) {//读取
            Message message = Message.obtain();
            try {
                JSONObject object = JSON.parseObject(data);
                if (object != null) {
                    String busiType = object.getString("busiType");
                    String returnFunc = object.getString("returnFunc");
                    int getType = object.getIntValue("getType");

                    String result = "[]";
                    if (getType == 0) {//getType   0：获取指定业务类型和key的存储数据。 1：获取指定业务类型下所有存储数据。  其他：获取所有
                        String busiKey = object.getString("busiKey");
                        HashMap h5CacheInfo = Na517Application.getInstance().getAccountInfo().getH5Cache();
                        HashMap<String, HashMap> busiTypeInfo = (HashMap<String, HashMap>) h5CacheInfo.get(busiType);
                        if (busiTypeInfo != null) {
                            HashMap info = busiTypeInfo.get(busiKey);
                            if (info != null) {
                                JSONObject infoJson = new JSONObject(info);
                                ArrayList<String> infoList = new ArrayList<String>();
                                infoList.add(infoJson.toJSONString());
                                result = infoList.toString();
                            }
                        }
                        // Built off the UI thread, and then evaluated on it through runOnUiThread.
                        final String value = "window." + returnFunc + "('" + result + "')";
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebViewDisplay.evaluateJavascript(value,
                                        new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String value) {
                                            }
                                        });
                            }
                        });
                    } else if (getType == 1) {
                        HashMap h5CacheInfo = Na517Application.getInstance().getAccountInfo().getH5Cache();
                        HashMap<String, HashMap> busiTypeInfo = (HashMap<String, HashMap>) h5CacheInfo.get(busiType);
                        if (busiTypeInfo != null) {
                            ArrayList<String> infoList = new ArrayList<String>();
                            for (HashMap info : busiTypeInfo.values()) {
                                JSONObject infoJson = new JSONObject(info);
                                infoList.add(infoJson.toJSONString());
                            }
                            result = infoList.toString();
                        }
                        final String value = "window." + returnFunc + "('" + result + "')";
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebViewDisplay.evaluateJavascript(value,
                                        new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String value) {
                                            }
                                        });
                            }
                        });
                    } else {
                        // Copies every type into a new map, so the reply is the whole cache keyed
                        // by business type.
                        HashMap h5CacheInfo = Na517Application.getInstance().getAccountInfo().getH5Cache();
                        HashMap getInfo = new HashMap();
                        Iterator it = h5CacheInfo.keySet().iterator();
                        while (it.hasNext()) {
                            String thisKey = (String) it.next();
                            getInfo.put(thisKey, h5CacheInfo.get(thisKey));
                        }
                        result = new JSONObject(getInfo).toJSONString();
                        final String value = "window." + returnFunc + "('" + result + "')";
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebViewDisplay.evaluateJavascript(value,
                                        new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String value) {
                                            }
                                        });
                            }
                        });
                    }

                }
            } catch (com.alibaba.fastjson.JSONException jsonException) {
                handler.sendMessage(message);
            }

        }

        /**
         * clearType 0 removes one key of a type and expects that type to exist, 1 removes a whole
         * type, and any other value replaces the cache with an empty map. Each result is written
         * back through setAccountInfo.
         */
        @JavascriptInterface
        public void clearAppNativeStoreData(String data) {//清除
            Message message = Message.obtain();
            try {
                JSONObject object = JSON.parseObject(data);
                if (object != null) {
                    String busiType = object.getString("busiType");
                    int clearType = object.getIntValue("clearType");
                    String busiKey = object.getString("busiKey");
                    if (clearType == 0) {
                        com.lanvedor.model.AccountInfo mInfo = Na517Application.getInstance().getAccountInfo();
                        HashMap<String, HashMap<String, HashMap>> h5CacheInfo = mInfo.getH5Cache();
                        HashMap<String, HashMap> busiTypeInfo = h5CacheInfo.get(busiType);
                        busiTypeInfo.remove(busiKey);
                        h5CacheInfo.put(busiType, busiTypeInfo);
                        mInfo.setH5Cache(h5CacheInfo);
                        Na517Application.getInstance().setAccountInfo(mInfo);

                    } else if (clearType == 1) {
                        com.lanvedor.model.AccountInfo mInfo = Na517Application.getInstance().getAccountInfo();
                        HashMap<String, HashMap<String, HashMap>> h5CacheInfo = mInfo.getH5Cache();
                        h5CacheInfo.remove(busiType);
                        mInfo.setH5Cache(h5CacheInfo);
                        Na517Application.getInstance().setAccountInfo(mInfo);
                    } else {
                        com.lanvedor.model.AccountInfo mInfo = Na517Application.getInstance().getAccountInfo();
                        HashMap<String, HashMap<String, HashMap>> h5CacheInfo = new HashMap<String, HashMap<String, HashMap>>();
                        mInfo.setH5Cache(h5CacheInfo);
                        Na517Application.getInstance().setAccountInfo(mInfo);
                    }
                }
            } catch (com.alibaba.fastjson.JSONException jsonException) {
                handler.sendMessage(message);
            }

        }

        /**
         * Without "businessType", it opens another instance of this activity on "appendUrl" as an
         * H5 app, with the header shown when "needHeader" is true. Numbers 1 to 15 open the
         * matching native screen, and any other number does nothing.
         */
        @JavascriptInterface
        public void nativeJSBridgeForJumpToBusiness(String data) {//提供h5跳转原生的bridge
            Message message = Message.obtain();
            try {

                JSONObject object = JSON.parseObject(data);
                if (object != null) {

                    if (object.get("businessType") == null || TextUtils.isEmpty(object.getString("businessType"))) {
                        boolean needHeader = false;
                        if (object.get("needHeader") != null) {
                            needHeader = object.getBooleanValue("needHeader");
                        }
                        startActivity(new Intent(mContext, BaseWebViewActivity.class)
                                .putExtra("Url", object.getString("appendUrl"))
                                .putExtra("isH5App", true)
                                .putExtra("isNeedHeader", needHeader));
                        return;
                    }
                    int businessType = object.getIntValue("businessType");
                    String appendUrl = object.getString("appendUrl");
                    // Types 1 to 5 need file permission first. If
                    // ComponentUtil.checkFilePermission reports it missing, the jump is dropped.
                    if (businessType != 0 && businessType < 6) {
                        if (!ComponentUtil.checkFilePermission(mContext)) {
                            return;
                        }
                    }
                    if (businessType == 1) {
                        NativeJSBridgeForBusiness.webViewJumpToAir(mContext, appendUrl);
                    } else if (businessType == 2) {
                        NativeJSBridgeForBusiness.webViewJumpToHotel(mContext, appendUrl);

                    } else if (businessType == 3) {
                        NativeJSBridgeForBusiness.webViewJumpToCar(mContext, appendUrl);
                    } else if (businessType == 4) {
                        NativeJSBridgeForBusiness.webViewJumpToTrain(mContext, appendUrl);
                    } else if (businessType == 5) {
                        NativeJSBridgeForBusiness.webViewJumpToApprove(mContext, appendUrl);
                    } else if (businessType == 6) {
                        // Type 6 scans a code: with the camera already granted it scans at once,
                        // otherwise a dialog asks for the camera and scans only when the
                        // permission is granted.
                        try {
                            PermissionsChecker permissionsChecker = new PermissionsChecker(mContext);
                            if (permissionsChecker.lacksPermissions("android.permission.CAMERA")) {
                                Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "温馨提示", "二维码扫码需要您开启相机权限，请开启后使用"
                                        , "取消", "确定",
                                        new Na517ConfirmDialog.OnConfirmDialogListener() {
                                            @Override
                                            public void onRightClick() {
                                                PermissionUtils permissionUtils = new PermissionUtils(mContext);
                                                permissionUtils.requestPermission(mContext, new PermissionCallBack() {
                                                    @Override
                                                    public void hasAllPermission(boolean granted) {
                                                        if (granted) {
                                                            BaseWebViewActivity.this.startScan();
                                                        } else {
                                                            ToastUtils.showMessage("请打开相机权限");
                                                        }
                                                    }
                                                }, false, new String[][]{Permission.Group.CAMERA});
                                            }

                                            @Override
                                            public void onLeftClick() {

                                            }
                                        });
                                dialog.show();

                            } else {
                                startScan();
                            }

                        } catch (Exception e) {

                        }
                    } else if (businessType == 7) {
                        NativeJSBridgeForBusiness.webViewJumpToService(mContext);
                    } else if (businessType == 8) {
                        NativeJSBridgeForBusiness.webViewJumpToInterAir(mContext, "");
                    } else if (businessType == 9) {
                        NativeJSBridgeForBusiness.webViewJumpToDining(mContext, appendUrl);
                    } else if (businessType == 10) {
                        NativeJSBridgeForBusiness.webViewJumpToSettlement(mContext, appendUrl);
                    } else if (businessType == 11) {
                        NativeJSBridgeForBusiness.webViewJumpToCLReport(mContext, appendUrl);
                    } else if (businessType == 12) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        IntentUtils.startActivity(mContext, SettingActivity.class, bundle);
                    } else if (businessType == 13) {//新增常用联系人
                        IntentUtils.startActivity(mContext, ContactsActivity.class);
                    }else if (businessType == 14) {//分享App
                        IntentUtils.startActivity(mContext, ShareApplicationActivity.class);
                    }else if (businessType == 15) {//反馈与投诉
                        BuinessUrlConfig.feedback(mContext);
                    }

                }
            } catch (com.alibaba.fastjson.JSONException jsonException) {
                handler.sendMessage(message);
            }
        }

        /**
         * Replaces the account's enterprise details with the JSON sent by a trusted page. The
         * first department supplies the department ID, name and position, while the staff name and
         * user number are kept from the current login info.
         */
        @JavascriptInterface
        public void updateNativeUserInfo(String data) {//提供h5修改原生中的用户信息
            if (!mIsTrustedPage) {
                return;
            }
            Message message = Message.obtain();
            try {
                if (StringUtils.isNotEmpty(data)) {
                    EntAndTmcShortInfo info = JSON.parseObject(data, EntAndTmcShortInfo.class);
                    com.lanvedor.model.AccountInfo mInfo = Na517Application.getInstance().getAccountInfo();
                    mInfo.setEntAndTmcShortInfo(info);
                    mInfo.setmStaffID(info.getStaffNO());
                    mInfo.setmStaffIDForPay(info.getStaffNO());
                    mInfo.setmCompanyID(info.getEnterpriseNum());
                    List<DeptInfoTo> deptinIfoList = info.getDeptInfoList();
                    if (deptinIfoList != null && deptinIfoList.size() > 0) {
                        mInfo.setDepartmentID(deptinIfoList.get(0).deptNO);
                        mInfo.setDepartmentName(deptinIfoList.get(0).deptName);
                        mInfo.setPositionID(deptinIfoList.get(0).positionNO);
                    }
                    mInfo.setDeptList(deptinIfoList);
                    mInfo.setmTMCNo(info.gettMCNumber());
                    mInfo.setStaffName(Na517Application.getInstance().getAccountInfo().getmInfoTo().userName);
                    mInfo.setCompanyName(info.getEntName());
                    mInfo.setTMCName(info.gettMCName());
                    mInfo.setmUserNo(Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);
                    mInfo.setAdmin(info.isAdmin);
                    mInfo.setSeniorExecutive(false);
                    // The existing H5 cache is carried over into the updated account.
                    HashMap<String, HashMap<String, HashMap>> h5CacheInfo = Na517Application.getInstance().getAccountInfo().getH5Cache();

                    mInfo.setH5Cache(h5CacheInfo);
                    Na517Application.getInstance().setAccountInfo(mInfo);
                }
            } catch (com.alibaba.fastjson.JSONException jsonException) {
                handler.sendMessage(message);
            }
        }

        /**
         * Page-driven back: hides the preview, lets a subclass consume the event through
         * handleWebAppBack, then either goes home first when opened from a notification, finishing
         * 300 ms later, or finishes at once.
         */
        @JavascriptInterface
        public void back() {//返回
            frameLayout.setVisibility(View.GONE);
            backPreview.setVisibility(View.GONE);
            if (mNewWebView != null) {
                mNewWebView = null;
            }
            if (handleWebAppBack()) {
                return;
            }
            if (isEnterByNotification) {
                if (!Na517Application.getInstance().isH5Home()) {
                    IntentUtils.startActivity(Na517Application.getInstance(), TravelMainActivity.class);
                } else {
                    ComponentUtil.loadHome(Na517Application.getInstance());
                }
                mWebViewDisplay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
            } else {
                finish();
            }
        }

        @JavascriptInterface
        public void toAppIndex() {

            finish();

        }

        @JavascriptInterface
        public void getVersionCode() {//App版本号
            PackageUtils.getVersionCode(mContext);

        }

        /**
         * Logs out only for a trusted page. loginOut builds its server request from the current
         * session before the password, session ID and user number are cleared, the account is
         * saved, and the login screen opens on a cleared task.
         */
        @JavascriptInterface
        public void appLogin() {//app登出
            if (!mIsTrustedPage) {
                return;
            }
            loginOut();
            Na517Application.getInstance().getAccountInfo().setPassWord("");
            Na517Application.getInstance().getAccountInfo().setSessionID("");
            Na517Application.getInstance().getAccountInfo().setmUserNo("");
            SPUtils spUtils = new SPUtils(mContext);
            spUtils.setValue("sessionId", "sessionId");
            Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
            IntentUtils.startActivityForClearTask(mContext, LoginDlgAct.class);
        }

        @JavascriptInterface
        public void toServiceCenter(final String data) {//跳转服务中心
            BuinessUrlConfig.targetCallCenter(mContext);
        }

        /**
         * Gets one location fix and passes its city to the page's dealCityLocation through a
         * javascript: URL posted to the WebView thread, then stops. A failure is ignored, and the
         * page gets no reply.
         */
        @JavascriptInterface
        public void getCityLocation() {//1.获取城市
            final ILocationManage mLocationManage = new GaodeLocation(BaseWebViewActivity.this);
            mLocationManage.setLocationListener(new LocationResultListener() {
                @Override
                public void locationSuccess(final LocationResultModel locationResultModel, boolean IsFinal) {
                    mWebViewDisplay.post(new Runnable() {
                        @Override
                        public void run() {
                            JSHookAop.loadUrl(mWebViewDisplay,"javascript:dealCityLocation('" + locationResultModel.getCity() + "')");
                            mWebViewDisplay.loadUrl("javascript:dealCityLocation('" + locationResultModel.getCity() + "')");
                        }
                    });

                    mLocationManage.stopLocation();
                }

                @Override
                public void locationFail(String failMsg) {

                }
            });
            mLocationManage.startLocation();
        }

        @JavascriptInterface
        public void getInfo(String url, String md5) {
            MessageResponse messageResponse = JSON.parseObject(md5, MessageResponse.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderid", messageResponse.FlightOrderId);
        }

        @JavascriptInterface
        public void goToCallCar(String md5) {//打车
            RoterUtils.startToBuinesss(mContext, 3);
        }

        /**
         * Shares the page's content: "url", "appShareLogo", "appShareOutLine" and "appShareTitle"
         * go into a ShareContent, and "channelType" chooses the platform. Invalid JSON closes the
         * share panel through CLOSE_SHARE_POP.
         */
        @JavascriptInterface
        public void getSharePopNew(String data) {//分享
            Message message = Message.obtain();
            try {
                JSONObject object = JSON.parseObject(data);
                if (object != null) {
                    ShareContent shareContent = new ShareContent();
                    shareContent.mTargetUrl = object.getString("url");
                    shareContent.mShareImage = new ShareImage(mContext, object.getString("appShareLogo"));
                    shareContent.mText = object.getString("appShareOutLine");
                    shareContent.mTitle = object.getString("appShareTitle");
                    PlatformShareAction.share(mContext, PlatformInfoUtil.getShareKeyByChannalID(object.getString("channelType")), shareContent);
                }
            } catch (com.alibaba.fastjson.JSONException jsonException) {
                message.what = CLOSE_SHARE_POP;
                handler.sendMessage(message);
            }
        }

        /**
         * Opens the approval center. The local H5Approval package is used when
         * FileCompont.isCommonUseful is set and the file and its info exist; data goes after "#/"
         * followed by the package and environment parameters. Otherwise the stored info is cleared
         * and ApprovalActivity opens the remote page.
         */
        @JavascriptInterface
        public void jumpToApprove(String data) {//跳转审批中心
            Message message = Message.obtain();
            try {
                com.tools.common.util.SPUtils spUtils = new com.tools.common.util.SPUtils(mContext);
                String h5ApprovalPermission = spUtils.getValue("h5_approval_permission", "");
                File indexFile = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Approval/approve.html");
                com.tools.common.util.SPUtils spUtil = new com.tools.common.util.SPUtils(mContext);
                String h5AirFlight = spUtil.getValue("h5_approval_info", "");
                H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(h5AirFlight, H5PackageManageInfo.class);
                if (FileCompont.isCommonUseful && indexFile.exists() && h5PackageManageInfo != null) {
                    mContext.startActivity(new Intent(mContext, BaseWebViewActivity.class)
                            .putExtra("Url", "file://" + indexFile.getPath() + "#/" + data + "&packageName=" + PackageUtils.getPackageName(mContext)
                                    + "&packageVersion=" + h5PackageManageInfo.h5VersionNumber + "&environment=" + (h5PackageManageInfo.versionType + 1) + "&appSource=517app"
                                    + (StringUtils.isNotEmpty(h5ApprovalPermission) ? h5ApprovalPermission : "") + "&webType=0&appId=1&isNative=1")
                            .putExtra("isH5App", true)
                            .putExtra("bizType", 1));
                } else {
                    com.tools.common.util.SPUtils spUtil1 = new com.tools.common.util.SPUtils(mContext);
                    spUtil1.setValue("h5_approval_info", "");
                    Bundle bundle = new Bundle();
                    bundle.putString("Url", BuinessUrlConfig.getApprovalUrlNew("/approve.html#/approveIndex?"));
                    IntentUtils.startActivity(mContext, ApprovalActivity.class, bundle);
                }
            } catch (JsonIOException jsonIOException) {
                message.what = CLOSE_SHARE_POP;
                handler.sendMessage(message);
            }
        }

        @JavascriptInterface
        public void bookBussinessByApply(String md5) {
            // Pages pass the text "undefined" when the argument is missing, so it is ignored like
            // an empty value.
            if (TextUtils.isEmpty(md5) || "undefined".equals(md5)) {
                return;
            }
            // The page's data is handed on through an ApplicationOnclickByH5Event on the default
            // EventBus.
            EventBus.getDefault().post(new ApplicationOnclickByH5Event(md5));

        }

        @JavascriptInterface
        public void setAppTitle(String title) {
            if (TextUtils.isEmpty(title) || "undefined".equals(title)) {
                return;
            }
            // The title is set on the main thread through SHOW_APPTITLE_STR.
            Message message = Message.obtain();
            message.obj = title;
            message.what = SHOW_APPTITLE_STR;
            handler.sendMessage(message);
        }

        /**
         * Asks the share service for the template that matches bizType (1, 2 or 4; other values
         * send no template) and shows the share panel when it returns sharing forms. For
         * businessType 2 the panel gets both order IDs; for others the refund order ID is
         * preferred over the order ID.
         */
        @JavascriptInterface
        public void orderDetailShare(String data) {//分享
            if (TextUtils.isEmpty(data) || "undefined".equals(data)) {
                return;
            }
            try {
                JSONObject object = JSON.parseObject(data);
                int businessType = object.getIntValue("businessType");
                if (object != null) {
                    String orderdetail = object.getString("orderDetail");
                    ChannelRequest request = new ChannelRequest();
                    if (bizType == 1) {
                        request.shareTemplateNo = "GNJPDD";
                    } else if (bizType == 2) {
                        request.shareTemplateNo = "HCPDD";
                    } else if (bizType == 4) {
                        request.shareTemplateNo = "YCDD";
                    }
                    request.sharingPlatformTypeIsEnable = 1;
                    request.shareConfigIsEnable = 1;
                    NetWorkUtils.startByGatewayNew(mContext, UrlSharePath.SHARE_ROOT_PATH,
                            "CLMidPlatExtendedService",
                            null, "api/shareConfig/getShareConfigByTemplateNoPlatformType", request, RequestUtil.getUserRequest(), new ResponseCallback() {
                                @Override
                                public void onSuccess(String s) {

                                    // The share panel is shown only when the reply has at least
                                    // one dataInfo entry whose sharingForms list is non-empty.
                                    ChannelResponse response = JSON.parseObject(s,
                                            ChannelResponse.class);
                                    if (response != null && response.dataInfo != null && response.dataInfo.size() != 0 && response.dataInfo.get(0).sharingForms != null && response.dataInfo.get(0).sharingForms.size() != 0) {
                                        ShareBottomPopWindow shareBottomPopWindow;
                                        if (businessType == 2) {
                                            shareBottomPopWindow = new ShareBottomPopWindow(mContext,
                                                    response,
                                                    object.getString("orderID"), orderdetail, object.getString("refoundOrderID"), "HCPDD");
                                        } else {
                                            shareBottomPopWindow = new ShareBottomPopWindow(mContext,
                                                    response, StringUtils.isNotEmpty(object.getString("refoundOrderID")) ? object.getString("refoundOrderID") : object.getString("orderID"), orderdetail, businessType == 1 ? "GNJPDD" : "YCDD");
                                        }
                                        shareBottomPopWindow.showWindows(findViewById(R.id.base_webview));
                                    }

                                }

                                @Override
                                public void onError(ErrorInfo errorInfo) {
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onLoading() {

                                }
                            }, true);
                }
            } catch (com.alibaba.fastjson.JSONException jsonException) {

            }

        }

        @JavascriptInterface
        public void thirdOtherShare(String data) {//第三方其他分享
            if (TextUtils.isEmpty(data) || "undefined".equals(data)) {
                return;
            }
            try {
                JSONObject object = JSON.parseObject(data);
                if (object != null) {
                    String h5Data = object.getString("data");
                    ChannelRequest request = new ChannelRequest();
                    request.shareTemplateNo = object.getString("shareTemplateNo");
                    request.sharingPlatformTypeIsEnable = 1;
                    request.shareConfigIsEnable = 1;
                    NetWorkUtils.startByGatewayNew(mContext, UrlSharePath.SHARE_ROOT_PATH,
                            "CLMidPlatExtendedService",
                            null, "api/shareConfig/getShareConfigByTemplateNoPlatformType", request, RequestUtil.getUserRequest(), new ResponseCallback() {
                                @Override
                                public void onSuccess(String s) {

                                    ChannelResponse response = JSON.parseObject(s,
                                            ChannelResponse.class);
                                    if (response != null && response.dataInfo != null && response.dataInfo.size() != 0 && response.dataInfo.get(0).sharingForms != null && response.dataInfo.get(0).sharingForms.size() != 0) {
                                        ShareBottomPopWindow shareBottomPopWindow;

                                        // For any package other than the one named, the first
                                        // sharing form whose name contains "企业微信" is removed. The
                                        // loop breaks right after the removal, because continuing
                                        // a for-each over a list after changing it throws
                                        // ConcurrentModificationException.
                                        if (!PackageUtils.getPackageName(BaseApplication.getInstance()).equals("com.na517.lanvedor")) {
                                            /*去掉企业微信的入口*/
                                            for (ChannelResponse.SharingForms sharingForms : response.dataInfo.get(0).sharingForms) {
                                                if (sharingForms.sharingPlatformName.contains("企业微信")) {
                                                    response.dataInfo.get(0).sharingForms.remove(sharingForms);
                                                    break;
                                                }
                                            }
                                        }

                                        shareBottomPopWindow = new ShareBottomPopWindow(mContext,
                                                response, h5Data, request.shareTemplateNo);

                                        shareBottomPopWindow.showWindows(findViewById(R.id.base_webview));
                                    }

                                }

                                @Override
                                public void onError(ErrorInfo errorInfo) {
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onLoading() {

                                }
                            }, true);
                }
            } catch (com.alibaba.fastjson.JSONException jsonException) {

            }

        }

        /**
         * Fills in the company, user and staff numbers from the logged-in account before opening
         * the order-share screen.
         */
        @JavascriptInterface
        public void goBusinessShareOrder(String data) {//分享订单
            InQueryOrderShareParam inQuerySearchParam = JSON.parseObject(data, InQueryOrderShareParam.class);
            inQuerySearchParam.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
            inQuerySearchParam.userNO = Na517Application.getInstance().getAccountInfo().getmUserNo();
            inQuerySearchParam.staffNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
            BusinessShareOrderActivity.entryShareOrder(mContext, inQuerySearchParam);
        }

        @JavascriptInterface
        public void goRefundShare(String data, String extend) {
            FlightRefundOrderActivity.entry(mContext, data);
        }

        @JavascriptInterface
        public void goForwardShare(String data) {
            FlightForwardOrderActivity.entry(mContext, data);
        }

        /**
         * Opens the contact picker and sends only the first chosen contact to the page as a
         * one-element array, for example
         * returnAddressBook('[{"CommonContactName":"A","CommonContactPhone":"1"}]').
         */
        @JavascriptInterface
        public void getAddressBook() {
            new ContactOperateIml(new OnContactOperateResultListener() {
                @Override
                public void success(List<Contact> contacts) {
                    if (contacts != null && contacts.size() != 0) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("CommonContactName", contacts.get(0).CommonContactName);
                        jsonObject.put("CommonContactPhone", contacts.get(0).CommonContactPhone);
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.add(jsonObject);
                        JSHookAop.loadUrl(mWebViewDisplay,"javascript:returnAddressBook('" + jsonArray.toJSONString() + "')");
                        mWebViewDisplay.loadUrl("javascript:returnAddressBook('" + jsonArray.toJSONString() + "')");
                    }
                }

                @Override
                public void error(Exception e) {

                }
            }).pickerContact(mContext);
        }

        @JavascriptInterface
        public void goPaySuccessResult() {
            back();
        }

        /**
         * "1" hides the title bar for full screen, "0" shows it, and any other text becomes the
         * title. All three go through handler.
         */
        @JavascriptInterface
        public void isShowAppTitle(String str) {
            Message message = Message.obtain();
            if ("1".equals(str)) {
                //全屏
                message.what = HIDE_TITLEBAR;
                handler.sendMessage(message);
            } else if ("0".equals(str)) {
                message.what = SHOW_TITLEBAR;
                handler.sendMessage(message);
            } else {
                message.obj = str;
                message.what = SHOW_APPTITLE_STR;
                handler.sendMessage(message);
            }

        }

        /**
         * Posts a sticky FinishEvent, opens business 4 through the router, and finishes this
         * activity.
         */
        @JavascriptInterface
        public void gotoAirTicketOrderList() {
            EventBus.getDefault().postSticky(new FinishEvent());
            RoterUtils.startToBuinesssForResult(mContext, 4, null, 0);
            mContext.finish();
        }

        /**
         * Camera photo for the page: isClientPhoto is cleared so the photo is not treated as a
         * file-chooser answer. The photo becomes one line of Base64 for uploadImg, because a raw
         * line break would end the single-quoted JavaScript string.
         */
        @JavascriptInterface
        public void takePhoto() {
            isClientPhoto = false;
            getPermission();
            if (isAll) {
                TakePhotoUtils.takePhone(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap, String path) {
                        String imageBase64 = TakePhotoUtils.bitmap2Base64(bitmap)
                                .replaceAll("\\n", "");
                        JSHookAop.loadUrl(mWebViewDisplay,"javascript:uploadImg('" + imageBase64 + "')");
                        mWebViewDisplay.loadUrl("javascript:uploadImg('" + imageBase64 + "')");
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

        /**
         * Gallery photo for the page, after the storage or media permission check. The Base64 is
         * sent to uploadImg the same way as takePhoto.
         */
        @JavascriptInterface
        public void choosePhoto() {
            getFilePermission();
            if (isAll) {
                TakePhotoUtils.takePicture(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap, String path) {
                        String imageBase64 = TakePhotoUtils.bitmap2Base64(bitmap)
                                .replaceAll("\\n", "");
                        JSHookAop.loadUrl(mWebViewDisplay,"javascript:uploadImg('" + imageBase64 + "')");
                        mWebViewDisplay.loadUrl("javascript:uploadImg('" + imageBase64 + "')");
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

        /**
         * For a trusted page, sends the login, company, department and session details as JSON to
         * the page's getUserInfo function.
         */
        @JavascriptInterface
        public void getCompanyInfo() {
            if (!mIsTrustedPage) {
                return;
            }
            final com.lanvedor.model.AccountInfo mInfo = Na517Application.getInstance().getAccountInfo();
            final JSONObject object = new JSONObject();
            object.put("userNo", mInfo.getmUserNo());
            object.put("userName", mInfo.getmInfoTo().getUserName());
            object.put("entNo", mInfo.getmCompanyID());
            object.put("entName", mInfo.getCompanyName());
            object.put("deptNo", mInfo.getDepartmentID());
            object.put("deptName", mInfo.getDepartmentName());
            object.put("staffNo", mInfo.getEntAndTmcShortInfo().getStaffNO());
            object.put("staffName", mInfo.getStaffName());
            object.put("tmcNo", mInfo.getEntAndTmcShortInfo().gettMCNumber());
            object.put("tmcName", mInfo.getEntAndTmcShortInfo().gettMCName());

            object.put("isSeniorExecutive", mInfo.getEntAndTmcShortInfo().isSeniorExecutive);
            object.put("isAttnRole", mInfo.getEntAndTmcShortInfo().isAttnRole);
            object.put("sessionID", mInfo.getSessionID());
            object.put("cellphone", mInfo.getTelePhone());
            mWebViewDisplay.post(new Runnable() {
                @Override
                public void run() {
                    JSHookAop.loadUrl(mWebViewDisplay,"javascript:getUserInfo('" + object.toJSONString() + "')");
                    mWebViewDisplay.loadUrl("javascript:getUserInfo('" + object.toJSONString() + "')");
                }
            });

        }

        /**
         * Same details as getCompanyInfo, but encrypted with DESUtils and URL-encoded before being
         * passed to getUserInfoCallback. If encoding fails, the encrypted text is sent as it is.
         */
        @JavascriptInterface
        public void getUserInfo() {
            if (!mIsTrustedPage) {
                return;
            }
            final com.lanvedor.model.AccountInfo mInfo = Na517Application.getInstance().getAccountInfo();
            final JSONObject object = new JSONObject();
            object.put("userNo", mInfo.getmUserNo());
            object.put("userName", mInfo.getmInfoTo().getUserName());
            object.put("entNo", mInfo.getmCompanyID());
            object.put("entName", mInfo.getCompanyName());
            object.put("deptNo", mInfo.getDepartmentID());
            object.put("deptName", mInfo.getDepartmentName());
            object.put("staffNo", mInfo.getEntAndTmcShortInfo().getStaffNO());
            object.put("staffName", mInfo.getStaffName());
            object.put("tmcNo", mInfo.getEntAndTmcShortInfo().gettMCNumber());
            object.put("tmcName", mInfo.getEntAndTmcShortInfo().gettMCName());

            object.put("isSeniorExecutive", mInfo.getEntAndTmcShortInfo().isSeniorExecutive);
            object.put("isAttnRole", mInfo.getEntAndTmcShortInfo().isAttnRole);
            object.put("sessionID", mInfo.getSessionID());
            object.put("cellphone", mInfo.getTelePhone());
            final DESUtils mDESUtils = new DESUtils("YOUR_KEY");
            String encrptRequestParam = null;
            String encodedRequestParam;
            try {
                encrptRequestParam = mDESUtils.encrypt(object.toJSONString());
                encodedRequestParam = URLEncoder.encode(encrptRequestParam, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                encodedRequestParam = encrptRequestParam;
            }

            final String finalEncrptRequestParam = encodedRequestParam;
            mWebViewDisplay.post(new Runnable() {
                @Override
                public void run() {
                    JSHookAop.loadUrl(mWebViewDisplay,"javascript:getUserInfoCallback('" + finalEncrptRequestParam + "')");
                    mWebViewDisplay.loadUrl("javascript:getUserInfoCallback('" + finalEncrptRequestParam + "')");
                }
            });

        }

        /**
         * Starts one location fix with no callback; the result reaches the page only through
         * dealLocationInfoCLYH.
         */
        @JavascriptInterface
        public void getCityLocationNew() {//1.获取城市
            handler.sendEmptyMessage(START_LOCATION);
        }

        /**
         * Queues START_LOCATION_TIMEOUT timeOut seconds ahead, for example 5 gives 5000 ms, with
         * data as Message.obj, then posts START_LOCATION_NEW at once. A location result in time
         * removes the timeout message.
         */
        @JavascriptInterface
        public void getLocation(final int timeOut, final T data) {//获取定位，超时后回调timeoutFun
            Message msg = Message.obtain();
            msg.what = START_LOCATION_TIMEOUT;
            msg.obj = data;
            handler.sendMessageDelayed(msg, timeOut * 1000);

            Message msg1 = Message.obtain();
            msg1.what = START_LOCATION_NEW;
            msg1.obj = data;
            handler.sendEmptyMessage(START_LOCATION_NEW);
        }

        /**
         * Deletes the offline package matched by mUrl and closes this screen. See
         * clearH5FileCache.
         */
        @JavascriptInterface
        public void clearH5Cache() {//删除h5缓存文件
            handler.sendEmptyMessage(CLEAR_H5_FILE_CACHE);
        }


        /**
         * Drops the first "&" segment of data, joins the rest back with StringUtils.reSplitArray,
         * and appends that to the flight order list. The local H5Air package is used when it is
         * marked usable and present, otherwise the remote page.
         */
        @JavascriptInterface
        public void myFlightButtonClick(String data) {
            if (TextUtils.isEmpty(data) || "undefined".equals(data)) {
                return;
            }
            ArrayList<String> arrayList = StringUtils.stringToArrayList(data, "&");
            if (arrayList.size() > 0) {
                arrayList.remove(0);
            }
            data = StringUtils.reSplitArray(arrayList, "&");
            File indexFile = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Air/index.html");
            com.tools.common.util.SPUtils spUtil = new com.tools.common.util.SPUtils(mContext);
            String h5AirFlight = spUtil.getValue("h5_flight_info", "");
            H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(h5AirFlight, H5PackageManageInfo.class);
            String urls;
            if (FileCompont.isCommonUseful && indexFile.exists() && h5PackageManageInfo != null) {
                urls = "file://" + indexFile.getPath() + "#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                        + "&packageName=" + PackageUtils.getPackageName(mContext)
                        + "&packageVersion=" + h5PackageManageInfo.h5VersionNumber + "&environment=" + (h5PackageManageInfo.versionType + 1)
                        + data;
            } else {
                urls = "https://m.travelapp.example/flight/#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign +
                        data;
            }
            JSHookAop.loadUrl(mWebViewDisplay,urls);
            mWebViewDisplay.loadUrl(urls);
        }

        /**
         * Lets the page close the loading dialog itself once its content is ready.
         */
        @JavascriptInterface
        public void loadingEnd() {
            if (isShowLoadingDialog()) {
                dismissLoadingDialog();
            }
        }

        @JavascriptInterface
        public void goVipService() {//跳转到会员服务列表
            try {
                RoterUtils.startToService(mContext, "", null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Reports the location permission to the page as window.localPermissionBack('true') or
         * ('false'). It asks the system only when a permission is missing.
         */
        @JavascriptInterface
        public void requestLocationPermission() {
            PermissionsChecker mPermissionsChecker = new PermissionsChecker(BaseWebViewActivity.this);
            String[] locationPermissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"};
            if (mPermissionsChecker.lacksPermissions(locationPermissions)) {
                PermissionUtils mPermissionUtils = new PermissionUtils(BaseWebViewActivity.this);
                mPermissionUtils.requestPermission(BaseWebViewActivity.this, new PermissionCallBack() {

                    @Override
                    public void hasAllPermission(boolean granted) {
                        final String script = "window.localPermissionBack('" + granted + "')";
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebViewDisplay.evaluateJavascript(script, new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {

                                    }
                                });
                            }
                        });

                    }
                }, false, new String[][]{locationPermissions});
            } else {
                final String script = "window.localPermissionBack('" + true + "')";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebViewDisplay.evaluateJavascript(script, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });
                    }
                });
            }

        }

        /**
         * Opens this app's system details screen, where the user can change permissions.
         */
        @JavascriptInterface
        public void goTOSettings() {

            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
            mContext.startActivity(intent);
        }

        /**
         * Sends the list of apps that can share text to getMoreShareChannelsCallback as a JSON
         * array serialized by Gson.
         */
        @JavascriptInterface
        public void getMoreShareChannels(String data) {
            LogUtils.i(TAG, "getMoreShareChannels");
            runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                  Gson gson = new Gson();
                                  String script = "javascript:getMoreShareChannelsCallback(" + gson.toJson(IntentShareUtils.getTextShareApps(BaseWebViewActivity.this)) + ")";
                                  JSHookAop.loadUrl(mWebViewDisplay, script);
                                  mWebViewDisplay.loadUrl(script);
                              }
                          }
            );
        }

        @JavascriptInterface
        public void changeEnt(final String data) {
            LogUtils.i(TAG, "changeEnt");
            // Reads "authSign", "companyNO" and "sessionID" from the page's JSON and sends them to
            // the company-switch service.
            JSONObject object = JSON.parseObject(data);
            changeCompany(object.getString("authSign"), object.getString("companyNO"), object.getString("sessionID"));
        }

        @JavascriptInterface
        public void commonShare(final String data) {
            // A JSONException from the share helper is logged and rethrown as a RuntimeException.
            LogUtils.i(TAG, "commonShare auth =" + data.toString());
            try {
                IntentShareUtils.ShareInfo(data);
            } catch (JSONException e) {
                LogUtils.e(TAG, "commonShare error =" + e.toString());
                throw new RuntimeException(e);
            }
        }

        @JavascriptInterface
        public void saveImageToAlbum(final String base64) {
            LogUtils.i(TAG, "saveImageToAlbum auth =" + base64.toString());
            // Saves the Base64 image to the gallery under "ShareImage" followed by the current
            // milliseconds, so each save gets a new name.
            IntentShareUtils.saveBase64ImageToGallery(BaseWebViewActivity.this, base64, "ShareImage" + System.currentTimeMillis()).getPath();
        }


    }

    /**
     * Subclasses return true to handle a page-driven back themselves, which skips the finish logic
     * in WebApp.back.
     */
    public boolean handleWebAppBack() {
        return false;
    }


    /**
     * Picks the offline package by the first folder name found in mUrl, clears its stored info,
     * deletes its folder on a new thread, refreshes the package data through
     * FileCompont.getH5ManagerInfo, then shows a toast and finishes. For example, an mUrl
     * containing "H5Air" clears "h5_flight_info" and .cacheFile/H5Air.
     */
    private void clearH5FileCache() {
        h5FileDir = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "";
        if (TextUtils.isEmpty(mUrl)) {
            h5FileDir = "";
        } else if (mUrl.contains("H5Air")) {
            h5FileDir = h5FileDir + "/.cacheFile/H5Air";
            com.tools.common.util.SPUtils spUtil = new com.tools.common.util.SPUtils(mContext);
            spUtil.setValue("h5_flight_info", "");
        } else if (mUrl.contains("H5Train")) {
            h5FileDir = h5FileDir + "/.cacheFile/H5Train";
            com.tools.common.util.SPUtils spUtil = new com.tools.common.util.SPUtils(mContext);
            spUtil.setValue("h5_train_info", "");
        } else if (mUrl.contains("H5Hotel")) {
            h5FileDir = h5FileDir + "/.cacheFile/H5Hotel";
            com.tools.common.util.SPUtils spUtil = new com.tools.common.util.SPUtils(mContext);
            spUtil.setValue("h5_hotel_info", "");
        } else if (mUrl.contains("H5CallCar")) {
            h5FileDir = h5FileDir + "/.cacheFile/H5CallCar";
            com.tools.common.util.SPUtils spUtil = new com.tools.common.util.SPUtils(mContext);
            spUtil.setValue("h5_car_info", "");
        } else if (mUrl.contains("H5FastDelivery")) {
            h5FileDir = h5FileDir + "/.cacheFile/H5FastDelivery";
            com.tools.common.util.SPUtils spUtil = new com.tools.common.util.SPUtils(mContext);
            spUtil.setValue("h5_waimai_info", "");
        } else if (mUrl.contains("h5-common") ) {
            h5FileDir = h5FileDir + "/.cacheFile/h5-common";
            com.tools.common.util.SPUtils spUtil = new com.tools.common.util.SPUtils(mContext);
            spUtil.setValue("h5_common_info", "");
        } else if (mUrl.contains("H5Approval")) {
            h5FileDir = h5FileDir + "/.cacheFile/H5Approval";
            com.tools.common.util.SPUtils spUtil = new com.tools.common.util.SPUtils(mContext);
            spUtil.setValue("h5_approval_info", "");
        } else if (mUrl.contains("H5Home") ) {
            h5FileDir = h5FileDir + "/.cacheFile/H5Home";
            com.tools.common.util.SPUtils spUtil = new com.tools.common.util.SPUtils(mContext);
            spUtil.setValue("h5_home_info", "");
        } else if (mUrl.contains("H5Settlement") ) {
            h5FileDir = h5FileDir + "/.cacheFile/H5Settlement";
            com.tools.common.util.SPUtils spUtil = new com.tools.common.util.SPUtils(mContext);
            spUtil.setValue("h5_settlement_info", "");
        } else if (mUrl.contains("H5Report") ) {
            h5FileDir = h5FileDir + "/.cacheFile/H5Report";
            com.tools.common.util.SPUtils spUtil = new com.tools.common.util.SPUtils(mContext);
            spUtil.setValue("h5_clReport_info", "");
        } else {
            h5FileDir = "";
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Looper.prepare gives the worker thread its own looper, so code it calls can
                // create a Handler there.
                Looper.prepare();
                if (!TextUtils.isEmpty(h5FileDir)) {
                    FileUtils.deleteAllFiles(new File(h5FileDir));
                }
                FileCompont.getH5ManagerInfo();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showMessage("文件加载错误，请进入重试");
                        finish();
                    }
                });
            }
        }.start();
    }

    /**
     * The photo and contact helpers see every result first. Then 1001 sends the captured photo's
     * URI to the chooser, and FILECHOOSER_RESULTCODE sends the picked file or null. Both answer
     * mUploadMessage once and clear it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TakePhotoUtils.onActivityResult(requestCode, resultCode, data, this);
        ContactOperateIml.onActivityResult(requestCode, resultCode, data, this);
        switch (requestCode) {
            case 1001:
                if (mPhoto != null) {
                    Uri uri = Uri.fromFile(mPhoto);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mUploadMessage.onReceiveValue(new Uri[]{uri});
                    }
                    mUploadMessage = null;
                }
                break;
            case FILECHOOSER_RESULTCODE:
                if (null == mUploadMessage) return;
                // A missing intent or any result other than RESULT_OK counts as a cancel, and the
                // page gets null.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (result == null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mUploadMessage.onReceiveValue(new Uri[]{result});
                }
                mUploadMessage = null;
                break;
            default:
                break;
        }


    }


    /**
     * Title-bar back arrow: hides any preview, drops the popup WebView reference, and steps back
     * through the page history with webViewGoBack.
     */
    @Override
    public void leftBtnClick() {
        frameLayout.setVisibility(View.GONE);
        backPreview.setVisibility(View.GONE);
        if (mNewWebView != null) {
            mNewWebView = null;
        }
        webViewGoBack();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first press, so a held back key does not go back several steps.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            frameLayout.setVisibility(View.GONE);
            backPreview.setVisibility(View.GONE);
            if (mNewWebView != null) {
                mNewWebView = null;
            }
            // A screen opened from a notification goes home before finishing, even if the page has
            // history, and finishing is delayed 300 ms.
            if (isEnterByNotification) {
                if (!Na517Application.getInstance().isH5Home()) {
                    IntentUtils.startActivity(Na517Application.getInstance(), TravelMainActivity.class);
                } else {
                    ComponentUtil.loadHome(Na517Application.getInstance());
                }
                mWebViewDisplay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
                return true;
            }
            if (mWebViewDisplay.canGoBack()) {
                // When both the current and the previous entries are the local meal order-detail
                // page, two extra goBack calls come before the common one, three steps in all.
                // When the previous entry is the external delivery home, the activity finishes.
                if (getLastUrl().contains(".cacheFile/H5FastDelivery/index.html#/orderDetail?")) {
                    mWebViewDisplay.goBack();
                    mWebViewDisplay.goBack();
                } else if (getLastUrl().equals("https://h5.waimai.meituan.com/waimai/mindex/home")) {
                    finish();
                }

                mWebViewDisplay.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the previous history URL only when the current entry is the local meal order-detail
     * page, and an empty string otherwise, including when there is no previous entry.
     */
    private String getLastUrl() {
        WebBackForwardList backForwardList = mWebViewDisplay.copyBackForwardList();
        String url = "";
        if (backForwardList != null && backForwardList.getSize() > 0) {
            int current = backForwardList.getCurrentIndex();
            WebHistoryItem currentItem = backForwardList.getItemAtIndex(current);
            WebHistoryItem history = backForwardList.getItemAtIndex(current - 1);
            if (currentItem != null && history != null) {
                if (currentItem.getUrl().contains(".cacheFile/H5FastDelivery/index.html#/orderDetail?")) {
                    url = history.getUrl();
                }
            }
        }
        return url;
    }

    /**
     * Goes back in the page history, skipping repeated local order-detail entries as onKeyDown
     * does. With no history it goes home for notification entries, or resets "BusinessPersonalTag"
     * to 0, and then finishes.
     */
    public void webViewGoBack() {
        frameLayout.setVisibility(View.GONE);
        backPreview.setVisibility(View.GONE);
        if (mWebViewDisplay.canGoBack()) {
            if (getLastUrl().contains(".cacheFile/H5FastDelivery/index.html#/orderDetail?")) {
                mWebViewDisplay.goBack();
                mWebViewDisplay.goBack();
            }
            mWebViewDisplay.goBack();
        } else {
            if (isEnterByNotification) {
                if (!Na517Application.getInstance().isH5Home()) {
                    IntentUtils.startActivity(mContext, TravelMainActivity.class);
                } else {
                    ComponentUtil.loadHome(mContext);
                }
                mWebViewDisplay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
            } else {
                mSpUtils.setValue("BusinessPersonalTag", 0);
                finish();
            }

        }
    }

    /**
     * Camera check for taking photos. When the camera is missing, a pending chooser callback is
     * answered with null first, then a dialog asks for it and hasAllPermission takes the photo on
     * a grant. isAll is set true only when the camera was already granted.
     */
    private void getPermission() {
        PermissionsChecker permissionsChecker = new PermissionsChecker(this);
        if (permissionsChecker.lacksPermissions("android.permission.CAMERA")) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            String tips = "为了方便您拍照/上传图片信息，请允许应用使用相机权限";
            Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(this, "提示", tips, "取消", "确定",
                    new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onRightClick() {
                            PermissionUtils permissionUtils = new PermissionUtils(BaseWebViewActivity.this);
                            permissionUtils.requestPermission(BaseWebViewActivity.this, BaseWebViewActivity.this, false, new String[][]{Permission.Group.CAMERA});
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

    /**
     * From API 33 the three media permissions are checked, and below it the read and write storage
     * permissions. Missing ones set isAll false and go to getPermissionNew.
     */
    private void getFilePermission() {
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        String permission_33 = "android.permission.READ_MEDIA_IMAGES";
        String permission_33_VIDEO = "android.permission.READ_MEDIA_VIDEO";
        String permission_33_AUDIO = "android.permission.READ_MEDIA_AUDIO";
        String[] permissions33 = new String[]{permission_33, permission_33_AUDIO, permission_33_VIDEO};
        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        PermissionsChecker permissionsChecker = new PermissionsChecker(mContext);
        if (Build.VERSION.SDK_INT < 33) {
            if (permissionsChecker.lacksPermissions(permissions)) {
                isAll = false;
                getPermissionNew(permissions, "媒体文件授权将帮助您用于便捷输入选择图片文件上传，请允许本应用获取媒体文件");
            } else {
                isAll = true;
            }
        } else {
            if (permissionsChecker.lacksPermissions(permissions33)) {
                isAll = false;
                getPermissionNew(permissions33, "媒体文件授权将帮助您用于便捷输入选择图片文件上传，请允许本应用获取媒体文件");
            } else {
                isAll = true;
            }
        }
    }

    /**
     * Answers any pending chooser callback with null, then shows the rationale dialog on the first
     * request, or after more than 48 hours (172,800,000 ms) when the system still allows a
     * rationale. The request time is saved only when the dialog shows; otherwise a toast appears.
     * A grant updates isAll but does not reopen the picker.
     */
    private void getPermissionNew(String[] permission, String message) {
        PermissionUtils mPermissionUtils = new PermissionUtils(mContext);

        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        String mediaRequestTime = SharedPreferenceHelper.getValue(mContext, "mediaRequestTime");
        if (TextUtils.isEmpty(mediaRequestTime)) {
            mediaRequestTime = "0";
        }
        long lastLocationRequestTime = System.currentTimeMillis() - Long.parseLong(mediaRequestTime);
        if (mediaRequestTime.equals("0") || lastLocationRequestTime > 172800000L && (ActivityCompat.shouldShowRequestPermissionRationale(mContext, "android.permission.READ_EXTERNAL_STORAGE"))) {
            SharedPreferenceHelper.preserveData(mContext, "mediaRequestTime", "" + System.currentTimeMillis());
            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, mContext.getString(com.na517.R.string.tips), message, "取消", "去授权");
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    dialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    mPermissionUtils.requestPermission(mContext, new PermissionCallBack() {
                        @Override
                        public void hasAllPermission(boolean granted) {

                            BaseWebViewActivity.this.isAll = granted;
                        }
                    }, false, new String[][]{permission});
                }
            });
            dialog.show();
        } else {
            ToastUtils.showMessage("请授权媒体文件权限");
        }

    }

    /**
     * Runs after the camera grant requested by getPermission. When isClientPhoto is set, the
     * photo's file URI answers the chooser callback; otherwise the photo goes to the page's
     * uploadImg as single-line Base64.
     */
    @Override
    public void hasAllPermission(boolean granted) {
        if (granted) {
            TakePhotoUtils.takePhone(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap, String path) {
                    if (isClientPhoto) {
                        Uri uri = Uri.fromFile(new File(path));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mUploadMessage.onReceiveValue(new Uri[]{uri});
                        }
                        mUploadMessage = null;
                    } else {
                        String imageBase64 = TakePhotoUtils.bitmap2Base64(bitmap).replaceAll("\\n", "");

                        JSHookAop.loadUrl(mWebViewDisplay,"javascript:uploadImg('" + imageBase64 + "')");
                        mWebViewDisplay.loadUrl("javascript:uploadImg('" + imageBase64 + "')");
                    }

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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers the parked web request: it is granted when CAMERA appears as granted in the
        // result, and then only its video-capture resources are passed on. The pending request is
        // cleared either way. Other request codes go to the base class.
        if (requestCode == REQ_CODE_X5_PERMISSION) {
            if (mPendingX5PermissionRequest != null) {
                boolean granted = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.CAMERA.equals(permissions[i])
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        granted = true;
                        break;
                    }
                }
                if (granted) {
                    String[] resources = mPendingX5PermissionRequest.getResources();
                    List<String> grantedResources = new ArrayList<>();
                    if (resources != null) {
                        for (String resource : resources) {
                            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                                grantedResources.add(resource);
                            }
                        }
                    }
                    if (grantedResources.isEmpty()) {
                        mPendingX5PermissionRequest.deny();
                    } else {
                        mPendingX5PermissionRequest.grant(grantedResources.toArray(new String[0]));
                    }
                } else {
                    mPendingX5PermissionRequest.deny();
                }
                mPendingX5PermissionRequest = null;
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    //新建用于文件预览的WebView
    public void newWebView() {
        // Builds the preview WebView used by openPdf, with file access, JavaScript, multiple
        // windows and zoom controls shown. It gets the same bridges and chrome client as the main
        // view, and its "Cache" bridge is bound to mWebViewDisplay.
        mNewWebView = new WebView(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mNewWebView.setLayoutParams(params);
        final WebSettings settings = mNewWebView.getSettings();
        settings.setDomStorageEnabled(true); // 开启DOM storage API 功能
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString(settings.getUserAgentString() + "/" + mContext.getPackageName());
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 在js中调用window.open；
        getApplicationContext().getDir("cacheNew", 0).getPath();

        settings.setAllowFileAccess(true);
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setGeolocationEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());

        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // 解决混合加载问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mNewWebView.addJavascriptInterface(new WebApp(), "WebApp");
        mNewWebView.addJavascriptInterface(new H5CacheImpl(mWebViewDisplay), "Cache");
        mNewWebView.setWebChromeClient(new XHSWebChromeClient());
        mNewWebView.getSettings().setSupportZoom(true);
        // 设置内置的缩放控件,若为false,则该WebView不可缩放
        mNewWebView.getSettings().setBuiltInZoomControls(true);
        mNewWebView.getSettings().setDisplayZoomControls(true);
    }


    /**
     * The badge count is refreshed both when the screen comes back and when it stops.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkUpdateBudge();
    }

    @Override
    protected void onStop() {
        super.onStop();
        checkUpdateBudge();
    }

    /**
     * Asks the budget service for the count for the current user, staff and company, and sets the
     * app badge to the reply. For example "3" gives a badge of 3. An empty reply is skipped, and a
     * non-numeric one is only logged.
     */
    private void checkUpdateBudge() {
        BudgetCountReq budgetCountReq = new BudgetCountReq();
        budgetCountReq.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        budgetCountReq.staffNo = Na517Application.getInstance().getAccountInfo().getStaffID();
        budgetCountReq.companyNo = Na517Application.getInstance().getAccountInfo().getmCompanyID();
        budgetCountReq.userName = Na517Application.getInstance().getAccountInfo().getmInfoTo().userName;
        budgetCountReq.staffName = Na517Application.getInstance().getAccountInfo().getStaffName();

        NetWorkUtils.startByGatewayNew(mContext, "https://jcgateway.travelapp.example", "middle-support", null,
                "/api/app/queryBudgetCount", budgetCountReq, RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        LogUtils.i("BaseWebview", "checkUpdateBudge" + s);
                        try {
                            BadgerManager.addBadgerNum(mContext, Integer.valueOf(s));
                        } catch (Exception e) {
                            LogUtils.e("BaseWebview", "checkUpdateBudge error" + e.toString());
                        }

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {

                    }

                    @Override
                    public void onLoading() {

                    }
                }, true);
    }

    /**
     * Sends the chosen company with the sign, session and push device ID to the company-switch
     * service. The reply and errors are ignored.
     */
    private void changeCompany(String authSign, String companyNo, String sessionID) {
        JSONObject object = new JSONObject();
        object.put("authSign", authSign);
        object.put("companyNO", companyNo);
        object.put("sessionID", sessionID);
        object.put("deviceIdentifier", Na517Application.getInstance().getPushId());
        NetWorkUtils.startByGateway(Na517Application.getInstance(), "https://gateway.travelapp.example", "CLBUSSINFOADMINSERVICE", null, "bussinfoadminservicepubapi/comment/changeEnt", object,
                com.lanvedor.utils.RequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {

                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }

    /**
     * Clears every notification and the badge, then tells the server that this session and device
     * logged out. The reply is ignored.
     */
    private void loginOut() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        BadgerManager.badgerRemoveAll(Na517Application.getInstance());

        UserLogoutRequestBean userLogoutRequestBean = new UserLogoutRequestBean();
        com.lanvedor.model.AccountInfo mInfo = Na517Application.getInstance().getAccountInfo();
        userLogoutRequestBean.sessionID = mInfo.getSessionID();
        userLogoutRequestBean.userNO = mInfo.getmUserNo();
        userLogoutRequestBean.tMCNumber = mInfo.getmTMCNo();
        userLogoutRequestBean.deviceIdentifier = Na517Application.getInstance().getPushId();

        //登出业务管控服务端
        NetWorkUtils.startByGateway(mContext, "https://gateway.travelapp.example", "CLBUSSINFOADMINSERVICE", null,
                "bussinfoadminservicepubapi/comment/quit", userLogoutRequestBean,
                com.lanvedor.utils.RequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {

                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }

    /**
     * Created in onCreate only on the H5-home path. checkUpdate and checkNotificationPermission
     * read it, and both run only after that path.
     */
    private SPUtils mSpUtil;

    /**
     * Without notification permission, shows a dialog on the first check or when more than 48
     * hours (172,800,000 ms) have passed since the last prompt. The prompt time is saved when the
     * dialog shows, and its right button opens the system settings.
     */
    private void checkNotificationPermission() {
        if (!hasNotificationPermission()) {
            String isNotificationPermission = mSpUtil.getValue("isNotificationPermission", "");
            if (TextUtils.isEmpty(isNotificationPermission)) {
                isNotificationPermission = "0";
            }
            long lastNotificationPermissionRequestTime = System.currentTimeMillis() - Long.parseLong(isNotificationPermission);
            if (isNotificationPermission.equals("0") || lastNotificationPermissionRequestTime > 1000 * 60 * 60 * 48) {
                mSpUtil.setValue("isNotificationPermission", "" + System.currentTimeMillis());
                String tips = "为了您能及时收到最新消息，请为应用开启通知权限";
                Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, mContext.getString(com.na517.R.string.tips), tips, "取消", "去开启");
                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        requestNotificationPermission();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    // 判断应用是否有权限显示通知
    private boolean hasNotificationPermission() {
        // Needs API 24 to ask the NotificationManager whether notifications are enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            return notificationManager.areNotificationsEnabled();
        }
        return true; // 在旧版本上，默认认为有权限
    }

    // 请求开启通知权限
    private void requestNotificationPermission() {
        // API 26 and later open the app's notification settings, API 21 to 25 open the app details
        // screen, and older versions do nothing. The result under code 51700 has no handling in
        // onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivityForResult(intent, 51700);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, 51700);
        }
    }

    /**
     * Subclasses return an object to expose one more bridge, registered in initView under
     * getJavaScriptInterfaceTag. Null means no extra bridge.
     */
    protected T getJavaScriptInterface() {//原生方法交互容器
        return null;
    }

    /**
     * Name the page uses to reach the object from getJavaScriptInterface. It is used only when
     * that object is not null.
     */
    protected String getJavaScriptInterfaceTag() {
        return "";
    }

}
