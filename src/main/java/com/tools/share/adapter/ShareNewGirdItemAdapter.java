/*
 * Shows each sharing channel as a grid cell with its icon and name; tapping a cell fetches share
 * content for the fixed template "APPXZLJ", tagged with this app's package name, and hands it to
 * the platform share action for that channel. The request is built at tap time from the tapped
 * item and the context, so nothing has to be set up after construction. The network callback shows
 * a loading dialog stored in a field and dismisses it on success or error. A response that parses
 * to null ends the flow without sharing.
 */
package com.tools.share.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.R;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.share.config.UrlSharePath;
import com.tools.share.model.ChannelResponse;
import com.tools.share.model.ShareContent;
import com.tools.share.model.ShareImage;
import com.tools.share.model.ShareInfoRequest;
import com.tools.share.model.ShareInfoResponse;
import com.tools.share.platform.PlatformShareAction;
import com.tools.share.util.PlatformInfoUtil;
import com.tools.share.util.RequestUtil;
import com.tools.share.view.dialog.LoadingDialog;

public class ShareNewGirdItemAdapter extends ArrayListAdapter<ChannelResponse.SharingForms> {

    private Context mContext;
    /**
     * Assigned a new dialog in each request's onLoading and dismissed by that request's success or
     * error callback.
     */
    private Dialog mLoadingDialog;

    public ShareNewGirdItemAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New cells inflate platform_new_gird_item and keep a holder in the tag; recycled cells
        // reuse that holder, so the views are looked up once per cell.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.platform_new_gird_item, null);
            holder.mIvIcons = (ImageView) convertView.findViewById(R.id.iv_share_platform_1_icon_1);
            holder.mTvTag = (TextView) convertView.findViewById(R.id.tv_share_platform_1_name_1);
            holder.mLyShareContainer = (LinearLayout) convertView.findViewById(R.id.ly_share_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The platform type is turned into its string form for the icon lookup, so a type of 3
        // becomes "3".
        holder.mIvIcons.setImageResource(PlatformInfoUtil.getShareIcon(getList().get(position).sharingPlatformType + ""));
        holder.mTvTag.setText(getList().get(position).sharingPlatformName);
        // Rebound on every getView call so the listener always refers to the channel now shown in
        // the cell.
        holder.mLyShareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareInfoRequest request = new ShareInfoRequest();
                // The template is fixed, so the platform type and package name are the only things
                // that vary between taps.
                request.shareTemplateNo = "APPXZLJ";
                request.sharingPlatformType = getList().get(position).sharingPlatformType;
                request.content = new ShareInfoRequest.Content();
                // A content block is created only to carry the package name from PackageUtils; no
                // order or user data is sent.
                request.content.packageName = PackageUtils.getPackageName(mContext);
                startShare(request);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    private void startShare(final ShareInfoRequest request) {
        // Sends the request to the extended service's getShareContent path under the share root,
        // with the user headers from RequestUtil.
        NetWorkUtils.startByGatewayNew(mContext, UrlSharePath.SHARE_ROOT_PATH, "CLMidPlatExtendedService",
                null, "api/shareConfig/getShareContent", request, RequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        mLoadingDialog = new LoadingDialog(mContext);
                        mLoadingDialog.show();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Closing the dialog first means it is gone even when the parsed response
                        // is null and the method returns early; this relies on onLoading having
                        // created it.
                        mLoadingDialog.dismiss();
                        ShareInfoResponse response = JSON.parseObject(result, ShareInfoResponse.class);
                        if (response == null)
                            return;
                        ShareContent content = new ShareContent();
                        // The response's link, image, desc and title become the share target URL,
                        // image, text and title.
                        content.mTargetUrl = response.link;
                        content.mShareImage = new ShareImage(mContext, response.image);
                        content.mText = response.desc;
                        content.mTitle = response.title;
                        // The channel's platform type, in string form, selects the share platform
                        // key.
                        PlatformShareAction.share(mContext, PlatformInfoUtil.getShareKeyByChannalID
                                (request.sharingPlatformType + ""), content);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Errors always close the dialog; a toast is shown only when error details
                        // came back.
                        mLoadingDialog.dismiss();
                        if (errorInfo != null)
                            Toast.makeText(mContext, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, true);
    }

    /**
     * Caches one cell's icon, label and tappable container for reuse when the view is recycled.
     */
    class ViewHolder {
        ImageView mIvIcons;
        TextView mTvTag;
        LinearLayout mLyShareContainer;
    }

}
