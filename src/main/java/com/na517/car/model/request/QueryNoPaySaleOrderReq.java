package com.na517.car.model.request;

import java.io.Serializable;

/**
 * 查询未支付订单
 */
public class QueryNoPaySaleOrderReq implements Serializable {
}
