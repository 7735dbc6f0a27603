package com.na517.publiccomponent.model;

import java.io.Serializable;

/**
 * 查询订单填写页申请单号配置的请求
 */
public class ApplyInfoReq implements Serializable {

    /**
     * 公司编号
     */
    public String CompanyNo;

    /**
     * 订单类型
     */
    public int OrderType;
}
