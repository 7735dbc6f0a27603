/*
 * Request body for a car order's detail that holds only the order type; the listed codes are 0, 1,
 * 2 and 4, with no 3.
 */
package com.lanvedor.business.car.request;

import java.io.Serializable;

/**
 * 查询用车订单详情
 */
public class QuerySaleOrderDetailReq implements Serializable {
    /**
     * 订单类型：0 实时，1 预约，2 接机，4 送机
     */
    private int orderType;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
