/*
 * Shows an application form's detail page in a WebView and lets the page drive the native title
 * bar. The page calls the Approval JavaScript interface. isShowAppTitle turns a string into a
 * Handler message that updates the title bar, and records in mTempRightClick which page function
 * the right button should run. rightBtnClick reads that state and calls screenEvent() or batch()
 * in the page, or finishes the activity. takePhoto and choosePhoto return a picture to the page as
 * Base64 through uploadImg.
 */
package com.na517.publiccomponent.applicationForm.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.na517.R;
import com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.common.util.TakePhotoUtils;

/**
 * <p>
 * 申请单详情
 */
public class ApplyDetailsActivity extends BaseWebViewActivity<ApplyDetailsActivity.ApprovalJsInterface> {

    /**
     * These message codes are shared by the JavaScript bridge and the handler, and several also
     * serve as values of mTempRightClick.
     */
    private static final int CLOSE = 10000;
    private static final int CANCLE = 10010;
    private static final int FLITER = 1004;
    private static final int HIDE_APP_TITLE = 1002;
    private static final int SHOW_APP_TITLE = 1003;
    private static final int CANCLE_BATCH = 1005;
    private static final int BASTCH = 1006;
    private static final int TITLE_STR = 1007;
    private static final int CANCLE_FLITER = 1008;
    /**
     * This field is static, so the last mode the page set is held by the class and seen by any
     * later instance. Its default 0 matches no branch in rightBtnClick, so the right button does
     * nothing until the page reports a mode.
     */
    private static int mTempRightClick;
    /**
     * Holds the last free-text title from the page. rightBtnClick compares it with 我的申请 in CANCLE
     * mode.
     */
    private String mTitleStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar starts hidden. It appears only when the page calls isShowAppTitle with any
        // value other than "0".
        setTitleBarVisible(View.GONE);
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        return "Approval";
    }

    @Override
    protected ApprovalJsInterface getJavaScriptInterface() {
        return new ApprovalJsInterface();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            findViewById(R.id.fl_share_container).setVisibility(View.GONE);
            // If the WebView has history and no error page is showing, back goes to the page's
            // historyBack() rather than WebView navigation. An error page goes back natively, and
            // with no history the activity finishes.
            if (this.mWebViewDisplay.canGoBack() && !mIsErrorPage) {
                JSHookAop.loadUrl(mWebViewDisplay, "javascript:historyBack()");
                this.mWebViewDisplay.loadUrl("javascript:historyBack()");
            } else {
                if (mIsErrorPage) {
                    webViewGoBack();
                } else {
                    finish();
                }
            }
            // Returning true consumes the back key, so the default handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void leftBtnClick() {
        // The left button uses native goBack, while the hardware back key calls historyBack() in
        // the page.
        if (mWebViewDisplay.canGoBack()) {
            findViewById(R.id.fl_share_container).setVisibility(View.GONE);
            mWebViewDisplay.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void rightBtnClick() {
        // Filter and cancel-filter both run screenEvent(), and batch and cancel-batch both run
        // batch(). CANCLE runs screenEvent() only when the title is 我的申请 and otherwise does
        // nothing.
        if (mTempRightClick == FLITER) {
            JSHookAop.loadUrl(mWebViewDisplay, "javascript:screenEvent()");
            mWebViewDisplay.loadUrl("javascript:screenEvent()");
        } else if (mTempRightClick == CANCLE_FLITER) {
            JSHookAop.loadUrl(mWebViewDisplay, "javascript:screenEvent()");
            mWebViewDisplay.loadUrl("javascript:screenEvent()");
        } else if (mTempRightClick == CANCLE_BATCH){
            JSHookAop.loadUrl(mWebViewDisplay, "javascript:batch()");
            mWebViewDisplay.loadUrl("javascript:batch()");
        } else if (mTempRightClick == BASTCH){
            JSHookAop.loadUrl(mWebViewDisplay, "javascript:batch()");
            mWebViewDisplay.loadUrl("javascript:batch()");
        } else if (mTempRightClick == CANCLE){
            if("我的申请".equals(mTitleStr)){
                JSHookAop.loadUrl(mWebViewDisplay, "javascript:screenEvent()");
                mWebViewDisplay.loadUrl("javascript:screenEvent()");
            }
        }else if (mTempRightClick == CLOSE){
            finish();
        }
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, so title changes are posted
     * through the handler instead of touching views here.
     */
    protected class ApprovalJsInterface {

        @JavascriptInterface
        public void back() {
            mContext.finish();
        }

        @JavascriptInterface
        public void isShowAppTitle(String str) {

            Message message = Message.obtain();
            // str must not be null, since equals is called on it. Only exact matches pick a mode,
            // and any other string becomes the title: "批量" stores BASTCH and shows 批量 on the right
            // button, while "订单" sets the title to 订单.
            if (str.equals("0")) {
                //隐藏
                message.what = HIDE_APP_TITLE;
            } else if (str.equals("1")) {
                //显示
                message.what = SHOW_APP_TITLE;
            } else if (str.equals("筛选")) {
                //过滤
                message.what = FLITER;
                mTempRightClick = FLITER;
            } else if (str.equals("取消筛选")) {
                // The message code and the stored mode differ here, but both codes display 取消. The
                // stored CANCLE_FLITER mode then makes the right button run screenEvent().
                message.what = CANCLE_BATCH;
                mTempRightClick = CANCLE_FLITER;
            } else if (str.equals("取消批量")) {
                message.what = CANCLE_FLITER;
                mTempRightClick = CANCLE_BATCH;
            } else if (str.equals("批量")) {
                message.what = BASTCH;
                message.obj = str;
                mTempRightClick = BASTCH;
            } else if (str.equals("取消")) {
                message.what = CANCLE;
                message.obj = str;
                mTempRightClick = CANCLE;
            } else if (str.equals("关闭")) {
                message.what = CLOSE;
                message.obj = str;
                mTempRightClick = CLOSE;
            } else{
                //设置title文字
                message.what = TITLE_STR;
                message.obj = str;
                mTitleStr = str;
            }
            // The handler was created with the activity on the UI thread, so handleMessage applies
            // the change there.
            handler.sendMessage(message);
        }

        /**
         * 拍照
         */
        @JavascriptInterface
        public void takePhoto() {
            TakePhotoUtils.takePhone(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap photo, String photoPath) {
                    // Any newlines in the Base64 text are removed so it fits inside the
                    // single-quoted argument of uploadImg.
                    String base64 = TakePhotoUtils.bitmap2Base64(photo)
                            .replaceAll("\\n", "");
                    JSHookAop.loadUrl(mWebViewDisplay, "javascript:uploadImg('"+ base64 +"')");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + base64 + "')");
                }

                // Cancel and errors send nothing back, so the page receives no uploadImg call.
                @Override
                public void cancel() {

                }

                @Override
                public void onError(Exception e) {

                }
            });
        }

        /**
         * 选取相册照片
         */
        @JavascriptInterface
        public void choosePhoto() {
            TakePhotoUtils.takePicture(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap photo, String photoPath) {
                    String base64 = TakePhotoUtils.bitmap2Base64(photo)
                            .replaceAll("\\n", "");
                    JSHookAop.loadUrl(mWebViewDisplay, "javascript:uploadImg('"+ base64 +"')");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + base64 + "')");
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
     * Every code except HIDE_APP_TITLE makes the title bar visible. SHOW_APP_TITLE also clears the
     * right button text and hides the button, and unknown codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_APP_TITLE:
                    setTitleBarInvisible();
                    break;
                case SHOW_APP_TITLE:
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("");
                    setTitleRightButtonVivible(false);
                    break;
                case FLITER:
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("筛选");
                    break;
                case CANCLE_BATCH:
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("取消");
                    break;
                case BASTCH:
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("批量");
                    break;
                case CANCLE:
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("取消");
                    break;
                case CANCLE_FLITER:
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("取消");
                    break;
                case TITLE_STR: {
                    setTitleBarVisible(View.VISIBLE);
                    setTitle(msg.obj.toString());
                    break;
                }
                case CLOSE:
                    //关闭
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("关闭");
                    break;
            }
        }
    };
}
