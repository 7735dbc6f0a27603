// Stand-in for the Amap map SDK's Polygon: a area kept on the map (nothing is drawn) until removed or the map is cleared.
package com.amap.api.maps.model;

import java.util.List;

public final class Polygon {

    private final PolygonOptions options;
    private final List<Object> overlays;

    /** Made by AMap; overlays is the map's live list of lines, areas and circles. */
    public Polygon(PolygonOptions options, List<Object> overlays) {
        this.options = options;
        this.overlays = overlays;
    }

    public void remove() {
        overlays.remove(this);
    }
}
