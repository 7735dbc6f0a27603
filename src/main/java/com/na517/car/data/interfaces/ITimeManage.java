package com.na517.car.data.interfaces;

import android.content.Context;

import com.na517.car.model.request.CarMindurationReq;
import com.tools.common.network.callback.BaseResponseCallback;

/**
 * 用车时长管理
 *
 */
public interface ITimeManage {

    /**
     * 查询司机最短到达时长（分钟）
     * @param context
     * @param req
     * @param callback
     */
    public void queryCarDurastionTime(Context context, CarMindurationReq req, BaseResponseCallback callback);
}
