/*
 * Carries a map result back: a list of POI addresses or a flag for whether reverse geocoding is
 * enabled, plus an optional IMapResponseListener attached through the setter. Fields a constructor
 * leaves unset stay null or false.
 */
package com.na517.car.event;

import com.na517.car.data.factory.interfaces.map.IMapResponseListener;
import com.na517.car.model.PoiAddressModel;

import java.util.List;

public class MapResponseEvent {
    private IMapResponseListener mapResponseListener;
    public List<PoiAddressModel> poiAddressModelList;
    public boolean isReverseGeocodeEnable;

    public MapResponseEvent( List<PoiAddressModel> poiAddressModelList) {
        this.poiAddressModelList = poiAddressModelList;
    }

    public MapResponseEvent() {
    }

    public MapResponseEvent(boolean isReverseGeocodeEnable) {
        this.isReverseGeocodeEnable = isReverseGeocodeEnable;
    }

    public void setMapResponseListener(IMapResponseListener listener) {
        mapResponseListener = listener;
    }

    public IMapResponseListener getMapResponseListener() {
        return mapResponseListener;
    }
}
