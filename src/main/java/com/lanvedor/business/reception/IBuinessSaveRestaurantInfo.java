package com.lanvedor.business.reception;

import com.lanvedor.business.reception.response.QueryRestaurantInfo;

/**
 * 保存接待餐厅的页面接口
 */
public interface IBuinessSaveRestaurantInfo {
    /**
     * 要保存的餐厅
     */
    public QueryRestaurantInfo getSaveRestaurantInfoRequestparm();

    /**
     * 保存成功
     */
    public void notifySaveRestaurantInfoResult();
}
