// Stand-in for the Amap search SDK's SubPoiItem: a part of a point of interest (e.g. an airport terminal).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;

public class SubPoiItem {

    private final PlaceTable.Place place;

    public SubPoiItem(PlaceTable.Place place) {
        this.place = place;
    }

    public String getTitle() {
        return place.name;
    }

    /** The part's own short name, e.g. "T2航站楼". */
    public String getSubName() {
        return place.subName();
    }

    public String getSnippet() {
        return place.street + place.number;
    }

    public LatLonPoint getLatLonPoint() {
        return place.point();
    }

    public String getSubTypeDes() {
        return place.kind();
    }
}
