package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;

/**
 * 删除员工
 */
public interface IBuinessDeleteStaffInfo {
    /**
     * 删除员工请求参数
     */
    JSONObject deleteStaffInfoRequestParam();

    /**
     * 通知删除员工完成
     */
    void notifyDeleteStaffInfoResult();
}
