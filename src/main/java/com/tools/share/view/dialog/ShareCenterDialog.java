/*
 * A dialog built from the center-share layout that, while creating its view, asks the gateway for
 * the share configuration of a fixed template number. A cancel view dismisses it. The request
 * callback shows the loading area and starts its animation on onLoading, then hides the area and
 * stops the animation on both success and error.
 */
package com.tools.share.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.share.config.UrlSharePath;
import com.tools.share.model.ChannelRequest;
import com.tools.share.util.RequestUtil;

public class ShareCenterDialog extends Dialog {

    private LinearLayout mLyPanelContainer;
    private LinearLayout mLyLoadingContainer;
    private ImageView mIvLoadingAnimation;

    public ShareCenterDialog(Context context) {
        super(context, R.style.Na517ShareDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_share_center);
        mLyPanelContainer = (LinearLayout) findViewById(R.id.ly_panel_container);
        // The cancel view closes the dialog first and then reports the click to Sensors Data
        // auto-tracking.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Looked up before the request starts because the callbacks below read both of these
        // views.
        mLyLoadingContainer = (LinearLayout) findViewById(R.id.ly_load);
        mIvLoadingAnimation = (ImageView) findViewById(R.id.iv_loading_animation);


        // The same template number and the same two enable flags set to 1 are sent by the bottom
        // dialog and FragmentSharePanel, so all three ask for the same configuration.
        ChannelRequest channelRequest = new ChannelRequest();
        channelRequest.shareTemplateNo = "CCSQD";//分享模板编号
        channelRequest.shareConfigIsEnable = 1;//是否启用分享配置
        channelRequest.sharingPlatformTypeIsEnable = 1;//是否启用分享平台类型
        NetWorkUtils.startByGatewayNew(getContext(), UrlSharePath.SHARE_ROOT_PATH, "CLMidPlatExtendedService",
                null, "api/shareConfig/getShareConfigByTemplateNoPlatformType",
                channelRequest, RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ErrorInfo info) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }
                }, true
        );
    }

    /**
     * Makes the loading area visible and starts its frame animation; the drawable must be an
     * AnimationDrawable or the cast throws.
     */
    private void showLoadingDialog(){
        mLyLoadingContainer.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoadingAnimation.getDrawable();
        animationDrawable.start();
    }

    /**
     * Hides the loading area with GONE and stops the animation; both success and error call this.
     */
    private void dismissLoadingDialog(){
        mLyLoadingContainer.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoadingAnimation.getDrawable();
        animationDrawable.stop();
    }
}
