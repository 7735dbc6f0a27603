// Stand-in for the Amap map SDK's TranslateAnimation: moves a marker in a straight line to a target position.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class TranslateAnimation extends Animation {

    private final LatLng target;
    private LatLng from;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    @Override
    void begin(Marker marker) {
        from = marker.getPosition() != null ? marker.getPosition() : target;
    }

    @Override
    void step(Marker marker, float fraction) {
        marker.setPosition(new LatLng(from.latitude + (target.latitude - from.latitude) * fraction,
                from.longitude + (target.longitude - from.longitude) * fraction));
    }
}
