/*
 * Builds share content for a car-hire order in two stages. onHandleParam fetches the order detail,
 * stores it with the order type, then asks ShareWeatherPresent for weather at the order's city and
 * departure time, with this object as the callback. notifyWeather then reads the stored detail and
 * builds an OrderShareResult: the passenger item, an optional weather item, the summary text,
 * order parameters and mail text. It hands that result to the IShareOrder given earlier, so it
 * depends on a successful onHandleParam having run first. onSelectChannel separately maps generic
 * share JSON onto car-specific channel keys.
 */
package com.lanvedor.business.share.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.share.ShareOrderActivity;
import com.lanvedor.business.car.request.QuerySaleOrderDetailReq;
import com.lanvedor.business.car.response.QuerySaleOrderDetailRes;
import com.lanvedor.business.share.IHandleAction;
import com.lanvedor.business.share.IShareOrder;
import com.lanvedor.business.share.IShareWeather;
import com.lanvedor.business.share.ShareWeatherPresent;
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.model.InQueryWetherByCitySub;
import com.lanvedor.model.OrderShareResultModel;
import com.lanvedor.model.OutQueryWetherByCitySub;
import com.lanvedor.model.ShareOrderCarParam;
import com.lanvedor.model.WeatherInfoRequest;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;

public class CarOrderAction implements IHandleAction<QuerySaleOrderDetailReq>, IShareWeather {
    public static String CAR_ORDER_MSG_ID = "YH_CLXT_DDFX_YC_LINK2";
    /**
     * Keys under which onSelectChannel places content for the web-page, QQ/WeChat, mail and
     * message channels.
     */
    public static String CAR_H5_KEY = "YC-WEB";
    public static String CAR_QQ_WEIXIN_KEY = "YC-YL";
    public static String CAR_MAIL_KEY = "YC_YJ";
    public static String CAR_ORDER_MSG_KEY = "YC";
    /**
     * Set in onHandleParam and read later in notifyWeather and getBaseModel, which run in the
     * weather callback.
     */
    private IShareOrder mIShareOrder;
    private QuerySaleOrderDetailRes mCarDetailResult;
    /**
     * Order type from the request: 0 gets the "arriving as soon as possible" wording, 1, 2 and 4
     * get the appointment wording. Any other value gets neither wording.
     */
    private int mOrderType;

