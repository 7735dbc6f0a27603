package com.lanvedor.business.reception;

import com.lanvedor.business.reception.response.QueryVehicleInfo;

/**
 * 保存接待车辆的页面接口
 */
public interface IBuinessSaveVehicleInfo {
    /**
     * 要保存的车辆
     */
    public QueryVehicleInfo getSaveVehicleInfoRequestParam();

    /**
     * 保存成功
     */
    public void notifySaveVehicleInfoResult();
}
