package com.lanvedor.business.reception;

import com.lanvedor.business.reception.request.OperateLabelListRequest;

/**
 * 修改标签组的页面接口
 */
public interface IBuinessModifyLabelGroupInfo {
    /**
     * 修改标签组的入参
     */
    public OperateLabelListRequest getModifyLabelGroupInfo();

    /**
     * 修改成功
     */
    public void notifyModifyGroupInfo();
}
