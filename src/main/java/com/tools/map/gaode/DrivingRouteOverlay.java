/*
 * Draws one driving route from a DrivePath onto an AMap as a single polyline. The line runs from
 * the start point through every step's points in order, then to the end point. Markers can be
 * placed at each step's first point and at each through point. The setters change the flags and
 * width that the next addToMap uses. That call first clears whatever the previous call drew, so
 * calling it again redraws the route rather than adding a second copy.
 */
package com.tools.map.gaode;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：把一条驾车路线的各段连成一条线画到地图上，可选在每段起点和途经点打点
 */
public class DrivingRouteOverlay {

    /*普通路线颜色*/
    private static final int ROUTE_COLOR = Color.parseColor("#119dee");
    /*路况线路颜色，路线结果不带路况时按畅通显示*/
    private static final int TRAFFIC_SMOOTH_COLOR = Color.parseColor("#3cb34a");

    private AMap mAMap;
    private DrivePath mDrivePath;
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;
    private List<LatLonPoint> mThroughPointList;

    private boolean mNodeIconVisible = true;
    private boolean mIsColorfulline = true;
    private float mRouteWidth = 18f;

    /**
     * Handles from the last addToMap, kept so removeFromMap can take them off the map; the
     * polyline is null and the list is empty when nothing is drawn.
     */
    private Polyline mRoutePolyline;
    private List<Marker> mNodeMarkers = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPointList) {
        mAMap = aMap;
        mDrivePath = path;
        mStartPoint = start;
        mEndPoint = end;
        mThroughPointList = throughPointList;
    }

    /**
     * 是否显示各段起点与途经点的图标
     */
    public void setNodeIconVisibility(boolean visible) {
        mNodeIconVisible = visible;
    }

    /**
     * 是否按路况颜色画线
     */
    public void setIsColorfulline(boolean isColorfulline) {
        mIsColorfulline = isColorfulline;
    }

    public void setRouteWidth(float width) {
        mRouteWidth = width;
    }

    /**
     * 从起点经各段折线到终点画出路线
     */
    public void addToMap() {
        // Clears any earlier drawing first; without it a second call would leave the old line and
        // markers on the map.
        removeFromMap();
        List<LatLng> points = new ArrayList<>();
        points.add(toLatLng(mStartPoint));
        List<DriveStep> steps = mDrivePath.getSteps();
        if (steps != null) {
            for (DriveStep step : steps) {
                List<LatLonPoint> polyline = step.getPolyline();
                // A step with no points adds neither points nor a marker.
                if (polyline == null || polyline.isEmpty()) {
                    continue;
                }
                // One marker per non-empty step, at its first point; for example, three steps and
                // two through points give five markers.
                if (mNodeIconVisible) {
                    addNodeMarker(polyline.get(0));
                }
                for (LatLonPoint point : polyline) {
                    points.add(toLatLng(point));
                }
            }
        }
        points.add(toLatLng(mEndPoint));
        // Through points are only marked and are not added to the line, which follows the step
        // polylines alone.
        if (mNodeIconVisible && mThroughPointList != null) {
            for (LatLonPoint point : mThroughPointList) {
                addNodeMarker(point);
            }
        }
        // The whole line gets one color: TRAFFIC_SMOOTH_COLOR when colorful mode is on,
        // ROUTE_COLOR otherwise.
        mRoutePolyline = mAMap.addPolyline(new PolylineOptions()
                .addAll(points)
                .width(mRouteWidth)
                .color(mIsColorfulline ? TRAFFIC_SMOOTH_COLOR : ROUTE_COLOR));
    }

    /**
     * 移除本图层画上的线和点
     */
    public void removeFromMap() {
        if (mRoutePolyline != null) {
            mRoutePolyline.remove();
            mRoutePolyline = null;
        }
        for (Marker marker : mNodeMarkers) {
            marker.remove();
        }
        mNodeMarkers.clear();
    }

    private void addNodeMarker(LatLonPoint point) {
        mNodeMarkers.add(mAMap.addMarker(new MarkerOptions().position(toLatLng(point)).visible(true)));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
