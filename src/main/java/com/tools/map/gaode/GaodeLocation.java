/*
 * Wraps an AMap location client behind ILocationManage and turns each positioning callback into a
 * LocationResultModel for a caller-supplied LocationResultListener. The constructor builds the
 * client with a fixed option set. startLocation attaches the inner mLocationListener and starts
 * updates, and stopLocation detaches it and stops them. mIsLocating keeps repeated start or stop
 * calls from reaching the client twice. Data flows client → mLocationListener →
 * mLocationResultListener, and the location's error code decides whether success or failure is
 * reported.
 */
package com.tools.map.gaode;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;

public class GaodeLocation implements ILocationManage{

    /**
     * Stays null if construction threw; start and stop then only toggle mIsLocating.
     */
    private AMapLocationClient mLocationClient;
    private static final String TAG = "GaodeLocation";
    private LocationResultListener mLocationResultListener;
    /**
     * True after startLocation and false after stopLocation, so a second startLocation without a
     * stop does not register the listener or start the client again.
     */
    private boolean mIsLocating = false;

    /**
     * Creation and option setup share one try block, so if either throws, the exception is printed
     * and the object exists but may never deliver a location.
     */
    public GaodeLocation(Context context) {
        try {
            mLocationClient = new AMapLocationClient(context);
            mLocationClient.setLocationOption(getLocationOption());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startLocation() {

        if (!mIsLocating) {
            if (mLocationClient != null) {
                mLocationClient.setLocationListener(mLocationListener);
                mLocationClient.startLocation();
            }
        }
        mIsLocating = true;
    }

    @Override
    public void stopLocation() {

        if (mIsLocating) {
            if (mLocationClient != null) {
                mLocationClient.unRegisterLocationListener(mLocationListener);
                mLocationClient.stopLocation();
            }
        }
        mIsLocating = false;

    }

    /**
     * Can be set before or after startLocation; the callback reads this field on every fix, so a
     * replacement takes effect on the next result, and null drops results silently.
     */
    @Override
    public void setLocationListener(LocationResultListener locationListener) {
        this.mLocationResultListener = locationListener;
    }

    AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            // Only error code 0 builds a result model; any other code goes to locationFail
            // instead.
            if (aMapLocation.getErrorCode() == 0) {

                LocationResultModel locationResultModel = new LocationResultModel();

                //获取国家
                locationResultModel.setCountry(aMapLocation.getCountry());
                //省信息
                locationResultModel.setProvince(aMapLocation.getProvince());
                //城市信息
                String cityName = aMapLocation.getCity();
                // Strips one trailing 市, e.g. "杭州市" becomes "杭州"; names without it pass unchanged.
                if (cityName.endsWith("市")) {
                    cityName = cityName.substring(0, cityName.length() - 1);
                }
                locationResultModel.setCity(cityName);
                //定位精度半径，单位是米
                locationResultModel.setAccuracy(aMapLocation.getAccuracy());

                //获取定位类型
                locationResultModel.setLocationType(aMapLocation.getLocationType());
                //区域信息
                locationResultModel.setDistrict(aMapLocation.getDistrict());
                //地址
                locationResultModel.setAddress(aMapLocation.getAddress());
                //街道信息
                locationResultModel.setStreet(aMapLocation.getStreet());
                //街道号
                locationResultModel.setStreetNum(aMapLocation.getStreetNum());
                //区域名称
                locationResultModel.setAoiname(aMapLocation.getPoiName());
                //经度
                locationResultModel.setLongitude(aMapLocation.getLongitude());
                //纬度
                locationResultModel.setLatitude(aMapLocation.getLatitude());
                //Json字符窜
                locationResultModel.jsonString = JSON.toJSONString(aMapLocation);

                if (mLocationResultListener != null) {
                    // The second argument is always true on this path.
                    mLocationResultListener.locationSuccess(locationResultModel, true);
                }

            } else {

                if (mLocationResultListener != null) {
                    // The failure text is the code and the library's info joined by " / ", e.g.
                    // code 4 gives "4 / " followed by the info text.
                    mLocationResultListener.locationFail(aMapLocation.getErrorCode() + " / " + aMapLocation.getErrorInfo());
                }
            }
        }
    };


    /**
     * Called once from the constructor; the 2000 ms interval spaces the repeated callbacks that
     * arrive between startLocation and stopLocation.
     */
    private AMapLocationClientOption getLocationOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mOption.setNeedAddress(true);
        //设置定位间隔,单位毫秒
        mOption.setInterval(2000);
        //设置请求超时时间毫秒
        mOption.setHttpTimeOut(10000);
        return mOption;
    }

}
