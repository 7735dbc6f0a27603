package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.requst.HideOrOnlySeeOwnDeptRequestParam;

/**
 * 设置隐藏部门或仅可见本部门
 */
public interface IBuinessSetHideOrOnlySeeOwnDept {
    /**
     * 设置请求参数
     */
    HideOrOnlySeeOwnDeptRequestParam setHideOrOnlySeeOwnDeptRequetsParam();

    /**
     * 通知设置完成
     */
    void notifySetHideOrOnlySeeOwnDept();
}
