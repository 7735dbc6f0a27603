/*
 * Shows each sharing channel as a grid cell with its icon and name; tapping a cell asks the
 * getShareContent endpoint for the share text of the fixed template "CCSQD" and passes the result
 * to the platform share action for that channel. The request carries only the template and the
 * platform type, so it depends on no state set before the tap. A loading dialog kept in a field is
 * shown when the request starts and closed when it succeeds or fails. The response is read through
 * its App-prefixed fields and url, not the link, image, desc and title fields used by the other
 * adapters.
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

public class ShareGirdItemAdapter extends ArrayListAdapter<ChannelResponse.SharingForms> {
    private Context mContext;
    /**
     * Replaced by a new dialog for each request in onLoading, then dismissed by that request's
     * success or error callback.
     */
    private Dialog mLoadingDialog;

    public ShareGirdItemAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled cells take their holder from the view tag; new ones inflate platform_gird_item
        // and store a fresh holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.platform_gird_item, null);
            holder.mIvIcons = (ImageView) convertView.findViewById(R.id.iv_share_platform_1_icon_1);
            holder.mTvTag = (TextView) convertView.findViewById(R.id.tv_share_platform_1_name_1);
            holder.mLyShareContainer = (LinearLayout) convertView.findViewById(R.id.ly_share_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Appending "" gives the string key the icon lookup takes; a platform type of 3 becomes
        // "3".
        holder.mIvIcons.setImageResource(PlatformInfoUtil.getShareIcon(getList().get(position).sharingPlatformType + ""));
        holder.mTvTag.setText(getList().get(position).sharingPlatformName);
        // Set again on each bind so a reused cell always acts for the channel at its current
        // position.
        holder.mLyShareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareInfoRequest request = new ShareInfoRequest();
                // The template number is fixed and no content block is attached, so every tap asks
                // for the same content for whichever platform was chosen.
                request.shareTemplateNo = "CCSQD";
                request.sharingPlatformType = getList().get(position).sharingPlatformType;
                startShare(request);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    private void startShare(final ShareInfoRequest request) {
        // Sends the request to the extended service's getShareContent path under the share root,
        // with user headers from RequestUtil.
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
                        // The dialog is dismissed before any check, so it closes even when nothing
                        // ends up being shared.
                        mLoadingDialog.dismiss();
                        ShareInfoResponse response = JSON.parseObject(result, ShareInfoResponse.class);
                        // Nothing is shared when the body parses to null or carries no logo,
                        // because the logo is needed to build the share image.
                        if (response == null || response.AppShareLogo == null)
                            return;
                        ShareContent content = new ShareContent();
                        // Maps url, AppShareLogo, AppShareOutLine and AppShareTitle to the share
                        // target, image, text and title.
                        content.mTargetUrl = response.url;
                        content.mShareImage = new ShareImage(mContext, response.AppShareLogo);
                        content.mText = response.AppShareOutLine;
                        content.mTitle = response.AppShareTitle;
                        PlatformShareAction.share(mContext, PlatformInfoUtil.getShareKeyByChannalID
                                (request.sharingPlatformType + ""), content);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Every error closes the dialog, but a toast appears only when error
                        // details are present.
                        mLoadingDialog.dismiss();
                        if (errorInfo != null)
                            Toast.makeText(mContext, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, true);
    }


    /**
     * Holds one cell's icon, name label and tappable container for reuse across binds.
     */
    class ViewHolder {
        ImageView mIvIcons;
        TextView mTvTag;
        LinearLayout mLyShareContainer;
    }

}
