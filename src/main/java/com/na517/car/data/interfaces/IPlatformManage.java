package com.na517.car.data.interfaces;

import android.content.Context;

import com.tools.common.network.callback.BaseResponseCallback;

/**
 * 用车平台管理
 *
 */
public interface IPlatformManage {

    /**
     * 从本地获取城市可用平台
     * @param context
     * @param cityName
     * @param callback
     */
    public void getPlatformFromLocal(Context context, String cityName, BaseResponseCallback callback);

    /**
     * 从网络获取城市可用平台
     * @param context
     * @param cityCode
     * @param callback
     */
    public void getPlatformFromNet(Context context, String cityCode, BaseResponseCallback callback);
}
