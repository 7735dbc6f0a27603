// Stand-in for the Amap search SDK's RegeocodeQuery: a point to find the address of, with a search radius in
// metres and the point's coordinate system ("autonavi" = GCJ-02, the only one the stand-in takes).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;
    final float radius;
    private final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
