/*
 * Builds the shareable summary of a refunded flight order in a single request. onHandleParam
 * queries the refund ticket detail. Its success callback turns the reply into an OrderShareResult
 * with a refund-amount item, one checked passenger per refunded ticket and a short route summary.
 * It then passes that result to the given IShareOrder and closes the loading dialog. No weather
 * lookup is made, so the result is delivered from the network callback itself. onSelectChannel
 * re-keys a chosen channel's content and H5 link into this action's JSON keys.
 */
package com.lanvedor.business.share.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.share.ShareOrderActivity;
import com.lanvedor.business.request.model.MRescheduleDetailRequest;
import com.lanvedor.business.response.model.RefundResponse;
import com.lanvedor.business.response.model.ReverseTicketInfoBo;
import com.lanvedor.business.response.model.ReverseVoyageInfoBo;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.share.IHandleAction;
import com.lanvedor.business.share.IShareOrder;
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.business.share.model.PassengerInfo;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.model.OrderShareResultModel;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;

public class FlightRefundOrderAction implements IHandleAction<String> {

    /**
     * Channel keys that onSelectChannel writes the share content and H5 link under.
     */
    public static String FLIGHT_REFUND_H5_KEY = "JP-YTP-WEB";

    public static String FLIGHT_REFUND_MAIL_KEY = "JP-YTP-YJ";

    public static String FLIGHT_REFUND_ORDER_MSG_KEY = "JP-YTP";

    public static String FLIGHT_REFUND_QQ_WEIXIN_KEY = "JP-YTP-YL";

    public static String FLIGHT_REFUND_ORDER_MSG_ID = "YH_CLXT_DDFX_JP_YTP_LINK2";

    /**
     * Parsed reply of the last successful query; getBaseModel reads it within the same callback.
     */
    private RefundResponse mRefundResponse;

    @Override
    public void onHandleParam(final ParentActivity context, final IShareOrder mIShareOrder, String orderId) {
        MRescheduleDetailRequest request = new MRescheduleDetailRequest();
        request.Orderid = orderId;
        request.TMCNo = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        request.CorpNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
        // UserNo is filled from the account's user number, whereas the forward-order action sends
        // the staff ID.
        request.UserNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        NetWorkUtils.start(context, UrlFlightPath.getFlightRootPath(), "QueryRefundTicketDetail", request, new ResponseCallback() {
            @Override
            public void onLoading() {
                context.showLoadingDialog();
            }

            @Override
            public void onSuccess(String message) {
                mRefundResponse = JSON.parseObject(message, RefundResponse.class);

                OrderShareResult shareOrderResult = new OrderShareResult();
                ArrayList<OrderShareResultModel> shareOrderResultModels = new ArrayList<>();
                OrderShareResultModel orderShareResultModel = new OrderShareResultModel();
                orderShareResultModel.typeName = "退款金额";
                // The refund amount is the only selectable item, and its value is copied as given
                // from the reverse order info.
                orderShareResultModel.typeValue = mRefundResponse.ReverseOrderInfoBo.RefundMoney;
                shareOrderResultModels.add(orderShareResultModel);
                shareOrderResult.orderShareResultModels = shareOrderResultModels;
                ArrayList<PassengerInfo> passengerInfos = new ArrayList<>();
                // Each refunded ticket yields a new TicketInfoBos. Only the passenger name and the
                // checked flag are set on it here.
                for (ReverseTicketInfoBo bo : mRefundResponse.ReverseTicketInfoBos) {
                    PassengerInfo info = new PassengerInfo();
                    TicketInfoBos ticketInfoBos = new TicketInfoBos();
                    ticketInfoBos.isChecked = true;
                    ticketInfoBos.username = bo.UserName;
                    info.ticketInfos = ticketInfoBos;
                    passengerInfos.add(info);
                }
                shareOrderResult.passengerInfoLists = passengerInfos;
                shareOrderResult.baseModel = getBaseModel(mRefundResponse);
                // The order ID comes from the reverse order info in the reply, not from the
                // orderId argument.
                shareOrderResult.orderid = mRefundResponse.ReverseOrderInfoBo.OrderId;
                mIShareOrder.notifyResult(shareOrderResult);
                // The dialog closes only after the result has been delivered.
                context.dismissLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo info) {
                // On error the dialog is closed, no message is shown, and mIShareOrder is never
                // notified.
                context.dismissLoadingDialog();
            }
        });
    }

    /**
     * Uses only the first reverse voyage: departure month-day and time, a hyphen, then arrival
     * month-day and time. These are followed by 【, the departure city, a hyphen, the arrival city
     * and a trailing space. Airports, terminals and the flight number are not included.
     */
    private String getBaseModel(RefundResponse response) {
        ReverseVoyageInfoBo voyageInfoBo = response.ReverseVoyageInfoBos.get(0);
        String typeValue = TimeUtils.getFormatTimeStr(voyageInfoBo.DeptTime, "MM月dd日") + TimeUtils.getFormatTimeStr(voyageInfoBo.DeptTime, "HH:mm") + "-";
        typeValue += TimeUtils.getFormatTimeStr(voyageInfoBo.ArrTime, "MM月dd日") + TimeUtils.getFormatTimeStr(voyageInfoBo.ArrTime, "HH:mm");
        typeValue += "【" + response.ReverseVoyageInfoBos.get(0).DeptCityCh + "-" + response.ReverseVoyageInfoBos.get(0).ArrCityCh + " ";
        return typeValue;
    }

    /**
     * Same mapping as the forward-order action, with the refund keys. Type "5" puts the content
     * under FLIGHT_REFUND_MAIL_KEY, and "4" under FLIGHT_REFUND_ORDER_MSG_KEY. Any other type puts
     * the content under FLIGHT_REFUND_QQ_WEIXIN_KEY and the link under FLIGHT_REFUND_H5_KEY. A
     * null or empty message is returned unchanged.
     */
    @Override
    public String onSelectChannel(String messageType, String message) {
        if (message != null && !"".equals(message)) {
            JSONObject jsonObject = JSONObject.parseObject(message);
            String shareContent = jsonObject.getString(ShareOrderActivity.SHARE_CONTENT_KEY);
            String shareH5Url = jsonObject.getString(ShareOrderActivity.SHARE_H5_KEY);

            JSONObject channelJson = new JSONObject();
            if ("5".equals(messageType)) {
                channelJson.put(FLIGHT_REFUND_MAIL_KEY, shareContent);
            } else if ("4".equals(messageType)) {
                channelJson.put(FLIGHT_REFUND_ORDER_MSG_KEY, shareContent);
            } else {
                channelJson.put(FLIGHT_REFUND_QQ_WEIXIN_KEY, shareContent);
                channelJson.put(FLIGHT_REFUND_H5_KEY, shareH5Url);
            }
            return channelJson.toJSONString();
        }
        return message;
    }

}
