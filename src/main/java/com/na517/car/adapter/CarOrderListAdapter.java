/*
 * Binds each sale order in the list to a row showing creation time, status, the serving platform
 * with its icon, plate number, order type, car level, route and passenger. For orders with status
 * 7 or 9 a share button is shown. Tapping it fetches the order detail through the gateway, then
 * asks the share service for channel configuration, and on a usable answer opens a bottom share
 * popup carrying the raw detail JSON. The isShow flag is shared by all rows, so only one share
 * flow runs at a time; an error, an empty configuration or the popup's dismissal clears it again.
 * Platform icons load through Glide, with a bundled drawable used when there is no usable URL.
 */
package com.na517.car.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.na517.car.R;
import com.na517.car.model.SaleOrderInfoListVo;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.car.config.ConstantCarConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.share.config.UrlSharePath;
import com.tools.share.model.ChannelRequest;
import com.tools.share.model.ChannelResponse;
import com.tools.share.util.RequestUtil;
import com.tools.share.view.ShareBottomPopWindow;

import java.util.List;

public class CarOrderListAdapter extends BaseListAdapter<SaleOrderInfoListVo> {

    /**
     * Holds the server-object TextView of the row bound most recently by initServerObject.
     * getShareType anchors the share popup to it, so the anchor is whichever row was bound last,
     * not necessarily the tapped one.
     */
    private View shareView;
    /**
     * Set true when a share tap starts. It is reset on a request error, on an empty share
     * configuration, or when the popup is dismissed. While it is true, taps on any row only report
     * the click to analytics.
     */
    private boolean isShow = false;
    public CarOrderListAdapter(Context mContext, List<SaleOrderInfoListVo> data) {
        // Each row uses the item_car_order_done_list layout, and the base adapter calls getView
        // with a holder for it.
        super(mContext, data, R.layout.item_car_order_done_list);
    }

    /**
     * Every optional view is set on both branches of its condition because holders are reused.
     * Otherwise a row would keep visibility or text from the order it showed before.
     */
    @Override
    public void getView(BaseViewHolder mHolder, final SaleOrderInfoListVo saleOrderInfoListVo) {
        mHolder.setText(R.id.tv_time, DateUtil.dateFormat(saleOrderInfoListVo.getSaleordercreatetime(), "yyyy年MM月dd日  HH:mm"));
        mHolder.setText(R.id.tv_travel_type, saleOrderInfoListVo.getSaleorderstatusname());
        ((TextView) mHolder.getView(R.id.tv_travel_type)).setTextColor(Color.parseColor("#949494"));
        initServerObject(mHolder, saleOrderInfoListVo);
        initLicensePlateNumber(mHolder, saleOrderInfoListVo);
        mHolder.setText(R.id.tv_order_type, saleOrderInfoListVo.getOrdertypename());
        // An empty car level hides the label rather than leaving a blank gap in the row.
        if (!TextUtils.isEmpty(saleOrderInfoListVo.getCarlevelname())) {
            mHolder.setVisibility(R.id.tv_car_type, View.VISIBLE);
            mHolder.setText(R.id.tv_car_type, saleOrderInfoListVo.getCarlevelname());
        } else {
            mHolder.setVisibility(R.id.tv_car_type, View.GONE);
        }
        mHolder.setText(R.id.tv_address_start, saleOrderInfoListVo.getStartname());
        mHolder.setText(R.id.tv_address_end, saleOrderInfoListVo.getDestname());
        mHolder.setText(R.id.tv_passenger, getPassengerBarText(saleOrderInfoListVo));

        // Only statuses 7 and 9 get the share button. For any other status it is hidden, so a
        // recycled row cannot keep a button from an earlier order.
        if (saleOrderInfoListVo.saleorderstatus == 7 || saleOrderInfoListVo.saleorderstatus == 9) {
            mHolder.setVisibility(R.id.fl_share_container_car, View.VISIBLE);

            mHolder.setOnClickListener(R.id.fl_share_container_car, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set before any request is made. A second tap while a request or
                    // popup is pending still reports the click to analytics, then returns without
                    // starting another flow.
                    if(isShow){
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }else{
                        isShow = true;
                    }

                    // The detail query body carries the key id, creation time and order id of the
                    // order captured for this row.
                    JSONObject obj = new JSONObject();
                    obj.put("keyID", saleOrderInfoListVo.saleorderkeyid);
                    obj.put("orderCreateTime", saleOrderInfoListVo.saleordercreatetime);
                    obj.put("orderID", saleOrderInfoListVo.saleorderid);
                    NetWorkUtils.startByGateway(mContext,
                            "https://gateway.example", "CLTRANSPORTORDERSERVICE", null,
                            "carpubapi/transportOrder/querySaleOrderDetail", obj,
                            CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

                                @Override
                                public void onSuccess(String result) {
                                    // The raw result string is not parsed here. It becomes the
                                    // order detail handed to the share popup.
                                    getShareType(saleOrderInfoListVo.saleorderid, result);
                                }

                                @Override
                                public void onError(ErrorInfo error) {
                                    // A toast appears only when the error has a message, but the
                                    // flag is cleared either way so the user can tap again.
                                    if (!StringUtils.isEmpty(error.getMessage())) {
                                        ToastUtils.showMessage(error.getMessage());
                                    }
                                    isShow = false;
                                }

                                @Override
                                public void onLoading() {

                                }
                            });

                    // The click is tracked after the request has been started.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            mHolder.setVisibility(R.id.fl_share_container_car, View.GONE);
        }

    }

