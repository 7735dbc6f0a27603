// Stand-in for the Amap search SDK's GeocodeAddress: one place found for a name.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;

public class GeocodeAddress {

    private final PlaceTable.Place place;

    GeocodeAddress(PlaceTable.Place place) {
        this.place = place;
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

    public String getFormatAddress() {
        return place.formatAddress();
    }

    /** The place's own name. */
    public String getNeighborhood() {
        return place.name;
    }

    public LatLonPoint getLatLonPoint() {
        return place.point();
    }
}
