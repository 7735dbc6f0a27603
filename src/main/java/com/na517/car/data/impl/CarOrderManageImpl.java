/*
 * Sends order-related car requests through NetWorkUtils.startByGateway, one method per server
 * path, each carrying the request object plus CarUserRequestUtil.getUserRequest(). Every method
 * wraps the caller's BaseResponseCallback in an anonymous ResponseCallback that forwards onLoading
 * and onError unchanged. onSuccess is handled in one of two ways: quryNoPayOrder and createOrder
 * turn the JSON body into model objects with fastjson, and the other methods pass the raw content
 * string on for the caller to parse. The class holds no fields, so each call's state lives only in
 * its own anonymous callback, and results arrive only through that callback.
 */
package com.na517.car.data.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.car.data.interfaces.IOrderManage;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.response.CallOrderDetailRes;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.io.Serializable;
import java.util.List;

public class CarOrderManageImpl implements IOrderManage{

    @Override
    public void quryNoPayOrder(Context context, Serializable req, final BaseResponseCallback callback) {
        // The connect timeout is set to 10000 ms before the request starts, so it is in place for
        // this call. querySaleOrderPayState sets 5000 ms instead, and the other five methods set
        // no timeout of their own.
        NetWorkUtils.setConnectTimeOut(10000);
        NetWorkUtils.startByGateway(context, "https://gateway.example",  "CLTRANSPORTORDERSERVICE",null,
                "carpubapi/transportOrder/queryNoPaySaleOrder",
                req, CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }
                    @Override
                    public void onSuccess(String content) {
                        // The body is read as a JSON array, and each element becomes an
                        // OrderInfoReturnVo. The caller's onSuccess therefore receives a List, not
                        // the content string.
                        List<OrderInfoReturnVo> orderInfoReturnVos=JSON.parseArray(content,OrderInfoReturnVo.class);
                        callback.onSuccess(orderInfoReturnVos);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        callback.onError(errorInfo);
                    }
                });
    }

    @Override
    public void createOrder(Context context, Serializable req, final BaseResponseCallback callback) {
        // This method posts to the callOrderDetail path, and the request object is passed through
        // as given.
        NetWorkUtils.startByGateway(context, "https://gateway.example",  "CLTRANSPORTORDERSERVICE",null,
                "carpubapi/transportOrder/callOrderDetail",
                req, CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }
                    @Override
                    public void onSuccess(String content) {
                        // The body is parsed into a single CallOrderDetailRes object, so callers
                        // should cast to that type rather than to String.
                        callback.onSuccess(JSON.parseObject(content,CallOrderDetailRes.class));
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        callback.onError(errorInfo);
                    }
                });

    }

    @Override
    public void cacelCreatedOrder(Context context, Serializable req, final BaseResponseCallback callback) {
        // This cancels through the cancelOrderDetail path. The request is sent with no timeout
        // change.
        NetWorkUtils.startByGateway(context, "https://gateway.example",  "CLTRANSPORTORDERSERVICE",null,
                "carpubapi/transportOrder/cancelOrderDetail",
                req, CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String content) {

                        // The body is forwarded unparsed, so the caller's onSuccess receives a
                        // String here.
                        callback.onSuccess(content);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        callback.onError(errorInfo);
                    }
                });
    }

    @Override
    public void querySaleOrderDetail(Context context, Serializable req, BaseResponseCallback callback) {
        // The sale-order detail comes back as the raw response string. Any parsing is left to the
        // caller.
        NetWorkUtils.startByGateway(context, "https://gateway.example",  "CLTRANSPORTORDERSERVICE",null,
                "carpubapi/transportOrder/querySaleOrderDetail",
                req, CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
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
    @Override
    public void querySaleOrderPayState(Context context, Serializable req, final BaseResponseCallback callback) {
        // The connect timeout is 5000 ms here, half of what quryNoPayOrder uses, and it is set
        // before the request below starts.
        NetWorkUtils.setConnectTimeOut(5000);
        // This is the only method here that uses the transportPay path instead of transportOrder.
        NetWorkUtils.startByGateway(context, "https://gateway.example",  "CLTRANSPORTORDERSERVICE",null,
                "carpubapi/transportPay/transportPayQuery",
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

    @Override
    public void querySaleOrderAcceptState(Context context, Serializable req, final BaseResponseCallback callback) {
        // This checks whether the order has a driver through the confirmHaveDriver path. The raw
        // body is passed on as a String.
        NetWorkUtils.startByGateway(context, "https://gateway.example",  "CLTRANSPORTORDERSERVICE",null,
                "carpubapi/transportOrder/confirmHaveDriver",
                req, CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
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

    @Override
    public void queryTravelingOrderState(Context context, Serializable req, final BaseResponseCallback callback) {
        // The state of the order in progress comes from the queryConductBuyOrder path. As with the
        // other status queries, the caller gets the unparsed string.
        NetWorkUtils.startByGateway(context, "https://gateway.example",  "CLTRANSPORTORDERSERVICE",null,
                "carpubapi/transportOrder/queryConductBuyOrder",
                req, CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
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
