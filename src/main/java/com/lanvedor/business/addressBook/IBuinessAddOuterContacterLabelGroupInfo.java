package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;

/**
 * 添加外部联系人标签组
 */
public interface IBuinessAddOuterContacterLabelGroupInfo {
    /**
     * 添加标签组请求参数
     */
    JSONObject addOuterContacterLabelGroupInfoRequestParam();

    /**
     * 通知添加标签组完成
     */
    void notifyAddOuterContacterLabelGroupInfoResult();
}
