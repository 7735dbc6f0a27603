// Stand-in for the Amap search SDK's AoiItem: a named area (e.g. a station or airport) that holds a point.
package com.amap.api.services.geocoder;

public class AoiItem {

    private final String aoiName;

    AoiItem(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
