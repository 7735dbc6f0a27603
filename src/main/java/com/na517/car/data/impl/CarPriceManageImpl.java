/*
 * Fetches predicted trip fees from the gateway. getPlatfromPrice calls getPredictFee and
 * getPreferencePlatfromPrice calls getPredictFeeUnion, both sending a CarFeeReq with the current
 * user request. Each first sets a 5000 ms connect timeout. Loading, success and error are then
 * forwarded to the caller's callback, and the response body is passed on as an unparsed string.
 */
package com.na517.car.data.impl;

import android.content.Context;

import com.na517.car.data.interfaces.IPriceManage;
import com.na517.car.model.request.CarFeeReq;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class CarPriceManageImpl implements IPriceManage {
    @Override
    public void getPlatfromPrice(final Context mContext, final CarFeeReq req, final BaseResponseCallback callback) {
        // The timeout is set before startByGateway, so this request runs with 5000 ms.
        NetWorkUtils.setConnectTimeOut(5000);
        NetWorkUtils.startByGateway(mContext, "https://gateway.example", "CLTRANSPORTTRADEINTEGRATION",null,
                "carpubapi/transportUser/getPredictFee",
                req, CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String content) {
                        // No parsing happens here, so the caller's onSuccess gets the JSON text
                        // and must extract the fee data itself.
                        callback.onSuccess(content);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        callback.onError(errorInfo);
                    }
                });
    }

    @Override
    public void getPreferencePlatfromPrice(final Context mContext, final CarFeeReq req, final BaseResponseCallback callback) {
        NetWorkUtils.setConnectTimeOut(5000);
        // The handling matches getPlatfromPrice, including the 5000 ms timeout and the raw-string
        // success. Only the server path differs.
        NetWorkUtils.startByGateway(mContext, "https://gateway.example","CLTRANSPORTTRADEINTEGRATION",null,
                "carpubapi/transportUser/getPredictFeeUnion",
                req, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String content) {
                        callback.onSuccess(content);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        callback.onError(errorInfo);
                    }
                });
    }
}
