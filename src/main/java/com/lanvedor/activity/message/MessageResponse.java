package com.lanvedor.activity.message;

import java.io.Serializable;

/**
 * 页面点击消息时传来的订单信息
 */
public class MessageResponse implements Serializable {
    /**
     * 机票订单号
     */
    public String FlightOrderId;
}
