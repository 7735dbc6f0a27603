package com.na517.car.data.interfaces;

import android.content.Context;

import com.tools.common.network.callback.BaseResponseCallback;

import java.io.Serializable;

/**
 * 订单管理
 *
 */
public interface IOrderManage {

    /**
     * 查询未支付订单
     */
    public void quryNoPayOrder(Context context, Serializable req, BaseResponseCallback callback);

    /**
     * 创建订单
     */
    public void createOrder(Context context, Serializable req, BaseResponseCallback callback);

    /**
     * 取消已创建的订单
     */
    public void cacelCreatedOrder(Context context, Serializable req, BaseResponseCallback callback);

    /**
     * 查询订单详情
     */
    public void querySaleOrderDetail(Context context, Serializable req, BaseResponseCallback callback);

    /**
     * 查询订单支付状态
     */
    public void querySaleOrderPayState(Context context, Serializable req, BaseResponseCallback callback);

    /**
     * 查询订单接单状态
     */
    public void querySaleOrderAcceptState(Context context, Serializable req, BaseResponseCallback callback);

    /**
     * 查询行程中订单状态
     */
    public void queryTravelingOrderState(Context context, Serializable req, BaseResponseCallback callback);
}
