package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;

/**
 * 查询员工详情
 */
public interface IBuinessQueryStaffInfoDes {
    /**
     * 查询请求参数
     */
    InCurrentStaffSimpleInfoVo queryStaffInfoRequestParam();

    /**
     * 通知员工详情
     */
    void notifyQueryStaffInfoResult(AddStaffInfoRequestParameter parameter);
}
