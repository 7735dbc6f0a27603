// Stand-in for the Amap search SDK's RegeocodeAddress: the address of a point, from the nearest place in the
// stand-in's place table; that place is the point's area (AOI) when it lies within the query radius.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.road.Crossroad;
import com.amap.api.services.road.Road;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {

    private final PlaceTable.Place place;
    private final List<AoiItem> aois = new ArrayList<>();
    private final List<Road> roads = new ArrayList<>();

    RegeocodeAddress(PlaceTable.Place place, boolean inArea) {
        this.place = place;
        if (inArea) {
            aois.add(new AoiItem(place.name));
        }
        if (!place.street.isEmpty()) {
            roads.add(new Road(place.street));
        }
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }

    public StreetNumber getStreetNumber() {
        return new StreetNumber(place.street, place.number);
    }

    public String getFormatAddress() {
        return place.formatAddress();
    }

    public List<AoiItem> getAois() {
        return aois;
    }

    public List<Road> getRoads() {
        return roads;
    }

    /**
     * This stub always returns a new empty list, unlike the SDK, whose reverse geocode can list
     * the crossroads near the point.
     */
    public List<Crossroad> getCrossroads() {
        return new ArrayList<>();
    }
}
