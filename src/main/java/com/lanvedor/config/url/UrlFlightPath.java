/*
 * Collects flight-ticket endpoints: one fixed standard base, a root address fetched at call time
 * instead of stored, and operation names for search, booking, pricing, payment, refund, change and
 * supplementary-ticket flows. Most operation names are bare identifiers, while a few carry an
 * "api/" or "jppubapi/" path prefix, so how a suffix combines with a base differs between
 * constants.
 */
package com.lanvedor.config.url;

/**
 * 机票接口地址
 */
public class UrlFlightPath {

    /**
     * A compile-time constant that callers inline, so unlike the value from getFlightRootPath it
     * never changes while the app runs.
     */
    public static final String STANDRAD_ROOT_PATH = "https://standard_jk.corptravel.example/ticket/api";

    /**
     * Read from BuinessUrlConfig on each call, so it follows the account logged in now.
     */
    public static String getFlightRootPath() {
        // Returns whatever BuinessUrlConfig gives back, unchanged; no separator or trailing slash
        // is added here, so callers join suffixes exactly as they would with a fixed base.
        return BuinessUrlConfig.getFlightUrl();
    }




    //机票一期
    public static final String CHANGE_ORDER_PAY = "api/changeOrderPay";                    //改签支付
    public static final String RENDORSE_SUBMIT_OVER_STANDARD = "api/submitChangeOverStandardApproval"; //改签超标审批

    //机票二期
    public static final String QUERY_FLIGHT_LIST = "Query_Flight";//查询航班
    public static final String QUERY_SEATCLASS = "Query_SeatClass";//查询仓位
    public static final String SUBMIT_OVER_STANDARD = "Submit_OverStandard_Approval";//提交航班信息
    public static final String QUERYRULES = "QueryRules";//查询行李规则

    public static final String ORDER_CODE_PNR = "Booking_AirTicket_Pnr";//根据PNR码下单
    public static final String VALID_TICKET_PRICE = "Verify_AirTicket_Price";//查舱验价
    /**
     * The value is spelled "Qeury", and the string is used exactly as written, so correcting the
     * spelling would change the operation name that gets requested.
     */
    public static final String QUERY_STANDAR_INFO = "Qeury_Evection_StandardInfo";//查询出差标准
    /**
     * Kept next to the older standard query rather than replacing it, so both operation names stay
     * available.
     */
    public static final String QUERY_STANDARD_INFO_NEW = "Qeury_Evection_StandardInfo_New";//查询出差标准 新接口
    public static final String QUERY_STANDAR_REASON = "Query_Evection_StandardOver_Reason";//查询超标原因
    public static final String ORDER_PAY = "Order_Pay";//机票支付
    public static final String QUERY_ORDER = "QueryTicketDetail";//查询订单详情

    public static final String QUERY_REFUNDREASON = "QueryRefundReason";//查询退票原因
    public static final String REFUNDTICKETAPPLY= "RefundTicketApply";//提交退票申请
    public static final String REFUNDDETAIL= "QueryRefundTicketDetail";//查询退票详情

    public static final String QUERY_ENDORSE_REASON = "QueryChangeReason";//查询改签原因
    public static final String CHANGE_TICKET = "ChangeTicketApply";//提交改签申请
    public static final String QUERY_ENDORSE_FILGHT_LIST = "QueryChangeFlight";//查询改签航班
    public static final String RESCHEDULEDETAIL = "QueryChangeTicketDetail";//查询改签详情
    public static final String CANCEL_CHANGE = "CancelChangeApply";//取消改签
    public static final String QUERY_ORDERLIST = "QueryOrderList";//查询订单列表

    public static final String CREAT_ORDER = "Order_Create";//创建订单

    public static final String ADD_FREQUENT_TRAVELER = "Add_Frequent_Traveler";//添加常旅客

    //补票
    public static final String QUERY_FILL_TICKET_REFUNDREASON = "QueryRefundReasonBL";//查询退票原因
    /**
     * The supplementary refund and change submissions are the normal names with "Fill" added,
     * while the refund-reason query above instead adds "BL". The suffix therefore can't be derived
     * by one rule.
     */
    public static final String FILL_TICKET_REFUND_ORDER = "RefundTicketApplyFill";//提交退票申请
    public static final String QUERY_FILL_TICKET_ENDORSE_REASON = "QueryChangeReasonFill";//查询改签原因
    public static final String FILL_TICKET_ENDROSE_ORDER = "ChangeTicketApplyFill";//提交改签申请

	/*
     * 改签是否超标*/
    public static final String JUDGE_CHANGE_STANDARD = "jppubapi/standard/judgeChangeTicketStandard";
}
