/*
 * Builds the shareable summary of a flight order. onHandleParam queries the ticket detail, keeps
 * the parsed order in mOrderInfo, and asks ShareWeatherPresent for weather at the first voyage's
 * departure and arrival cities, passing this action as the IShareWeather listener. notifyWeather
 * then builds the selectable items, the passenger list and the one-line summary from mOrderInfo,
 * and hands the result to the IShareOrder saved in onHandleParam. mOrderInfo and mIShareOrder are
 * the state the two callbacks share, so notifyWeather depends on the detail query having succeeded
 * first. onSelectChannel separately re-keys a chosen channel's content into this action's JSON
 * keys.
 */
package com.lanvedor.business.share.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.share.ShareOrderActivity;
import com.lanvedor.business.response.model.InsuranceBos;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.lanvedor.business.share.IHandleAction;
import com.lanvedor.business.share.IShareOrder;
import com.lanvedor.business.share.IShareWeather;
import com.lanvedor.business.share.ShareWeatherPresent;
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.business.share.model.PassengerInfo;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.InQueryWetherByCitySub;
import com.lanvedor.model.OrderShareResultModel;
import com.lanvedor.model.OutQueryWetherByCitySub;
import com.lanvedor.model.WeatherInfoRequest;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FlightForwardOrderAction implements IHandleAction<String>, IShareWeather {

    /**
     * Channel keys that onSelectChannel writes the share content and H5 link under; which key is
     * used depends on messageType.
     */
    public static String FLIGHT_FORWARD_H5_KEY = "JP-YCP-WEB";

    public static String FLIGHT_FORWARD_MAIL_KEY = "JP-YCP-YJ";

    public static String FLIGHT_FORWARD_ORDER_MSG_KEY = "JP-YCP";

    public static String FLIGHT_FORWARD_QQ_WEIXIN_KEY = "JP-YCP-YL";

    public static String FLIGHT_FORWARD_ORDER_ID = "YH_CLXT_DDFX_JP_YCP_LINK2";

    /**
     * Saved in onHandleParam so that the later, asynchronous notifyWeather can deliver its result
     * to the same receiver.
     */
    private IShareOrder mIShareOrder;

    /**
     * Parsed ticket detail from the last successful query; notifyWeather, getBaseModel and
     * getOrderDetail all read it, so it must be set before the weather callback arrives.
     */
    private OrderDetailBean mOrderInfo;

    @Override
    public void onHandleParam(final ParentActivity context, final IShareOrder shareOrder, String orderId) {
        mIShareOrder = shareOrder;
        // The request carries the order ID and the signed-in account's TMC, company and staff
        // identifiers; UserNo takes the staff ID here.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Orderid", orderId);
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        jsonObject.put("TMCNo", accountInfo.getmTMCNo());
        jsonObject.put("CorpNo", accountInfo.getCompanyID());
        jsonObject.put("UserNo", accountInfo.getStaffID());
        NetWorkUtils.start(context, UrlFlightPath.getFlightRootPath(), "QueryTicketDetail", jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {
                context.showLoadingDialog();
            }

            @Override
            public void onSuccess(String message) {
                mOrderInfo = JSON.parseObject(message, OrderDetailBean.class);
                WeatherInfoRequest weatherInfoRequest = new WeatherInfoRequest();
                ArrayList<InQueryWetherByCitySub> inQueryWetherByCitySubs = new ArrayList<>();
                InQueryWetherByCitySub inQueryWetherByCitySub = new InQueryWetherByCitySub();
                // Only the first voyage is queried, as two entries: departure city with departure
                // time, then arrival city with arrival time. notifyWeather reads the reply by
                // index in this same order.
                inQueryWetherByCitySub.city = mOrderInfo.mVoyageInfoBos.get(0).deptcitych;
                inQueryWetherByCitySub.date = mOrderInfo.mVoyageInfoBos.get(0).depttime;
                inQueryWetherByCitySubs.add(inQueryWetherByCitySub);
                inQueryWetherByCitySub = new InQueryWetherByCitySub();
                inQueryWetherByCitySub.city = mOrderInfo.mVoyageInfoBos.get(0).arrcitych;
                inQueryWetherByCitySub.date = mOrderInfo.mVoyageInfoBos.get(0).arrtime;
                inQueryWetherByCitySubs.add(inQueryWetherByCitySub);
                weatherInfoRequest.inQueryWetherInfo = inQueryWetherByCitySubs;
                // No result is built here; it is assembled later in notifyWeather, once the
                // presenter calls back.
                new ShareWeatherPresent().getWeatherInfo(FlightForwardOrderAction.this, context, weatherInfoRequest);
            }

            @Override
            public void onError(ErrorInfo message) {
                // On failure the server message is toasted and mIShareOrder is never notified.
                context.dismissLoadingDialog();
                ToastUtils.showMessage(message.getMessage());
            }
        });
    }

    /**
     * Summary line from the first voyage: departure month-day and time, a hyphen, and the same for
     * arrival. Then, inside 【】, the departure city, the airport name with the literal 机场 removed
     * and the terminal, a hyphen, and the same three parts for arrival. Last come the carrier
     * name, the flight number and a full stop.
     */
    private static String getBaseModel(OrderDetailBean entity) {
        VoyageInfoBo voyageInfoBo = entity.mVoyageInfoBos.get(0);
        String typeValue = TimeUtils.getFormatTimeStr(voyageInfoBo.depttime, "MM月dd日") + TimeUtils.getFormatTimeStr(voyageInfoBo.depttime, "HH:mm") + "-";
        typeValue += TimeUtils.getFormatTimeStr(voyageInfoBo.arrtime, "MM月dd日") + TimeUtils.getFormatTimeStr(voyageInfoBo.arrtime, "HH:mm");
        String deptAirport = voyageInfoBo.deptairportch.replaceAll("机场", "");
        String arrAirport = voyageInfoBo.arrairportch.replaceAll("机场", "");
        typeValue += "【" + voyageInfoBo.deptcitych + deptAirport + voyageInfoBo.orgjetquay + "-" +
                voyageInfoBo.arrcitych + arrAirport + voyageInfoBo.dstjetquay + "】";

        String flight = voyageInfoBo.carriername + voyageInfoBo.flightno;

        typeValue += flight + "。";
        return typeValue;
    }

    /**
     * Fare breakdown from the first ticket. For example, a fare of 1000, airport tax 50, fuel tax
     * 0 and one insurance at 20 give "<type>票￥1000，税费￥50，<insurance>￥20，<total>，|<service fee>".
     * The tax figure is the sum that add computes.
     */
    private static String getOrderDetail(OrderDetailBean entity) {
        StringBuilder builder = new StringBuilder();
        TicketInfoBos ticketInfoBos = entity.mTicketInfoBos.get(0);
        builder.append(ticketInfoBos.passengertypename + "票￥" + ticketInfoBos.sellsalesprice + "，");
        builder.append("税费￥" + ticketInfoBos.sellairrax.add(ticketInfoBos.selloilrax) + "，");
        List<InsuranceBos> insuranceInfos = entity.mInsuranceInfos;

        // An empty insurance list adds nothing; each entry adds its type name and sell price
        // followed by a comma.
        for (InsuranceBos insuranceBos : insuranceInfos) {
            builder.append(insuranceBos.InsuranceTypeName + "￥" + insuranceBos.SellPrice + "，");
        }
        builder.append(ticketInfoBos.totalmoney + "，");
        // The | separates the breakdown from the order's service fee, which is appended last with
        // no trailing comma.
        builder.append("|");
        builder.append(entity.mOrderInfoBo.servicefee);
        return builder.toString();

    }

    /**
     * Items are added in a fixed order. The certificate number comes first, unchecked and with no
     * value, then the ticket number, checked and with no value. Next are the first ticket's sell
     * price and the getOrderDetail string.
     */
    @Override
    public void notifyWeather(ArrayList<OutQueryWetherByCitySub> outQueryWetherByCityInfos) {
        OrderShareResult shareOrderResult = new OrderShareResult();
        ArrayList<OrderShareResultModel> shareOrderResultModelArrayList = new ArrayList<>();
        OrderShareResultModel certificateModel = new OrderShareResultModel();
        certificateModel.typeName = "证件号";
        shareOrderResultModelArrayList.add(certificateModel);
        OrderShareResultModel ticketModel = new OrderShareResultModel();
        ticketModel.typeName = "票号";
        ticketModel.isChecked = true;
        shareOrderResultModelArrayList.add(ticketModel);
        OrderShareResultModel ticketPrice = new OrderShareResultModel();
        ticketPrice.typeName = "票价";
        ticketPrice.typeValue = "" + mOrderInfo.mTicketInfoBos.get(0).sellsalesprice;
        shareOrderResultModelArrayList.add(ticketPrice);
        OrderShareResultModel orderInfo = new OrderShareResultModel();
        orderInfo.typeName = "订单明细";
        orderInfo.typeValue = getOrderDetail(mOrderInfo);
        shareOrderResultModelArrayList.add(orderInfo);
        // A null reply leaves out the weather item. Otherwise index 0 is read as departure and
        // index 1 as arrival, matching the request order, and the item starts checked.
        if (outQueryWetherByCityInfos != null) {
            OrderShareResultModel orderWeatherInfo = new OrderShareResultModel();
            orderWeatherInfo.typeName = "天气";
            orderWeatherInfo.typeValue = "出发机场" + outQueryWetherByCityInfos.get(0).wether + "，" + outQueryWetherByCityInfos.get(0).temperature +
                    "，到达机场" + outQueryWetherByCityInfos.get(1).wether + "，" + outQueryWetherByCityInfos.get(1).temperature + "。";
            orderWeatherInfo.isChecked = true;
            shareOrderResultModelArrayList.add(orderWeatherInfo);
        }
        shareOrderResult.baseModel = getBaseModel(mOrderInfo);
        shareOrderResult.orderShareResultModels = shareOrderResultModelArrayList;
        ArrayList<PassengerInfo> passengerInfos = new ArrayList<>();


        // Each ticket becomes one passenger entry. The ticket reference is shared rather than
        // copied, so setting isChecked also marks that ticket inside mOrderInfo.
        for (TicketInfoBos ticketInfo : mOrderInfo.mTicketInfoBos) {
            PassengerInfo passengerInfo = new PassengerInfo();
            passengerInfo.ticketInfos = ticketInfo;
            passengerInfo.ticketInfos.isChecked = true;
            passengerInfos.add(passengerInfo);
        }
        shareOrderResult.passengerInfoLists = passengerInfos;
        shareOrderResult.orderid = mOrderInfo.mOrderInfoBo.orderid;
        mIShareOrder.notifyResult(shareOrderResult);
    }

    /**
     * A null or empty message is returned unchanged. Otherwise the share content and H5 link are
     * read from its JSON and re-keyed. Type "5" keeps only the content under
     * FLIGHT_FORWARD_MAIL_KEY, and "4" only under FLIGHT_FORWARD_ORDER_MSG_KEY. Any other type
     * puts the content under FLIGHT_FORWARD_QQ_WEIXIN_KEY and the link under
     * FLIGHT_FORWARD_H5_KEY. For example, type "4" with content abc returns {"JP-YCP":"abc"}.
     */
    @Override
    public String onSelectChannel(String messageType, String message) {
        if (message != null && !"".equals(message)) {
            JSONObject jsonObject = JSONObject.parseObject(message);
            String shareContent = jsonObject.getString(ShareOrderActivity.SHARE_CONTENT_KEY);
            String shareH5Url = jsonObject.getString(ShareOrderActivity.SHARE_H5_KEY);
            JSONObject channelJson = new JSONObject();
            if ("5".equals(messageType)) {
                channelJson.put(FLIGHT_FORWARD_MAIL_KEY, shareContent);
            } else if ("4".equals(messageType)) {
                channelJson.put(FLIGHT_FORWARD_ORDER_MSG_KEY, shareContent);
            } else {
                channelJson.put(FLIGHT_FORWARD_QQ_WEIXIN_KEY, shareContent);
                channelJson.put(FLIGHT_FORWARD_H5_KEY, shareH5Url);
            }
            return channelJson.toJSONString();
        }
        return message;
    }
}
