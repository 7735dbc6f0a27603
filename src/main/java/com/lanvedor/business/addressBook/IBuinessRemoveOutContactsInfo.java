package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.requst.InOutContactsInfoVo;

/**
 * 删除外部联系人
 */
public interface IBuinessRemoveOutContactsInfo {
    /**
     * 删除请求参数
     */
    InOutContactsInfoVo removeOutContactsInfoRequestParam();

    /**
     * 通知删除完成
     */
    void removeOutContactsInfoNotifyResult();
}
