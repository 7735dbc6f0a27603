/*
 * Computes the straight-line distance in meters between two LatLngModel points. getDistance uses
 * AMap's own calculation, and getBdDistance applies a local haversine formula on a sphere of
 * radius 6378.137 km.
 */
package com.tools.map.gaode;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.tools.map.model.LatLngModel;

public class GaodeMapUtil {

    private Context mContext;
    private static double pi = 3.1415926535897932384626;

    public GaodeMapUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Result is in meters, as returned by AMapUtils.calculateLineDistance.
     */
    public double getDistance(LatLngModel latLngModel1, LatLngModel latLngModel2) {

        com.amap.api.maps.model.LatLng latLng1 = new LatLng(latLngModel1.getLatitude(), latLngModel1.getLongitude());
        com.amap.api.maps.model.LatLng latLng2 = new LatLng(latLngModel2.getLatitude(), latLngModel2.getLongitude());

        return AMapUtils.calculateLineDistance(latLng1, latLng2);
    }

    public static double getBdDistance(LatLngModel latLngModel1, LatLngModel latLngModel2) {

        //测距方法获取两经纬度间距
        double radLat1 = rad(latLngModel1.getLatitude());
        double radLat2 = rad(latLngModel2.getLatitude());

        double a = radLat1 - radLat2;

        double b = rad(latLngModel1.getLongitude()) - rad(latLngModel2.getLongitude());

        // Haversine central angle in radians, from latitude difference a and longitude difference
        // b.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));

        s = s * 6378.137;

        // Rounds to four decimal places of kilometers, then converts to meters: 1.23456 km →
        // 12345.6 → 12346 → 1.2346 → 1234.6 m.
        s = Math.round(s * 10000) / 10000.0 * 1000;

        return s;
    }

    private static double rad(double d) {
        return d * pi / 180.0;
    }
}
