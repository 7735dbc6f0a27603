// Stand-in for the Amap (AutoNavi) map SDK's LatLng: a latitude/longitude pair in degrees (GCJ-02).
package com.amap.api.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Kept as given; the Amap SDK clamps latitude and wraps longitude into range.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
