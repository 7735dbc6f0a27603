/*
 * Drives the in-trip car order screen. start reads the order keys and an optional order snapshot
 * from the Bundle, fills the view, and then sets shared state that later calls depend on: mSpUtil,
 * mOrderParam, mCurrentBuyOrderRes and isEnable. startPollOrder replaces mCurrentBuyOrderRes with
 * each gateway result and passes it through initOrderView and onPollResult, which turn status
 * codes into view changes. Other gateway calls handle cancelling and force-cancelling the order,
 * changing the destination and fetching DiDi H5 links. Per-order timer records are kept as a JSON
 * list under the SPUtils key "timeInfo", so start must run before every other method.
 */
package com.na517.car.persenter.controller;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.config.ConstantCarConfig;
import com.na517.car.data.factory.convert.CarViewRender;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.TimeModel;
import com.na517.car.model.request.CancelOrderReq;
import com.na517.car.model.response.QueryBuyOrderInfoRes;
import com.na517.car.persenter.contract.DriveCarContract;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.map.model.LatLngModel;

import java.util.ArrayList;
import java.util.List;

public class DriveCarPresenter extends AbstractPresenter<DriveCarContract.IView> implements DriveCarContract.IPresenter {

    /**
     * Becomes true only when start finds a non-empty saleorderkeyid in "orderKeyData"; while it is
     * false, startPollOrder and getDiDiH5Url return without sending anything.
     */
    private boolean isEnable = false;

    /**
     * Order keys from the "orderKeyData" bundle entry. They supply the id, key id and create time
     * for each gateway request, and the orderId matched in timer records.
     */
    private EntryWaitDriverParamModel mOrderParam;

    /**
     * Latest order state. start sets it from "orderPollData", each successful poll replaces it,
     * and initOrderView and onPollResult read it.
     */
    private QueryBuyOrderInfoRes mCurrentBuyOrderRes;

    /**
     * Created in start, so deleteTimeModel and saveTimeInfo fail if start has not run.
     */
    private SPUtils mSpUtil;

    /** 上次的司机位置信息 */
    private LatLngModel lastDriverPosition = null;

    private boolean isSaleOrderResExsist = false;

    /**
     * Starts empty and is overwritten by the order param or a poll result; start always pushes it
     * to the view, even with a null bundle.
     */
    private String driverName = "";

