/*
 * Carries one map command as a plain payload object. Each constructor fills only the fields for
 * one kind of request: recommendation flags, a point to move to, markers to draw, a route to plan
 * or show, or a location update. Every other field keeps its Java default of null, false or 0. As
 * a result, a field no constructor set can't be told apart from one set to that default. The
 * IMapRequestData reference is the one private field and is reached through the setter and getter.
 */
package com.na517.car.event;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.route.DriveRouteResult;
import com.na517.car.data.factory.interfaces.map.IMapRequestData;
import com.tools.map.listener.DriveRouteResultListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.MarkerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求封装
 */
public class MapRequestEvent {
    /**
     * Set by the single-argument constructor, by the four-argument constructor or later by
     * setMapRequestDataListener, and null otherwise.
     */
    private IMapRequestData mapRequestData;
    public boolean isCityRecomend;           //地址推荐：推荐城市
    public boolean isClearLine;              //地址推荐：清除预览路线规划线路
    public boolean isClearRoute;             //地址推荐：清除路线规划线路
    public boolean isRemoveHistoryRecomend;  //地址推荐：移除历史推荐
    public LatLngModel point;                //地图定位
    public int smoothTime;                   //地图定位动画
    public ArrayList<MarkerModel> markerModels; //地图打点
    /**
     * Only the marker constructor with a height and the four-argument constructor set this; it is
     * 0 otherwise.
     */
    public int bottomHeight;
    public String title;                     //地址推荐：关键字
    public LatLngModel driver;              //线路规划：司机位置
    public LatLngModel targetPoint;          //线路规划：终点
    public DriveRouteResult driveRouteResult;        //线路规划
    public DriveRouteResultListener driveRouteResultListener;  //线路规划
    public int pathIndex;                   //线路规划：路线
    public boolean isColorfulline;           //彩色路线
    public LocationResultModel locationResultModel;  //位置更新
    public ArrayList<LatLngModel> polylines;        //平滑移动位置点
    /**
     * No constructor sets weilanType, latLngList or isAddrBack, so callers assign these public
     * fields directly.
     */
    public int weilanType;
    public List<LatLng> latLngList;
    public boolean isAddrBack;

    /**
     * Filled only by the four-argument constructor, together with bottomHeight and the request
     * data.
     */
    public String startTime,arriveTime;

    public MapRequestEvent(IMapRequestData mapRequestData) {
        this.mapRequestData = mapRequestData;
    }

    public MapRequestEvent(String title) {
        this.title = title;
    }

    public MapRequestEvent(boolean isCityRecomend, int removeHistoryRecomend) {
        this.isCityRecomend = isCityRecomend;
        // Only the value 1 turns removal on, so 0, 2 or -1 all leave isRemoveHistoryRecomend
        // false.
        this.isRemoveHistoryRecomend = removeHistoryRecomend == 1;
    }
    public MapRequestEvent() {
    }

    public MapRequestEvent(boolean isCityRecomend) {
        this.isCityRecomend = isCityRecomend;
    }
    /**
     * Both flags are stored as given, so one event can ask to clear the preview line, the route,
     * both or neither.
     */
    public MapRequestEvent(boolean isClearLine,boolean isClearRoute) {
        this.isClearLine = isClearLine;
        this.isClearRoute = isClearRoute;
    }

    public MapRequestEvent(DriveRouteResult driveRouteResult,int pathIndex){
        this.driveRouteResult = driveRouteResult;
        this.pathIndex = pathIndex;
    }

    /**
     * Same as the two-argument route constructor but also records colourful drawing; the
     * two-argument form leaves isColorfulline false.
     */
    public MapRequestEvent(DriveRouteResult driveRouteResult,int pathIndex,boolean isColorfulline){
        this.driveRouteResult = driveRouteResult;
        this.pathIndex = pathIndex;
        this.isColorfulline = isColorfulline;
    }

    /**
     * Sets driver, targetPoint and the listener, while driveRouteResult stays null, unlike in the
     * two route-display constructors.
     */
    public MapRequestEvent(LatLngModel driver, LatLngModel targetPoint,DriveRouteResultListener driveRouteResultListener){
        this.driver = driver;
        this.targetPoint = targetPoint;
        this.driveRouteResultListener = driveRouteResultListener;
    }

    public MapRequestEvent(LatLngModel point) {
        this.point = point;
    }

    public MapRequestEvent(LatLngModel point,int smoothTime) {
        this.point = point;
        this.smoothTime = smoothTime;
    }

    public MapRequestEvent(LocationResultModel locationResultModel){
        this.locationResultModel = locationResultModel;
    }

    public MapRequestEvent(ArrayList<LatLngModel> polylines,int type,boolean isMoveToCenter){
        this.polylines = polylines;
    }

    public MapRequestEvent(ArrayList<MarkerModel> markerModels) {
        this.markerModels = markerModels;
    }

    public MapRequestEvent(ArrayList<MarkerModel> markerModels, int bottomHeight) {
        this.markerModels = markerModels;
        this.bottomHeight = bottomHeight;
    }

    public MapRequestEvent(int bottomHeight, IMapRequestData mapRequestData, String startTime, String arriveTime) {
        this.mapRequestData = mapRequestData;
        this.bottomHeight = bottomHeight;
        this.startTime=startTime;
        this.arriveTime=arriveTime;
    }

    /**
     * Replaces any handler given at construction; passing null clears it.
     */
    public void setMapRequestDataListener(IMapRequestData listener) {
        mapRequestData = listener;
    }

    public IMapRequestData getMapRequestData() {
        return mapRequestData;
    }
}
