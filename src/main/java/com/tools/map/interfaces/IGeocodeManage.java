/*
 * Declares geocoding of a place name within a city and reverse geocoding of a coordinate, with a
 * setter for each kind's result listener.
 */
package com.tools.map.interfaces;

import com.tools.map.listener.GeocodeListener;
import com.tools.map.listener.ReverseGeocodeListener;
import com.tools.map.model.LatLngModel;

public interface IGeocodeManage {
     void geocode(String name, String city);

     void reverseGeocode(LatLngModel latLng);

     void reverseGeocode(LatLngModel latLng, boolean isRefresh);

     void setGeocodeListener(GeocodeListener listener);

     void setReverseGeocodeListener(ReverseGeocodeListener listener);
}
