// Stand-in for the Amap search SDK's GeocodeSearch: name to place (geocode) and point to address (reverse
// geocode), answered from the stand-in's place table and delivered to the listener on the main thread
// (code 1000 = success).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The address of the nearest place; that place counts as the point's area when it is within
     * the query radius.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        double latitude = query.getPoint().getLatitude();
        double longitude = query.getPoint().getLongitude();
        PlaceTable.Place place = PlaceTable.nearest(latitude, longitude);
        boolean inArea = place.distanceTo(latitude, longitude) <= query.radius;
        final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(place, inArea));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, 1000);
                }
            }
        });
    }

    /**
     * Places in the query's city whose name fits the query name, or whose province, city or
     * district is that name.
     */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        List<GeocodeAddress> addresses = new ArrayList<>();
        for (PlaceTable.Place place : PlaceTable.places()) {
            if (!place.inCity(query.city)) {
                continue;
            }
            String name = query.locationName;
            if (place.matches(name) || place.province.equals(name) || place.city.equals(name) || place.district.equals(name)) {
                addresses.add(new GeocodeAddress(place));
            }
        }
        final GeocodeResult result = new GeocodeResult(addresses);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, 1000);
                }
            }
        });
    }
}
