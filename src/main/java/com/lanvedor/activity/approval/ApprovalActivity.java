/*
 * Hosts the approval web pages in a WebView and links them to the native title bar, back handling
 * and camera. Page script calls ApprovalJsInterface on a WebView thread. isShowAppTitle turns its
 * string into a Message code and, for button labels, also stores a mode in mTempRightClick; the
 * handler then applies the title change on the thread that created it. A later right-button tap
 * reads mTempRightClick to choose which page function to run, so the page must send a label before
 * a tap has any effect. Static entry methods build a page URL and start this activity, or a plain
 * BaseWebViewActivity for the locally cached submit form.
 */
package com.lanvedor.activity.approval;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.utils.ComponentUtil;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.na517.publiccomponent.fileCompont.model.H5PackageManageInfo;
import com.na517.publiccomponent.model.TemplateTypeRes;
import com.na517.publiccomponent.view.ProgressDownloadDialog;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.R;
import com.tools.common.BaseApplication;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TakePhotoUtils;

import java.io.File;

/**
 * The type argument ties the base class to ApprovalJsInterface, whose instance
 * getJavaScriptInterface supplies.
 */
public class ApprovalActivity extends BaseWebViewActivity<ApprovalActivity.ApprovalJsInterface> {
    /**
     * These codes serve as Message.what values for the handler and, for the label cases, as
     * right-button modes in mTempRightClick, so they only need to differ from one another.
     */
    private static final int HIDE_APP_TITLE = 1002;
    private static final int SHOW_APP_TITLE = 1003;
    private static final int FLITER = 1004;
    private static final int CANCLE_BATCH = 1005;
    private static final int CANCLE_FLITER = 1008;
    private static final int BASTCH = 1006;
    private static final int TITLE_STR = 1007;
    private static final int CANCLE = 10010;
    private static final int CLOSE = 10000;
    /**
     * Read once from the launching intent. When true, a back press that would otherwise leave this
     * screen routes to the business home through RoterUtils instead of finishing.
     */
    private boolean backToHomeMain;//是否返回主页面
    /**
     * Holds the last free-text title sent by the page; rightBtnClick compares it with 我的申请 to
     * decide whether a 取消 tap runs screenEvent.
     */
    private String mTitleStr;
    /**
     * Static, so the mode is shared by every instance of this activity and outlives the one that
     * set it; 0 matches no code, so a right tap before any label does nothing.
     */
    private static int mTempRightClick = 0;

    /**
     * Created on the activity's thread during construction, so handleMessage runs there.
     * JavascriptInterface methods run on a WebView thread and must not touch views directly, which
     * is why they post here.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_APP_TITLE: {
                    setTitleBarInvisible();
                    break;
                }
                // Showing the bar also clears the right title and hides the right button, so a
                // page that wants a button must send its label after sending 1.
                case SHOW_APP_TITLE: {
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("");
                    setTitleRightButtonVivible(false);
                    break;
                }
                case FLITER: {
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("筛选");
                    break;
                }
                case CANCLE_FLITER: {
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("取消");
                    break;
                }
                case BASTCH: {
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("批量");
                    break;
                }
                case CANCLE_BATCH: {
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("取消");
                    break;
                }
                // Only TITLE_STR reads msg.obj; BASTCH, CANCLE and CLOSE set it, but the handler
                // does not use it.
                case TITLE_STR: {
                    setTitleBarVisible(View.VISIBLE);
                    setTitle(msg.obj.toString());
                    break;
                }
                case CANCLE: {
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("取消");
                    break;
                }
                case CLOSE: {
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("关闭");
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar starts hidden and the page reveals it through isShowAppTitle.
        setTitleBarVisible(View.GONE);
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Reset first so that a missing intent or extra leaves the default of false.
        backToHomeMain = false;
        if(intent != null){
            backToHomeMain = intent.getBooleanExtra("backToHomeMain", false);
        }
    }

    @Override
    protected ApprovalJsInterface getJavaScriptInterface() {
        return new ApprovalJsInterface();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press event is handled; auto-repeat events from a held key go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Hides the share overlay on every handled back press, whichever branch follows.
            findViewById(R.id.fl_share_container).setVisibility(View.GONE);
            // Hands history to the page's historyBack function rather than WebView.goBack, so
            // in-page routes can unwind; error pages go to webViewGoBack instead.
            if (mWebViewDisplay.canGoBack() && !mIsErrorPage) {
                JSHookAop.loadUrl(mWebViewDisplay, "javascript:historyBack()");
                mWebViewDisplay.loadUrl("javascript:historyBack()");
            } else if (mIsErrorPage) {
                webViewGoBack();
            } else if (backToHomeMain) {
                RoterUtils.startToBuinesss(ApprovalActivity.this, 0);
            } else {
                finish();
            }
            // Consumes the event in every branch, so the system's default back action never also
            // runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns true after routing home to report the back press as handled; otherwise the base
     * class decides.
     */
    @Override
    public boolean handleWebAppBack() {
        if (backToHomeMain) {
            RoterUtils.startToBuinesss(ApprovalActivity.this, 0);
            return true;
        }
        return super.handleWebAppBack();
    }

