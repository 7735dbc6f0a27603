// Stand-in for the Amap map SDK's UiSettings: the map's controls and gestures. The stand-in's MapView pans on
// drag only while scroll gestures are on; the other settings are kept.
package com.amap.api.maps;

public final class UiSettings {

    boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean zoomControlsEnabled = true;
    private boolean zoomInByScreenCenter;
    private boolean gestureScaleByMapCenter;

    UiSettings() {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        this.scrollGesturesEnabled = enabled;
    }

    /**
     * Only stored: the stub has no pinch zoom, zoom buttons, tilt or rotation to switch, unlike
     * the Amap SDK, where these setters change what the user can do.
     */
    public void setZoomGesturesEnabled(boolean enabled) {
        this.zoomGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        this.tiltGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        this.rotateGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public void setZoomInByScreenCenter(boolean byScreenCenter) {
        this.zoomInByScreenCenter = byScreenCenter;
    }

    public void setGestureScaleByMapCenter(boolean byMapCenter) {
        this.gestureScaleByMapCenter = byMapCenter;
    }
}
