package com.lanvedor.business.reception;

import com.lanvedor.business.reception.request.OperateLabelListRequest;

/**
 * 删除标签组的页面接口
 */
public interface IBuinessDeleteLabelGroupInfo {
    /**
     * 删除标签组的入参
     */
    public OperateLabelListRequest getDeleteLabelGroupInfo();

    /**
     * 删除成功
     */
    public void notifyDeleteGroupInfo();
}
