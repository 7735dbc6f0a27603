/*
 * Identifies one flight change or refund order, plus the TMC, company and user it belongs to.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 机票改签/退票订单详情查询入参
 */
public class MRescheduleDetailRequest implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 订单号 */
    public String Orderid;
    public String TMCNo;
    public String CorpNo;
    public String UserNo;
}
