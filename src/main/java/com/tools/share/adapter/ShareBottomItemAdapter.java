/*
 * Binds each sharing channel in the list to a row showing its icon and name, and a tap on a row
 * fetches share text for the order given through setShareContent, then hands it to the platform
 * share action. The click handler reads the order fields and bizType at tap time, so
 * setShareContent must run before any row is tapped, and a later call changes what the next tap
 * sends. Each tap also loads the saved account to fill in the user number. startShare's callback
 * shows a loading dialog kept in a field and dismisses it on success or error.
 */
package com.tools.share.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.bonree.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.R;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.FileUtils;
import com.tools.common.util.StringUtils;
import com.tools.share.config.UrlSharePath;
import com.tools.share.model.AccountInfo;
import com.tools.share.model.ChannelResponse;
import com.tools.share.model.ShareContent;
import com.tools.share.model.ShareImage;
import com.tools.share.model.ShareInfoRequest;
import com.tools.share.model.ShareInfoResponse;
import com.tools.share.platform.PlatformShareAction;
import com.tools.share.util.PlatformInfoUtil;
import com.tools.share.util.RequestUtil;
import com.tools.share.view.dialog.LoadingDialog;

public class ShareBottomItemAdapter extends ArrayListAdapter<ChannelResponse.SharingForms> {
    private Context mContext;
    /**
     * Set together by setShareContent and read only inside the click handler, so each tap sends
     * whatever values were set most recently.
     */
    private String shareTemplateNo, orderId, orderDetail, refundOrderId;
    /**
     * Created in onLoading and dismissed in onSuccess or onError; each request replaces it with a
     * new dialog.
     */
    private Dialog mLoadingDialog;
    /**
     * Fixed at construction; only BizType.TRAIN adds the refund order id to the request.
     */
    private BizType bizType;

    public ShareBottomItemAdapter(Context context, BizType bizType) {
        this.mContext = context;
        this.bizType = bizType;
    }

    public void setShareContent(String orderId, String orderDetail, String refundOrderId, String shareTemplateNo) {
        this.orderId = orderId;
        this.orderDetail = orderDetail;
        this.refundOrderId = refundOrderId;
        this.shareTemplateNo = shareTemplateNo;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A freshly inflated row gets a new holder stored as its tag, and a recycled row takes its
        // holder back from the tag, so the view lookups run once per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share_bottom, null);
            holder.mIvIcons = (ImageView) convertView.findViewById(R.id.item_share_bottom_img);
            holder.mTvTag = (TextView) convertView.findViewById(R.id.item_share_bottom_tx);
            holder.mLyShareContainer = (ConstraintLayout) convertView.findViewById(R.id.item_share_bottom_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Appending "" turns the platform type into the string key the icon lookup takes, so a
        // type of 3 is looked up as "3".
        holder.mIvIcons.setImageResource(PlatformInfoUtil.getShareIcon(getList().get(position).sharingPlatformType + ""));
        holder.mTvTag.setText(getList().get(position).sharingPlatformName);
        // The listener is replaced on every bind, so a recycled row always shares the item at the
        // position it now shows.
        holder.mLyShareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath = BaseApplication.getContext().getFilesDir().getPath() + "/";
                // Reads the object stored in the file "accountinfo_1" in the app's files directory
                // and serializes it to JSON, so it can be rebuilt as an AccountInfo on the next
                // line whatever type it was saved as.
                String accountJson = new Gson().toJson(FileUtils.getObjectFromFile(filePath + "accountinfo_" + 1));
                AccountInfo info = new Gson().fromJson(accountJson, AccountInfo.class);
                ShareInfoRequest request = new ShareInfoRequest();
                request.shareTemplateNo = shareTemplateNo;
                request.sharingPlatformType = getList().get(position).sharingPlatformType;
                request.content = new ShareInfoRequest.Content();
                request.content.data = orderDetail;
                request.content.orderId = orderId;
                request.content.userNO = info.getmUserNo();

                // For train orders, a refund order id that StringUtils.isEmpty treats as empty is
                // sent as "", so the field is never left unset.
                if (bizType == BizType.TRAIN) {
                    request.content.refundOrderId = StringUtils.isEmpty(refundOrderId) ? "" : refundOrderId;
                }
                startShare(request);
                // The click is reported to the analytics tracker after the request has been
                // started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Posts the request to the getShareContent endpoint of the extended service under the share
     * root path, with the user headers from RequestUtil; the callback drives the dialog and the
     * share.
     */
    private void startShare(final ShareInfoRequest request) {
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
                        // Dismissing before parsing closes the dialog even when the body parses to
                        // null and nothing is shared; this relies on onLoading having created the
                        // dialog.
                        mLoadingDialog.dismiss();
                        ShareInfoResponse response = JSON.parseObject(result, ShareInfoResponse.class);
                        if (response == null)
                            return;
                        ShareContent content = new ShareContent();
                        content.mTargetUrl = response.link;
                        // The response's link, image, desc and title become the share target URL,
                        // picture, text and title.
                        content.mShareImage = new ShareImage(mContext, response.image);
                        content.mText = response.desc;
                        content.mTitle = response.title;
                        // The share platform key is looked up from the channel's platform type in
                        // string form, the same conversion used for the icon.
                        PlatformShareAction.share(mContext, PlatformInfoUtil.getShareKeyByChannalID(request.sharingPlatformType + ""), content);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // The dialog is closed in every error case, but a toast appears only when
                        // error details were supplied.
                        mLoadingDialog.dismiss();
                        if (errorInfo != null)
                            Toast.makeText(mContext, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, true);
    }

    /**
     * Caches one row's icon, label and clickable container so rebinding skips findViewById.
     */
    class ViewHolder {
        ImageView mIvIcons;
        TextView mTvTag;
        ConstraintLayout mLyShareContainer;
    }

}
