/*
 * Checks GpsPointUtils: a Shanghai point must shift a plausible few hundred metres into GCJ-02 and
 * come back under the inverse, GCJ-02 must survive a BD-09 round trip, and a point outside China
 * is not shifted.
 */
package com.tools.map.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tools.map.model.GpsPoint;

import org.junit.Test;

/**
 * Conversions between GPS (WGS-84), Gaode (GCJ-02) and Baidu (BD-09) coordinates.
 */
public class GpsPointUtilsTest {

    @Test
    public void gaodeOffsetInsideChinaIsUndoneByTheInverse() {
        GpsPoint gps = new GpsPoint(31.2304, 121.4737);
        GpsPoint gcj = GpsPointUtils.wgs84Togcj02(gps.getLat(), gps.getLon());

        // the GCJ-02 shift is a few hundred metres: here about 0.002 degrees south and 0.0045 east
        double northMetres = (gcj.getLat() - gps.getLat()) * 111195;
        // A degree of latitude is taken as 111195 m, and a degree of longitude shrinks by the
        // cosine of the latitude: 0.002 × 111195 ≈ 222 m south and 0.0045 × 111195 × 0.855 ≈ 428 m
        // east, about 482 m in all.
        double eastMetres = (gcj.getLon() - gps.getLon()) * 111195 * Math.cos(Math.toRadians(gps.getLat()));
        double shift = Math.hypot(northMetres, eastMetres);
        assertTrue(shift > 200 && shift < 700);

        GpsPoint back = GpsPointUtils.gcj02Towgs84(gcj.getLat(), gcj.getLon());
        assertEquals(gps.getLat(), back.getLat(), 1e-7);
        assertEquals(gps.getLon(), back.getLon(), 1e-7);

        GpsPoint bd = GpsPointUtils.gcj02Tobd09(gcj.getLat(), gcj.getLon());
        GpsPoint gcjAgain = GpsPointUtils.bd09Togcj02(bd.getLat(), bd.getLon());
        assertEquals(gcj.getLat(), gcjAgain.getLat(), 1e-5);
        assertEquals(gcj.getLon(), gcjAgain.getLon(), 1e-5);
    }

    @Test
    public void pointsOutsideChinaAreNotShifted() {
        // wgs84Togcj02 gives null outside China, while gcj02Towgs84 returns the same point exactly
        // (delta 0).
        assertNull(GpsPointUtils.wgs84Togcj02(48.8584, 2.2945));
        GpsPoint same = GpsPointUtils.gcj02Towgs84(48.8584, 2.2945);
        assertEquals(48.8584, same.getLat(), 0);
        assertEquals(2.2945, same.getLon(), 0);
    }
}
