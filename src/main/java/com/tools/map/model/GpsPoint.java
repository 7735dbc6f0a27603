/*
 * Immutable latitude-longitude pair used for coordinate conversion; toString prints "lat,lon", so
 * (31.2, 121.5) becomes 31.2,121.5.
 */
package com.tools.map.model;

/**
 * 坐标系转换用的点(纬度、经度)
 */
public class GpsPoint {

    private double lat;

    private double lon;

    public GpsPoint(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    @Override
    public String toString() {
        return lat + "," + lon;
    }
}
