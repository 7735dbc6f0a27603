package com.na517.car.data.interfaces;

import android.content.Context;

import com.na517.car.model.request.CarFeeReq;
import com.tools.common.network.callback.BaseResponseCallback;

/**
 * 价格管理
 *
 */
public interface IPriceManage {

    /**
     * 获取平台展示价格
     * @param context
     * @param param
     * @param callback
     */
    public void getPlatfromPrice(Context context, CarFeeReq param, BaseResponseCallback callback);

    /**
     * 获取方案偏好中 不同平台下得预估信息（里程，时间，价格）
     * @param context
     * @param param
     * @param callback
     */
    public void getPreferencePlatfromPrice(Context context, CarFeeReq param, BaseResponseCallback callback);
}
