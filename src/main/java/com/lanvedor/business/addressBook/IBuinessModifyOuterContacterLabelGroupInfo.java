package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;

/**
 * 修改外部联系人标签组
 */
public interface IBuinessModifyOuterContacterLabelGroupInfo {
    /**
     * 修改标签组请求参数
     */
    JSONObject modifyOuterContacterLabelGroupInfoRequestParam();

    /**
     * 通知修改标签组完成
     */
    void notifyModifyOuterContacterLabelGroupInfoResult();
}
