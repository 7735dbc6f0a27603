package com.lanvedor.business.addressBook;

import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;

/**
 * 添加外部联系人
 */
public interface IBuinessAddOuterContacter {
    /**
     * 添加外部联系人请求参数
     */
    InBigAddOutContactsInfoVo getAddOuterContacterRequestParam();

    /**
     * 通知添加结果：1 成功，0 联系人已存在
     */
    void addOuterContacterNotifyResult(int mode);
}
