/*
 * Entry point for in-car data lookups. Each public method takes an Android Context, request data
 * and a BaseResponseCallback, creates a fresh manager implementation and passes the same arguments
 * to it, so results reach the caller only through that callback. History routes and platform lists
 * choose between a local and a network source by travel type. Addresses, prices, rule checks,
 * unpaid orders, order creation, wait time and approval each go to their own manager. The
 * repository itself keeps no state between calls apart from its shared instance.
 */
package com.na517.car.data;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.na517.car.data.impl.CarAddressManageImpl;
import com.na517.car.data.impl.CarApprovalManageImpl;
import com.na517.car.data.impl.CarHistoryAddressImpl;
import com.na517.car.data.impl.CarOrderManageImpl;
import com.na517.car.data.impl.CarPlatformImpl;
import com.na517.car.data.impl.CarPriceManageImpl;
import com.na517.car.data.impl.CarStandardImpl;
import com.na517.car.data.impl.CarTimeManageImpl;
import com.na517.car.data.interfaces.IHistoryManage;
import com.na517.car.data.interfaces.IPlatformManage;
import com.na517.car.model.request.CarFeeReq;
import com.na517.car.model.request.CarMindurationReq;
import com.na517.car.model.request.HotAddressParam;
import com.na517.car.model.request.QueryUseCarStandardReq;
import com.na517.car.model.request.ValidateMoneyPreReq;
import com.na517.car.model.request.ValidateUseCarRuleReq;
import com.tools.common.network.callback.BaseResponseCallback;

import java.io.Serializable;

public class InCarDataRepository {

    /**
     * Created eagerly when the class loads, so getInstance needs no null check and every caller
     * shares this one object.
     */
    private static InCarDataRepository carDataRepository = new InCarDataRepository();

    public static InCarDataRepository getInstance() {
        return carDataRepository;
    }

    /**
     * Travel type 0 reads saved routes from local storage; any other value, including negatives,
     * asks the network source. mapContent and callback are passed on unchanged either way.
     */
    public void getHistoryRoute(Context context, int travelType, JSONObject mapContent,
            BaseResponseCallback callback) {

        // A new manager is made on each call, so nothing carries over between history requests.
        IHistoryManage manage = new CarHistoryAddressImpl();
        if (travelType == 0)
            manage.getHistoryRouteFromLocal(context, travelType, mapContent, callback);
        else
            manage.getHistoryRouteFromNet(context, travelType, mapContent, callback);
    }

    /**
     * Network lookup of recommended pick-up addresses, keyed only by the city ID string.
     */
    public void getManualRecAddressFromNet(Context context, String cityID,
            BaseResponseCallback callback) {
        new CarAddressManageImpl().getManualRecAddress(context, cityID, callback);
    }

    /**
     * Local counterpart of the network lookup above; it takes a JSON parameter map rather than a
     * city ID.
     */
    public void getManualRecAddressFromLocal(Context context, JSONObject params,
            BaseResponseCallback callback) {
        new CarAddressManageImpl().getManualRecAddressFromLocal(context, params, callback);
    }

    /**
     * Drop-off suggestions are served by the manager's local lookup, while pick-up suggestions
     * below go through its other methods.
     */
    public void getOffRecAddress(Context context, HotAddressParam hotAddressParam,
            BaseResponseCallback callback) {
        new CarAddressManageImpl().getLocalOffRecAddress(context, hotAddressParam, callback);
    }

    public void getOnRecAddress(Context context, HotAddressParam hotAddressParam,
            BaseResponseCallback callback) {
        new CarAddressManageImpl().getOnRecAddress(context, hotAddressParam, callback);
    }

    public void getNewOnRecAddress(Context context, HotAddressParam hotAddressParam,
            BaseResponseCallback callback) {
        new CarAddressManageImpl().getNewOnRecAddress(context, hotAddressParam, callback);
    }

    /**
     * Quote for each platform; the preference variant below takes the same CarFeeReq but calls a
     * different manager method.
     */
    public void getPlatfromPrice(Context context, CarFeeReq req, BaseResponseCallback callback) {
        new CarPriceManageImpl().getPlatfromPrice(context, req, callback);
    }

    public void getPreferencePlatfromPrice(Context context, CarFeeReq req,BaseResponseCallback callback) {
        new CarPriceManageImpl().getPreferencePlatfromPrice(context, req, callback);
    }

    /**
     * Same split as getHistoryRoute: travel type 0 loads platforms from local data, every other
     * type fetches them for the departure city from the network.
     */
    public void getCarTypePlatforms(Context context, String departureCityId, int travelType,
                                    BaseResponseCallback callback) {

        IPlatformManage manage = new CarPlatformImpl();
        if (travelType == 0) {
            manage.getPlatformFromLocal(context, departureCityId, callback);
        } else {
            manage.getPlatformFromNet(context, departureCityId, callback);
        }
    }

    /**
     * Fetches the car-use standard for the request; the two validate methods below check a request
     * against that standard and a money rule.
     */
    public void queryStandardInfo(Context context, QueryUseCarStandardReq req,
            BaseResponseCallback callback) {
        new CarStandardImpl().quryUserStandard(context, req, callback);
    }

    public void validateStandardInfo(Context context, ValidateUseCarRuleReq req,
            BaseResponseCallback callback) {
        new CarStandardImpl().validateStandard(context, req, callback);
    }

    public void validateMoneyPre(Context context, ValidateMoneyPreReq req,BaseResponseCallback callback) {
        new CarStandardImpl().validateMoneyPre(context, req,callback);
    }

    /**
     * The raw JSON object goes straight to the order manager without any change here.
     */
    public void queryNoPayOrderInfo(Context context, JSONObject jsonObject,
            BaseResponseCallback callback) {
        new CarOrderManageImpl().quryNoPayOrder(context, jsonObject, callback);
    }

    /**
     * Accepts any Serializable request body, so type checking is left to the order manager.
     */
    public void createOrder(Context context, Serializable request, BaseResponseCallback callback) {
        new CarOrderManageImpl().createOrder(context, request, callback);
    }

    public void queryCarDurastionTime(Context context, CarMindurationReq req,
            BaseResponseCallback callback) {
        new CarTimeManageImpl().queryCarDurastionTime(context, req, callback);
    }

    /**
     * Approval data always comes from the network; no local branch exists here.
     */
    public void queryApprovalInfo(Context context, Serializable req, BaseResponseCallback callback) {
        new CarApprovalManageImpl().fetchApprovalFromNet(context, req, callback);
    }

}