    /**
     * 启动
     *
     * @param bundle
     */
    @Override
    public void start(Bundle bundle) {
        // Created before the bundle checks so the timer-record methods also work when the bundle
        // is null or empty.
        mSpUtil = new SPUtils(BaseApplication.getContext());
        if (bundle != null) {
            if (bundle.getSerializable("orderKeyData") != null) {
                mOrderParam = (EntryWaitDriverParamModel) bundle.getSerializable("orderKeyData");
                // Without a key id, mOrderParam is still stored but nothing is rendered and
                // isEnable stays false, so polling never starts.
                if (StringUtils.isNotEmpty(mOrderParam.getSaleorderkeyid())) {

                    isEnable = true;

                    view.initCreateOrderInfo(mOrderParam);
                    // Driver and order-type details are only rendered when the param already
                    // carries a driver name.
                    if (StringUtils.isNotEmpty(mOrderParam.getDrivername())) {
                        // Sale status maps to trip stage as 2 → 1, 6 → 2 and 7 → 3; any other
                        // status leaves the stage as the view has it.
                        if (mOrderParam.getSaleorderstatus() == 2) {
                            view.onTripStatusChanged(1);
                        }
                        if (mOrderParam.getSaleorderstatus() == 6) {
                            view.onTripStatusChanged(2);
                        }
                        if (mOrderParam.getSaleorderstatus() == 7) {
                            view.onTripStatusChanged(3);
                        }
                        // An ordertype of -1 skips all the view setup below. Type 0 shows no
                        // start-time tip or content refresh, and every other type shows the
                        // departure-time tip.
                        if (mOrderParam.getOrdertype() != -1) {
                            view.setCustomerText(ConstantCarConfig.getPlatkefuName(mOrderParam.getBuyorderplatformid()));
                            view.setOrderTypeView(mOrderParam.getOrdertype());
                            if (mOrderParam.getOrdertype() != 0) {
                                view.setStartTimeView(CarViewRender.getTripInBookCarStartTip(view.getActivityContext(), mOrderParam.getDeparturetime()));
                                // For the Shenzhou platform with an empty driver name, the content
                                // view refreshes with true and gets a time tip; in every other
                                // case it refreshes with false.
                                if (mOrderParam.getBuyorderplatformid() == ConstantCarConfig.PLATFORM_TYPE_SHENZHOU && "".equals(mOrderParam.getDrivername())) {
                                    view.refreshContentView(true);
                                    try {
                                        view.setSZTimeTip(CarViewRender.getOrderStatusTip(view.getActivityContext(), mCurrentBuyOrderRes));
                                    } catch (Exception e) {
                                    }
                                } else {
                                    view.refreshContentView(false);
                                }
                            }
                            driverName = mOrderParam.getDrivername();
                            view.setDriverName(driverName);
                            view.setDriverCarTypeInfo(mOrderParam.getDrivercartype());
                            // Shows 0.0 until a poll result supplies a real driver level through
                            // initOrderView.
                            view.setDriverCarScoreInfo(0.0);
                            view.setDriverAvatar(mOrderParam.getDriveravatar());
                            view.setOrderType(mOrderParam.getOrdertype());
                            // A throwaway response built from param fields, so getOrderStatusTip
                            // can produce status text before any poll result exists.
                            QueryBuyOrderInfoRes res = new QueryBuyOrderInfoRes();
                            res.setPlatformname(mOrderParam.getBuyorderplatformname());
                            res.setSaleorderstatus(mOrderParam.getSaleorderstatus());
                            res.setOrdertype(mOrderParam.getOrdertype());
                            // Exceptions from card formatting or the status tip are swallowed, and
                            // those two view fields are then simply left unset.
                            try {
                                view.setDriverCarNumInfo(CarViewRender.getDriverCardInfo(mOrderParam.getDrivercard()));
                                view.setOrderStatusText(CarViewRender.getOrderStatusTip(view.getActivityContext(), res));
                            } catch (Exception e) {
                            }
                        }
                    }
                }

            }
            // Handled after "orderKeyData" because initOrderView reads mOrderParam for the
            // platform id and departure time.
            if (bundle.getSerializable("orderPollData") != null) {
                mCurrentBuyOrderRes = (QueryBuyOrderInfoRes) bundle.getSerializable("orderPollData");
                if (mCurrentBuyOrderRes != null) {
                    isSaleOrderResExsist = true;

                    view.initSaledOrderRes(mCurrentBuyOrderRes);

                    initOrderView();

                    // Renders the bundled snapshot at once; if its status is not 7, this first
                    // call only records the driver position.
                    onPollResult();
                }
            }

        }
        view.setDriverName(driverName);

    }

    /**
     * Renders mCurrentBuyOrderRes and also needs mOrderParam. The customer text uses the param's
     * platform id, while the Shenzhou check uses the result's platformid and drivername.
     */
    private void initOrderView() {
        view.setOrderTypeView(mCurrentBuyOrderRes.getOrdertype());
        view.setCustomerText(ConstantCarConfig.getPlatkefuName(mOrderParam.getBuyorderplatformid()));
        if (mCurrentBuyOrderRes.getOrdertype() != 0) {
            view.setStartTimeView(CarViewRender.getTripInBookCarStartTip(view.getActivityContext(), mOrderParam.getDeparturetime()));
            if (mCurrentBuyOrderRes.getPlatformid() == ConstantCarConfig.PLATFORM_TYPE_SHENZHOU && "".equals(mCurrentBuyOrderRes.getDrivername())) {
                view.refreshContentView(true);
                try {
                    view.setSZTimeTip(CarViewRender.getOrderStatusTip(view.getActivityContext(), mCurrentBuyOrderRes));
                } catch (Exception e) {
                }
            } else {
                view.refreshContentView(false);
            }
        }
        driverName = mCurrentBuyOrderRes.getDrivername();
        view.setDriverName(driverName);
        view.setDriverCarNumInfo(CarViewRender.getDriverCardInfo(mCurrentBuyOrderRes.getDrivercard()));
        view.setDriverCarTypeInfo(mCurrentBuyOrderRes.getDrivercartype());
        view.setCarType(mCurrentBuyOrderRes.getCarLevelName());
        // Any driver level at or below DEFAULT_DRIVER_SCORE shows that default, and any higher
        // level shows 5.0, so only two score values are ever displayed.
        view.setDriverCarScoreInfo(mCurrentBuyOrderRes.getDriverlevel().doubleValue() <= ConstantCarConfig.DEFAULT_DRIVER_SCORE.doubleValue() ? ConstantCarConfig.DEFAULT_DRIVER_SCORE.doubleValue() : 5.0);
        view.setDriverAvatar(mCurrentBuyOrderRes.getDriveravatar());
        // Status text is set here and again inside onPollResult for statuses 2, 6 and 7.
        view.setOrderStatusText(CarViewRender.getOrderStatusTip(view.getActivityContext(), mCurrentBuyOrderRes));
    }

