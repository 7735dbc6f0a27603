package com.lanvedor.business.reception;

import com.lanvedor.business.reception.request.OperateManageInfoRequest;

/**
 * 删除一条接待信息的页面接口
 */
public interface IBuinessRemoveReception {
    /**
     * 删除接待信息的入参
     */
    public OperateManageInfoRequest getRemoveReceptionRequestParam();

    /**
     * 删除成功
     */
    public void notifyRemoveReceptionResult();
}
