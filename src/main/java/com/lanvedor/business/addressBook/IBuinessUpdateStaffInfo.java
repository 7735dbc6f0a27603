package com.lanvedor.business.addressBook;

import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;

/**
 * 修改员工信息
 */
public interface IBuinessUpdateStaffInfo {
    /**
     * 修改员工请求参数
     */
    AddStaffInfoRequestParameter updateStaffInfoRequestParam();

    /**
     * 通知修改结果，失败时为空串
     */
    void notifyUpdateStaffInfoResult(String str);
}
