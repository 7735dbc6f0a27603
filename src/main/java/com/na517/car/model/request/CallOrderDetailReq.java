package com.na517.car.model.request;

import java.io.Serializable;

/**
 * 叫车订单详情查询
 */
public class CallOrderDetailReq implements Serializable {
}
