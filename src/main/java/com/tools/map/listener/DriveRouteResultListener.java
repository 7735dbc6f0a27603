/*
 * Callback for a driving route request; pathIndex picks the path in driveRouteResult.getPaths()
 * whose distance in kilometres and time in minutes appear in driveRouteSearchModel.
 */
package com.tools.map.listener;

import com.amap.api.services.route.DriveRouteResult;
import com.tools.map.model.DriveRouteSearchModel;
import com.tools.map.model.LatLngModel;

import java.util.List;

/**
 * 驾车路线规划回调。成功时给出原始结果、所选路线在 getPaths() 中的下标、里程用时及路线上的点
 */
public interface DriveRouteResultListener {
    void onDriveRouteResult(DriveRouteResult driveRouteResult, int pathIndex, DriveRouteSearchModel driveRouteSearchModel, List<LatLngModel> latLngModelList);

    void onDriveRouteFail();
}
