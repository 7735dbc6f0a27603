/*
 * Loads the user's recent routes, either from the gateway or from HistoryRouteGatewayModel's own
 * lookup, and returns them to a BaseResponseCallback. The network path builds a start and an end
 * PoiAddressModel for each route, hands each pair to
 * HistoryRouteGatewayModel.insertHistoryAddressModel, and returns the first 12 or all routes
 * depending on type. The local path falls back to the network when it finds nothing.
 */
package com.na517.car.data.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.data.interfaces.IHistoryManage;
import com.na517.car.model.HistoryRouteGatewayModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarHistoryAddressImpl implements IHistoryManage {

    /**
     * type 0 asks for at most 12 routes; any other value returns every route. The callback must be
     * non-null.
     */
    @Override
    public void getHistoryRouteFromNet(Context context, final int type, Serializable req, final BaseResponseCallback callback) {

        NetWorkUtils.startByGateway(context, "https://gateway.example", "CLTRANSPORTTRADEINTEGRATION", null, "carpubapi/transportUser/getLatestRoutes", req, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

            public void onLoading() {
                callback.onLoading();
            }

            public void onSuccess(String json) {
                // Each array element is read as a flat object with start and end fields side by
                // side.
                JSONArray jsonArray = JSON.parseArray(json);
                if (jsonArray != null && !jsonArray.isEmpty()) {
                    List<HistoryRouteGatewayModel> historyRouteList = new ArrayList<HistoryRouteGatewayModel>();
                    List<HistoryRouteGatewayModel> manul_historyRouteList = new ArrayList<HistoryRouteGatewayModel>();//获取前12条
                    for (int i = 0; i < jsonArray.size(); i++) {
                        HistoryRouteGatewayModel routeModel = new HistoryRouteGatewayModel();
                        PoiAddressModel startAddress = new PoiAddressModel();
                        PoiAddressModel endAddress = new PoiAddressModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        routeModel.setStartCity(jsonObject.getString("cityName"));
                        routeModel.setStartAddress(jsonObject.getString("startPoiAddress"));
                        // A missing or empty destination city means a trip inside the start city,
                        // so the end city copies the start city.
                        if (StringUtils.isEmpty(jsonObject.getString("toCityName"))) {
                            routeModel.setEndCity(routeModel.getStartCity());
                        } else {
                            routeModel.setEndCity(jsonObject.getString("toCityName"));
                        }

                        routeModel.setEndAddress(jsonObject.getString("endPoiAddress"));

                        // Both ends carry the same booking person's ID and name, taken from the
                        // route row.
                        startAddress.setBookpersonid(jsonObject.getString("bookPersonID"));
                        startAddress.setBookpersonname(jsonObject.getString("bookPersonName"));
                        startAddress.setCityname(routeModel.getStartCity());
                        startAddress.setPoiaddress(routeModel.getStartAddress());
                        startAddress.setPoiname(jsonObject.getString("startPoiName"));
                        startAddress.setPoilat(jsonObject.getDouble("startPoiLat"));
                        startAddress.setPoilng(jsonObject.getDouble("startPoiLng"));

                        endAddress.setBookpersonid(jsonObject.getString("bookPersonID"));
                        endAddress.setBookpersonname(jsonObject.getString("bookPersonName"));
                        endAddress.setCityname(routeModel.getEndCity());
                        endAddress.setPoiaddress(routeModel.getEndAddress());
                        endAddress.setPoiname(jsonObject.getString("endPoiName"));
                        endAddress.setPoilat(jsonObject.getDouble("endPoiLat"));
                        endAddress.setPoilng(jsonObject.getDouble("endPoiLng"));

                        // Each start/end pair is handed over here, before the route is added to
                        // the lists, whatever type was asked for.
                        HistoryRouteGatewayModel.insertHistoryAddressModel(startAddress, endAddress);

                        // The end points are stored on the route as JSON strings of the
                        // PoiAddressModel objects.
                        routeModel.setStartObj(JSON.toJSONString(startAddress));
                        routeModel.setEndObj(JSON.toJSONString(endAddress));
                        historyRouteList.add(routeModel);

                        // Rows are taken in server order: with 20 rows, rows 1–12 go into the
                        // short list and all 20 go into the full one.
                        if (manul_historyRouteList.size() < 12) {
                            manul_historyRouteList.add(routeModel);
                        }
                    }

                    if (type == 0) {//加载前12条
                        callback.onSuccess(manul_historyRouteList);
                    } else {//加载全部
                        callback.onSuccess(historyRouteList);
                    }

                } else {
                    // A null or empty array is reported as an error with an empty message, through
                    // this listener's own onError and so on to callback.onError.
                    onError(new ErrorInfo(""));
                }
            }

            public void onError(ErrorInfo error) {
                callback.onError(error);
            }
        });

    }

    /**
     * Asks HistoryRouteGatewayModel for up to 12 routes and uses the network only when it returns
     * null or an empty list.
     */
    @Override
    public void getHistoryRouteFromLocal(Context context, int type, Serializable req, BaseResponseCallback callback) {
        ArrayList<HistoryRouteGatewayModel> list = HistoryRouteGatewayModel.findHistoryAddressModel(12);
        if (list != null) {
            if (list.isEmpty()) {//本地没有数据
                getHistoryRouteFromNet(context, type, req, callback);
            } else {
                // The local result is returned whatever type asks for: with 5 local routes, type 1
                // gets those 5, not the full network list.
                callback.onSuccess(list);
            }
        } else {
            getHistoryRouteFromNet(context, type, req, callback);
        }
    }
}
