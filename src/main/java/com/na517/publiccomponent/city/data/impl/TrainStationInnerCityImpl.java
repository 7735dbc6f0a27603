/*
 * Fetches train station city data through a gateway call. When no callback is supplied, it
 * replaces the stored TrainStationInnerCity records with the response. newInstance stores the root
 * URL and action in static fields and creates the instance that fetchTrainCitysFromNet checks for,
 * while the gateway service name is fixed. The default callback parses the JSON array on a new
 * thread and swaps the table contents; unlike the car variant, it records no update time.
 */
package com.na517.publiccomponent.city.data.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.db.dbInterface.IDbHandle;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class TrainStationInnerCityImpl  {

    /**
     * Gateway service name sent with every train city request; unlike in the car class, it is not
     * passed to newInstance.
     */
    private static String RAILWAY_GATEWAY_SERVICE = "TRAINTRADEINTEGRATESERVICE";
    public static TrainStationInnerCityImpl trainStationInnerCityImpl;
    protected static String trainRootUrl="";
    protected static String trainCityAction="";

    /**
     * Each call overwrites the URL and action and replaces the instance, so the last configuration
     * wins.
     */
    public static TrainStationInnerCityImpl newInstance(String rootUrl, String action) {
        trainRootUrl=rootUrl;
        trainCityAction=action;
        trainStationInnerCityImpl = new TrainStationInnerCityImpl();
        return trainStationInnerCityImpl;
    }

    public static TrainStationInnerCityImpl getInstance() {
        return trainStationInnerCityImpl;
    }

    public void fetchTrainCitysFromNet(final Context context, ResponseCallback responseCallback) {
        // Sends nothing until newInstance has created the shared instance.
        if (TrainStationInnerCityImpl.getInstance() == null) {
            return;
        }
        JSONObject requestParams = new JSONObject();
        if (responseCallback == null) {
            responseCallback = new ResponseCallback() {

                @Override
                public void onSuccess(final String result) {
                    try {
                        if (StringUtils.isEmpty(result)) {
                            return;
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<TrainStationInnerCity> list;
                                try {
                                    list = (ArrayList<TrainStationInnerCity>) JSON
                                            .parseArray(result, TrainStationInnerCity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                                // Unparsable or empty responses keep the existing rows. Deleting
                                // before inserting leaves only the new stations.
                                if (list != null && !list.isEmpty()) {
                                    IDbHandle<TrainStationInnerCity> dbHandle = new RealmDBHandle<TrainStationInnerCity>();
                                    dbHandle.deleteData(TrainStationInnerCity.class);
                                    dbHandle.insertData(list);
                                }
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Failures are only logged, and the stored stations stay as they were.
                @Override
                public void onError(ErrorInfo errorInfo) {
                    LogUtils.e("onSuccess", "city error!" + Thread.currentThread().getName());
                }

                @Override
                public void onLoading() {

                }
            };
        }
        // Sends an empty JSON body. Whichever callback was chosen above, the default or the
        // caller's, receives the response.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), trainRootUrl, RAILWAY_GATEWAY_SERVICE, null, trainCityAction, requestParams,"",responseCallback);
    }

}