    @Override
    public void onHandleParam(final ParentActivity context, IShareOrder iShareOrder, QuerySaleOrderDetailReq param) {
        this.mIShareOrder = iShareOrder;
        mOrderType = param.getOrderType();
        // On failure only the dialog is closed, and mIShareOrder is never notified. On success the
        // dialog stays open until ShareWeatherPresent dismisses it.
        NetWorkUtils.start(context, "https://car-api.example/transport/api", "querySaleOrderDetail", param, new ResponseCallback() {
            @Override
            public void onLoading() {
                context.showLoadingDialog();
            }

            @Override
            public void onSuccess(String data) {
                // Kept in a field because notifyWeather reads it after the second, asynchronous
                // weather request.
                mCarDetailResult = JSON.parseObject(data, QuerySaleOrderDetailRes.class);

                WeatherInfoRequest weatherInfoRequest = new WeatherInfoRequest();
                ArrayList<InQueryWetherByCitySub> mInWhethers = new ArrayList<>();

                //  查询天气需要城市和日期
                InQueryWetherByCitySub mInQueryWetherByCitySub = new InQueryWetherByCitySub();
                // Only one city/date entry is sent, so notifyWeather reads the weather from index
                // 0.
                mInQueryWetherByCitySub.city = mCarDetailResult.getCityname();
                mInQueryWetherByCitySub.date = mCarDetailResult.getDeparturetime();
                mInWhethers.add(mInQueryWetherByCitySub);

                weatherInfoRequest.inQueryWetherInfo = mInWhethers;
                ShareWeatherPresent mShareWeatherPresent = new ShareWeatherPresent();

                // Passes this object as the callback so that notifyWeather continues the flow when
                // weather arrives or fails.
                mShareWeatherPresent.getWeatherInfo(CarOrderAction.this, context, weatherInfoRequest);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                context.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void notifyWeather(ArrayList<OutQueryWetherByCitySub> outQueryWetherByCitySub) {
        ArrayList<OrderShareResultModel> mAllShareResultModel = new ArrayList<OrderShareResultModel>();
        OrderShareResult mOrderShareResult = new OrderShareResult();

        //  乘车人
        OrderShareResultModel mCarMember = new OrderShareResultModel();
        mCarMember.typeName = "乘车人";
        mCarMember.typeValue = "【乘车人】" +
                mCarDetailResult.getPassengername() + "（电话：" + mCarDetailResult.getPassengerphone() + "）。";
        // The passenger item starts checked; the weather item keeps the model's default checked
        // state.
        mCarMember.isChecked = true;
        mAllShareResultModel.add(mCarMember);

        //  天气实体
        if (outQueryWetherByCitySub != null) {
            OrderShareResultModel CarWeather = new OrderShareResultModel();
            CarWeather.typeName = "天气";
            // Reads as the city, "：", the weather text, "，", the temperature, then "。". For
            // example, city C, weather W and temperature T give "C：W，T。".
            CarWeather.typeValue = mCarDetailResult.getCityname() + "：" + outQueryWetherByCitySub.get(0).wether + "，" + outQueryWetherByCitySub.get(0).temperature + "。";
            mAllShareResultModel.add(CarWeather);
        }

        mOrderShareResult.orderShareResultModels = mAllShareResultModel;
        mOrderShareResult.baseModel = getBaseModel(mCarDetailResult);

        //  填充订单信息
        ShareOrderCarParam mShareOrderCarParam = new ShareOrderCarParam();
        mShareOrderCarParam.keyid = mCarDetailResult.getSaleorderkeyid();
        mShareOrderCarParam.orderid = mCarDetailResult.getSaleorderid();
        // The creation time is turned into milliseconds with getTime() and formatted as
        // "yyyy-MM-dd HH:mm:ss".
        mShareOrderCarParam.ordercreatetime = TimeUtils.getFormatTimeStr(mCarDetailResult.getSaleordercreatetime().getTime(), "yyyy-MM-dd HH:mm:ss");
        // The order type is sent as the status value.
        mShareOrderCarParam.status = mOrderType;
        mOrderShareResult.carParam = mShareOrderCarParam;

        StringBuilder mCarMailContent = new StringBuilder();

        //  邮件分享配置
        String mCardNo = mCarDetailResult.getDrivercard();
        // Only the last four characters of the driver card are kept; for example "AB12345" becomes
        // "2345". Values that are empty or four characters or shorter stay unchanged.
        if (!StringUtils.isEmpty(mCardNo) && mCardNo.length() > 4)
            mCardNo = mCardNo.substring(mCardNo.length() - 4);
        // Type 0 gets the instant-service lines, and types 1, 2 and 4 also get the departure time
        // (formatted "MM月dd日HH:mm") and start address. Any other type gets only the vehicle line
        // below.
        if (mOrderType == 0) {
            mCarMailContent.append("已为您成功预订实时用车服务，司机将尽快到达！");
            mCarMailContent.append("本次用车服务将由" + mCarDetailResult.getBuyorderplatformname() + "提供，费用将于服务后收取。\n");
        } else if (mOrderType == 1 || mOrderType == 2 || mOrderType == 4) {
            mCarMailContent.append("已为您成功预订用车服务，司机将在预约时间准时到达！");
            mCarMailContent.append("本次用车服务将由" + mCarDetailResult.getBuyorderplatformname() + "提供，费用将于服务后收取。\n");
            mCarMailContent.append("行程信息：【出发时间】" + TimeUtils.getFormatTimeStr(mCarDetailResult.getDeparturetime(), "MM月dd日HH:mm") + "，【出发地点】" + mCarDetailResult.getStartaddress() + "。\n");
        }
        // The vehicle line is appended for every order type, even when car type or card tail is
        // empty.
        mCarMailContent.append("车辆信息：【司机】" + mCarDetailResult.getDrivername() + "（" + mCarDetailResult.getDriverphone() + "），【车型】" + mCarDetailResult.getDrivercartype() + "，【车牌尾号】" + mCardNo + "。\n");
        mOrderShareResult.mailCarShareContentBaseModel = mCarMailContent.toString();
        mIShareOrder.notifyResult(mOrderShareResult);
    }


    /**
     * Builds the one-sentence summary with the same four-character card trimming as the mail text.
     * The result is null for any order type other than 0, 1, 2 or 4, because no case assigns it.
     */
    private String getBaseModel(QuerySaleOrderDetailRes mCarDetailResult) {
        String cardNo = mCarDetailResult.getDrivercard();
        if (!StringUtils.isEmpty(cardNo) && cardNo.length() > 4)
            cardNo = cardNo.substring(cardNo.length() - 4);

        String baseModel = null;
        switch (mOrderType) {
            case 0:
                // In the instant case, car type and card tail are concatenated without checking,
                // so an empty or null value appears as-is.
                baseModel = "已为您预订用车服务，司机" + mCarDetailResult.getDrivername() + mCarDetailResult.getDriverphone()
                        + "将尽快到达，" + mCarDetailResult.getDrivercartype() + "，尾号" + cardNo + "。";
                break;
            case 1:
            case 2:
            case 4:
                StringBuilder mStringBuilder = new StringBuilder();
                mStringBuilder.append("已为您预约用车服务，司机" + mCarDetailResult.getDrivername() + mCarDetailResult.getDriverphone()
                        + "将于【" + TimeUtils.getFormatTimeStr(mCarDetailResult.getDeparturetime(),"MM月dd日HH:mm") + mCarDetailResult.getStartaddress()
                        + "】准时到达为您服务");
                // In the appointment cases, car type and card tail are appended only when
                // non-empty, which avoids a dangling "，尾号".
                if (!TextUtils.isEmpty(mCarDetailResult.getDrivercartype())) {
                    mStringBuilder.append("，" + mCarDetailResult.getDrivercartype());
                }
                if (!TextUtils.isEmpty(cardNo)) {
                    mStringBuilder.append("，尾号" + cardNo);
                }
                mStringBuilder.append("。");
                baseModel = mStringBuilder.toString();
                break;
        }
        return baseModel;
    }

    @Override
    public String onSelectChannel(String selectChannel, String jsonParam) {
        if (jsonParam == null || "".equals(jsonParam)) {
            return jsonParam;
        } else {
            JSONObject shareJson = JSONObject.parseObject(jsonParam);
            String car_share_msg_content = shareJson.getString(ShareOrderActivity.SHARE_CONTENT_KEY);
            String car_share_wx_h5_content = shareJson.getString(ShareOrderActivity.SHARE_H5_KEY);
            // The mail content is read under the literal key "car_share_mail_content", not a
            // ShareOrderActivity constant.
            String car_share_mail_content = shareJson.getString("car_share_mail_content");

            JSONObject channelJson = new JSONObject();
            if ("5".equals(selectChannel)) {
                channelJson.put(CAR_MAIL_KEY, car_share_mail_content);
            } else if ("4".equals(selectChannel)) {
                channelJson.put(CAR_ORDER_MSG_KEY, car_share_msg_content);
            } else {
                channelJson.put(CAR_QQ_WEIXIN_KEY, car_share_msg_content);
                channelJson.put(CAR_H5_KEY, car_share_wx_h5_content);
            }
            return channelJson.toJSONString();
        }
    }
}
