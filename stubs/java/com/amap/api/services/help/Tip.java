// Stand-in for the Amap search SDK's Tip: one input tip (a place whose name fits the typed keyword).
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;

public class Tip {

    private final PlaceTable.Place place;

    Tip(PlaceTable.Place place) {
        this.place = place;
    }

    public String getName() {
        return place.name;
    }

    /** Province, city and district of the place, e.g. "北京市朝阳区". */
    public String getDistrict() {
        return place.area();
    }

    public LatLonPoint getPoint() {
        return place.point();
    }
}
