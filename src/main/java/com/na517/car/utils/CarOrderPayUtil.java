/*
 * Drives the in-app payment of a car order in two network steps. payNow and payExcessNow differ
 * only in the isExcess flag. querySaleOrderInfoDetail reloads the order, and when its status is in
 * a fixed set it builds a summary view with platform icon, route, passenger and fee list. It then
 * hands that view to getPassengerPayinfo. That step asks the gateway for payment preparation data,
 * points the cashier root at the returned address and opens the cashier. The activity passed in
 * must be a CarOrderDetailActivity, because both steps cast it to refresh the order page.
 */
package com.na517.car.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.na517.car.R;
import com.na517.car.activity.CarOrderDetailActivity;
import com.na517.car.model.SaleOrderFeeDetailInfoVo;
import com.na517.car.model.response.QuerySaleOrderDetailRes;
import com.na517.car.config.ConstantCarConfig;
import com.na517.cashier.config.UrlCashierPath;
import com.na517.cashier.userinterface.Na517Pay;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CarOrderPayUtil {

    public static final String QUERY_SALE_ORDER_DETAIL_RES = "QuerySaleOrderDetailRes";

    public static void payNow(ParentActivity activity, QuerySaleOrderDetailRes orderInfo) {
        querySaleOrderInfoDetail(activity, orderInfo, false);
    }

    public static void payExcessNow(ParentActivity activity, QuerySaleOrderDetailRes orderInfo) {
        querySaleOrderInfoDetail(activity, orderInfo, true);
    }

    /**
     * Sends the order ID, key ID, creation time and total to one of two gateway paths chosen by
     * isExcess. The loading dialog shown here is dismissed in both the success and the error
     * callback.
     */
    private static void getPassengerPayinfo(final ParentActivity activity, QuerySaleOrderDetailRes orderDetailRes, View view, final boolean isExcess) {
        activity.showLoadingDialog();
        JSONObject parames = new JSONObject();
        parames.put("clientType", "1");
        parames.put("saleOrderCreateTime", orderDetailRes.getSaleordercreatetime());
        parames.put("saleOrderID", orderDetailRes.getSaleorderid());
        parames.put("saleOrderKeyID", orderDetailRes.getSaleorderkeyid());
        parames.put("totalAmount", orderDetailRes.getOrdertotalprice());
        NetWorkUtils.startByGateway(activity, "https://gateway.example", "CLTRANSPORTORDERSERVICE", null, isExcess ? "carpubapi/transportPay/mixPayNew" : "carpubapi/transportPay/passengerPay", parames, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                activity.dismissLoadingDialog();
                // 收银台路径根据返回给值调整
                String payApiUrl = JSON.parseObject(result).getString("payApiUrl");
                if (TextUtils.isEmpty(payApiUrl)) {
                    UrlCashierPath.CASHIER_ROOT_URL = "https://pay.example/AppPaySdkService.ashx/";
                } else {
                    UrlCashierPath.CASHIER_ROOT_URL = payApiUrl + "/";
                }
                // Both branches pay with the same prepareinfo field and the same summary view.
                // Only the normal payment asks the detail page to reload first.
                if (isExcess) {
                    String returnUrl = JSON.parseObject(result).getString("prepareinfo");
                    Na517Pay.pay(activity, view, returnUrl, "YOUR_WECHAT_APP_ID", BizType.CAR.getType());
                } else {
                    // 更新页面
                    ((CarOrderDetailActivity) activity).querySaleOrderInfoDetail();
                    String returnUrl = JSON.parseObject(result).getString("prepareinfo");
                    Na517Pay.pay(activity, view, returnUrl, "YOUR_WECHAT_APP_ID", BizType.CAR.getType());
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // On failure the detail page is reloaded before the toast, so the screen shows the
                // server's current order state even though the cashier was not opened.
                activity.dismissLoadingDialog();
                // 更新页面
                ((CarOrderDetailActivity) activity).querySaleOrderInfoDetail();
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }

    /**
     * Fetches the current order state before paying, so the summary and amount come from the
     * server response rather than the caller's copy. orderDetailRes supplies only the key ID,
     * creation time and order ID.
     */
    private static void querySaleOrderInfoDetail(final ParentActivity activity, QuerySaleOrderDetailRes orderDetailRes, final boolean isExcess) {
        activity.showLoadingDialog();
        JSONObject parames = new JSONObject();
        parames.put("keyID", orderDetailRes.getSaleorderkeyid());
        parames.put("orderCreateTime", orderDetailRes.getSaleordercreatetime());
        parames.put("orderID", orderDetailRes.getSaleorderid());
        NetWorkUtils.startByGateway(activity, "https://gateway.example", "CLTRANSPORTORDERSERVICE", null, "carpubapi/transportOrder/querySaleOrderDetail", parames, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                activity.dismissLoadingDialog();
                final QuerySaleOrderDetailRes res = JSON.parseObject(result, QuerySaleOrderDetailRes.class);

                // Only these status codes lead to the payment view. Any other status skips payment
                // and just reloads the detail page.
                if (res.getSaleorderstatus() == 5 || res.getSaleorderstatus() == 8 || res.getSaleorderstatus() == 10 || res.getSaleorderstatus() == 11 || res.getSaleorderstatus() == 20) {
                    // Inflated without a parent. The finished view is passed on to the cashier
                    // call in getPassengerPayinfo.
                    View view = LayoutInflater.from(activity).inflate(R.layout.view_pay_for_current, null);
                    ((TextView) view.findViewById(R.id.tv_time)).setText(DateUtil.getTimeStrByDateMMDDEHHMM(res.getSaleordercreatetime().getTime()));
                    // 设置平台名
                    ((TextView) view.findViewById(R.id.car_paydetail_plat)).setText(res.getBuyorderplatformname());
                    ImageView chexingIcon = (ImageView) view.findViewById(R.id.tv_server_platform_icon);
                    // Every case loads the same remote URL: the image path built from imgSrc when
                    // it is not empty, otherwise plantformIconUrl. A null plantformIconUrl becomes
                    // the text "null" through the string concatenation. Only the fallback drawable
                    // differs by platform. Paired cases share one drawable, and unknown IDs use
                    // the default drawable.
                    switch (res.getBuyorderplatformid()) {
                        case ConstantCarConfig.PLATFORM_TYPE_DIDI:// 滴滴
                            setImageIcon((StringUtils.isNotEmpty(res.imgSrc) ? ("http://cdn.example/h5-car/img/" + res.imgSrc) : res.plantformIconUrl + ""), chexingIcon, R.drawable.car3_plat_didi);
                            break;
                        case ConstantCarConfig.PLATFORM_TYPE_YIDAO:// 易到
                            setImageIcon((StringUtils.isNotEmpty(res.imgSrc) ? ("http://cdn.example/h5-car/img/" + res.imgSrc) : res.plantformIconUrl + ""), chexingIcon, R.drawable.car3_plat_yidao);
                            break;
                        case ConstantCarConfig.PLATFORM_TYPE_SHENZHOU:// 神州
                            setImageIcon((StringUtils.isNotEmpty(res.imgSrc) ? ("http://cdn.example/h5-car/img/" + res.imgSrc) : res.plantformIconUrl + ""), chexingIcon, R.drawable.car3_plat_shenzhou);
                            break;
                        case ConstantCarConfig.PLATFORM_TYPE_SHOUQI:// 首汽
                            setImageIcon((StringUtils.isNotEmpty(res.imgSrc) ? ("http://cdn.example/h5-car/img/" + res.imgSrc) : res.plantformIconUrl + ""), chexingIcon, R.drawable.car3_plat_shouqi);
                            break;
                        case ConstantCarConfig.PLATFORM_TYPE_CAOCAO:// 曹操
                            setImageIcon((StringUtils.isNotEmpty(res.imgSrc) ? ("http://cdn.example/h5-car/img/" + res.imgSrc) : res.plantformIconUrl + ""), chexingIcon, R.drawable.car3_plat_caocao);
                            break;
                        case ConstantCarConfig.PLATFORM_TYPE_DDYX:// 滴滴
                            setImageIcon((StringUtils.isNotEmpty(res.imgSrc) ? ("http://cdn.example/h5-car/img/" + res.imgSrc) : res.plantformIconUrl + ""), chexingIcon, R.drawable.car3_plat_didi);
                            break;
                        case ConstantCarConfig.PLATFORM_TYPE_YGCX106:// yg
                        case ConstantCarConfig.PLATFORM_TYPE_YGCX:// yg
                            setImageIcon((StringUtils.isNotEmpty(res.imgSrc) ? ("http://cdn.example/h5-car/img/" + res.imgSrc) : res.plantformIconUrl + ""), chexingIcon, R.drawable.car3_plat_yg);
                            break;
                        case ConstantCarConfig.PLATFORM_TYPE_YCX_OUT:// ycx
                        case ConstantCarConfig.PLATFORM_TYPE_YCX:// ycx
                            setImageIcon((StringUtils.isNotEmpty(res.imgSrc) ? ("http://cdn.example/h5-car/img/" + res.imgSrc) : res.plantformIconUrl + ""), chexingIcon, R.drawable.car3_plat_ycx);
                            break;
                        case ConstantCarConfig.PLATFORM_TYPE_T3CX_OUT:// t3 出行
                        case ConstantCarConfig.PLATFORM_TYPE_T3CX:// t3 出行
                            setImageIcon((StringUtils.isNotEmpty(res.imgSrc) ? ("http://cdn.example/h5-car/img/" + res.imgSrc) : res.plantformIconUrl + ""), chexingIcon, R.drawable.car3_plat_t3);
                            break;
                        case ConstantCarConfig.PLATFORM_TYPE_QMCX_OUT:// qm
                        case ConstantCarConfig.PLATFORM_TYPE_QMCX:// qm
                            setImageIcon((StringUtils.isNotEmpty(res.imgSrc) ? ("http://cdn.example/h5-car/img/" + res.imgSrc) : res.plantformIconUrl + ""), chexingIcon, R.drawable.car3_plat_qm);
                            break;
                        case ConstantCarConfig.PLATFORM_TYPE_AACX_OUT:// aa
                        case ConstantCarConfig.PLATFORM_TYPE_AACX:// aa
                            setImageIcon((StringUtils.isNotEmpty(res.imgSrc) ? ("http://cdn.example/h5-car/img/" + res.imgSrc) : res.plantformIconUrl + ""), chexingIcon, R.drawable.car3_plat_aa);
                            break;
                        default: // 其它
                            setImageIcon((StringUtils.isNotEmpty(res.imgSrc) ? ("http://cdn.example/h5-car/img/" + res.imgSrc) : res.plantformIconUrl + ""), chexingIcon, R.drawable.car3_plat_default);
                            break;
                    }
                    ((TextView) view.findViewById(R.id.car_paydetail_car_type)).setText(res.getCarLevelName());
                    // An empty order type name hides its row instead of showing a blank label.
                    if (StringUtils.isNotEmpty(res.getOrderTypeName())) {
                        ((TextView) view.findViewById(R.id.car_paydetail_orderType)).setText(res.getOrderTypeName());
                    } else {
                        view.findViewById(R.id.car_paydetail_orderType).setVisibility(View.GONE);
                    }
                    ((TextView) view.findViewById(R.id.tv_cheng_che_ren)).setText("乘车人  " + res.getPassengername() + "  " + res.getPassengerphone());
                    ((TextView) view.findViewById(R.id.tv_start_address)).setText(res.getStartname());
                    ((TextView) view.findViewById(R.id.tv_end_address)).setText(res.getDestname());
                    final ListView lv_content = (ListView) view.findViewById(R.id.lv_content);
                    // The list starts with a built-in total row taken from the order total,
                    // followed by the server's fee lines. getListfee must be non-null, because
                    // addAll on null throws.
                    List<SaleOrderFeeDetailInfoVo> data = new ArrayList<>();
                    SaleOrderFeeDetailInfoVo saleOrderFeeDetailInfoVo = new SaleOrderFeeDetailInfoVo();
                    saleOrderFeeDetailInfoVo.setFeename("车费合计");
                    saleOrderFeeDetailInfoVo.setFeemoney(res.getOrdertotalprice());
                    data.add(saleOrderFeeDetailInfoVo);
                    data.addAll(res.getListfee());
                    lv_content.setAdapter(new BaseListAdapter<SaleOrderFeeDetailInfoVo>(activity, data, R.layout.item_pay_sdk_order_fee_detail) {
                        @Override
                        public void getView(BaseViewHolder mHolder, SaleOrderFeeDetailInfoVo mData) {
                            mHolder.setText(R.id.tv_fee_type, mData.getFeename());
                            // Two decimals with the fullwidth currency sign in front, for example
                            // 12.5 is shown as ￥12.50.
                            String fee = String.format("%.2f", mData.getFeemoney());
                            mHolder.setText(R.id.tv_fee_number, "\uffe5" + fee);
                        }

                        @Override
                        public void getView(BaseViewHolder mHolder, SaleOrderFeeDetailInfoVo mModel, int position) {
                            // Position 0 is the total row added above and is drawn in dark grey.
                            // Every fee line after it is drawn in orange.
                            if (position == 0) {
                                ((TextView) mHolder.getView(R.id.tv_fee_type)).setTextColor(Color.parseColor("#333333"));
                                ((TextView) mHolder.getView(R.id.tv_fee_number)).setTextColor(Color.parseColor("#333333"));
                            } else {
                                ((TextView) mHolder.getView(R.id.tv_fee_type)).setTextColor(Color.parseColor("#ff9133"));
                                ((TextView) mHolder.getView(R.id.tv_fee_number)).setTextColor(Color.parseColor("#ff9133"));
                            }
                        }
                    });
                    // Payment preparation starts only after the view is fully built. It shows the
                    // loading dialog again after this callback dismissed it.
                    getPassengerPayinfo(activity, res, view, isExcess);
                } else {
                    // 更新页面
                    ((CarOrderDetailActivity) activity).querySaleOrderInfoDetail();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // A failed detail query only shows the message. The page is not reloaded and no
                // payment starts.
                ToastUtils.showMessage(errorInfo.getMessage());
                activity.dismissLoadingDialog();
            }
        });
    }

    /**
     * 设置网络图片
     *
     * @param url     图片网址
     * @param view    imageView
     * @param pic_def 默认图片资源id
     */
    private static void setImageIcon(String url, ImageView view, int pic_def) {
        // Uses the application context, so the load is not tied to the activity's lifecycle. The
        // same drawable is both placeholder and error image, so a failed or "null" URL still shows
        // the platform's own icon.
        Glide.with(BaseApplication.getContext())
                .load(url)
                .centerCrop()
                .crossFade()
                .placeholder(pic_def)
                .error(pic_def)
                .into(view);
    }


    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {


    }
}
