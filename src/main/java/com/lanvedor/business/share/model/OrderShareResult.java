/*
 * Share content built for an order and handed to IShareOrder.notifyResult: share items,
 * passengers, summary text, order id, and the car order param and mail text for car orders.
 */
package com.lanvedor.business.share.model;

import com.lanvedor.model.OrderShareResultModel;
import com.lanvedor.model.ShareOrderCarParam;

import java.util.ArrayList;

/**
 * 订单分享内容：可选的分享项、乘客和基础文案
 */
public class OrderShareResult {
    /**
     * 可勾选的分享项
     */
    public ArrayList<OrderShareResultModel> orderShareResultModels;
    /**
     * 乘客
     */
    public ArrayList<PassengerInfo> passengerInfoLists;
    /**
     * 行程概要文案
     */
    public String baseModel;
    public String orderid;
    /**
     * 用车订单参数
     */
    public ShareOrderCarParam carParam;
    /**
     * 用车邮件分享文案
     */
    public String mailCarShareContentBaseModel;
}
