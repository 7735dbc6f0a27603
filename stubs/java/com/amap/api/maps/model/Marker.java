// Stand-in for the Amap map SDK's Marker: a point on the map. Nothing is drawn; its options, state and
// stacking order are kept in the AMap that added it, and a started TranslateAnimation moves its position.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public final class Marker {

    private final String id;
    private final AMap map;
    private final List<Marker> markers;
    private MarkerOptions options;
    private Object object;
    private boolean clickable = true;
    private boolean infoWindowEnable = true;
    private boolean removed;
    private Animation animation;

    /** Made by AMap.addMarker; markers is the map's live list of markers, in drawing order. */
    public Marker(String id, AMap map, MarkerOptions options, List<Marker> markers) {
        this.id = id;
        this.map = map;
        this.options = options;
        this.markers = markers;
    }

    public String getId() {
        return id;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setMarkerOptions(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
    }

    public void setRotateAngle(float angle) {
        options.rotateAngle(angle);
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setInfoWindowEnable(boolean enable) {
        this.infoWindowEnable = enable;
    }

    /**
     * Asks the map's InfoWindowAdapter for this marker's window, unless info windows are off for
     * this marker or it has been removed.
     */
    public void showInfoWindow() {
        if (infoWindowEnable && !removed) {
            map.showInfoWindow(this);
        }
    }

    /**
     * Moves this marker to the end of the drawing order, above the others.
     */
    public void setToTop() {
        if (markers.remove(this)) {
            markers.add(this);
        }
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void startAnimation() {
        if (animation != null && !removed) {
            animation.start(this);
        }
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
        markers.remove(this);
    }

    public void destroy() {
        remove();
    }
}
