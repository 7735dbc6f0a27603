package com.lanvedor.business.reception;

import com.lanvedor.business.reception.request.OperateLabelListRequest;

/**
 * 新增标签组的页面接口
 */
public interface IBuinessAddLabelGroupInfo {
    /**
     * 新增标签组的入参
     */
    public OperateLabelListRequest getAddLabelGroupInfo();

    /**
     * 新增成功
     */
    public void notifyAddLabelGroupInfo();
}
