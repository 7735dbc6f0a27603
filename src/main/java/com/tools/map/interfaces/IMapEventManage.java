/*
 * Declares the operations a map controller offers. These cover zoom level and centre, marker
 * placement and clearing, smooth marker movement, polylines and driving-route overlays, and
 * registration of touch, long-press, marker-click and status-change listeners. Only signatures are
 * given here, so what each call draws or in what order calls must come is left to the implementing
 * class.
 */
package com.tools.map.interfaces;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.route.DriveRouteResult;
import com.tools.map.listener.DriveRouteResultListener;
import com.tools.map.listener.LongClickListener;
import com.tools.map.listener.MapStatusChanageListener;
import com.tools.map.listener.MarkerClickListener;
import com.tools.map.listener.TouchMapListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.MarkerModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the interface extends Serializable, every implementing class is Serializable by type,
 * and its fields must be serializable or transient for serialization to succeed.
 */
public interface IMapEventManage extends Serializable {
    void clearSensor();

    void setMapStatus(boolean status);

    void setMapLevel(int level, boolean anim);

    void setMarkerListener(boolean exceptMyLocation);

    void setMarkerListener(boolean exceptMyLocation, MarkerClickListener listener);

    void setMapDefaultSetting();

    void setOnLongPressMap(LongClickListener listener);

    void setViewpagerPosition(int position);

    void setMapCenter(LatLngModel latLng);

    void setMapCenterWithAnim(LatLngModel latLng);

    int getMapLevel();

    LatLngModel getCenterPosition();

    void clearRecommedMarker(boolean isClear);

    void clearRecommedMarker(boolean isClear, boolean isRefresh);

    void clearAllRecommedMarker();

    void refreshMoveMarkerTip(String title, String content);

    void resumeLocationMarker();

    void stopSmoothMove();

    void clearPolyline(boolean clearPolyline, boolean clearRoute);

    void startSmoothMove(LatLngModel latLng, int duration);

    void setOnTouchMapListener(TouchMapListener listener);

    void setMapChangeListener(MapStatusChanageListener listener);

    /**
     * Takes the project's LatLngModel endpoints but hands the outcome to a
     * DriveRouteResultListener, while addRouteOverLay takes the library's DriveRouteResult
     * directly.
     */
    void getDriveRouteResult(LatLngModel start, LatLngModel end, DriveRouteResultListener listener);

    void addRouteOverLay(DriveRouteResult driveQuery, int colorResID, boolean clearOldRoute);

    void setZoomControlsEnabled(boolean enabled);

    void setZoomByScreenCenter(boolean byScreenCenter);

    /**
     * Unlike most methods here, this one takes the map library's own LatLng type rather than
     * LatLngModel.
     */
    void setMarkerByPolygonOptions(List<LatLng> points);

    void addPolyLine(ArrayList<LatLngModel> polyList, int colorResID, boolean clearOldPolyline);

    void clearMarker();

    /**
     * The five addMarkerToMap overloads vary by optional clearOld and distance arguments, or take
     * only a boolean flag; each returns an ArrayList of MarkerModel.
     */
    ArrayList<MarkerModel> addMarkerToMap(List<MarkerModel> markerList, int type, float rotateAngle);

    ArrayList<MarkerModel> addMarkerToMap(List<MarkerModel> markerList, int type, float rotateAngle, boolean clearOld);

    ArrayList<MarkerModel> addMarkerToMap(List<MarkerModel> markerList, int type, float rotateAngle, double distance);

    ArrayList<MarkerModel> addMarkerToMap(List<MarkerModel> markerList, int type, float rotateAngle, boolean clearOld, double distance);

    ArrayList<MarkerModel> addMarkerToMap(List<MarkerModel> markerList, boolean iscleanNoshow);

    void clearNoUseMarkers();
}
