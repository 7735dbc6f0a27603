// Stand-in for the Amap map SDK's SmoothMoveMarker: a car marker placed with setPosition. The stand-in starts
// no move of its own (the project moves the marker with a TranslateAnimation), so stopMove has nothing to stop.
package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class SmoothMoveMarker {

    private final AMap map;
    private Marker marker;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    /**
     * Puts the marker at the position, adding it to the map on the first call.
     */
    public void setPosition(LatLng position) {
        if (marker == null || marker.isRemoved()) {
            marker = map.addMarker(new MarkerOptions().position(position).anchor(0.5f, 0.5f));
        } else {
            marker.setPosition(position);
        }
    }

    /** Null until setPosition has placed the marker. */
    public Marker getMarker() {
        return marker;
    }

    public void stopMove() {
    }

    public void destroy() {
        if (marker != null) {
            marker.destroy();
        }
    }
}
