/*
 * Wraps the car module's network calls: each forwards a request object to NetWorkUtils and relays
 * onLoading, onSuccess and onError unchanged to the caller's callback, without parsing the result
 * string. Order, standard and flight queries go through startByGateway with a service name, an
 * endpoint path and the user context from CarUserRequestUtil. Car levels, fare estimates and
 * reverse geocoding go through start with a method name. The class holds no state, so any instance
 * behaves the same; two methods set a connect timeout on NetWorkUtils right before their request.
 */
package com.na517.car.model.bean;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.na517.car.model.request.CallOrderDetailReq;
import com.na517.car.model.request.CarFeeReq;
import com.na517.car.model.request.CarTypeReq;
import com.na517.car.model.request.QueryNoPaySaleOrderReq;
import com.na517.car.model.request.QueryUseCarStandardReq;
import com.na517.car.model.request.RegeocodeReq;
import com.na517.car.model.request.ValidateUseCarRuleReq;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

public class FillInfoCarBean {

    /**
     * 查询未支付的销售订单列表
     */
    public void lodeNoPaySaleOrderListRequest(Context context, QueryNoPaySaleOrderReq noPaySaleOrderReq,
                                              final ResponseCallback callback) {
        // A 10000 ms connect timeout is set before this request starts; the other gateway calls in
        // this class set none themselves.
        NetWorkUtils.setConnectTimeOut(10000L);
        // Queries the order service's unpaid sale orders, sending CarUserRequestUtil's user
        // request along with the body.
        NetWorkUtils.startByGateway(context, "https://gateway.example", "CLTRANSPORTORDERSERVICE",
                null, "carpubapi/transportOrder/queryNoPaySaleOrder",
                noPaySaleOrderReq, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        // The caller's callback is invoked without a null check here and in every
                        // relay below, so a callback is required once a request starts.
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);

                    }

                    @Override
                    public void onError(ErrorInfo errorinfo) {
                        callback.onError(errorinfo);

                    }
                });
    }

    /**
     * 查询用车标准
     */
    public void getUseCarStandard(Context context, QueryUseCarStandardReq useCarStandardReq, final ResponseCallback responseCallback) {

        // Reads the standards from the newer query path; checking a trip against them is done
        // separately by confirmStandard on the same service.
        NetWorkUtils.startByGateway(context, "https://gateway.example", "CLTRANSPORTORDERSERVICE",
                null, "carpubapi/transportStandard/queryUseCarStandardNew",
                useCarStandardReq, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        responseCallback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        responseCallback.onSuccess(result);

                    }

                    @Override
                    public void onError(ErrorInfo errorinfo) {
                        responseCallback.onError(errorinfo);
                    }
                });
    }

    /**
     * 获取网约车平台信息
     */
    public void getNetCarPlatform(Context context, String cityID, final ResponseCallback responseCallback) {

        // An empty city ID is rejected locally: the caller gets onError with a
        // city-must-not-be-empty message and no request is sent. This is the only place here that
        // tolerates a null callback.
        if (StringUtils.isEmpty(cityID)) {
            if (responseCallback != null) {
                responseCallback.onError(new ErrorInfo("城市不可为空"));
            }
            return;
        }

        CarTypeReq carTypeReq = new CarTypeReq();
        // The city ID travels as CarTypeReq.formcity to the getCarLevels method.
        carTypeReq.formcity = cityID;
        NetWorkUtils.start(context, "https://carapi.example/transport/api", "getCarLevels", carTypeReq, new ResponseCallback() {

            @Override
            public void onLoading() {
                responseCallback.onLoading();
            }

            @Override
            public void onSuccess(String result) {
                responseCallback.onSuccess(result);
            }

            @Override
            public void onError(ErrorInfo errorinfo) {
                responseCallback.onError(errorinfo);
            }

        });
    }

    /**
     * 获取不同平台预估价
     */
    public void getPriceFeeFromPlatform(Context context, CarFeeReq carFeeReq, final ResponseCallback responseCallback) {

        // 获取计费方式价格

        NetWorkUtils.setConnectTimeOut(5000L);
        // Runs with the 5000 ms connect timeout set just above, half the value
        // lodeNoPaySaleOrderListRequest uses.
        NetWorkUtils.start(context, "https://carapi.example/transport/api", "getPredictFee", carFeeReq, new ResponseCallback() {

            @Override
            public void onLoading() {
                responseCallback.onLoading();
            }

            @Override
            public void onSuccess(String result) {
                responseCallback.onSuccess(result);
            }

            @Override
            public void onError(ErrorInfo errorinfo) {
                responseCallback.onError(errorinfo);
            }

        });

    }

    /**
     * 获取地名信息
     */
    public void reverseGeocodeLocation(Context context, RegeocodeReq regeocodeRequest, final ResponseCallback responseCallback) {

        // Sends the RegeocodeReq to getReGeoAddress; the address comes back only inside the raw
        // result string for the caller to parse.
        NetWorkUtils.start(context, "https://carapi.example/transport/api", "getReGeoAddress", regeocodeRequest, new ResponseCallback() {

            @Override
            public void onLoading() {
                responseCallback.onLoading();
            }

            @Override
            public void onSuccess(String result) {
                responseCallback.onSuccess(result);
            }

            @Override
            public void onError(ErrorInfo errorinfo) {
                responseCallback.onError(errorinfo);
            }

        });
    }

    /**
     * 叫车订单详情查询
     */
    public void createOrder(Context context, CallOrderDetailReq callOrderDetailReq, final ResponseCallback responseCallback) {

        // Posts to the callOrderDetail path and only relays the answer; nothing is created or
        // stored locally.
        NetWorkUtils.startByGateway(context, "https://gateway.example", "CLTRANSPORTORDERSERVICE",
                null, "carpubapi/transportOrder/callOrderDetail",
                callOrderDetailReq, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        responseCallback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        responseCallback.onSuccess(result);
                    }

                    @Override
                    public void onError(ErrorInfo errorinfo) {
                        responseCallback.onError(errorinfo);
                    }

                });
    }

    public void confirmStandard(Context context, ValidateUseCarRuleReq reuest, final ResponseCallback responseCallback) {
        // A rule rejection reaches the caller through onSuccess or onError exactly as the gateway
        // reports it; this method does not interpret the result.
        NetWorkUtils.startByGateway(context, "https://gateway.example", "CLTRANSPORTORDERSERVICE",
                null, "carpubapi/transportStandard/validateUseCarRuleNew", reuest, CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        responseCallback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        responseCallback.onSuccess(result);
                    }

                    @Override
                    public void onError(ErrorInfo errorinfo) {
                        responseCallback.onError(errorinfo);
                    }

                });
    }

    //获取用车目的时间获取航班时间
    public void getFlightInfo(Context context, JSONObject json, final ResponseCallback responseCallback) {
        // Unlike the other gateway calls, this one targets the trade-integration service and takes
        // a raw fastjson JSONObject as the body, so the caller chooses the field names.
        NetWorkUtils.startByGateway(context, "https://gateway.example", "CLTRANSPORTTRADEINTEGRATION",
                null, "carpubapi/transportFlight/queryFlightInfo", json,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        responseCallback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        responseCallback.onSuccess(result);
                    }

                    @Override
                    public void onError(ErrorInfo errorinfo) {
                        responseCallback.onError(errorinfo);
                    }

                });
    }
}
