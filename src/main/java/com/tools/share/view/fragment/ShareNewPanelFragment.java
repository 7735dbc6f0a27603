/*
 * Inflates the fragment-share-panel layout, asks the gateway for the share configuration of a
 * fixed template number, and fills its panel container with the channels in the reply. onLoading
 * shows a loading area with a frame animation, and both success and error hide it. On success the
 * JSON becomes a ChannelResponse, the first data entry's forms may be trimmed by the QQ rules, and
 * a panel from SharePanel.getNewSharePanel takes the container's place. The other overrides pass
 * lifecycle and visibility changes to Sensors Data fragment tracking.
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

public class ShareNewPanelFragment extends Fragment {

    private LinearLayout mLyPanelContainer;
    private LinearLayout mLyLoadingContainer;
    private ImageView mIvLoadingAnimation;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_panel, container, false);

        // Assigned before the request is started because the callbacks read these fields; a
        // repeated onCreateView rebinds them to the new view.
        mLyPanelContainer = view.findViewById(R.id.ly_panel_container);
        mLyLoadingContainer = view.findViewById(R.id.ly_load);
        mIvLoadingAnimation = view.findViewById(R.id.iv_loading_animation);

        // This template number differs from the one used by the share dialogs and
        // FragmentSharePanel, so this fragment requests a separate configuration with the same two
        // enable flags set to 1.
        ChannelRequest channelRequest = new ChannelRequest();
        channelRequest.shareTemplateNo = "APPXZLJ";
        channelRequest.sharingPlatformTypeIsEnable = 1;//是否启用分享平台类型
        channelRequest.shareConfigIsEnable = 1;//是否启用分享配置
        NetWorkUtils.startByGatewayNew(getActivity(), UrlSharePath.SHARE_ROOT_PATH,
                "CLMidPlatExtendedService", null, "api/shareConfig/getShareConfigByTemplateNoPlatformType",
                channelRequest, RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Hiding first means the loading area goes away even when the reply has
                        // nothing to show.
                        dismissLoadingDialog();
                        ChannelResponse channelResponse = JSON.parseObject(result, ChannelResponse.class);
                        // All of response, dataInfo, and the first entry's sharingForms must be
                        // non-null and non-empty; any miss leaves the container untouched. Only
                        // the first dataInfo entry is used.
                        if (channelResponse != null && channelResponse.dataInfo != null &&
                                channelResponse.dataInfo.size() != 0 && channelResponse.dataInfo.get(0).sharingForms != null && channelResponse.dataInfo.get(0).sharingForms.size() != 0) {
                            // Clears previous content so only the freshly built panel remains.
                            mLyPanelContainer.removeAllViews();

                            // && binds tighter than ||, so a form is kept when its name contains
                            // 微信, or when QQ is installed and its name has no "QQ". Forms 微信, QQ,
                            // Link leave 微信 and Link with QQ installed, and only 微信 without it.
                            // The installed check runs for each form whose name lacks 微信, and the
                            // iterator's remove lets the list shrink during the loop.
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

                            // Passes ceil(n / 4.0) for the n forms left after filtering, with 4,
                            // so the forms fill groups of four: 5 forms give 2, 12 give 3, and an
                            // emptied list gives 0.
                            View panel = SharePanel.getNewSharePanel(getActivity(), channelResponse,(int)Math.ceil((channelResponse.dataInfo.get(0).sharingForms.size()) / 4.0), 4);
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
     * Shows the loading area and starts its animation; the image's drawable must be an
     * AnimationDrawable or the cast throws.
     */
    private void showLoadingDialog(){
        mLyLoadingContainer.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoadingAnimation.getDrawable();
        animationDrawable.start();
    }

    /**
     * Hides the loading area with GONE and stops the animation; both the success and the error
     * callback end here.
     */
    private void dismissLoadingDialog(){
        mLyLoadingContainer.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoadingAnimation.getDrawable();
        animationDrawable.stop();
    }

    /**
     * Each tracking override runs super first, then reports the same event to FragmentTrackHelper.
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
