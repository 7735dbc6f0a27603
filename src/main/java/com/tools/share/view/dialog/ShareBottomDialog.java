/*
 * Shows a full-width dialog pinned to the bottom of the screen and, while building its view, asks
 * the gateway for the share configuration of a fixed template number. The request callback drives
 * the loading area: onLoading makes it visible and starts its frame animation, and both success
 * and error hide it and stop the animation.
 */
package com.tools.share.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tools.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.share.config.UrlSharePath;
import com.tools.share.model.ChannelRequest;
import com.tools.share.util.RequestUtil;

public class ShareBottomDialog extends Dialog {

    private LinearLayout mLyPanelContainer;
    /**
     * Loading area that the two helpers below switch between VISIBLE and GONE.
     */
    private LinearLayout mLyLoadingContainer;
    private ImageView mIvLoadingAnimation;

    public ShareBottomDialog(Context context) {
        super(context, R.style.Na517ShareDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_bottom);
        mLyPanelContainer = (LinearLayout) findViewById(R.id.ly_panel_container);
        mLyLoadingContainer = (LinearLayout) findViewById(R.id.ly_load);
        mIvLoadingAnimation = (ImageView) findViewById(R.id.iv_loading_animation);
        // Window settings applied after setContentView: BOTTOM gravity with MATCH_PARENT width and
        // WRAP_CONTENT height makes the dialog span the screen width but only as tall as its
        // content, using BottomDisplayStyle as its window animation.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDisplayStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The views are looked up before the request starts because every callback reads
        // mLyLoadingContainer and mIvLoadingAnimation.
        ChannelRequest channelRequest = new ChannelRequest();
        channelRequest.shareTemplateNo = "CCSQD";//分享模板编号
        channelRequest.sharingPlatformTypeIsEnable = 1;//是否启用分享平台类型
        channelRequest.shareConfigIsEnable = 1;//是否启用分享配置
        NetWorkUtils.startByGatewayNew(getContext(), UrlSharePath.SHARE_ROOT_PATH,
                "CLMidPlatExtendedService",
                null, "api/shareConfig/getShareConfigByTemplateNoPlatformType", channelRequest,
                RequestUtil.getUserRequest(), new ResponseCallback() {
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
                }, true);
    }

    /**
     * Shows the loading area and starts its animation; the image's drawable must be an
     * AnimationDrawable or the cast throws.
     */
    private void showLoadingDialog(){
        mLyLoadingContainer.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoadingAnimation.getDrawable();
        animationDrawable.start();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden area takes no space; called from both success and
     * error, so the indicator goes away however the request ends.
     */
    private void dismissLoadingDialog(){
        mLyLoadingContainer.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoadingAnimation.getDrawable();
        animationDrawable.stop();
    }
}
