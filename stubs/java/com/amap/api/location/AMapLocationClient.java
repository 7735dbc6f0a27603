// Stand-in for the Amap location SDK's AMapLocationClient. There is no positioning device: the position is read
// from the system property "amap.location" ("latitude,longitude" in GCJ-02, e.g. "31.194062,121.320205"),
// DEFAULT_LOCATION when it is not set. After startLocation the listener gets a fix on the main thread at once
// and then every interval until stopLocation. The address comes from the nearest place in the stand-in's
// place table (com.amap.api.services.core.PlaceTable).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;

public class AMapLocationClient {

    /** System property that gives the position, "latitude,longitude". */
    private static final String LOCATION_PROPERTY = "amap.location";
    /** Position when the property is not set: 天安门, Beijing. */
    private static final String DEFAULT_LOCATION = "39.908692,116.397477";
    /** Accuracy radius reported with each fix, metres. */
    private static final float ACCURACY = 10f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            if (started) {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    /**
     * The context is ignored and nothing is thrown, whereas the Amap SDK's constructor throws
     * until its privacy-agreement calls have been made.
     */
    public AMapLocationClient(Context context) throws Exception {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    private AMapLocation locate() {
        String setting = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION);
        double latitude;
        double longitude;
        try {
            String[] parts = setting.split(",");
            latitude = Double.parseDouble(parts[0].trim());
            longitude = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            return AMapLocation.error(1, LOCATION_PROPERTY + " is not \"latitude,longitude\": " + setting);
        }
        AMapLocation location = AMapLocation.fix(latitude, longitude, ACCURACY);
        // Only interval and needAddress are read from the option, whereas the Amap SDK also
        // honours other settings such as one-shot location.
        if (option.needAddress) {
            PlaceTable.Place place = PlaceTable.nearest(latitude, longitude);
            location.setAddress("中国", place.province, place.city, place.district, place.street, place.number,
                    place.formatAddress(), place.name);
        }
        return location;
    }
}
