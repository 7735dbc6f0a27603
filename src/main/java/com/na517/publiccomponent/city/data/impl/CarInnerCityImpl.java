/*
 * Fetches car city data from a server through a gateway call. When the caller passes no callback,
 * it replaces the stored CarInnerCity records with the response. newInstance must run first: it
 * keeps the root URL, action and service in static fields and creates the shared instance, and
 * fetchCarCitysFromNet does nothing before that. The default callback parses the JSON array on a
 * new thread, swaps the table contents and records when the update happened.
 */
package com.na517.publiccomponent.city.data.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.db.dbInterface.IDbHandle;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.fileCompont.model.CarInnerCity;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class CarInnerCityImpl{

    /**
     * Shared instance returned by getInstance; it stays null until newInstance has run.
     */
    private  static CarInnerCityImpl carStationInnerCityImpl;
    private static String carRootUrl="";
    private static String carCityAction="";
    private static String carCityService="";


    /**
     * Only the first call stores its arguments. Later calls return the existing instance and
     * ignore the new rootUrl, action and service.
     */
    public static CarInnerCityImpl newInstance(String rootUrl, String action, String service){
        if(carStationInnerCityImpl == null) {
            carRootUrl=rootUrl;
            carCityAction=action;
            carCityService=service;
            carStationInnerCityImpl = new CarInnerCityImpl();
        }
        return carStationInnerCityImpl;
    }

    public static  CarInnerCityImpl getInstance(){
        return carStationInnerCityImpl;
    }

    /**
     * 通过网络接口从服务器获取汽车的城市数据
     */
    public  void fetchCarCitysFromNet(final Context context, ResponseCallback responseCallback) {
        // Returns without sending a request unless newInstance has created the shared instance. An
        // object built only with the implicit constructor never fetches.
        if (CarInnerCityImpl.getInstance() == null) {
            return;
        }
        JSONObject requestParams = new JSONObject();
        // A caller-supplied callback receives the raw response and nothing is stored here. Only
        // this default callback writes to the database.
        if (responseCallback == null) {
            responseCallback = new ResponseCallback() {
                public void onSuccess(final String result) {
                    try {
                        if (StringUtils.isEmpty(result)) {
                            return;
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<CarInnerCity> list;
                                try {
                                    list = (ArrayList<CarInnerCity>) JSON
                                            .parseArray(result, CarInnerCity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                                // A null or empty list, like a parse failure above, leaves the
                                // stored cities and the timestamp untouched. Deleting before
                                // inserting leaves the table holding only this response.
                                if (list != null && !list.isEmpty()) {
                                    IDbHandle<CarInnerCity> dbHandle = new RealmDBHandle<CarInnerCity>();
                                    dbHandle.deleteData(CarInnerCity.class);
                                    dbHandle.insertData(list);
                                    // Stored as epoch milliseconds under city_operation_time, and
                                    // only after a non-empty insert.
                                    new SPUtils(context).setValue("city_operation_time",
                                            System.currentTimeMillis());
                                }
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Failures are only logged, so the stored cities stay as they were.
                public void onError(ErrorInfo errorInfo) {
                    LogUtils.e("onSuccess", "city error!" + Thread.currentThread().getName());
                }

                @Override
                public void onLoading() {

                }
            };
        }
        NetWorkUtils.startByGateway(BaseApplication.getContext(), carRootUrl, carCityService, null, carCityAction, requestParams,"",responseCallback);
    }

}
