/*
 * Adapts AMap's GeocodeSearch to IGeocodeManage for two lookups: coordinate to address
 * (reverseGeocode) and name to coordinate (geocode). Both use the single mGeocodeSearch instance,
 * and each call installs a new search listener on it before firing an asynchronous request.
 * Callback data is mapped into ReverseGeoCodeResultModel and passed to the separately registered
 * ReverseGeocodeListener or GeocodeListener. When the matching listener is null, the callback
 * produces nothing. Both lookups strip a trailing 市 from city names in the same way.
 */
package com.tools.map.gaode;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.road.Crossroad;
import com.tools.common.util.StringUtils;
import com.tools.map.interfaces.IGeocodeManage;
import com.tools.map.listener.GeocodeListener;
import com.tools.map.listener.ReverseGeocodeListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.ReverseGeoCodeResultModel;

import java.util.ArrayList;
import java.util.List;

/*高德逆地址编码*/
public class GaodeReverseGeocode implements IGeocodeManage {

    /**
     * Stays null if construction threw; both lookups then return without sending a request.
     */
    private GeocodeSearch mGeocodeSearch;
    private ReverseGeocodeListener mReverseGeocodeListener;
    private GeocodeListener mGeocodeListener;

    /**
     * An AMapException is printed and swallowed here, leaving mGeocodeSearch null.
     */
    public GaodeReverseGeocode(Context context) {
        try {
            mGeocodeSearch = new GeocodeSearch(context);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reverseGeocode(final LatLngModel latLngModel, final boolean onlyShowPoiName) {

        final LatLonPoint latLonPoint = new LatLonPoint(latLngModel.getLatitude(), latLngModel.getLongitude());

        // Following AMap's RegeocodeQuery constructor, the second argument is the search radius
        // (200) and the third is the coordinate type of the point.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        if (mGeocodeSearch != null) {

            // A new listener is built per call so that it captures this call's latLngModel and
            // onlyShowPoiName.
            mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

                    if (mReverseGeocodeListener != null) {

                        // Success is judged only by a non-null result; the result code i is not
                        // checked. A null result reports failure with the caller's original
                        // coordinates.
                        if (regeocodeResult != null) {
                            ReverseGeoCodeResultModel reverseGeoCodeResultModel = new ReverseGeoCodeResultModel();
                            RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();

                            //省份
                            reverseGeoCodeResultModel.setProvince(address.getProvince());
                            //地市
                            String cityName = address.getCity();
                            // Same suffix rule as elsewhere, e.g. "广州市" becomes "广州".
                            if (cityName.endsWith("市")) {

                                cityName = cityName.substring(0, cityName.length() - 1);
                            }
                            reverseGeoCodeResultModel.setCity(cityName);
                            //区/县
                            reverseGeoCodeResultModel.setDistrict(address.getDistrict());
                            //街道
                            reverseGeoCodeResultModel.setStreet(address.getStreetNumber().getStreet());
                            //门牌
                            reverseGeoCodeResultModel.setStreetNo(address.getStreetNumber().getNumber());
                            //交叉路口
                            List<Crossroad> crossroadList = regeocodeResult.getRegeocodeAddress().getCrossroads();
                            // Keeps only crossroads whose names are non-empty, in their original
                            // order. If the library list is null or empty, setCrossRoads is never
                            // called.
                            if (crossroadList != null && !crossroadList.isEmpty()) {

                                List<String> crossRoadList = new ArrayList<String>();
                                for (int j = 0; j < crossroadList.size(); j++) {

                                    if (!TextUtils.isEmpty(crossroadList.get(j).getName())) {

                                        crossRoadList.add(crossroadList.get(j).getName());
                                    }
                                }
                                reverseGeoCodeResultModel.setCrossRoads(crossRoadList);
                            }

                            // In this mode the poi name is the caller's own show content, or ""
                            // when that is empty, and any names in the result are ignored.
                            if (onlyShowPoiName) {
                                reverseGeoCodeResultModel.setPoiname(TextUtils.isEmpty(latLngModel.getShowContent()) ? "" : latLngModel.getShowContent());
                            } else {
                                // Fallback chain: the first AOI name; if there are no AOIs, street
                                // plus street number (e.g. "中山路" and "12号" give "中山路12号"); if the
                                // chosen value is empty, the formatted address.
                                String poiName = "";
                                if (regeocodeResult.getRegeocodeAddress().getAois() != null && !regeocodeResult.getRegeocodeAddress().getAois().isEmpty()) {
                                    //区域名称
                                    poiName = regeocodeResult.getRegeocodeAddress().getAois().get(0).getAoiName();
                                } else {

                                    //区域名称
                                    poiName = reverseGeoCodeResultModel.getStreet() + reverseGeoCodeResultModel.getStreetNo();
                                }

                                //区域名称
                                reverseGeoCodeResultModel.setPoiname(TextUtils.isEmpty(poiName) ? regeocodeResult.getRegeocodeAddress().getFormatAddress() : poiName);
                            }

                            // Coordinates are read from the query echoed in the result, not from
                            // any address location inside the result.
                            LatLngModel resultLatLngModel = new LatLngModel(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude(), regeocodeResult.getRegeocodeQuery().getPoint().getLongitude());
                            reverseGeoCodeResultModel.setLatitude(resultLatLngModel.getLatitude());
                            reverseGeoCodeResultModel.setLongitude(resultLatLngModel.getLongitude());
                            reverseGeoCodeResultModel.setAddress(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            // Records which mode produced this result, so the listener can tell
                            // the two apart.
                            reverseGeoCodeResultModel.setOnlyNotify(onlyShowPoiName);
                            // Only the first road's name is kept; with no roads, the road field is
                            // left unset.
                            if (regeocodeResult.getRegeocodeAddress().getRoads() != null && !regeocodeResult.getRegeocodeAddress().getRoads().isEmpty()) {

                                reverseGeoCodeResultModel.setRoad(regeocodeResult.getRegeocodeAddress().getRoads().get(0).getName());
                            }
                            mReverseGeocodeListener.onGetReverseGeoCodeSuccess(reverseGeoCodeResultModel);
                        } else {
                            mReverseGeocodeListener.onGetReverseGeoCodeFail(latLngModel);
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });

            // Returns immediately; the result arrives later through onRegeocodeSearched on the
            // listener installed above.
            mGeocodeSearch.getFromLocationAsyn(query);
        }
    }

    @Override
    public void reverseGeocode(LatLngModel latLngModel) {

        // Default mode derives the poi name from the result instead of the caller's show content.
        reverseGeocode(latLngModel, false);
    }

    @Override
    public void setReverseGeocodeListener(ReverseGeocodeListener reverseGeocodeListener) {
        mReverseGeocodeListener = reverseGeocodeListener;
    }

    @Override
    public void setGeocodeListener(GeocodeListener geocodeListener) {
        this.mGeocodeListener = geocodeListener;
    }

    @Override
    public void geocode(String province, String city) {

        // Like reverseGeocode, this replaces the instance's search listener, so the
        // reverse-geocode callback is no longer installed after this call.
        if (mGeocodeSearch != null) {
            mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    // With no geocode listener registered, the callback does nothing.
                    if (mGeocodeListener != null) {

                        //1000为结果成功
                        if (i == 1000) {
                            //解析result获取坐标信息
                            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                                    geocodeResult.getGeocodeAddressList().size() > 0) {

                                // Only the first match is used, even when the search returns
                                // several.
                                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);

                                ReverseGeoCodeResultModel reverseGeoCodeResultModel = new ReverseGeoCodeResultModel();

                                String city = address.getCity();

                                // Same trailing-市 rule as the reverse path.
                                if(city.endsWith("市")){

                                    city = city.substring(0, city.length()-1);
                                }

                                reverseGeoCodeResultModel.setProvince(address.getProvince());
                                reverseGeoCodeResultModel.setCity(city);
                                reverseGeoCodeResultModel.setDistrict(address.getDistrict());
                                reverseGeoCodeResultModel.setAddress(address.getFormatAddress());
                                // Neighborhood is preferred; when it is null or empty, the
                                // district already set on the model is used as the poi name.
                                reverseGeoCodeResultModel.setPoiname(StringUtils.isNullOrEmpty(address.getNeighborhood()) ? reverseGeoCodeResultModel.getDistrict() : address.getNeighborhood());

                                LatLngModel latLngModel = new LatLngModel(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());
                                reverseGeoCodeResultModel.setLatitude(latLngModel.getLatitude());
                                reverseGeoCodeResultModel.setLongitude(latLngModel.getLongitude());

                                mGeocodeListener.onGetGeoCodeSuccess(reverseGeoCodeResultModel);
                            } else {

                                mGeocodeListener.onGetGeoCodeFail();
                            }
                        } else {

                            // Any code other than 1000 reports failure with no detail passed on.
                            mGeocodeListener.onGetGeoCodeFail();
                        }
                    }
                }
            });

            // Following AMap's GeocodeQuery constructor, the province string is sent as the
            // location name to search for and city narrows the search.
            GeocodeQuery query = new GeocodeQuery(province, city);
            mGeocodeSearch.getFromLocationNameAsyn(query);
        }
    }
}
