/*
 * Converts coordinates between the WGS-84, GCJ-02 and BD-09 systems named in its methods, using
 * static formulas and no state besides constants. The WGS-84 to GCJ-02 step adds an offset built
 * by transformLat and transformLon around the point (105, 35). GCJ-02 and BD-09 differ by a small
 * polar perturbation plus a fixed shift. The reverse GCJ-02 to WGS-84 step is done by iteration in
 * gcj02Towgs84. Chained methods such as wgs84Todb09 and bd09Towgs84 pass through GCJ-02, and main
 * round-trips one sample point through all of them.
 */
package com.tools.map.utils;

import com.tools.map.model.GpsPoint;

import java.math.BigDecimal;

import static java.lang.Math.abs;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class GpsPointUtils {

    public static double pi = 3.14159265358979323846;
    /**
     * Pi scaled by 3000/180, the angular factor for the BD-09 perturbation terms.
     */
    public static double xpi = 3.14159265358979324 * 3000.0 / 180.0;
    /**
     * a and ee feed the radius-of-curvature terms that turn the offsets from transformLat and
     * transformLon into degrees.
     */
    public static double a = 6378245.0;
    public static double ee = 0.00669342162296594323;

    /**
     * Removes the 0.0065/0.006 shift, then the perturbation, and rounds both results half-up to
     * six decimals.
     */
    public static GpsPoint bd09Togcj02(double lat, double lon) {
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * sin(y * xpi);
        double theta = atan2(y, x) - 0.000003 * cos(x * xpi);
        double longitude = new BigDecimal(z * cos(theta)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
        double latitude = new BigDecimal(z * sin(theta)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
        return new GpsPoint(latitude, longitude);
    }

    public static GpsPoint gcj02Tobd09(double lat, double lon) {
        double z = sqrt(lon * lon + lat * lat) + 0.00002 * sin(lat * xpi);
        double theta = atan2(lat, lon) + 0.000003 * cos(lon * xpi);
        double bd_lon = new BigDecimal(z * cos(theta) + 0.0065).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
        double bd_lat = new BigDecimal(z * sin(theta) + 0.006).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
        return new GpsPoint(bd_lat, bd_lon);
    }

    /**
     * Returns null for points outside the outOfChina box. Its results are not rounded, unlike the
     * BD-09 conversions.
     */
    public static GpsPoint wgs84Togcj02(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return null;
        }
        // Both offsets are evaluated at the input point's distance from longitude 105 and latitude
        // 35.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = sqrt(magic);
        // Latitude offset is divided by the meridian curvature radius a(1-ee)/(1-ee·sin²lat)^1.5,
        // and longitude by the parallel radius scaled by cos(lat), then converted with 180/pi.
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * cos(radLat) * pi);
        double mgLat = lat + dLat;
        double mgLon = lon + dLon;
        return new GpsPoint(mgLat, mgLon);

    }

    /**
     * Passes the null from wgs84Togcj02 straight through when the point is outside the box.
     */
    public static GpsPoint wgs84Todb09(double lat, double lon) {
        GpsPoint gps84 = wgs84Togcj02(lat, lon);
        if (gps84 != null) {
            gps84 = gcj02Tobd09(gps84.getLat(), gps84.getLon());
        }
        return gps84;

    }

    /**
     * Outside the box, gcj02Towgs84 returns its input unchanged, so only the BD-09 to GCJ-02 step
     * takes effect.
     */
    public static GpsPoint bd09Towgs84(double lat, double lon) {
        GpsPoint gps = bd09Togcj02(lat, lon);
        gps = gcj02Towgs84(gps.getLat(), gps.getLon());
        return gps;
    }

    /**
     * Starts from the estimate p minus offset(p), then repeatedly forward-converts the estimate
     * and moves the target by the error until the loop ends.
     */
    public static GpsPoint gcj02Towgs84(double lat, double lon) {
        GpsPoint gps = gcj02Towgs84inner(lat, lon);
        double lastLat = gps.getLat();
        double lastLon = gps.getLon();

        // With i starting at 20, the loop refines 19 times; on the twentieth pass it records the
        // estimate and breaks. The value returned is always the latest estimate, because lastLat
        // and lastLon are reassigned before any break.
        int i = 20;
        while (i > 0) {
            i--;
            lastLat = gps.getLat();
            lastLon = gps.getLon();
            GpsPoint gps2 = wgs84Togcj02(gps.getLat(), gps.getLon());
            // outside China the point is not offset, nothing left to refine
            if (i == 0 || gps2 == null) {
                break;
            }
            double detLat = gps2.getLat() - lat;
            double deltaLon = gps2.getLon() - lon;
            gps = gcj02Towgs84inner(lat - detLat, lon - deltaLon);
        }
        return new GpsPoint(lastLat, lastLon);
    }

    /**
     * Computes 2p minus transform(p), which equals p minus the forward offset evaluated at p.
     */
    private static GpsPoint gcj02Towgs84inner(double lat, double lon) {
        GpsPoint pion = transform(lat, lon);
        double longitude = lon * 2.0 - pion.getLon();
        double latitude = lat * 2.0 - pion.getLat();
        return new GpsPoint(latitude, longitude);
    }

    /**
     * Same offset as wgs84Togcj02, except that outside the box it returns the input instead of
     * null. Because of this, gcj02Towgs84inner leaves such points unchanged.
     */
    private static GpsPoint transform(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new GpsPoint(lat, lon);
        }
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;

        double magic = sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * cos(radLat) * pi);

        double mgLat = lat + dLat;
        double mgLon = lon + dLon;

        return new GpsPoint(mgLat, mgLon);
    }

    /**
     * Polynomial terms in the offsets plus three groups of sine terms, each group scaled by 2/3.
     * transformLon follows the same shape with its own coefficients.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x));
        ret += (20.0 * sin(6.0 * x * pi) + 20.0 * sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * sin(y * pi) + 40.0 * sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * sin(y / 12.0 * pi) + 320 * sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x));
        ret += (20.0 * sin(6.0 * x * pi) + 20.0 * sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * sin(x * pi) + 40.0 * sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * sin(x / 12.0 * pi) + 300.0 * sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * The comparisons are strict, so a point lying exactly on a bound counts as inside.
     */
    public static boolean outOfChina(double lat, double lon) {
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * Prints a sample point after each forward and reverse conversion, so the printed values show
     * how far each round trip drifts.
     */
    public static void main(String[] args) {
        GpsPoint gps = new GpsPoint(31.424929141368278, 119.50130435845807);
        System.out.println("gps :" + gps);
        GpsPoint gcj = wgs84Togcj02(gps.getLat(), gps.getLon());
        System.out.println("gcj :" + gcj);
        gps = gcj02Towgs84(gcj.getLat(), gcj.getLon());
        System.out.println("gps :" + gps);
        GpsPoint db09 = gcj02Tobd09(gcj.getLat(), gcj.getLon());
        System.out.println("bd  :" + db09);
        gcj = bd09Togcj02(db09.getLat(), db09.getLon());
        System.out.println("gcj :" + gcj);
        gps = gcj02Towgs84(gcj.getLat(), gcj.getLon());
        System.out.println("gps :" + gps);
    }
}
