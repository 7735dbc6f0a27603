/*
 * Public-field snapshot tying an order to a saved countdown value.
 */
package com.na517.car.model;

import java.io.Serializable;

/**
 * 司机到达后等待倒计时的保存点
 */
public class TimeModel implements Serializable {
    public String orderId; //订单号
    public long currentCount; //保存时剩余的秒数
    public long saveTime; //保存时间（毫秒）
}
