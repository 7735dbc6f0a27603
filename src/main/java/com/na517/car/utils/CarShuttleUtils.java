/*
 * Finds an airport pick-up point by turning airport and terminal names into a search keyword and
 * sending it to the geocoding API. getArriverPoiModel builds the keyword and
 * getSearchResultFromAPI sends it. For each returned point it converts coordinates when plat is
 * not GAODE_MAP, and it reports the first point whose name matches the airport. Every failure
 * path, including a bad response, a parse error or no match, ends in callBack.onError with an
 * empty ErrorInfo. One lazily created instance is shared by all callers.
 */
package com.na517.car.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.interfaces.PoiModelCallBack;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.request.SearchPoiReq;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.map.Na517MapInit;
import com.tools.map.model.LatLngModel;
import com.tools.map.utils.ConvertPointUtil;

/**
 * 接送机工具类
 */

public class CarShuttleUtils {

    private static CarShuttleUtils instance = null;

    private CarShuttleUtils() {
    }

    public static CarShuttleUtils getInstance() {
        if (instance == null) {
            instance = new CarShuttleUtils();
        }
        return instance;
    }


    /**
     * 通过机场创建联想搜索关键字，获取上车点信息
     */
    public void getArriverPoiModel(Context context, String mCity, String mAirport, String mTerminal, PoiModelCallBack callBack) {
        // Example: city 上海市, airport 浦东机场 and terminal T2航站楼. The city becomes 上海, the joined name
        // 浦东机场T2航站楼 loses its 航站楼 ending, and the keyword is 上海浦东机场T2. replace removes every 市 in
        // the city name, not just a trailing one.
        String city = mCity.contains("市") ? mCity.replace("市", "") : mCity;
        String mKeyWord = mAirport;
        mKeyWord += mTerminal;
        mKeyWord = city + (mKeyWord.endsWith("航站楼") ? mKeyWord.replace("航站楼", "") : mKeyWord);
        getSearchResultFromAPI(context, mKeyWord, callBack, mAirport);

    }


    private void getSearchResultFromAPI(Context context, final String mKeyWord, final PoiModelCallBack
            callBack, final String mAirport) {
        String req_code = "getGeoAddress";
        SearchPoiReq mReq = new SearchPoiReq();
        // City is left empty, so the search depends on the city prefix inside the keyword.
        mReq.city = "";
        mReq.address = mKeyWord;

        NetWorkUtils.start(context, "https://car-api.example/transport/api", req_code, mReq, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject object = JSON.parseObject(response);
                    // getInteger returns a boxed value. A missing plat fails on unboxing and ends
                    // in the catch below.
                    int plat = object.getInteger("plat");
                    JSONArray mDataArray = object.getJSONArray("data");
                    int mPoiSize = mDataArray.size();
                    PoiAddressModel mPoiAddress = null;
                    for (int i = 0; i < mPoiSize; i++) {
                        JSONObject mData = mDataArray.getJSONObject(i);
                        PoiAddressModel mPoiModel = new PoiAddressModel();
                        mPoiModel.setCityname(mData.getString("city"));
                        mPoiModel.setDistrictname(mData.getString("district"));
                        mPoiModel.setPoiname(mData.getString("poiname"));
                        mPoiModel.setPoiaddress(mData.getString("address"));
                        // Coordinates are used unchanged only for GAODE_MAP results. Any other
                        // plat goes through baiduConvertToGaode.
                        if(plat == Na517MapInit.GAODE_MAP){
                            mPoiModel.setPoilat(mData.getDouble("latitude"));
                            mPoiModel.setPoilng(mData.getDouble("longitude"));
                        }else {
                            LatLngModel latLngModel = new LatLngModel(mData.getDouble("latitude"), mData.getDouble("longitude"));
                            latLngModel = ConvertPointUtil.baiduConvertToGaode(latLngModel);
                            mPoiModel.setPoilat(latLngModel.getLatitude());
                            mPoiModel.setPoilng(latLngModel.getLongitude());
                        }
                        // The name filter is the keyword text before 机场, for example 上海浦东 from
                        // 上海浦东机场T2. If the keyword has no 机场, indexOf gives -1, substring throws
                        // and the catch reports an error. When the airport name contains 机场, the
                        // filter becomes the airport name without it, for example 浦东.
                        String mAirportPoiName = mKeyWord.substring(0, mKeyWord.indexOf("机场"));
                        if (mAirport.contains("机场")) {
                            mAirportPoiName = mAirport.replace("机场", "");
                        }
                        // A point qualifies when its name contains the filter and also 机场 or 航站楼.
                        // The first qualifying point is reported and the loop stops, so later
                        // matches are ignored.
                        if (mPoiModel.getPoiname().contains(mAirportPoiName) && (mPoiModel.getPoiname().contains("机场") || mPoiModel.getPoiname().contains("航站楼"))) {
                            mPoiAddress = mPoiModel;
                            CarFileUtil.writeCarData("联想搜索成功,过滤结果：\n" + JSON.toJSONString(null));
                            callBack.onSuccess(mPoiAddress);
                            break;
                        }
                    }
                    // No qualifying point, including an empty data array, is reported as an error
                    // with an empty message.
                    if (mPoiAddress == null) {
                        CarFileUtil.writeCarData("API联想搜索无结果");
                        ErrorInfo error = new ErrorInfo("");
                        callBack.onError(error);
                    }
                } catch (Exception e) {
                    // Any parse or conversion failure gives the same empty-message error as no
                    // match, so the callback cannot tell the causes apart.
                    CarFileUtil.writeCarData("API联想搜索无结果");
                    ErrorInfo error = new ErrorInfo("");
                    callBack.onError(error);
                    return;
                }

            }

            @Override
            public void onError(ErrorInfo mErrorInfo) {
                CarFileUtil.writeCarData("API联想搜索无结果");
                ErrorInfo error = new ErrorInfo("");
                callBack.onError(error);
            }
        });
    }
}
