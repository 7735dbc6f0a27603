/*
 * Presenter for the waiting-for-driver screen of a car order. start reads the order parameters
 * from the saved Bundle and turns the presenter on only when a sale order key id is present.
 * startPollOrder asks the gateway for the order state, and onPollResult maps each status code to a
 * view action, sometimes fetching a DiDi H5 link through getDiDiH5Url. The other calls confirm a
 * driver, cancel, re-call or list nearby platforms. Each request goes to the same gateway service
 * with ids from mOrderParam, and each one returns at once until start has set isEnable.
 */
package com.na517.car.persenter.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.data.factory.convert.CarViewRender;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.NearByPlatformModel;
import com.na517.car.model.request.CancelOrderReq;
import com.na517.car.model.request.RecallOrderReq;
import com.na517.car.model.response.QueryBuyOrderInfoRes;
import com.na517.car.persenter.contract.CallCarContract;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.StringUtils;
import com.tools.map.model.LatLngModel;

import java.util.List;

public class CallCarPresenter extends AbstractPresenter<CallCarContract.IView>
        implements CallCarContract.IPresenter {

    /**
     * Gate for every request method. It stays false until start finds a non-empty sale order key
     * id, so no request can dereference a missing mOrderParam.
     */
    private boolean isEnable = false;
    /**
     * Set in start from the "orderKeyData" Bundle entry. It can be assigned while isEnable stays
     * false, when the key id is empty.
     */
    public EntryWaitDriverParamModel mOrderParam;
    /**
     * These three fields are overwritten from each poll response and start with no server data.
     */
    public boolean isDIDIH5Enable = false;
    public boolean didiH5DetailUrlExist = false;
    public int userSelectPlatID = 0;

    @Override
    public void start(Bundle savedInstanceState) {
        // Without a Bundle or an "orderKeyData" entry, isEnable stays false and every later
        // request is a no-op.
        if (savedInstanceState == null || savedInstanceState.getSerializable("orderKeyData") == null) {
            return;
        }
        mOrderParam = (EntryWaitDriverParamModel) savedInstanceState.getSerializable("orderKeyData");
        // An order with no key id cannot be queried, so the presenter stays disabled even though
        // mOrderParam is now set.
        if (!StringUtils.isNotEmpty(mOrderParam.getSaleorderkeyid()))
            return;
        isEnable = true;
        // 约车时间
        if (mOrderParam.getOrdertype() != 0 && mOrderParam.getDeparturetime() != null) {
            // A nonzero order type with a departure time shows the booked-time views, with a tip
            // built from that departure time.
            view.refreshBookTimeView(true);
            view.refreshStartTimeView(true, CarViewRender.getBookCarStartTip(view.getActivityContext(), mOrderParam.getDeparturetime())); // 设置起始时间tip
        }
        // 地图上的数据
        view.initMapView(new LatLngModel(mOrderParam.getStartAddress().getPoilat(),
                mOrderParam.getStartAddress().getPoilng()), mOrderParam.getStartAddress().getPoiname());
        // 可以开始轮询了
        view.onPollDataEnable();
        //       加载 电召 数据
        view.initOnCallPlatformNum(mOrderParam.getCheckedPlatformCount(), mOrderParam.getCheckedTypeCount());
        /**
         *  用户选择的平台，来源于传入的订单参数
         */
        String perUserSelectPlatID = mOrderParam.getUserselectplatid();
        /**
         * 计算用户选择的平台个数
         */
        int userChoiceCount = 0;
        // Counts the comma-separated platform ids the user picked, for example "3,5,7" gives 3. An
        // empty string leaves the count at 0.
        if (!TextUtils.isEmpty(perUserSelectPlatID)) {
            String[] userChoiceArray = TextUtils.split(perUserSelectPlatID, ",");
            if (userChoiceArray != null) {
                userChoiceCount = userChoiceArray.length;
            }
        }
        // This second call replaces the platform count from the first call with the user's own
        // choice count and keeps the same type count.
        view.initOnCallPlatformNum(userChoiceCount, mOrderParam.getCheckedTypeCount());
    }

    @Override
    public void startPollOrder() {
        if (!isEnable)
            return;
        JSONObject params = new JSONObject();
        params.put("saleOrderKeyID", mOrderParam.getSaleorderkeyid());
        // The creation time is sent as a string formatted by DateUtil. queryOrderStatus instead
        // puts the time object directly into its params.
        params.put("saleOrderCreateTime", DateUtil.dateFormat(mOrderParam.getSaleordercreatetime().getTime(), ""));
        params.put("saleOrderID", mOrderParam.getSaleorderid());
        NetWorkUtils.startByGateway(view.getActivityContext(),
                "https://gateway.example",
                "CLTRANSPORTORDERSERVICE",
                null,
                "carpubapi/transportOrder/queryConductBuyOrder",
                params,
                CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    // Poll failures are dropped and the view gets no callback.
                    @Override
                    public void onError(ErrorInfo error) {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The view can be detached before the response arrives. onPollResult uses
                        // view with no further check, so this guard covers it.
                        if (view != null)
                            onPollResult(result);
                    }

                    @Override
                    public void onLoading() {
                    }
                }
        );
    }

    private void onPollResult(String result) {
        // Here the user's platform selection arrives as an int. It is passed as the platform
        // count, unlike the comma-separated string used in start.
        QueryBuyOrderInfoRes orderData = JSON.parseObject(result, QueryBuyOrderInfoRes.class);
        isDIDIH5Enable = orderData.didiH5Exist;
        didiH5DetailUrlExist = orderData.didiH5DetailUrlExist;
        userSelectPlatID = orderData.getUserSelectPlatID();
        int saleOrderStatus = orderData.getSaleorderstatus();
        // 用户选择的平台
        view.initOnCallPlatformNum(orderData.getUserSelectPlatID(), orderData.getChooseCarLevelNum());

        // A DiDi order is handled before any status code and opens the existing detail page (flag
        // false) with onlyDiDi true.
        if (orderData.didiOrder) { // 滴滴订单，跳转滴滴H5页面
            getDiDiH5Url(false, true);
        } else if (saleOrderStatus == 3) { // 订单超时，回到之前预定界面
            view.showErrorMsg("接单超时，请重新发起请求");
            view.backToCreateOrder();
        } else if (saleOrderStatus == 4) { // 订单已取消
            // A cancelled order with a DiDi H5 page and at most one chosen platform is redirected
            // to DiDi. For example, with no detail URL and userSelectPlatID 1 this calls
            // getDiDiH5Url(true, true), which requests a newly created link. Otherwise the
            // cancellation message is shown.
            if (orderData.didiH5Exist && orderData.getUserSelectPlatID() <= 1) {
                getDiDiH5Url(!orderData.didiH5DetailUrlExist, userSelectPlatID == 1);
            } else {
                view.showErrorMsg("订单已取消");
                view.backToCreateOrder();
            }
        } else if (saleOrderStatus == 12) { // 无车
            // Status 12 means no car is available.
            view.refreshHaveNoCarView();
        } else if (saleOrderStatus == 1) { // 待司机选择界面
            if (orderData.driverWaitingChoice != null && orderData.driverWaitingChoice.size() > 0) {
                // The selection window opens only when the first waiting choice has a leftTime of
                // 3 or more. Smaller values and empty lists show nothing.
                if (orderData.driverWaitingChoice.get(0).leftTime >= 3)
                    view.showSelectWindow();
            }
        } else if (saleOrderStatus == 2 || saleOrderStatus == 6 || saleOrderStatus == 7) { // 接单，正在叫车，已经有车
            // Statuses 2, 6 and 7 hand the whole response to the view. Any other status only
            // refreshes the platform count shown above.
            view.continueOrder(orderData);
        }
    }

    /**
     * 获取滴滴H5链接
     *
     * @param flag 获得链接的方式，一种是新生成链接，一种是通过订单号获取
     */
    public void getDiDiH5Url(boolean flag, final boolean onlyDiDi) {
        if (!isEnable)
            return;
        JSONObject params = new JSONObject();
        params.put("orignalOrderId", mOrderParam.getSaleorderid());
        // flag true requests a newly created H5 link. flag false fetches the detail link of the
        // existing order.
        String url = flag ? "carpubapi/transportOrder/getDiDiH5CreateUrl" : "carpubapi/transportOrder/getDiDiH5DetailUrl";
        NetWorkUtils.startByGateway(view.getActivityContext(), "https://gateway.example",
                "CLTRANSPORTORDERSERVICE", null, url, params,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onError(ErrorInfo error) {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // An empty response shows nothing. A non-empty one must be a JSON object
                        // whose "url" is passed to the view with onlyDiDi.
                        if (StringUtils.isNotEmpty(result)) {
                            JSONObject orderData = JSON.parseObject(result);
                            String didih5url = orderData.getString("url");
                            view.showDIDI(didih5url, onlyDiDi);
                        }
                    }

                    @Override
                    public void onLoading() {
                    }
                });
    }

    /**
     * 确认是否已有司机接单
     */
    @Override
    public void queryOrderStatus() {
        if (!isEnable)
            return;
        JSONObject params = new JSONObject();
        params.put("keyID", mOrderParam.getSaleorderkeyid());
        // The creation time object is put into params as is, so the JSON library decides how it is
        // written.
        params.put("orderCreateTime", mOrderParam.getSaleordercreatetime());
        params.put("orderID", mOrderParam.getSaleorderid());
        NetWorkUtils.startByGateway(view.getActivityContext(),
                "https://gateway.example",
                "CLTRANSPORTORDERSERVICE",
                null,
                "carpubapi/transportOrder/confirmHaveDriver",
                params,
                CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        // This request shows a loading dialog, and success both dismisses it and
                        // passes the raw response text to the view.
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.dismissLoadingDialog();
                        view.refershOrderStatus(result);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        view.onQueryOrderStatusFail();
                    }
                }
        );
    }

    /**
     * 取消用车
     *
     * @param isShow true 展示loading false，不展示
     */
    @Override
    public void cancelOrder(final boolean isShow) {
        // With isShow false the cancel is silent: no dialog, message or navigation follows,
        // whatever the result.
        if (!isEnable)
            return;
        CancelOrderReq req = new CancelOrderReq();
        req.setSaleOrderCreateTime(DateUtil.dateFormat(mOrderParam.getSaleordercreatetime().getTime(), ""));
        req.setSaleOrderID(mOrderParam.getSaleorderid());
        req.setSaleOrderKeyID(mOrderParam.getSaleorderkeyid());
        NetWorkUtils.startByGateway(view.getActivityContext(),
                "https://gateway.example",
                "CLTRANSPORTORDERSERVICE",
                null,
                "carpubapi/transportOrder/cancelOrderDetail",
                req,
                CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onError(ErrorInfo error) {
                        if (isShow) {
                            view.showErrorMsg("取消订单失败，请稍后重试");
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (isShow) {
                            view.dismissLoadingDialog();
                            JSONObject jsonObject = JSONObject.parseObject(result);
                            // needPay false means the cancel went through and the user goes back
                            // to order creation. true means it was refused because payment is now
                            // due, and the screen stays.
                            boolean needpay = jsonObject.getBoolean("needPay");
                            if (!needpay) {
                                view.showErrorMsg("取消用车成功");
                                view.backToCreateOrder();
                            } else
                                view.showErrorMsg("取消订单失败，现需要付费");
                        }
                    }

                    @Override
                    public void onLoading() {
                        if (isShow)
                            view.showLoadingDialog();
                    }
                });
    }

    /**
     * 继续叫车
     */
    @Override
    public void reCallOrder() {
        if (!isEnable)
            return;
        RecallOrderReq req = new RecallOrderReq();
        // The re-call request carries only the key id and the formatted creation time, not the
        // order id.
        req.keyID = mOrderParam.getSaleorderkeyid();
        req.saleOrderCreateTime = DateUtil.dateFormat(mOrderParam.getSaleordercreatetime().getTime(), "");
        NetWorkUtils.startByGateway(view.getActivityContext(),
                "https://gateway.example",
                "CLTRANSPORTORDERSERVICE",
                null,
                "carpubapi/transportOrder/reCallOrderDetail",
                req,
                CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onError(ErrorInfo error) {
                        // The server's error message is shown as is, and the loading dialog is
                        // closed.
                        view.showErrorMsg(error.getMessage());
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.dismissLoadingDialog();
                        // The view is told the re-call is done before the confirmation message is
                        // shown.
                        view.reCallOrderDone();
                        view.showErrorMsg("继续叫车成功，请等待司机接单");
                    }

                    @Override
                    public void onLoading() {
                        view.showLoadingDialog();
                    }
                });
    }


    @Override
    public void getCarPlatformList() {
        if (!isEnable)
            return;
        JSONObject params = new JSONObject();
        // Only the order id is sent, under the key "saleOrderId". The response is expected to be a
        // JSON array.
        params.put("saleOrderId", mOrderParam.getSaleorderid());
        NetWorkUtils.startByGateway(view.getActivityContext(),
                "https://gateway.example",
                "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportOrder/querynNearbyDriverInfo", params,
                CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onError(ErrorInfo error) {
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (StringUtils.isNotEmpty(result)) {
                            List<NearByPlatformModel> mList = JSON.parseArray(result, NearByPlatformModel.class);
                            // An empty or unparseable list leaves the view's current platform list
                            // unchanged. Errors are also ignored.
                            if (mList != null && mList.size() > 0)
                                view.notifyNearbyPlatFormList(mList);
                        }
                    }

                    @Override
                    public void onLoading() {
                    }
                });
    }
}