    @Override
    public void leftBtnClick() {

        // Unlike the hardware back key, the title-bar arrow uses native WebView history and checks
        // neither mIsErrorPage nor backToHomeMain.
        if (mWebViewDisplay.canGoBack()) {
            findViewById(R.id.fl_share_container).setVisibility(View.GONE);
            mWebViewDisplay.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void rightBtnClick() {

        // The branch follows the last label the page sent. Filter and cancel-filter both toggle
        // through screenEvent, and batch and cancel-batch both toggle through batch, so the page
        // itself tracks which state it is in.
        if (mTempRightClick == FLITER) {
            JSHookAop.loadUrl(mWebViewDisplay, "javascript:screenEvent()");
            mWebViewDisplay.loadUrl("javascript:screenEvent()");
        } else if (mTempRightClick == CANCLE_FLITER) {
            JSHookAop.loadUrl(mWebViewDisplay, "javascript:screenEvent()");
            mWebViewDisplay.loadUrl("javascript:screenEvent()");
        } else if (mTempRightClick == CANCLE_BATCH) {
            JSHookAop.loadUrl(mWebViewDisplay, "javascript:batch()");
            mWebViewDisplay.loadUrl("javascript:batch()");
        } else if (mTempRightClick == BASTCH) {
            JSHookAop.loadUrl(mWebViewDisplay, "javascript:batch()");
            mWebViewDisplay.loadUrl("javascript:batch()");
        } else if (mTempRightClick == CANCLE) {
            // A 取消 tap acts only when the last page title was 我的申请; otherwise it is ignored.
            if ("我的申请".equals(mTitleStr)) {
                JSHookAop.loadUrl(mWebViewDisplay, "javascript:screenEvent()");
                mWebViewDisplay.loadUrl("javascript:screenEvent()");
            }
        } else if (mTempRightClick == CLOSE) {
            finish();
        }

    }

    protected class ApprovalJsInterface {
        /**
         * 后退
         */
        @JavascriptInterface
        public void back() {
            mContext.finish();
        }

        /**
         * 是否显示标题
         *
         * @param value 0：隐藏 1：显示
         */
        @JavascriptInterface
        public void isShowAppTitle(String value) {
            // Message.obtain takes a message from the shared pool, and sendMessage hands it to the
            // handler.
            Message msg = Message.obtain();
            // 0 and 1 toggle the bar. Any other string is either a known right-button label or, if
            // it matches none of them, a new title.
            if (value.equals("0")) {
                msg.what = HIDE_APP_TITLE;
            } else if (value.equals("1")) {
                msg.what = SHOW_APP_TITLE;
            } else {

                if (value.equals("筛选")) {
                    msg.what = FLITER;
                    mTempRightClick = FLITER;
                } else if (value.equals("取消筛选")) {
                    // For 取消筛选 and 取消批量 the message code and the stored mode differ. Both handler
                    // cases set the right title to 取消, so the display is the same, and
                    // rightBtnClick uses the stored mode to choose screenEvent or batch.
                    msg.what = CANCLE_BATCH;
                    mTempRightClick = CANCLE_FLITER;
                } else if (value.equals("取消批量")) {
                    msg.what = CANCLE_FLITER;
                    mTempRightClick = CANCLE_BATCH;
                } else if (value.equals("批量")) {
                    msg.what = BASTCH;
                    msg.obj = value;
                    mTempRightClick = BASTCH;
                } else if (value.equals("取消")) {
                    msg.what = CANCLE;
                    msg.obj = value;
                    mTempRightClick = CANCLE;
                } else if (value.equals("关闭")) {
                    msg.what = CLOSE;
                    msg.obj = value;
                    mTempRightClick = CLOSE;
                } else {
                    // Title text leaves mTempRightClick unchanged, so the previous button mode
                    // stays active.
                    msg.what = TITLE_STR;
                    msg.obj = value;
                    mTitleStr = value;
                }
            }
            handler.sendMessage(msg);
        }

        /**
         * 拍照
         */
        @JavascriptInterface
        public void takePhoto() {
            TakePhotoUtils.takePhone(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap, String path) {
                    // Line breaks are stripped because a raw newline inside the single-quoted
                    // JavaScript literal would break the uploadImg call.
                    String bitmapString = TakePhotoUtils.bitmap2Base64(bitmap).replaceAll("\\n", "");
                    JSHookAop.loadUrl(mWebViewDisplay, "javascript:uploadImg('" + bitmapString + "')");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + bitmapString + "')");
                }

                @Override
                public void cancel() {

                }

                @Override
                public void onError(Exception e) {

                }
            });
        }

