// Stand-in for the Amap map SDK's Circle: a circle kept on the map (nothing is drawn) until removed or the map is cleared.
package com.amap.api.maps.model;

import java.util.List;

public final class Circle {

    private final CircleOptions options;
    private final List<Object> overlays;

    /** Made by AMap; overlays is the map's live list of lines, areas and circles. */
    public Circle(CircleOptions options, List<Object> overlays) {
        this.options = options;
        this.overlays = overlays;
    }

    public void remove() {
        overlays.remove(this);
    }
}
