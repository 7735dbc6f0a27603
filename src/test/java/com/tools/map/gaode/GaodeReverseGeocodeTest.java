package com.tools.map.gaode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.IGeocodeManage;
import com.tools.map.listener.ReverseGeocodeListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.ReverseGeoCodeResultModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Reverse geocoding of a map point: the area name when the point lies within 200 m of a known
 * place, else street and number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GaodeReverseGeocodeTest {

    private ReverseGeoCodeResultModel result;

    private ReverseGeoCodeResultModel reverseGeocode(double latitude, double longitude) {
        IGeocodeManage geocode = MapManageFactory.getGeocodeManage(RuntimeEnvironment.getApplication());
        geocode.reverseGeocode(new LatLngModel(latitude, longitude));
        // the listener is set after the request, as the callers do: the answer comes later
        geocode.setReverseGeocodeListener(new ReverseGeocodeListener() {
            @Override
            public void onGetReverseGeoCodeSuccess(ReverseGeoCodeResultModel model) {
                result = model;
            }

            @Override
            public void onGetReverseGeoCodeFail(LatLngModel latLngModel) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void pointNearPlaceIsNamedAfterIt() {
        ReverseGeoCodeResultModel model = reverseGeocode(31.2400, 121.4990);

        assertEquals("东方明珠广播电视塔", model.getPoiname());
        assertEquals("上海", model.getCity());
        assertEquals("浦东新区", model.getDistrict());
        assertEquals("世纪大道", model.getStreet());
        assertEquals("1号", model.getStreetNo());
        assertEquals(31.2400, model.getLatitude(), 1e-9);
        assertFalse(model.isOnlyNotify());
    }

    @Test
    public void pointAwayFromPlacesIsNamedAfterStreet() {
        // about 1.1 km north of the tower
        ReverseGeoCodeResultModel model = reverseGeocode(31.2497, 121.4997);

        assertEquals("世纪大道1号", model.getPoiname());
        assertEquals("上海市浦东新区世纪大道1号", model.getAddress());
    }
}
