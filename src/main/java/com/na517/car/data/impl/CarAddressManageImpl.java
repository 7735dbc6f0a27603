/*
 * Fetches recommended and hot addresses for a city from the gateway, turns each HotAddressModel
 * into a PoiAddressModel, caches the result in SPUtils under a key made of a prefix plus the city
 * name, and passes the list to a BaseResponseCallback. Drop-off addresses are cached as raw JSON,
 * so getLocalOffRecAddress can answer from the cache first and refresh it in the background
 * through getOffRecAddress. getNewOnRecAddress also reads geofence data from the same response. It
 * tags the addresses, stores the fence polygon in the data pool and posts it on the EventBus. It
 * then sorts the addresses by distance.
 */
package com.na517.car.data.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.interfaces.IAddressManage;
import com.na517.car.event.MapRequestEvent;
import com.na517.car.event.MapResponseEvent;
import com.na517.car.model.CarGeoFenceInfoVo;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.bean.HotAddressModel;
import com.na517.car.model.request.HotAddressParam;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.map.eventbus.EventBusUtils;
import com.tools.map.eventbus.EventMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CarAddressManageImpl implements IAddressManage {

    /**
     * Requests hot addresses for a city, converts them and caches them under
     * "gateway_manulRecAddress_" plus the city name with "市" stripped. getNewOnRecAddress writes
     * the same key prefix, so the later call overwrites the earlier one.
     */
    @Override
    public void getManualRecAddress(Context context, final String cityName, final BaseResponseCallback callback) {
        JSONObject params = new JSONObject();
        // Strips one trailing "市", so "广州市" becomes "广州" and "广州" is sent unchanged. A null
        // cityName throws here, before any request is made.
        final String reqCityName = cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
        params.put("cityName", reqCityName);

        NetWorkUtils.startByGateway(context, "https://gateway.example", "CLTRANSPORTTRADEINTEGRATION", null, "carpubapi/transportAddress/getOnHotAddressInfos", params, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

            @Override
            public void onLoading() {
                callback.onLoading();
            }

            @Override
            public void onSuccess(String json) {
                // If parsing gives null or an empty list, neither onSuccess nor onError is called,
                // so the caller only ever sees onLoading.
                List<HotAddressModel> hotModelList = JSON.parseArray(json, HotAddressModel.class);
                if (hotModelList != null && !hotModelList.isEmpty()) {
                    List<PoiAddressModel> addresModelList = new ArrayList<PoiAddressModel>();
                    if (hotModelList != null && !hotModelList.isEmpty()) {
                        for (HotAddressModel hotModel : hotModelList) {
                            PoiAddressModel addressmodel = new PoiAddressModel();
                            addressmodel.setPoiname(hotModel.getPoiAddress());
                            addressmodel.setPoiaddress(hotModel.getPoiDetailAddress());
                            addressmodel.setPoilat(hotModel.getPoiLatMars());
                            addressmodel.setPoilng(hotModel.getPoiLngMars());
                            addressmodel.setCityname(hotModel.getCityName());
                            addressmodel.setCityid(hotModel.getCityID());
                            addressmodel.setPoitype(hotModel.getLabelID());
                            addressmodel.setKeyid(hotModel.getKeyID());
                            addresModelList.add(addressmodel);
                        }
                    }
                    // The callback is reached only inside this check: an empty stripped city name
                    // also means no onSuccess, even when addresses were returned.
                    if (!StringUtils.isEmpty(reqCityName) && !addresModelList.isEmpty()) {
                        SPUtils spUtils = new SPUtils(BaseApplication.getContext());
                        spUtils.setValue("gateway_manulRecAddress_" + reqCityName, JSON.toJSONString(addresModelList));
                        callback.onSuccess(addresModelList);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                callback.onError(error);
            }
        });
    }

    @Override
    public void getManualRecAddressFromLocal(Context context, Serializable req, BaseResponseCallback callback) {
    }

    /**
     * The callback may be null, and every callback below checks for it; getLocalOffRecAddress
     * passes null when it only wants the cache refreshed.
     */
    @Override
    public void getOffRecAddress(Context context, final HotAddressParam param, final
    BaseResponseCallback callback) {
        //获取网络数据
        NetWorkUtils.startByGateway(context, "https://gateway.example", "CLTRANSPORTTRADEINTEGRATION", null, "carpubapi/transportAddress/getOffRecommendAddress", param, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

            @Override
            public void onLoading() {
                if (callback != null) {
                    callback.onLoading();
                }
            }

            @Override
            public void onSuccess(String json) {
                // An empty body returns without any callback and without touching the cache.
                if (StringUtils.isEmpty(json)) {
                    return;
                }
                // Stores the raw response rather than the converted list, so the cache reader
                // rebuilds models with dealOffRecomendAddress exactly as the network path does.
                if (!StringUtils.isEmpty(param.cityName)) {
                    SPUtils spUtils = new SPUtils(BaseApplication.getContext());
                    spUtils.setValue("gateway_offRecAddress_" + param.cityName, json);
                }
                if (callback != null) {
                    callback.onSuccess(dealOffRecomendAddress(json));
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Answers from the cache when it can and refreshes it from the network either way. The key
     * built here must match the one written in getOffRecAddress.
     */
    @Override
    public void getLocalOffRecAddress(Context context, final HotAddressParam param, final
    BaseResponseCallback callback) {
        SPUtils spUtils = new SPUtils(BaseApplication.getContext());
        String cachedJson = spUtils.getValue("gateway_offRecAddress_" + param.cityName, "");
        //有本地缓存先返回缓存
        if (StringUtils.isNotEmpty(cachedJson)) {
            if (callback != null) {
                callback.onSuccess(dealOffRecomendAddress(cachedJson));
            }
            // Passing null keeps the caller from getting a second onSuccess. The fresh response
            // only updates the cache for the next call.
            getOffRecAddress(context, param, null);
        } else {
            // With no cache the caller waits for the network, so it gets onLoading and also
            // onError on failure.
            getOffRecAddress(context, param, callback);
        }
    }

    /**
     * Converts the response the same way as getManualRecAddress, but caches under
     * "gateway_upRecAddress_" with the city name as given. It calls onSuccess even when the city
     * name is empty.
     */
    @Override
    public void getOnRecAddress(Context context, final HotAddressParam req, final BaseResponseCallback callBack) {
        NetWorkUtils.startByGateway(context, "https://gateway.example", "CLTRANSPORTTRADEINTEGRATION", null, "carpubapi/transportAddress/getUpRecommendAddress", req, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

            @Override
            public void onLoading() {
                if (callBack != null) {
                    callBack.onLoading();
                }
            }

            @Override
            public void onSuccess(String json) {
                // A null or empty parse skips the cache and the callback, so only onLoading has
                // been signalled.
                List<HotAddressModel> hotModelList = JSON.parseArray(json, HotAddressModel.class);
                if (hotModelList != null && !hotModelList.isEmpty()) {
                    List<PoiAddressModel> addresModelList = new ArrayList<PoiAddressModel>();
                    if (hotModelList != null && !hotModelList.isEmpty()) {
                        for (HotAddressModel hotModel : hotModelList) {
                            PoiAddressModel addressmodel = new PoiAddressModel();
                            addressmodel.setPoiname(hotModel.getPoiAddress());
                            addressmodel.setPoiaddress(hotModel.getPoiDetailAddress());
                            addressmodel.setPoilat(hotModel.getPoiLatMars());
                            addressmodel.setPoilng(hotModel.getPoiLngMars());
                            addressmodel.setCityname(hotModel.getCityName());
                            addressmodel.setCityid(hotModel.getCityID());
                            addressmodel.setPoitype(hotModel.getLabelID());
                            addressmodel.setKeyid(hotModel.getKeyID());
                            addresModelList.add(addressmodel);
                        }
                    }
                    if (!StringUtils.isEmpty(req.cityName) && !addresModelList.isEmpty()) {
                        SPUtils spUtils = new SPUtils(BaseApplication.getContext());
                        spUtils.setValue("gateway_upRecAddress_" + req.cityName, JSON.toJSONString(addresModelList));
                    }
                    if (callBack != null) {
                        callBack.onSuccess(addresModelList);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if (callBack != null) {
                    callBack.onError(error);
                }
            }
        });

    }

    /**
     * Reads one object holding an optional geofence and a list of recommended pick-up points. It
     * publishes the fence, or its absence, to the data pool and EventBus, converts and sorts the
     * addresses, caches them and returns them.
     */
    @Override
    public void getNewOnRecAddress(Context context, final HotAddressParam req, final BaseResponseCallback callBack) {

        NetWorkUtils.startByGateway(context, "https://gateway.example", "CLADDRESSSERVICE", null,
                "hotAddressInfo/getOnRecommendAddressNew", req, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        if (callBack != null) {
                            callBack.onLoading();
                        }
                    }

                    @Override
                    public void onSuccess(String json) {
                        // An empty body returns before any fence event is posted, so the map keeps
                        // whatever fence it had.
                        if (StringUtils.isEmpty(json)) {
                            return;
                        }

                        // The response is parsed as an object twice: once for "geoFenceInfoVo"
                        // here and once for "recommendAddressOutVoList" below.
                        String JSONStrWeiLan = JSON.parseObject(json).getString("geoFenceInfoVo");
                        //拿到围栏数据
                        CarGeoFenceInfoVo carGeoFenceInfoVo = null;
                        if (StringUtils.isNotEmpty(JSONStrWeiLan)) {
                            carGeoFenceInfoVo = JSON.parseObject(JSONStrWeiLan, CarGeoFenceInfoVo.class);
                        }

                        //拿到地址数据
                        List<HotAddressModel> hotModelList = JSON.parseArray(JSON.parseObject(json).getString("recommendAddressOutVoList"), HotAddressModel.class);

                        //有围栏数据，标记推荐上车点并保存围栏坐标点
                        if (carGeoFenceInfoVo != null && carGeoFenceInfoVo.geoPointList.size() > 0) {
                            // A null address list is looped over as an empty one, so the fence is
                            // still posted when the server sends a fence with no addresses. Each
                            // address gets isDLWL set and the fence's typeName plus a fixed suffix
                            // as its description.
                            for(HotAddressModel hotModel : hotModelList != null ? hotModelList : new ArrayList<HotAddressModel>()) {
                                hotModel.dlwlDes = carGeoFenceInfoVo.typeName + "区域最佳上车点";
                                hotModel.isDLWL = true;
                            }
                            EventBusUtils.post(new EventMessage(54, new MapResponseEvent()));
                            //通知上车点点电子围栏范围
                            List<LatLng> latLngList = new ArrayList<>();
                            for (CarGeoFenceInfoVo.GeoPointBean bean : carGeoFenceInfoVo.geoPointList) {
                                // Each fence point becomes an AMap LatLng from its poilat and
                                // poiLng, in the order the server sent them, so the polygon keeps
                                // its outline.
                                latLngList.add(new LatLng(bean.poilat, bean.poiLng));
                            }
                            MapRequestEvent requestEvent = new MapRequestEvent();
                            requestEvent.latLngList = latLngList;
                            requestEvent.weilanType = carGeoFenceInfoVo.typeID;
                            // The type and points go into the data pool as well as the event, so
                            // code that reads the pool later sees the same fence the map was told
                            // to draw.
                            Na517CarFactory.getInstance().getDataPoolManage().setWeiLanType(carGeoFenceInfoVo.typeID);
                            Na517CarFactory.getInstance().getDataPoolManage().setWeiLanList(latLngList);
                            EventBusUtils.post(new EventMessage(64, requestEvent));
                        } else {
                            // The pool's fence list is reset to an empty list, not null, so
                            // readers can iterate it without a check.
                            Na517CarFactory.getInstance().getDataPoolManage().setWeiLanList(new ArrayList<LatLng>());
                            //通知移除电子围栏范围
                            EventBusUtils.post(new EventMessage(64, new MapRequestEvent()));
                        }
                        if (hotModelList != null && !hotModelList.isEmpty()) {
                            final List<PoiAddressModel> addresModelList = new ArrayList<PoiAddressModel>();
                            if (hotModelList != null && !hotModelList.isEmpty()) {
                                for (HotAddressModel hotModel : hotModelList) {
                                    PoiAddressModel addressmodel = new PoiAddressModel();
                                    addressmodel.setPoiname(hotModel.getPoiAddress());
                                    addressmodel.setPoiaddress(hotModel.getPoiDetailAddress());
                                    addressmodel.setPoilat(hotModel.getPoiLatMars());
                                    addressmodel.setPoilng(hotModel.getPoiLngMars());
                                    addressmodel.setCityname(hotModel.getCityName());
                                    addressmodel.setCityid(hotModel.getCityID());
                                    addressmodel.setPoitype(hotModel.getLabelID());
                                    addressmodel.setKeyid(hotModel.getKeyID());
                                    // The distance string copied here is what the comparator
                                    // parses when the first address carries no fence flag.
                                    addressmodel.setDistance(hotModel.getDistance());
                                    addressmodel.setShowMap(hotModel.isShowMap());
                                    addressmodel.setRecommendResource(hotModel.getRecommendResource());
                                    // This copy depends on recommendedAddress being non-empty, not
                                    // on geoPointList as the tagging above does. An address tagged
                                    // there keeps isDLWL false here when recommendedAddress is
                                    // empty.
                                    if (carGeoFenceInfoVo != null && carGeoFenceInfoVo.recommendedAddress.size() > 0) {
                                        addressmodel.isDLWL = hotModel.isDLWL;
                                        addressmodel.dlwlDes = carGeoFenceInfoVo.typeName + "区域最佳上车点";
                                    }
                                    addresModelList.add(addressmodel);
                                }
                            }
                            // Sorting is skipped for a single address, so its distance string is
                            // never parsed.
                            if (addresModelList.size() > 1) {
                                Collections.sort(addresModelList, new Comparator<PoiAddressModel>() {
                                    @Override
                                    public int compare(PoiAddressModel o1, PoiAddressModel o2) {
                                        // The first element's flag picks the ordering for every
                                        // comparison. Fenced lists are ordered by straight-line
                                        // metres from the request point req.poiLat/req.poiLng, and
                                        // the rest by the server's distance.
                                        if(addresModelList.get(0).isDLWL){
                                            LatLng startLatLng = new LatLng(req.poiLat, req.poiLng);
                                            LatLng latLng1 = new LatLng(o1.getPoilat(), o1.getPoilng());
                                            LatLng latLng2 = new LatLng(o2.getPoilat(), o2.getPoilng());
                                            // The difference is truncated to int: 152.9 m against
                                            // 152.3 m gives 0, and the stable sort keeps such
                                            // pairs in server order.
                                            return (int)(AMapUtils.calculateLineDistance(startLatLng, latLng1) - AMapUtils.calculateLineDistance(startLatLng, latLng2));
                                        } else{
                                            // Distances must parse as doubles. For "120.5" against
                                            // "80.2" the result is (int)40.3 = 40, so the first
                                            // address sorts after the second.
                                            return (int) (Double.parseDouble(o1.getDistance()) - Double.parseDouble(o2.getDistance()));
                                        }
                                    }
                                });
                            }
                            // Uses the same key prefix as getManualRecAddress, but with
                            // req.cityName unstripped, so "广州市" and "广州" land on different keys.
                            if (!StringUtils.isEmpty(req.cityName) && !addresModelList.isEmpty()) {
                                SPUtils spUtils = new SPUtils(BaseApplication.getContext());
                                spUtils.setValue("gateway_manulRecAddress_" + req.cityName, JSON.toJSONString(addresModelList));
                            } else if (!StringUtils.isEmpty(req.cityName)) {
                                SPUtils spUtils = new SPUtils(BaseApplication.getContext());
                                spUtils.setValue("gateway_manulRecAddress_" + req.cityName, "");
                            }
                            if (callBack != null) {
                                callBack.onSuccess(addresModelList);
                            }
                            // Returning here leaves the else branch below to the case where no
                            // addresses came back.
                            return;
                        } else {
                            // With no addresses the callback is not invoked; the caller learns of
                            // the empty result only through these two EventBus messages.
                            EventBusUtils.post(new EventMessage(54, new MapResponseEvent()));
                            EventBusUtils.post(new EventMessage(32, new MapRequestEvent()));
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (callBack != null) {
                            callBack.onError(error);
                        }
                    }

                });

    }

    /**
     * Maps each parsed hot address to a PoiAddressModel with name, address, coordinates, city,
     * label and key only, leaving distance and fence fields unset. It returns an empty list, never
     * null, when the JSON parses to null or to nothing.
     */
    public List<PoiAddressModel> dealOffRecomendAddress(String json) {
        List<HotAddressModel> hotModelList = JSON.parseArray(json, HotAddressModel.class);
        List<PoiAddressModel> addresModelList = new ArrayList<PoiAddressModel>();
        if (hotModelList != null && !hotModelList.isEmpty()) {
            for (HotAddressModel hotModel : hotModelList) {
                PoiAddressModel addressmodel = new PoiAddressModel();
                addressmodel.setPoiname(hotModel.getPoiAddress());
                addressmodel.setPoiaddress(hotModel.getPoiDetailAddress());
                addressmodel.setPoilat(hotModel.getPoiLatMars());
                addressmodel.setPoilng(hotModel.getPoiLngMars());
                addressmodel.setCityname(hotModel.getCityName());
                addressmodel.setCityid(hotModel.getCityID());
                addressmodel.setPoitype(hotModel.getLabelID());
                addressmodel.setKeyid(hotModel.getKeyID());
                addresModelList.add(addressmodel);
            }
            return addresModelList;
        } else {
            return addresModelList;
        }
    }
}
