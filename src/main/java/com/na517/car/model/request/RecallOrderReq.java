package com.na517.car.model.request;

import java.io.Serializable;

/**
 * 重新叫车
 */
public class RecallOrderReq implements Serializable {
    /**
     * 订单主键
     */
    public String keyID;
    /**
     * 订单创建时间
     */
    public String saleOrderCreateTime;
}
