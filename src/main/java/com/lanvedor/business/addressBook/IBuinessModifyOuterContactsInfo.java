package com.lanvedor.business.addressBook;

import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;

/**
 * 修改外部联系人信息
 */
public interface IBuinessModifyOuterContactsInfo {
    /**
     * 修改外部联系人请求参数
     */
    InAddOutContactsInfoVo modifyOutContactsInfoRequestParam();

    /**
     * 通知修改完成
     */
    void modifyOutContactsInfoNotifyReslt();
}
