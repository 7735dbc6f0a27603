package com.lanvedor.business.reception;

import com.lanvedor.business.reception.response.QueryHotelInfo;

/**
 * 保存接待酒店的页面接口
 */
public interface IBuinessSaveHotelInfo {
    /**
     * 要保存的酒店
     */
    public QueryHotelInfo getSaveHotelInfoRequestparm();

    /**
     * 保存成功
     */
    public void notifySaveHotelInfoResult();
}
