/*
 * Holds the share template identifiers, one per product and order state as the Chinese comments
 * label them: domestic flight, hotel and railway orders, and international flight orders. They are
 * plain static strings with no logic, and callers read them directly.
 */
package com.tools.share.business;

public class BusinessTempleteIdConfig {
    //国内机票待支付
    public static String FLIGHT_UNPAY_TEMPLETE_ID = "YH_CLXT_DDFX_JP_DZF_LINK";

    //国内酒店待支付
    public static final String HOTEL_UNPAY_TEMPLETE_ID = "YH_CLXT_DDFX_JD_DZF_LINK";

    //国内酒店游玩中
    public static final String HOTEL_FORWARD_TEMPLETE_ID = "YH_CLXT_DDFX_JD_YWC_LINK" ;

    //国内火车票待支付
    public static final String RAILWAY_UNPAY_TEMPLETE_ID = "YH_CLXT_DDFX_HCP_DZF_LINK";
    //国内火车票更改中
    public static final String RAILWAY_ENDORSE_TEMPLETE_ID = "YH_CLXT_DDFX_HCP_YGQ_LINK";

    //国际机票待确认
    public static final String I_FLIGHT_WAIT_CONFIRM_TEMPLETE_ID = "YH_CLXT_DDFX_GJJP_DQR_LINK";
    // 国际机票待支付
    public static final String I_FLIGHT_WAIT_PAY_TEMPLETE_ID = "YH_CLXT_DDFX_GJJP_DZF_LINK";
    // 国际机票出游中
    public static final String I_FLIGHT_FORWARD_TEMPLETE_ID = "YH_CLXT_DDFX_GJJP_YCP_LINK";


}
