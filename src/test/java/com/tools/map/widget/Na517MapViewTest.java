package com.tools.map.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.tools.map.interfaces.IMapEventManage;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.MarkerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Points shown on the map: each drawn point gets its marker id and the map is centred on them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Na517MapViewTest {

    private static MarkerModel point(String title, double latitude, double longitude) {
        MarkerModel model = new MarkerModel();
        model.title = title;
        model.latLngModel = new LatLngModel(latitude, longitude);
        return model;
    }

    @Test
    public void markersAreDrawnAndTheMapIsCentredOnThem() {
        Na517MapView view = new Na517MapView(RuntimeEnvironment.getApplication());
        IMapEventManage map = view.getMapEventManage();
        ArrayList<MarkerModel> points = new ArrayList<>();
        points.add(point("startPoint", 31.194062, 121.320205));
        points.add(point("endPoint", 31.239703, 121.499718));

        map.addMarkerToMap(points, true);

        assertFalse(points.get(0).markerId.isEmpty());
        assertFalse(points.get(1).markerId.equals(points.get(0).markerId));
        LatLngModel center = map.getCenterPosition();
        assertEquals(31.2169, center.getLatitude(), 0.001);
        assertEquals(121.4100, center.getLongitude(), 0.001);
        assertEquals(2, view.gaodeMapView.getMap().getMapScreenMarkers().size());
    }
}
