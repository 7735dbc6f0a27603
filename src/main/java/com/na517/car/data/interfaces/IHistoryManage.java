package com.na517.car.data.interfaces;

import android.content.Context;

import com.tools.common.network.callback.BaseResponseCallback;

import java.io.Serializable;

/**
 * 历史行程管理
 *
 */
public interface IHistoryManage {

    /**
     * 从网络获取历史行程
     * @param context
     * @param type
     * @param req
     * @param callback
     */
    public void getHistoryRouteFromNet(Context context, int type, Serializable req, BaseResponseCallback callback);

    /**
     * 从本地获取历史行程
     * @param context
     * @param type
     * @param req
     * @param callback
     */
    public void getHistoryRouteFromLocal(Context context, int type, Serializable req, BaseResponseCallback callback);
}
