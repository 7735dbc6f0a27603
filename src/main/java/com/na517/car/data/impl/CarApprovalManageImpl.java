/*
 * Fetches the user's approval applications from the gateway and passes them to the callback as a
 * list of CarApprovalRes.
 */
package com.na517.car.data.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.car.data.interfaces.IApprovalManage;
import com.na517.car.model.response.CarApprovalRes;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.io.Serializable;
import java.util.List;

public class CarApprovalManageImpl implements IApprovalManage {

    /**
     * The callback is used without a null check, so callers must pass one. req is sent to the
     * gateway as given.
     */
    @Override
    public void fetchApprovalFromNet(Context context, Serializable req, final BaseResponseCallback callback) {
        NetWorkUtils.startByGateway(context, "https://gateway.example",
                "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportStandard/getApplyInfoList",
                req, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

            @Override
            public void onLoading() {
                callback.onLoading();
            }

            @Override
            public void onSuccess(String json) {
                // A body that parses to null is forwarded as null rather than being reported
                // through onError.
                List<CarApprovalRes> fetchApproval = JSON.parseArray(json, CarApprovalRes.class);
                callback.onSuccess(fetchApproval);
            }

            @Override
            public void onError(ErrorInfo error) {
                callback.onError(error);
            }
        });
    }
}
