/*
 * Converts a LatLngModel between two offset coordinate systems with closed-form formulas. One
 * direction applies a small polar perturbation and then a fixed shift; the other removes the shift
 * and then the perturbation. Both round their results to six decimals.
 */
package com.tools.map.utils;

import com.tools.map.model.LatLngModel;

import java.math.BigDecimal;

/**
 * 坐标系转换工具
 */

public class ConvertPointUtil {

    /**
     * Pi scaled by 3000/180, used as the angular factor in the tiny sine and cosine perturbations.
     */
    private static double x_pi = 3.14159265358979324 * 3000.0 / 180.0 ;

    /**
     * 高德转百度坐标系
     */
    public static LatLngModel gaodeConvertToBaidu(LatLngModel baiDuLatLng){
        double bd_lon = baiDuLatLng.getLongitude();
        double bd_lat = baiDuLatLng.getLatitude();

        double x = bd_lon ;
        double y = bd_lat ;

        // The radius and angle of the point are nudged by terms of at most 0.00002 and 0.000003
        // before the fixed shift of 0.0065 and 0.006 is added.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);

        double gg_lon = z * Math.cos(theta) + 0.0065;
        double gg_lat = z * Math.sin(theta) + 0.006;

        return new LatLngModel(format(gg_lat),format(gg_lon));
    }


    /**
     * 百度转高德坐标系
     */
    public static LatLngModel baiduConvertToGaode(LatLngModel gaodeLatLng){
        // The shift is subtracted first and the perturbations are then subtracted, mirroring
        // gaodeConvertToBaidu in reverse order.
        double x =  gaodeLatLng.getLongitude() - 0.0065;
        double y =  gaodeLatLng.getLatitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double bd_lng = z * Math.cos(theta);
        double bd_lat = z * Math.sin(theta);

        return new LatLngModel(format(bd_lat),format(bd_lng));
    }

    private static double format(double v) {
        // Rounds half-up to six decimals, about 0.11 m of latitude.
        return new BigDecimal(v).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
