/*
 * Inflates the bottom-share layout as a fragment view, asks the gateway for the share
 * configuration of a fixed template, and fills the panel container with the channels the response
 * lists. onLoading shows the loading area and its animation, and both success and error hide it.
 * On success the JSON is parsed into ChannelResponse, the first data entry's sharing forms may be
 * filtered by the QQ rules, and a panel from SharePanel.getSharePanel replaces the container's
 * content. The remaining overrides forward lifecycle and visibility changes to Sensors Data
 * fragment tracking.
 */
package com.tools.share.view.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.tools.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.share.config.ShareConfig;
import com.tools.share.config.UrlSharePath;
import com.tools.share.model.ChannelRequest;
import com.tools.share.model.ChannelResponse;
import com.tools.share.util.RequestUtil;
import com.tools.share.view.SharePanel;

import java.util.Iterator;

public class FragmentSharePanel extends Fragment {

    private LinearLayout mLyPanelContainer;
    private LinearLayout mLyLoadingContainer;
    private ImageView mIvLoadingAnimation;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_bottom, container, false);

        // Fields are set before the request starts so the callbacks can use them; a later
        // onCreateView call points them at the newly inflated view.
        mLyPanelContainer = (LinearLayout) view.findViewById(R.id.ly_panel_container);
        mLyLoadingContainer = (LinearLayout) view.findViewById(R.id.ly_load);
        mIvLoadingAnimation = (ImageView) view.findViewById(R.id.iv_loading_animation);

        ChannelRequest channelRequest = new ChannelRequest();
        channelRequest.shareTemplateNo = "CCSQD";//分享模板编号
        channelRequest.shareConfigIsEnable = 1;//是否启用分享配置
        channelRequest.sharingPlatformTypeIsEnable = 1;//是否启用分享平台类型

        NetWorkUtils.startByGatewayNew(getActivity(), UrlSharePath.SHARE_ROOT_PATH,
                "CLMidPlatExtendedService", null, "api/shareConfig/getShareConfigByTemplateNoPlatformType",
                channelRequest, RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The loading area is hidden before parsing, so it disappears even when
                        // the response holds no usable forms.
                        dismissLoadingDialog();
                        ChannelResponse channelResponse = JSON.parseObject(result, ChannelResponse.class);
                        // Goes on only when the response, its dataInfo list and the first entry's
                        // sharingForms are all present and non-empty; otherwise the container
                        // keeps what it had. Only dataInfo.get(0) is ever read.
                        if (channelResponse != null && channelResponse.dataInfo != null &&
                                channelResponse.dataInfo.size() != 0 && channelResponse.dataInfo.get(0).sharingForms != null && channelResponse.dataInfo.get(0).sharingForms.size() != 0) {
                            // Clears earlier content so the new panel is the container's only
                            // child.
                            mLyPanelContainer.removeAllViews();

                            // Because && binds before ||, a form survives if its name contains 微信,
                            // or if QQ is installed and its name lacks "QQ". For example, forms
                            // 微信, QQ, Link keep 微信 and Link when QQ is installed, but only 微信 when
                            // it is not. Removal goes through the iterator so the list can shrink
                            // while it is walked.
                            if (ShareConfig.isHideQQChannel) {
                                // keep WeChat, and other channels except QQ only when QQ is installed
                                Iterator<ChannelResponse.SharingForms> iterator = channelResponse.dataInfo.get(0).sharingForms.iterator();
                                while (iterator.hasNext()) {
                                    ChannelResponse.SharingForms next = iterator.next();
                                    if (next.sharingPlatformName.contains("微信")
                                            || PackageUtils.checkQQApkExist(getContext()) && !next.sharingPlatformName.contains("QQ")) {
                                        continue;
                                    }
                                    iterator.remove();
                                }
                            }
                            // The count passed is ceil(n / 4.0) for the n forms left after
                            // filtering, together with 4, so the forms fit in groups of four: 6
                            // forms give 2, 8 give 2, 9 give 3, and a list emptied by filtering
                            // gives 0.
                            View panel = SharePanel.getSharePanel(getActivity(), channelResponse, (int)Math.ceil((channelResponse.dataInfo.get(0).sharingForms.size()) / 4.0), 4);
                            mLyPanelContainer.addView(panel);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }
                }, true);
        return view;
    }

    /**
     * Shows the loading area and starts the frame animation; the drawable must be an
     * AnimationDrawable.
     */
    private void showLoadingDialog(){
        mLyLoadingContainer.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoadingAnimation.getDrawable();
        animationDrawable.start();
    }

    /**
     * Hides the loading area with GONE and stops the animation; both the success and the error
     * callback call this.
     */
    private void dismissLoadingDialog(){
        mLyLoadingContainer.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoadingAnimation.getDrawable();
        animationDrawable.stop();
    }

    /**
     * Each tracking override calls super first and then hands the same event to
     * FragmentTrackHelper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
