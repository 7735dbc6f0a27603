/*
 * Asks the gateway for minimum trip durations and reduces the answer to one number for the caller.
 * The JSON array body is parsed element by element into CarMindurationRes until an entry for
 * platform 1 is found, and that entry's minDuration is passed to onSuccess. Loading and error
 * events are forwarded unchanged.
 */
package com.na517.car.data.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.na517.car.data.interfaces.ITimeManage;
import com.na517.car.model.request.CarMindurationReq;
import com.na517.car.model.response.CarMindurationRes;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class CarTimeManageImpl implements ITimeManage {
    @Override
    public void queryCarDurastionTime(Context mContext, CarMindurationReq req, final BaseResponseCallback  callBack) {
        NetWorkUtils.startByGateway(mContext, "https://gateway.example", "CLTRANSPORTTRADEINTEGRATION",null,
                "carpubapi/transportUser/queryMinduration",
                req, CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callBack.onLoading();
                    }

                    @Override
                    public void onSuccess(String content) {
                        JSONArray dataSource = JSON.parseArray(content);
                        CarMindurationRes predictPriceBean = null;
                        // A null or empty array leaves predictPriceBean null, so the caller
                        // receives 0.
                        if (dataSource != null && dataSource.size() > 0) {
                            for (int i = 0; i < dataSource.size(); i++) {
                                predictPriceBean = JSON.parseObject(dataSource.getString(i), CarMindurationRes.class);
                                // The loop stops at the first element whose platform id is 1. If
                                // none has id 1, the loop runs to the end and the last parsed
                                // element is kept; for example, with ids [3, 2] the duration of
                                // the id 2 entry is returned.
                                if (predictPriceBean.getPlatFormId().intValue() == 1) {//只取平台1的预估时长
                                    break;
                                }
                            }
                        }

                        // The caller gets either the chosen entry's minDuration or the default 0.
                        // Both arrive through onSuccess, so an empty answer is never reported
                        // through onError.
                        if (predictPriceBean != null) {
                            callBack.onSuccess(predictPriceBean.getMinDuration());
                        } else {
                            callBack.onSuccess(0);//默认0分钟
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        callBack.onError(errorInfo);
                    }
                });
    }
}