    /**
     * Shows the platform name and chooses the icon. With no platform name, the row shows a
     * fallback text and the refuse icon with no URL. Otherwise the platform id picks the bundled
     * fallback drawable. Id 0 always uses the refuse icon and skips the network load.
     */
    private void initServerObject(BaseViewHolder holder, SaleOrderInfoListVo order) {
        TextView tv = ((TextView) holder.getView(R.id.tv_server_object));
        // This side effect updates the shared popup anchor on every bind.
        shareView = tv;
        if (StringUtils.isEmpty(order.getBuyorderplatformname())) {
            holder.setText(R.id.tv_server_object, "暂未接单");
            setImageIcon("", tv,
                    R.drawable.icon_refuse);
        } else {
            // imgSrc is a file name relative to the CDN image folder, not a full URL.
            String img = order.imgSrc;
            holder.setText(R.id.tv_server_object, order.getBuyorderplatformname());
            switch (order.getBuyorderplatformid()) {
                case 0:
                    setImageIcon("", tv,
                            R.drawable.icon_refuse);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_DIDI:
                    setImageIcon(
                            StringUtils.isNotEmpty(img) ? "http://cdn.example/h5-car/img/"
                                    + img
                                    : order.plantformIconUrl + "", tv,
                            R.drawable.car3_plat_didi);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_YIDAO:
                    setImageIcon(
                            StringUtils.isNotEmpty(img) ? "http://cdn.example/h5-car/img/"
                                    + img
                                    : order.plantformIconUrl + "", tv,
                            R.drawable.car3_plat_yidao);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_SHENZHOU:
                    setImageIcon(
                            StringUtils.isNotEmpty(img) ? "http://cdn.example/h5-car/img/"
                                    + img
                                    : order.plantformIconUrl + "", tv,
                            R.drawable.car3_plat_shenzhou);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_SHOUQI:
                    setImageIcon(
                            StringUtils.isNotEmpty(img) ? "http://cdn.example/h5-car/img/"
                                    + img
                                    : order.plantformIconUrl + "", tv,
                            R.drawable.car3_plat_shouqi);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_CAOCAO:
                    setImageIcon(
                            StringUtils.isNotEmpty(img) ? "http://cdn.example/h5-car/img/"
                                    + img
                                    : order.plantformIconUrl + "", tv,
                            R.drawable.car3_plat_caocao);
                    break;
                // DDYX reuses the didi drawable. Each _OUT constant shares its drawable with the
                // matching constant without the suffix.
                case ConstantCarConfig.PLATFORM_TYPE_DDYX:
                    setImageIcon(
                            StringUtils.isNotEmpty(img) ? "http://cdn.example/h5-car/img/"
                                    + img
                                    : order.plantformIconUrl + "", tv,
                            R.drawable.car3_plat_didi);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_YGCX106:
                    setImageIcon(
                            StringUtils.isNotEmpty(img) ? "http://cdn.example/h5-car/img/"
                                    + img
                                    : order.plantformIconUrl + "", tv,
                            R.drawable.car3_plat_yg);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_QMCX_OUT:
                    setImageIcon(
                            StringUtils.isNotEmpty(img) ? "http://cdn.example/h5-car/img/"
                                    + img
                                    : order.plantformIconUrl + "", tv,
                            R.drawable.car3_plat_qm);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_AACX_OUT:
                    setImageIcon(
                            StringUtils.isNotEmpty(img) ? "http://cdn.example/h5-car/img/"
                                    + img
                                    : order.plantformIconUrl + "", tv,
                            R.drawable.car3_plat_aa);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_T3CX_OUT:
                    setImageIcon(
                            StringUtils.isNotEmpty(img) ? "http://cdn.example/h5-car/img/"
                                    + img
                                    : order.plantformIconUrl + "", tv,
                            R.drawable.car3_plat_t3);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_YCX_OUT:
                    setImageIcon(
                            StringUtils.isNotEmpty(img) ? "http://cdn.example/h5-car/img/"
                                    + img
                                    : order.plantformIconUrl + "", tv,
                            R.drawable.car3_plat_ycx);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_AACX:
                    setImageIcon(
                            StringUtils.isNotEmpty(img) ? "http://cdn.example/h5-car/img/"
                                    + img
                                    : order.plantformIconUrl + "", tv,
                            R.drawable.car3_plat_aa);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_T3CX:
                    setImageIcon(
                            StringUtils.isNotEmpty(img) ? "http://cdn.example/h5-car/img/"
                                    + img
                                    : order.plantformIconUrl + "", tv,
                            R.drawable.car3_plat_t3);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_YCX:
                    setImageIcon(
                            StringUtils.isNotEmpty(img) ? "http://cdn.example/h5-car/img/"
                                    + img
                                    : order.plantformIconUrl + "", tv,
                            R.drawable.car3_plat_ycx);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_YGCX:
                    setImageIcon(
                            StringUtils.isNotEmpty(img) ? "http://cdn.example/h5-car/img/"
                                    + img
                                    : order.plantformIconUrl + "", tv,
                            R.drawable.car3_plat_yg);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_QMCX:
                    setImageIcon(
                            StringUtils.isNotEmpty(img) ? "http://cdn.example/h5-car/img/"
                                    + img
                                    : order.plantformIconUrl + "", tv,
                            R.drawable.car3_plat_qm);
                    break;
                // Unknown platform ids keep the same URL rule and fall back to the default
                // platform drawable.
                default:
                    setImageIcon(
                            StringUtils.isNotEmpty(img) ? "http://cdn.example/h5-car/img/"
                                    + img
                                    : order.plantformIconUrl + "", tv,
                            R.drawable.car3_plat_default);
                    break;
            }
        }
    }

