// Stand-in for the Amap search SDK's PoiItem: one point of interest found by a POI search, taken from the
// stand-in's place table.
package com.amap.api.services.core;

import com.amap.api.services.poisearch.SubPoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiItem {

    private final PlaceTable.Place place;
    private final List<SubPoiItem> subPois = new ArrayList<>();

    /** subPois: whether the place's parts (e.g. an airport's terminals) are listed with it. */
    public PoiItem(PlaceTable.Place place, boolean subPois) {
        this.place = place;
        if (subPois) {
            for (PlaceTable.Place part : PlaceTable.partsOf(place)) {
                this.subPois.add(new SubPoiItem(part));
            }
        }
    }

    public String getTitle() {
        return place.name;
    }

    /** The address: street and number. */
    public String getSnippet() {
        return place.street + place.number;
    }

    public LatLonPoint getLatLonPoint() {
        return place.point();
    }

    public String getProvinceName() {
        return place.province;
    }

    public String getCityName() {
        return place.city;
    }

    public String getAdName() {
        return place.district;
    }

    public String getAdCode() {
        return place.adCode;
    }

    public List<SubPoiItem> getSubPois() {
        return subPois;
    }
}
