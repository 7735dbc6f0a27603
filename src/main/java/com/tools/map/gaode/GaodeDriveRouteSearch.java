/*
 * Runs an asynchronous AMap driving-route search between two LatLngModel points and reports one
 * chosen path to a DriveRouteResultListener. The constructor creates the RouteSearch and registers
 * this object as its callback. setupDriveRouteSearch builds and sends the query. The SDK then
 * calls onDriveRouteSearched, which picks the shortest path and converts its distance and
 * duration. It flattens that path's step polylines into one point list and hands the result to the
 * listener. Only driving results are used; the bus, walk and ride callbacks are empty.
 */
package com.tools.map.gaode;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.tools.map.listener.DriveRouteResultListener;
import com.tools.map.model.DriveRouteSearchModel;
import com.tools.map.model.LatLngModel;

import java.util.ArrayList;
import java.util.List;

public class GaodeDriveRouteSearch implements RouteSearch.OnRouteSearchListener{

    private Context context;
    /**
     * Stays null if the constructor caught an AMapException; searches are then skipped and the
     * listener is never called.
     */
    private RouteSearch routeSearch;
    private DriveRouteResultListener driveRouteResultListener;

    public GaodeDriveRouteSearch(Context context, DriveRouteResultListener driveRouteResultListener){
        this.context = context;
        this.driveRouteResultListener = driveRouteResultListener;
        try {
            routeSearch = new RouteSearch(context);
            routeSearch.setRouteSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发起路线搜索
     * @param fromModel
     * @param toModel
     */
    public void setupDriveRouteSearch(LatLngModel fromModel, LatLngModel toModel){
        LatLonPoint fromLatLon = new LatLonPoint(fromModel.getLatitude(),fromModel.getLongitude());
        LatLonPoint toLatLon = new LatLonPoint(toModel.getLatitude(),toModel.getLongitude());

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromLatLon, toLatLon);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                null, "");// 第一个参数表示路径规划的起点和终点，
        // 第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        //异步方式
        if(null != routeSearch){
            // Returns at once; the result arrives later through onDriveRouteSearched.
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        // 1000 表示成功
        if (i != 1000){
            // The listener is used without a null check here and below, so the constructor must
            // receive a non-null one.
            driveRouteResultListener.onDriveRouteFail();
            return;
        }
        if (driveRouteResult != null && driveRouteResult.getPaths() != null) {

            List<DrivePath> pathList = driveRouteResult.getPaths();
            if(pathList.isEmpty()){
                driveRouteResultListener.onDriveRouteFail();
                return;
            }

            // 选取距离最短的路线(距离相同时取靠后的一条)
            int index = 0;
            // Zero means no path chosen yet. For distances [5200, 4800, 4800], index moves 0, then
            // 1, then 2, because the test is "not greater".
            float shortestDistance = 0;
            for (int j = 0; j < pathList.size(); j++) {
                float distence = pathList.get(j).getDistance();
                if (0 == shortestDistance || !(distence > shortestDistance)) {
                    shortestDistance = distence;
                    index = j;
                }
            }

            // Distance is divided by 1000 as a float, so 5200 becomes 5.2. Duration is divided by
            // 60 and truncated, so 1790 becomes 29.
            float totalRange = pathList.get(index).getDistance()/1000;
            int totalTime = (int) (pathList.get(index).getDuration()/60);

            DriveRouteSearchModel driveRouteSearchModel = new DriveRouteSearchModel();
            driveRouteSearchModel.distance = totalRange;
            driveRouteSearchModel.time = totalTime;

            List<DriveStep> driveStepList = pathList.get(index).getSteps();
            List<LatLngModel> latLngModelList = new ArrayList<LatLngModel>();

            // Null or empty step and polyline lists are skipped, so success can still bring an
            // empty point list.
            if (null != driveStepList && !driveStepList.isEmpty()) {
                for (int r = 0; r < driveStepList.size(); r++) {
                    List<LatLonPoint> latlonpoint = driveStepList.get(r).getPolyline();
                    if (latlonpoint != null && !latlonpoint.isEmpty()) {
                        for (int s = 0; s < latlonpoint.size(); s++) {
                            LatLngModel latLngModel = new LatLngModel(latlonpoint.get(s).getLatitude(),latlonpoint.get(s).getLongitude());
                            latLngModelList.add(latLngModel);
                        }
                    }
                }
            }

            // The raw result goes out with the chosen index, so the listener can read the same
            // path from it.
            driveRouteResultListener.onDriveRouteResult(driveRouteResult,index,driveRouteSearchModel,latLngModelList);
        } else {
            // A null result or null path list counts as failure.
            driveRouteResultListener.onDriveRouteFail();
        }

    }
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
    }
}
