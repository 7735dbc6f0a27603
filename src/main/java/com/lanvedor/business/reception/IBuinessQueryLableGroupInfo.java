package com.lanvedor.business.reception;

import com.lanvedor.business.reception.request.OperateLabelListRequest;
import com.lanvedor.business.reception.response.QueryLabelInfoResponse;

import java.util.ArrayList;

/**
 * 查询标签组的页面接口
 */
public interface IBuinessQueryLableGroupInfo {
    /**
     * 查询标签组的入参
     */
    public OperateLabelListRequest getQueryLabelRequestParam();

    /**
     * 查到的标签组
     */
    public void notifyQueryLableList(ArrayList<QueryLabelInfoResponse> list);
}
