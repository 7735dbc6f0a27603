package com.tools.map.gaode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Location through the factory's location service: the stand-in's position (system property
 * amap.location) reaches the listener with the address of the nearest place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GaodeLocationTest {

    private final List<LocationResultModel> fixes = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();

    private final LocationResultListener listener = new LocationResultListener() {
        @Override
        public void locationSuccess(LocationResultModel locationResultModel, boolean isFirst) {
            fixes.add(locationResultModel);
        }

        @Override
        public void locationFail(String message) {
            failures.add(message);
        }
    };

    @After
    public void clearLocation() {
        System.clearProperty("amap.location");
    }

    @Test
    public void reportsFixUntilStopped() {
        System.setProperty("amap.location", "31.19450,121.32030");
        ILocationManage location = MapManageFactory.getLocationManage(RuntimeEnvironment.getApplication());
        location.setLocationListener(listener);

        location.startLocation();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fixes.size());
        LocationResultModel fix = fixes.get(0);
        assertEquals(31.19450, fix.getLatitude(), 1e-9);
        assertEquals(121.32030, fix.getLongitude(), 1e-9);
        assertEquals("上海", fix.getCity());
        assertEquals("闵行区", fix.getDistrict());
        assertEquals("上海虹桥站", fix.getAoiname());
        assertTrue(fix.jsonString.contains("\"poiName\":\"上海虹桥站\""));

        location.stopLocation();
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals(1, fixes.size());
    }

    @Test
    public void unreadablePositionIsReportedAsFailure() {
        System.setProperty("amap.location", "here");
        ILocationManage location = MapManageFactory.getLocationManage(RuntimeEnvironment.getApplication());
        location.setLocationListener(listener);

        location.startLocation();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fixes.isEmpty());
        assertTrue(failures.get(0).startsWith("1 / "));
    }
}
