/*
 * Shows a ride safety-center web page in the web view that BaseWebViewActivity provides, and takes
 * over some of its navigation. Links containing "sharetrips" start a gateway query by order ID,
 * and the response is turned into share content for the share action. "tel:" links open a confirm
 * dialog that dials the number. Links containing "call-alarm" only change the title. The title
 * field is the state these paths share: the back key, the title-bar left button and any other link
 * reload it, undoing titles set by individual pages.
 */
package com.na517.car.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.model.DidiShareRes;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.share.model.ShareContent;
import com.tools.share.model.ShareImage;
import com.tools.share.platform.support.WeixinShareAction;

public class CarRecordGrantActivity extends BaseWebViewActivity {

    /**
     * Last parsed share response; it is written only in the success callback of queryShareContent
     * and read straight back to fill the share content.
     */
    private DidiShareRes didiShareRes;
    /**
     * Value of the "saleOrderID" extra and the only parameter of the share query, so it is null
     * there when the extra was absent.
     */
    private String orderID;
    /**
     * Title restored on back navigation and ordinary link loads; it starts as the constructor
     * value and is replaced only by a non-empty "title" extra.
     */
    private String title;

    public CarRecordGrantActivity() {
        this.title = "安全中心";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        orderID = getIntent().getStringExtra("saleOrderID");
        // The title bar is shown only when at least one extra is present; an intent carrying only
        // saleOrderID shows the bar with the default title.
        if (StringUtils.isNotEmpty(orderID)||StringUtils.isNotEmpty(title)) {
            if (StringUtils.isNotEmpty(title)) {
                this.title = title;
            }
            setTitleBarVisible(View.VISIBLE);
            setTitle(this.title);
        }
        // Setting this client replaces the default handling, so every in-page navigation below
        // passes through shouldOverrideUrlLoading.
        mWebViewDisplay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the web view from loading the share link; the share is done
                // natively once the query answers.
                if (StringUtils.isNotEmpty(url) && url.contains("sharetrips")) {
                    queryShareContent();
                    return true;
                }else if (StringUtils.isNotEmpty(url) && url.contains("call-alarm")) {
                    setTitle("一键报警");
                }else if (StringUtils.isNotEmpty(url) && url.startsWith("tel:")){
                    // Only the first "tel:" prefix is stripped to form the dialog message, e.g.
                    // "tel:12345" shows "12345".
                    Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,"",url.replaceFirst("tel:",""),"取消","呼叫");
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onRightClick() {
                            // The full tel: URI is passed to ACTION_VIEW, which hands the number
                            // to a dialer app rather than placing the call here.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
                    dialog.show();
                    // Returning true keeps the web view from trying to load the tel: scheme
                    // itself.
                    return true;

                }
                else {
                    // Any other link resets the title, undoing a title set by an earlier page such
                    // as the alarm page, and lets the web view load it.
                    setTitle(CarRecordGrantActivity.this.title);
                    return false;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);


            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the page is stopped and cleared, so the web view's own error
                // page is not left on screen.
                view.stopLoading();
                view.clearView();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load, so pages with certificate problems are never
                // displayed.
                handler.cancel();
            }


        });
    }

    /**
     * 查询分享文案
     */
    private void queryShareContent() {
        JSONObject object = new JSONObject();
        object.put("saleOrderID", orderID);
        NetWorkUtils.startByGateway(mContext,
                "https://gateway-car.example",
                "CLTRANSPORTORDERSERVICE",
                null,
                "carpubapi/securityCenter/diDiShareTrip",
                object,
                CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String body) {
                        dismissLoadingDialog();
                        // An empty body ends the flow silently; the loading dialog is already
                        // dismissed above on both the success and error paths.
                        if (StringUtils.isEmpty(body)) return;
                        DidiShareRes didiShareRes = JSON.parseObject(body, DidiShareRes.class);
                        if (didiShareRes != null) {
                            CarRecordGrantActivity.this.didiShareRes = didiShareRes;
                            ShareContent shareContent = new ShareContent();
                            shareContent.mTitle = CarRecordGrantActivity.this.didiShareRes.getShare_title();
                            shareContent.mTargetUrl = CarRecordGrantActivity.this.didiShareRes.getShare_url_origin();
                            shareContent.mText = CarRecordGrantActivity.this.didiShareRes.getShare_content();
                            // The picture field of the response becomes the share image; title,
                            // target URL and text come from the same response.
                            shareContent.mShareImage = new ShareImage(mContext, CarRecordGrantActivity.this.didiShareRes.getShare_picture());

                            new WeixinShareAction().share(mContext, shareContent);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(error.getMessage());
                        LogUtils.e("获取分享数据异常 " + error.getMessage());
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here; repeats from holding the key fall through to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mWebViewDisplay.canGoBack()) {
                // The title is restored before going back because pages such as the alarm page
                // change it.
                setTitle(title);
                mWebViewDisplay.goBack();   //后退
                return true;    //已处理
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void leftBtnClick() {
        // Same history rule as the back key, except that with no history the base class handles
        // the click instead of finish.
        if (mWebViewDisplay.canGoBack()) {
            setTitle(title);
            mWebViewDisplay.goBack();
        }else{
            super.leftBtnClick();
        }
    }
}
