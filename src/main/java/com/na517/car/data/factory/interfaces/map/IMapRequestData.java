/*
 * Supplies map data: car-matching animation markers, optionally from string start coordinates, a
 * map center and a distance.
 */
package com.na517.car.data.factory.interfaces.map;

import com.tools.map.model.LatLngModel;
import com.tools.map.model.MarkerModel;

import java.util.List;

public interface IMapRequestData {

    /***
     * 获取配车动画范围
     */
    List<MarkerModel> getOverlayMarkers();

    List<MarkerModel> getOverlayMarkers(String startLat, String startLong);

    /**
     * 获取中心点
     */
    LatLngModel getMapCenter();

    double getDistence();
}