        /**
         * 选择照片
         */
        @JavascriptInterface
        public void choosePhoto() {
            // Uses the same result path as takePhoto but picks an existing image through
            // takePicture; a cancel or an error sends nothing to the page.
            TakePhotoUtils.takePicture(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap, String path) {
                    String bitmapString = TakePhotoUtils.bitmap2Base64(bitmap).replaceAll("\\n", "");
                    JSHookAop.loadUrl(mWebViewDisplay, "javascript:uploadImg('" + bitmapString + "')");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + bitmapString + "')");
                }

                @Override
                public void cancel() {

                }

                @Override
                public void onError(Exception e) {

                }
            });
        }

    }

    /**
     * 外部跳转引擎，保持外部跳转过程的统一
     */
    public static void entryApproval(Context context) {
        // context must be a FragmentActivity, or the cast throws ClassCastException.
        ComponentUtil.callApproval((FragmentActivity) context, 0);
    }

    /**
     * 外部跳转引擎，保持外部跳转过程的统一
     */
    public static void entryApplySubmit(final Context context) {
        // Status 2 shows the download dialog first and decides in its callback; any other status
        // decides at once.
        int type = new SPUtils(context).getValue("h5_approval_info_status", 0);
        String permission = new SPUtils(context).getValue("h5_approval_permission", "");
        if (type == 2) {
            ProgressDownloadDialog progressDownloadDialog = new ProgressDownloadDialog(context, 8);
            // The callback ignores status, so the local-package check runs however the dialog
            // ends.
            progressDownloadDialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int status) {
                    File f = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Approval/approve.html");
                    H5PackageManageInfo info = JSON.parseObject(new SPUtils(context).getValue("h5_approval_info", ""), H5PackageManageInfo.class);
                    // The local form is used only when the component flag is set, approve.html
                    // exists in the app's external Downloads cache, and the stored package info
                    // parses to a non-null object.
                    if (FileCompont.isCommonUseful && f.exists() &&info != null) {
                        TemplateTypeRes  carSubmitTemplate = BuinessUrlConfig.getCarSubmitTemplate();
                        // Opens the cached form in the generic BaseWebViewActivity with a hash
                        // route. environment is versionType plus one, so versionType 0 gives
                        // environment=1. permission is appended straight after appSource=517app
                        // with no separator, so its text must start with its own & to form a
                        // separate parameter.
                        context.startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("Url",
                                "file://" + f.getPath() + "#/"+carSubmitTemplate.formURL+"?ticket=" + Na517Application.getInstance().getAccountInfo().authSign +
                                        "&packageName=" + PackageUtils.getPackageName(context)
                                        + "&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1) +
                                        "&appSource=517app" + (StringUtils.isNotEmpty(permission) ? permission : "")+"&applicationBusinessType=" + carSubmitTemplate.applicationBusinessType+
                                        "&applicationTableID=" + carSubmitTemplate.applicationTableID+ "&applicationTableVersion=" + carSubmitTemplate.applicationTableVersion+
                                        "&templateTypeID=" + carSubmitTemplate.templateTypeID+"&templateTypeName=" + carSubmitTemplate.templateTypeName+
                                        "&webType=0&appId=1&isNative=1")
                                .putExtra("isH5App", true).putExtra("bizType", 1));
                    } else {
                        // The fallback loads the remote submit page in this activity instead.
                        Bundle bundle = new Bundle();
                        bundle.putString("Url", BuinessUrlConfig.getCarSubmitApplyUrl());
                        IntentUtils.startActivity(context, ApprovalActivity.class, bundle);
                    }
                }
            });
            progressDownloadDialog.show();
        } else {
            File f = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Approval/approve.html");
            H5PackageManageInfo info = JSON.parseObject(new SPUtils(context).getValue("h5_approval_info", ""), H5PackageManageInfo.class);
            if (FileCompont.isCommonUseful && f.exists() && info != null) {
                TemplateTypeRes  carSubmitTemplate = BuinessUrlConfig.getCarSubmitTemplate();
                context.startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("Url",
                        "file://" + f.getPath() + "#/"+carSubmitTemplate.formURL+"?ticket=" +Na517Application.getInstance().getAccountInfo().authSign +
                                "&packageName=" + PackageUtils.getPackageName(context)
                                + "&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1) +
                                "&appSource=517app" + (StringUtils.isNotEmpty(permission) ? permission : "")+"&applicationBusinessType=" + carSubmitTemplate.applicationBusinessType+
                                "&applicationTableID=" + carSubmitTemplate.applicationTableID+ "&applicationTableVersion=" + carSubmitTemplate.applicationTableVersion+
                                "&templateTypeID=" + carSubmitTemplate.templateTypeID+"&templateTypeName=" + carSubmitTemplate.templateTypeName+
                                "&webType=0&appId=1&isNative=1")
                        .putExtra("isH5App", true).putExtra("bizType", 1));
            } else {
                // Clears the stored package info before falling back; the fallback on the dialog
                // path leaves it in place.
                new SPUtils(context).setValue("h5_approval_info","");
                Bundle bundle = new Bundle();
                bundle.putString("Url", BuinessUrlConfig.getCarSubmitApplyUrl());
                IntentUtils.startActivity(context, ApprovalActivity.class, bundle);
            }
        }
    }

    public static void entryApplyIndex(Context context) {
        // Same route as entryApproval, so context must also be a FragmentActivity here.
        ComponentUtil.callApproval((FragmentActivity) context, 0);
    }

    /**
     * 外部跳转引擎，保持外部跳转过程的统一
     */
    public static void entryApplyDetails(Context context, String applyId, Boolean backToHomeMain) {
        // The detail entry methods differ only in their URL builder. backToHomeMain is unboxed for
        // putBoolean, so passing null throws NullPointerException.
        String url = BuinessUrlConfig.getApprovalUrl(applyId);

        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        bundle.putBoolean("backToHomeMain", backToHomeMain);

        // getIntentData reads the backToHomeMain extra back in onCreate.
        IntentUtils.startActivity(context, ApprovalActivity.class, bundle);
    }

    /**
     * 外部跳转引擎，保持外部跳转过程的统一
     */
    public static void entryApplyDetailsNew(Context context, String applyId, Boolean backToHomeMain) {
        // Uses the same bundle layout as entryApplyDetails; only the URL builder and its false
        // argument differ.
        String url = BuinessUrlConfig.getApprovalUrlNew(applyId, false);

        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        bundle.putBoolean("backToHomeMain", backToHomeMain);

        IntentUtils.startActivity(context, ApprovalActivity.class, bundle);
    }

    /**
     * 外部跳转引擎，保持外部跳转过程的统一
     */
    public static void entryRefoundApplyDetails(Context context, String applyId, Boolean backToHomeMain) {
        String url = BuinessUrlConfig.getApprovalUrlRefound(applyId);

        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        bundle.putBoolean("backToHomeMain", backToHomeMain);

        IntentUtils.startActivity(context, ApprovalActivity.class, bundle);
    }

    /**
     * 外部跳转引擎，保持外部跳转过程的统一
     */
    public static void entryBeforeActApplyDetails(Context context, String applyId, Boolean backToHomeMain) {
        // Same layout again; the true argument goes to an overload of getApprovalUrl.
        String url = BuinessUrlConfig.getApprovalUrl(applyId, true);
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        bundle.putBoolean("backToHomeMain", backToHomeMain);

        IntentUtils.startActivity(context, ApprovalActivity.class, bundle);
    }

    public static void entryHotelBeforeActApplyDetails(Context context, String applyId, Boolean backToHomeMain) {
        // Passes the route name hotelTripApproveDetail to getApprovalBaseUrl along with applyId.
        String url = BuinessUrlConfig.getApprovalBaseUrl(applyId, "hotelTripApproveDetail");
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        bundle.putBoolean("backToHomeMain", backToHomeMain);

        IntentUtils.startActivity(context, ApprovalActivity.class, bundle);
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        // Paired with getJavaScriptInterface for the base class; page scripts must use exactly
        // this name.
        return "Approval";
    }
}
