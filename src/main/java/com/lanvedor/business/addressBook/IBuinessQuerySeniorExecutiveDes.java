package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.addressBook.response.OutQuerySeniorExecutiveDesVo;

/**
 * 查询高管详情
 */
public interface IBuinessQuerySeniorExecutiveDes {
    /**
     * 查询请求参数
     */
    InCurrentStaffSimpleInfoVo querySeniorExecutiveDesRequestParam();

    /**
     * 通知高管详情
     */
    void notifyQuerySeniorExecutiveDes(OutQuerySeniorExecutiveDesVo staticInfoVo);
}