    /**
     * Draws the icon as the TextView's left compound drawable. An empty URL or the text "null"
     * shows errorId at once. Any other URL is loaded by Glide as a bitmap and drawn only if the
     * view still expects that URL.
     */
    private void setImageIcon(String url, final TextView textView, int errorId) {

        if (StringUtils.isEmpty(url) || url.equals("null")) {
            // Clearing the tag makes a pending Glide load for this view fail its tag check. This
            // stops a late remote icon from replacing the fallback just drawn.
            textView.setTag(null);
            // The cast requires errorId to be a bitmap resource. A vector or other drawable type
            // would throw ClassCastException here.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) BaseApplication
                    .getContext().getResources()
                    .getDrawable(errorId);
            // The int cast applies to DENSITY before the multiply. For example, density 2.75 gives
            // 2 * 12 = 24 px square. Bounds must be set because setCompoundDrawables draws with
            // the bounds as given.
            bitmapDrawable.setBounds(0, 0, (int) DisplayUtil.DENSITY * 12,
                    (int) DisplayUtil.DENSITY * 12);
            textView.setCompoundDrawables(bitmapDrawable, null, null, null);
            return;
        }
        Object urlObj = url;
        if (TextUtils.isEmpty(url)) {
            urlObj = errorId;
        }
        final String boundUrl = url;
        // The tag records the URL this view currently expects; the Glide callback compares against
        // it.
        textView.setTag(boundUrl);
        // The load uses the application context, so it is not tied to an activity's lifecycle.
        Glide.with(BaseApplication.getContext())
                .load(urlObj)
                .asBitmap()
                .error(
                        errorId)// 加载失败时使用的图片
                .centerCrop().placeholder(errorId)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource,
                                                GlideAnimation<? super Bitmap> glideAnimation) {
                        // The row may have been rebound to another order meanwhile.
                        if (!boundUrl.equals(textView.getTag())) {
                            return;
                        }
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(
                                BaseApplication.getContext().getResources(), resource);

                        // Same sizing as the fallback path, so remote and bundled icons take the
                        // same space.
                        bitmapDrawable.setBounds(0, 0, (int) DisplayUtil.DENSITY * 12,
                                (int) DisplayUtil.DENSITY * 12);
                        textView.setCompoundDrawables(bitmapDrawable, null, null, null);
                    }
                });
    }

    private void initLicensePlateNumber(BaseViewHolder holder,
                                        SaleOrderInfoListVo order) {
        // With no plate, the view is hidden and its text is also cleared so a reused holder
        // carries no stale number.
        if (TextUtils.isEmpty(order.licensePlateNumber)) {
            holder.setVisibility(R.id.tv_license_plate_number, View.GONE);
            holder.setText(R.id.tv_license_plate_number, "");
        } else {
            holder.setVisibility(R.id.tv_license_plate_number, View.VISIBLE);
            holder.setText(R.id.tv_license_plate_number,
                    createLicenseNumber(order));
        }
    }

    /**
     * Builds the passenger line, for example name "N" and phone "P" give "乘车人：N P". A phone
     * without a name is dropped, and with neither only the prefix remains.
     */
    private String getPassengerBarText(SaleOrderInfoListVo order) {
        String cphName = "乘车人：";
        if (!TextUtils.isEmpty(order.passengerName)) {
            if (!TextUtils.isEmpty(order.passengerPhone)) {
                cphName += order.passengerName + " " + order.passengerPhone;
            } else {
                cphName += order.passengerName;
            }
        }
        return cphName;
    }

    /**
     * 车牌号处理
     */
    private String createLicenseNumber(SaleOrderInfoListVo detailVo) {
        // A null order yields an empty string rather than throwing.
        if (detailVo == null) {
            return "";
        }
        String licenseNumber = "";
        licenseNumber = detailVo.licensePlateNumber;
        if (!TextUtils.isEmpty(licenseNumber)) {
            // Plates of two characters or fewer come back unchanged.
            if (licenseNumber.length() <= 2) return licenseNumber;
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            // Splits off the first two characters with a space, so "AB1234" becomes "AB 1234".
            // replace removes every occurrence of that prefix, so "AB12AB" gives "AB 12".
            String number = licenseNumber.substring(0, 2);
            spanBuilder.append(number + " ");
            spanBuilder.append(licenseNumber.replace(number, ""));
            licenseNumber = spanBuilder.toString();
        }
        return licenseNumber;
    }

    /**
     * Requests the share channel configuration for template number YCDD with both enable flags set
     * to 1. The order id and the raw detail string are passed through to the popup unchanged.
     */
    private void getShareType(final String orderId,final String orderdetail) {
        ChannelRequest request = new ChannelRequest();
        request.shareTemplateNo = "YCDD";
        request.sharingPlatformTypeIsEnable = 1;
        request.shareConfigIsEnable = 1;
        NetWorkUtils.startByGatewayNew(mContext,
                UrlSharePath.SHARE_ROOT_PATH, "CLMidPlatExtendedService", null,
                "api/shareConfig/getShareConfigByTemplateNoPlatformType", request,
                RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        ChannelResponse response = JSON.parseObject(result,
                                ChannelResponse.class);
                        // The popup opens only when the first dataInfo entry has at least one
                        // sharing form. Otherwise the flag is cleared with no popup, so a later
                        // tap retries the whole flow.
                        if (response != null && response.dataInfo != null
                                && response.dataInfo.size() != 0
                                && response.dataInfo.get(0).sharingForms != null
                                && response.dataInfo.get(0).sharingForms.size() != 0) {
                            ShareBottomPopWindow shareBottomPopWindow = new ShareBottomPopWindow(
                                    mContext, response, orderId, orderdetail, "YCDD");
                            // The popup is anchored to shareView, the last-bound row's
                            // server-object view.
                            shareBottomPopWindow.showWindows(shareView);

                            // The dismiss listener is attached after showing, and dismissal is
                            // what re-enables share taps after a popup.
                            shareBottomPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    isShow = false;
                                }
                            });
                        } else {
                            isShow = false;
                        }

                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // A failed configuration request shows nothing to the user and only clears
                        // the flag.
                        isShow = false;
                    }

                    @Override
                    public void onLoading() {

                    }
                }, true);
    }
}
