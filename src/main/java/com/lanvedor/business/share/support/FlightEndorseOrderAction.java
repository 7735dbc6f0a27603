/*
 * Builds share content for a flight-change order with the same two-stage flow used for car orders.
 * onHandleParam queries the change-ticket detail for an order id, stores it, and asks for weather
 * at the first voyage's departure and arrival. notifyWeather then builds the share items, one
 * passenger entry per ticket, the summary text and the order id, and hands them to the IShareOrder
 * given earlier. onSelectChannel maps generic share JSON onto change-order channel keys.
 */
package com.lanvedor.business.share.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.share.ShareOrderActivity;
import com.lanvedor.business.request.model.MRescheduleDetailRequest;
import com.lanvedor.business.response.model.ChangeOrderDetailVo;
import com.lanvedor.business.response.model.ChangeTicketInfoBo;
import com.lanvedor.business.response.model.MChangeVoyageInfo;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.share.IHandleAction;
import com.lanvedor.business.share.IShareOrder;
import com.lanvedor.business.share.IShareWeather;
import com.lanvedor.business.share.ShareWeatherPresent;
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.business.share.model.PassengerInfo;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.model.InQueryWetherByCitySub;
import com.lanvedor.model.OrderShareResultModel;
import com.lanvedor.model.OutQueryWetherByCitySub;
import com.lanvedor.model.WeatherInfoRequest;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;

public class FlightEndorseOrderAction implements IHandleAction<String>, IShareWeather {

    /**
     * Keys under which onSelectChannel places content for each share channel.
     */
    public static String FLIGHT_EDORSE_ORDER_ID = "YH_CLXT_DDFX_JP_YGQ_LINK2";
    public static String FLIGHT_EDORDER_H5_KEY = "JP-YGQ-WEB";
    public static String FLIGHT_EDORSE_QQ_WEIXIN_KEY = "JP-YGQ-YL";
    public static String FLIGHT_EDORSE_MAIL_KEY = "JP-YGQ-YJ";
    public static String FLIGHT_EDORSE_ORDER_MSG_KEY = "JP-YGQ";
    private IShareOrder mIShareOrder;
    /**
     * Filled by the detail request's success callback and read by notifyWeather and getBaseModel,
     * so those must run only after it is set.
     */
    private ChangeOrderDetailVo mChangeOrderInfo;


    @Override
    public void onHandleParam(final ParentActivity context, IShareOrder iShareOrder, String param) {
        this.mIShareOrder = iShareOrder;

        MRescheduleDetailRequest mChangeOrderRequestSub = new MRescheduleDetailRequest();
        mChangeOrderRequestSub.Orderid = param;
        // Besides the order id, the request carries the TMC, company and user numbers of the
        // account held by the application instance.
        mChangeOrderRequestSub.TMCNo = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        mChangeOrderRequestSub.CorpNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
        mChangeOrderRequestSub.UserNo = Na517Application.getInstance().getAccountInfo().getmUserNo();

        // On failure only the dialog is closed and no result reaches mIShareOrder. On success the
        // dialog stays open until the weather step dismisses it.
        NetWorkUtils.start(context, UrlFlightPath.getFlightRootPath(), "QueryChangeTicketDetail", mChangeOrderRequestSub, new ResponseCallback() {
            @Override
            public void onLoading() {
                context.showLoadingDialog();
            }

            @Override
            public void onSuccess(String data) {
                mChangeOrderInfo = JSON.parseObject(data, ChangeOrderDetailVo.class);

                WeatherInfoRequest mQueryWeatherReq = new WeatherInfoRequest();

                //  查询天气需要城市和日期
                ArrayList<InQueryWetherByCitySub> mInWhethers = new ArrayList<>();

                InQueryWetherByCitySub mInQueryWetherByCitySub = new InQueryWetherByCitySub();
                mInQueryWetherByCitySub.city = mChangeOrderInfo.Voyages.get(0).DeptCityCh;
                mInQueryWetherByCitySub.date = mChangeOrderInfo.Voyages.get(0).DeptTime;
                mInWhethers.add(mInQueryWetherByCitySub);

                InQueryWetherByCitySub mArrInQueryWetherByCitySub = new InQueryWetherByCitySub();
                mArrInQueryWetherByCitySub.city = mChangeOrderInfo.Voyages.get(0).ArrCityCh;
                mArrInQueryWetherByCitySub.date = mChangeOrderInfo.Voyages.get(0).ArrTime;
                mInWhethers.add(mArrInQueryWetherByCitySub);

                mQueryWeatherReq.inQueryWetherInfo = mInWhethers;
                ShareWeatherPresent mShareWeatherPresent = new ShareWeatherPresent();

                mShareWeatherPresent.getWeatherInfo(FlightEndorseOrderAction.this, context, mQueryWeatherReq);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                context.dismissLoadingDialog();
            }
        });

    }