    @Override
    public void startPollOrder() {
        LogUtils.e("查询订单：" + isEnable + System.currentTimeMillis());

        // Polling is a no-op until start has accepted an order with a key id.
        if (!isEnable) {
            return;
        }
        // The server looks up the order by the same three fields (key id, formatted create time,
        // order id) that the cancel requests use.
        JSONObject params = new JSONObject();
        params.put("saleOrderKeyID", mOrderParam.getSaleorderkeyid());
        params.put("saleOrderCreateTime", DateUtil.dateFormat(mOrderParam.getSaleordercreatetime().getTime(), ""));
        params.put("saleOrderID", mOrderParam.getSaleorderid());
        NetWorkUtils.startByGateway(view.getActivityContext(), "https://gateway.example", "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportOrder/queryConductBuyOrder", params, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onSuccess(String s) {
                        // An empty body goes through onError, which only logs it, so the view
                        // keeps showing the previous result.
                        if (StringUtils.isEmpty(s)) {
                            onError(new ErrorInfo("订单信息异常"));
                            return;
                        }
                        mCurrentBuyOrderRes = JSON.parseObject(s, QueryBuyOrderInfoRes.class);
                        // A DiDi order skips native rendering and asks for the detail H5 URL
                        // (isCreate false) with onlyDiDi true; the view is handed only that URL.
                        if (mCurrentBuyOrderRes.didiOrder) {
                            getDiDiH5Url(false, true);
                        } else {
                            view.initSaledOrderRes(mCurrentBuyOrderRes);
                            initOrderView();
                            onPollResult();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        LogUtils.e("" + errorInfo.getMessage());
                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }

    @Override
    public void cancelCarOrder() {
        // First step of cancelling. It asks the server whether cancelling costs money and passes
        // needPay and cost to the view, which can then call forceCancelOrder with that cost.
        CancelOrderReq param = new CancelOrderReq();
        param.setSaleOrderCreateTime(DateUtil.dateFormat(mOrderParam.getSaleordercreatetime().getTime(), ""));
        param.setSaleOrderID(mOrderParam.getSaleorderid());
        param.setSaleOrderKeyID(mOrderParam.getSaleorderkeyid());
        NetWorkUtils.startByGateway(view.getActivityContext(), "https://gateway.example", "CLTRANSPORTORDERSERVICE",
                null, "carpubapi/transportOrder/cancelOrderDetail",  param, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String data) {
                        view.dismissLoadingDialog();
                        JSONObject result = JSON.parseObject(data);
                        // A response without needPay is sent to onError, which shows "数据异常";
                        // getDouble("cost") is only read once needPay is present.
                        if (result.getBoolean("needPay") == null) {
                            onError(new ErrorInfo("数据异常"));
                            return;
                        }
                        view.refreshCancelPregress(result.getBoolean("needPay"), result.getDouble("cost"));
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        view.dismissLoadingDialog();
                        view.showErrorMsg(errorInfo.getMessage());
                    }
                });
    }


    /**
     * 请求滴滴订单的H5链接
     */
    public void getDiDiH5Url(boolean isCreate, final boolean onlyDiDi) {
        if (!isEnable) {
            return;
        }
        // getDiDiH5Url also returns early when isEnable is false. The original order id is sent
        // under the key "orignalOrderId", spelled as the server expects it here.
        JSONObject params = new JSONObject();
        params.put("orignalOrderId", mOrderParam.getSaleorderid());

        // isCreate picks the create or detail endpoint. Only the "url" field is read, and an empty
        // body or an error leaves the view unchanged.
        NetWorkUtils.startByGateway(view.getActivityContext(), "https://gateway.example", "CLTRANSPORTORDERSERVICE", null,
                isCreate ? "carpubapi/transportOrder/getDiDiH5CreateUrl" : "carpubapi/transportOrder/getDiDiH5DetailUrl", params, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onSuccess(String s) {
                        if (StringUtils.isNotEmpty(s)) {
                            String url = JSON.parseObject(s).getString("url");
                            view.showDIDI(url, onlyDiDi);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }

    /**
     * 强制取消订单
     */
    @Override
    public void forceCancelOrder(final double cost) {
        // Sends the cost the user accepted together with the usual order keys.
        JSONObject param = new JSONObject();
        param.put("cost", cost);
        param.put("saleOrderID", mOrderParam.getSaleorderid());
        param.put("saleOrderKeyID", mOrderParam.getSaleorderkeyid());
        param.put("saleOrderCreateTime", DateUtil.dateFormat(mOrderParam.getSaleordercreatetime().getTime(), ""));
        NetWorkUtils.startByGateway(view.getActivityContext(), "https://gateway.example", "CLTRANSPORTORDERSERVICE",
                null, "carpubapi/transportOrder/forceCancelOrderDetail", param, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String data) {
                        view.dismissLoadingDialog();
                        JSONObject result = JSON.parseObject(data);
                        // needPay true means the cancel failed. payCycleType 2 means it was
                        // cancelled with no fee (reason 1, cost 0.0), and 1 means the fee was
                        // charged (reason 2, cost). Any other value only dismisses the dialog.
                        if (Boolean.TRUE.equals(result.getBoolean("needPay"))) {
                            view.showErrorMsg("取消订单失败，请稍后重试");
                        } else if (result.getIntValue("payCycleType") == 2) {
                            view.showErrorMsg("订单取消成功");//不用支付取消费用
                            // setCarCancelReason returning false makes the presenter navigate
                            // itself, to order detail with -1 or to the paid-cancel screen.
                            if (!view.setCarCancelReason(1, 0.0)) {
                                view.entryOrderDetail(-1);
                            }
                        } else if (result.getIntValue("payCycleType") == 1) {
                            view.showErrorMsg("订单取消成功,且取消费用已扣款");//取消费用支付完成
                            if (!view.setCarCancelReason(2, cost)) {
                                view.forceCancelSuccessOnPay(cost);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        view.dismissLoadingDialog();
                        view.showErrorMsg(errorInfo.getMessage());
                    }
                });
    }

    private void onPollResult() {
        // The driver coordinates are wrapped on every call, whatever the status.
        LatLngModel wl = new LatLngModel(mCurrentBuyOrderRes.getDriverlat(), mCurrentBuyOrderRes.getDriverlng());
        // At status 7 the position refreshes on every poll. At other statuses the first result is
        // only stored and later results refresh. For example, poll 1 stores the point and poll 2
        // moves the marker.
        if (mCurrentBuyOrderRes.getSaleorderstatus() == 7) {
            view.refreshDriverPosition(wl);
        } else {
            //首次只记录位置，之后才刷新司机位置
            if (lastDriverPosition != null) {
                view.refreshDriverPosition(wl);
            }
            lastDriverPosition = wl;
        }
        // Statuses not listed, such as 5, change nothing beyond the driver position.
        switch (mCurrentBuyOrderRes.getSaleorderstatus()) {
            case 2:
                view.setOrderStatusText(CarViewRender.getOrderStatusTip(view.getActivityContext(), mCurrentBuyOrderRes));
                view.refreshWaitDriverView();
                break;
            case 3:
            case 4:
                view.setDriverCancelOrderView();
                break;
            case 6:
                view.setOrderStatusText(CarViewRender.getOrderStatusTip(view.getActivityContext(), mCurrentBuyOrderRes));
                view.setDriverArrivedView();
                break;
            case 7:
                view.setOrderStatusText(CarViewRender.getOrderStatusTip(view.getActivityContext(), mCurrentBuyOrderRes));
                view.setOnDrivingView();
                break;
            // Statuses 8, 9, 10, 11 and 20 all clear map polylines before leaving or changing the
            // trip view.
            case 9:
                view.clearAllMapPolyline();
                view.entryOrderDetail(0);
                break;
            case 8:
                view.clearAllMapPolyline();
                view.onTripStatusChanged(4);
                deleteTimeModel();
                // Status 8 deletes the timer record and sets trip stage 4, but it only opens order
                // detail when payCycleType is 2; otherwise the screen stays.
                if (mCurrentBuyOrderRes.getPaycycletype() == 2) {
                    view.entryOrderDetail(0);
                }
                break;
            // Statuses 10 and 11 show a payment-failure message, drop the timer record and go to
            // order detail.
            case 11:
            case 10:
                view.clearAllMapPolyline();
                view.showErrorMsg("支付失败，请重新支付");
                deleteTimeModel();
                view.entryOrderDetail(0);
                break;
            case 20:
                view.clearAllMapPolyline();
                view.onTripStatusChanged(4);
                deleteTimeModel();
                view.entryOrderDetail(0);
                break;
        }
    }

    @Override
    public void deleteTimeModel() {
        // A missing or empty "timeInfo" value leaves storage untouched.
        String value = mSpUtil.getValue("timeInfo", "");
        if (!StringUtils.isNullOrEmpty(value)) {
            ArrayList<TimeModel> arrayList = (ArrayList<TimeModel>) JSON.parseArray(value, TimeModel.class);
            for (TimeModel timeModel : arrayList) {
                if (timeModel.orderId.equals(mOrderParam.getSaleorderid())) {
                    // Only the first entry with this order id is removed, and the break stops the
                    // for-each loop right after the removal, which would otherwise throw
                    // ConcurrentModificationException.
                    arrayList.remove(timeModel);
                    break;
                }
            }
            // The list is written back even when no entry matched, which normalizes the stored
            // JSON.
            mSpUtil.setValue("timeInfo", JSON.toJSONString(arrayList));
        }
    }

    @Override
    public void saveTimeInfo(int timeCount) {
        // Loads the stored list, or starts an empty one when nothing is stored.
        String value = mSpUtil.getValue("timeInfo", "");
        List<TimeModel> list;
        if (!StringUtils.isNullOrEmpty(value)) {
            list = JSON.parseArray(value, TimeModel.class);
        } else {
            list = new ArrayList<TimeModel>();
        }
        // An empty list and a list with no entry for this order both get the same new entry:
        // count, current time and order id.
        if (list.isEmpty()) {
            TimeModel timeModel = new TimeModel();
            timeModel.currentCount = timeCount;
            timeModel.saveTime = System.currentTimeMillis();
            timeModel.orderId = mOrderParam.getSaleorderid();
            list.add(timeModel);

        } else {
            boolean hasData = false;
            // The loop has no break, so every entry with this order id is updated. For example,
            // saveTimeInfo(30) over [{A,10},{B,5}] for order A gives [{A,30,now},{B,5}].
            for (TimeModel timeModel : list) {
                if (timeModel.orderId.equals(mOrderParam.getSaleorderid())) {
                    hasData = true;
                    timeModel.saveTime = System.currentTimeMillis();
                    timeModel.currentCount = timeCount;
                }
            }
            if (!hasData) {
                TimeModel timeModel = new TimeModel();
                timeModel.currentCount = timeCount;
                timeModel.saveTime = System.currentTimeMillis();
                timeModel.orderId = mOrderParam.getSaleorderid();
                list.add(timeModel);
            }
        }
        // The whole list, entries for other orders included, is serialized back under "timeInfo".
        mSpUtil.setValue("timeInfo", JSON.toJSONString(list));
    }

    /**
     * Sends the chosen POI as the new destination for this order and reports the outcome to the
     * view with the same addressModel.
     */
    public void changeArriveAddr(final PoiAddressModel addressModel) {
        JSONObject param = new JSONObject();
        param.put("endAddress", addressModel.getPoiname());
        param.put("endAddressDetail", addressModel.getPoiaddress());
        param.put("lat", Double.valueOf(addressModel.getPoilat()));
        param.put("lng", Double.valueOf(addressModel.getPoilng()));
        param.put("newCity", addressModel.getCityname());
        param.put("poiId", addressModel.getKeyid());
        // The order is identified here only by its sale order id, not by the key id or create
        // time.
        param.put("saleOrderId", mOrderParam.getSaleorderid());

        NetWorkUtils.startByGateway(view.getActivityContext(), "https://gateway.example", "CLTRANSPORTORDERSERVICE", null,
                "/carpubapi/transportOrder/changeDestination", param, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String s) {
                        view.dismissLoadingDialog();
                        view.changeArriveAddr(addressModel, true);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        view.dismissLoadingDialog();
                        // The error message is stored in addressModel.dlwlDes so the view can show
                        // it with the failed result.
                        addressModel.dlwlDes = errorInfo.getMessage();
                        view.changeArriveAddr(addressModel, false);
                    }
                });
    }

}
