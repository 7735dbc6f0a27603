package com.tools.map.gaode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.tools.map.listener.DriveRouteResultListener;
import com.tools.map.model.DriveRouteSearchModel;
import com.tools.map.model.LatLngModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Driving route between two points: kilometres and whole minutes of the chosen path, and its points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GaodeDriveRouteSearchTest {

    private DriveRouteResult result;
    private int index = -1;
    private DriveRouteSearchModel model;
    private List<LatLngModel> line;

    @Test
    public void routeReportsDistanceTimeAndLine() {
        LatLngModel station = new LatLngModel(31.194062, 121.320205);
        LatLngModel tower = new LatLngModel(31.239703, 121.499718);
        new GaodeDriveRouteSearch(RuntimeEnvironment.getApplication(), new DriveRouteResultListener() {
            @Override
            public void onDriveRouteResult(DriveRouteResult driveRouteResult, int pathIndex,
                                           DriveRouteSearchModel driveRouteSearchModel, List<LatLngModel> latLngModelList) {
                result = driveRouteResult;
                index = pathIndex;
                model = driveRouteSearchModel;
                line = latLngModelList;
            }

            @Override
            public void onDriveRouteFail() {
            }
        }).setupDriveRouteSearch(station, tower);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, index);
        DrivePath path = result.getPaths().get(index);
        // haversine on a 6371 km sphere: about 17.8 km between the station and the tower
        assertEquals(17.81, model.distance, 0.05);
        assertEquals(path.getDistance() / 1000, model.distance, 1e-6);
        assertEquals((int) (path.getDuration() / 60), model.time);
        assertEquals(2, line.size());
        assertEquals(121.499718, line.get(1).getLongitude(), 1e-9);
    }
}