    @Override
    public void notifyWeather(ArrayList<OutQueryWetherByCitySub> outQueryWetherByCitySub) {
        OrderShareResult mOrderShareResult = new OrderShareResult();
        ArrayList<OrderShareResultModel> orderShareResultModels = new ArrayList<OrderShareResultModel>();
        // The ID-number item starts unchecked and has no value, while the ticket-number item
        // starts checked.
        OrderShareResultModel orderShareResultModel = new OrderShareResultModel();
        orderShareResultModel.typeName = "证件号";
        orderShareResultModels.add(orderShareResultModel);

        orderShareResultModel = new OrderShareResultModel();
        orderShareResultModel.typeName = "票号";
        orderShareResultModel.isChecked = true;
        orderShareResultModels.add(orderShareResultModel);

        orderShareResultModel = new OrderShareResultModel();
        orderShareResultModel.typeName = "改签金额";
        // The change fee is turned into text by string concatenation, so its value shows in the
        // default string form of its type.
        orderShareResultModel.typeValue = mChangeOrderInfo.Order.ChangeTickFee + "";
        orderShareResultModels.add(orderShareResultModel);
        // Weather is added only for a non-null list, which must hold at least two entries in the
        // order they were requested.
        if (outQueryWetherByCitySub != null) {
            orderShareResultModel = new OrderShareResultModel();
            orderShareResultModel.typeName = "天气";
            orderShareResultModel.isChecked = true;
            // For example, weather Wd/Td at departure and Wa/Ta at arrival give
            // "出发机场Wd，Td。到达机场Wa，Ta。".
            orderShareResultModel.typeValue = "出发机场" + outQueryWetherByCitySub.get(0).wether + "，" + outQueryWetherByCitySub.get(0).temperature + "。" +
                    "到达机场" + outQueryWetherByCitySub.get(1).wether + "，" + outQueryWetherByCitySub.get(1).temperature + "。";
            orderShareResultModels.add(orderShareResultModel);
        }

        ArrayList<PassengerInfo> passengerInfoLists = new ArrayList<>();
        // Creates one PassengerInfo per ticket with only ticketInfos filled and checked;
        // railwayPassengers stays null.
        for (ChangeTicketInfoBo mChangeTicketInfo : mChangeOrderInfo.Tickets) {
            PassengerInfo mPassengerInfo = new PassengerInfo();
            final TicketInfoBos passengerInfo = new TicketInfoBos();
            passengerInfo.cardno = mChangeTicketInfo.CardNo;
            passengerInfo.cardtypename = mChangeTicketInfo.CardTypeName;
            passengerInfo.isChecked = true;
            passengerInfo.ticketno = mChangeTicketInfo.TicketNo;
            passengerInfo.username = mChangeTicketInfo.UserName;
            mPassengerInfo.ticketInfos = passengerInfo;
            passengerInfoLists.add(mPassengerInfo);
        }
        mOrderShareResult.passengerInfoLists = passengerInfoLists;
        mOrderShareResult.orderShareResultModels = orderShareResultModels;
        mOrderShareResult.baseModel = getBaseModel(mChangeOrderInfo);
        mOrderShareResult.orderid = mChangeOrderInfo.Order.OrderId;
        mIShareOrder.notifyResult(mOrderShareResult);
    }

    /**
     * Picks the voyage whose VoyageType is 1; when several match, the loop keeps the last one.
     * With no match the summary is an empty string. Otherwise it reads "订单改至" plus departure and
     * arrival times as "MM月dd日HH:mm", then bracketed city, airport and terminal for both ends,
     * then carrier name, flight number and "，".
     */
    private String getBaseModel(ChangeOrderDetailVo orderResult) {
        StringBuilder mShareJsBuilder = new StringBuilder();
        MChangeVoyageInfo mVoyageInfo = null;
        for (MChangeVoyageInfo voyageInfo : orderResult.Voyages) {
            if (voyageInfo.VoyageType == 1)
                mVoyageInfo = voyageInfo;
        }
        if (mVoyageInfo != null){
            mShareJsBuilder.append("订单改至");
            // replaceAll removes every "机场" in the airport name, so a name like "X机场" becomes "X"
            // and doesn't repeat the word after the city.
            String OrgAirportCH = mVoyageInfo.DeptAirportCh.replaceAll("机场","");
            String DstAirportCH = mVoyageInfo.ArrAirportCh.replaceAll("机场","");
            mShareJsBuilder.append(TimeUtils.getFormatTimeStr(mVoyageInfo.DeptTime, "MM月dd日") + TimeUtils.getFormatTimeStr(mVoyageInfo.DeptTime, "HH:mm") + "-");
            mShareJsBuilder.append(TimeUtils.getFormatTimeStr(mVoyageInfo.ArrTime, "MM月dd日") + TimeUtils.getFormatTimeStr(mVoyageInfo.ArrTime, "HH:mm"));
            mShareJsBuilder.append("【" +  mVoyageInfo.DeptCityCh + OrgAirportCH + mVoyageInfo.OrgJetquay + "-" + mVoyageInfo.ArrCityCh + DstAirportCH + mVoyageInfo.DstJetquay + "】");
            mShareJsBuilder.append(mVoyageInfo.CarrierName + mVoyageInfo.FlightNo + "，");
        }
        return mShareJsBuilder.toString();
    }

    @Override
    public String onSelectChannel(String selectChannel, String jsonParam) {
        if (jsonParam == null || "".equals(jsonParam)) {
            return jsonParam;
        } else {
            JSONObject shareJson = JSONObject.parseObject(jsonParam);
            String shareContent = shareJson.getString(ShareOrderActivity.SHARE_CONTENT_KEY);
            String shareH5Url = shareJson.getString(ShareOrderActivity.SHARE_H5_KEY);

            JSONObject channelJson = new JSONObject();
            if ("5".equals(selectChannel)) {
                channelJson.put(FLIGHT_EDORSE_MAIL_KEY, shareContent);
            } else if ("4".equals(selectChannel)) {
                channelJson.put(FLIGHT_EDORSE_ORDER_MSG_KEY, shareContent);
            } else {
                channelJson.put(FLIGHT_EDORSE_QQ_WEIXIN_KEY, shareContent);
                channelJson.put(FLIGHT_EDORDER_H5_KEY, shareH5Url);
            }
            return channelJson.toJSONString();
        }
    }
}
