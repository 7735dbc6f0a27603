/*
 * Finds the map position of an airport for the car service. getArriverPoiModel joins a city, an
 * airport name and a trailing keyword into one search text, and getSearchResultFromAPI sends it as
 * a geocoding request. The response handler turns each returned place into a PoiAddressModel with
 * Gaode coordinates. The first place whose name contains the airport's short name and also 机场 or
 * 航站楼 goes to the callback's onSuccess; no hit, a failed request or any parsing error goes to
 * onError with an empty message.
 */
package com.lanvedor.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.car.PoiModelCallBack;
import com.lanvedor.business.car.request.SearchPoiReq;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.map.Na517MapInit;
import com.tools.map.model.LatLngModel;
import com.tools.map.utils.ConvertPointUtil;

/**
 * 描述:联想关键字搜索
 */

public class CarShuttleUtils {
    private static CarShuttleUtils instance;

    private CarShuttleUtils() {
    }

    /**
     * Lazily creates one shared instance; context is not used.
     */
    public static CarShuttleUtils getInstance(Context context) {
        if (instance == null) {
            instance = new CarShuttleUtils();
        }
        return instance;
    }


    /**
     * 根据城市和关键字查询机场位置
     *
     * @param currentCity  城市
     * @param keyword      机场名称
     * @param arriverCity  拼接在机场名称之后的关键字
     * @param poiModelCallBack
     */
    public void getArriverPoiModel(String currentCity, String keyword, String arriverCity, PoiModelCallBack poiModelCallBack ) {
        // A null currentCity throws NullPointerException at the contains check; replace then
        // removes every 市 in the name, not only a trailing one.
        String searchCiry = currentCity;
        //去掉"市"字
        if (searchCiry.contains("市"))
            searchCiry = searchCiry.replace("市", "");

        String targetKeyWord = keyword + arriverCity;
        if (targetKeyWord.endsWith("航站楼")) {
            // Only the ending is checked, but replace strips every occurrence of 航站楼.
            targetKeyWord = targetKeyWord.replace("航站楼", "");//去掉"航站楼"
        }
        // E.g. 上海市, 虹桥机场 and T2航站楼 give the search text 上海虹桥机场T2.
        getSearchResultFromAPI(searchCiry + targetKeyWord, poiModelCallBack, keyword);
    }


    /**
     * 通过API联想搜索机场位置
     * @param mKeyWord
     * @param callBack
     * @param keyword 机场名称
     */
    private void getSearchResultFromAPI(final String mKeyWord, final PoiModelCallBack callBack,final String keyword) {

        SearchPoiReq poiReq = new SearchPoiReq();
        // city is sent empty, so the city reaches the request only through the search text.
        poiReq.city = "";
        poiReq.address = mKeyWord;
        NetWorkUtils.start(Na517Application.getInstance(), "https://car-api.example/transport/api", "getGeoAddress", poiReq, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = JSON.parseObject(result);
                    // getInteger returns null for a missing plat, and unboxing that null throws
                    // into the catch, which reports onError.
                    int plat = object.getInteger("plat");
                    JSONArray ray = object.getJSONArray("data");
                    int length =ray.size();
                    PoiAddressModel model = null;
                    for (int i = 0; i < length; i++) {
                        JSONObject element = ray.getJSONObject(i);
                        model = new PoiAddressModel();
                        model.setCityname(element.getString("city"));
                        model.setDistrictname(element.getString("district"));
                        model.setPoiname(element.getString("poiname"));
                        model.setPoiaddress(element.getString("address"));
                        //高德坐标直接使用,否则由百度坐标转换
                        if (plat == Na517MapInit.GAODE_MAP) {
                            model.setPoilat(element.getDouble("latitude"));
                            model.setPoilng(element.getDouble("longitude"));
                        } else {
                            LatLngModel latLng = new LatLngModel(element.getDouble("latitude"), element.getDouble("longitude"));
                            latLng = ConvertPointUtil.baiduConvertToGaode(latLng);
                            model.setPoilat(latLng.getLatitude());
                            model.setPoilng(latLng.getLongitude());
                        }
                        //取机场简称用于匹配
                        String shortMachineName =mKeyWord.substring(0,mKeyWord.indexOf("机场"));
                        // The short name above is mKeyWord up to its first 机场; if mKeyWord lacks
                        // 机场, indexOf gives -1, substring throws and the catch calls onError. When
                        // keyword itself holds 机场 it takes over, so 虹桥机场 gives 虹桥.
                        if (keyword.contains("机场")) {
                            shortMachineName = keyword.replace("机场", "");
                        }
                        //名称包含机场简称且含"机场"或"航站楼"时命中
                        if (!model.getPoiname().contains(shortMachineName)) {
                        } else if (!(model.getPoiname().contains("机场") || model.getPoiname().contains("航站楼"))) {
                        } else {
                            CarFileUtil.writeCarData("联想搜索成功,过滤结果：\n" + JSON.toJSONString(null));
                            callBack.onSuccess(model);
                            // Stops at the first hit and leaves model non-null, so the no-result
                            // branch below is skipped.
                            break;
                        }
                        //本条未命中
                        model = null;
                    }
                    //未得到最佳命中
                    if (model == null) {
                        // model is still set after the loop only when break ran, because each miss
                        // resets it to null; an empty data array also ends here.
                        CarFileUtil.writeCarData("API联想搜索无结果" );
                        callBack.onError(new ErrorInfo(""));
                    }
                } catch (Exception e) {
                    // Any exception while parsing, including a null data array or a null poiname,
                    // lands here and reports onError.
                    CarFileUtil.writeCarData("API联想搜索无结果" );
                    callBack.onError(new ErrorInfo(""));
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // The network failure's errorInfo is dropped, and the callback gets an ErrorInfo
                // with an empty message.
                CarFileUtil.writeCarData("API联想搜索无结果" );
                callBack.onError(new ErrorInfo(""));

            }
        });
    }
}
