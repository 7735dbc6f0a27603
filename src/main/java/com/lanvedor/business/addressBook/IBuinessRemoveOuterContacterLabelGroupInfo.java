package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;

/**
 * 删除外部联系人标签组
 */
public interface IBuinessRemoveOuterContacterLabelGroupInfo {
    /**
     * 删除标签组请求参数
     */
    JSONObject removeOuterContacterLabelGroupInfoRequestParam();

    /**
     * 通知删除标签组完成
     */
    void notifyRemoveOuterContacterGroupInfoResult();
}
