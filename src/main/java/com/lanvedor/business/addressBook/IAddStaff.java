package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;

/**
 * 新增员工
 */
public interface IAddStaff {
    /**
     * 新增员工请求参数
     */
    AddStaffInfoRequestParameter getAddStaffInfoRequestParam();

    /**
     * 通知新增员工结果
     */
    void notifyAddStaffResponse(JSONObject result);
}
