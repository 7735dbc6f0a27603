package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;

import java.util.ArrayList;

/**
 * 查询外部联系人标签列表
 */
public interface IBuinessQueryOuterContacterLabelList {
    /**
     * 查询请求参数
     */
    JSONObject queryOuterContacterLabelrequestParam();

    /**
     * 通知标签列表
     */
    void notifyQueryOuterContacterLabelList(ArrayList<OutContacterLabelListResponse> outContacterLabelListInfos);
}
