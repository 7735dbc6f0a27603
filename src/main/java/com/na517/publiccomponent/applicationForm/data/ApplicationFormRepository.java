package com.na517.publiccomponent.applicationForm.data;

import com.na517.publiccomponent.applicationForm.model.InApplicationInfoVo;
import com.tools.common.network.callback.ResponseCallback;

/**
 * 申请单数据仓库
 */
public interface ApplicationFormRepository {

    /**
     * 查询申请单信息
     */
    void getApplicationForm(InApplicationInfoVo infoVo, ResponseCallback callback);
}
