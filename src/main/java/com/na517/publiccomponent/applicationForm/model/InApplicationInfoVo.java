/*
 * Request body of ApplicationFormRepository.getApplicationForm, built by callers of
 * ChooseApplyContract.Presenter.getAppFormInfoFromNet.
 */
package com.na517.publiccomponent.applicationForm.model;

import java.io.Serializable;
import java.util.List;

/**
 * 查询申请单信息的请求参数：企业和出行人，服务按出行人返回其已通过的申请单
 */
public class InApplicationInfoVo implements Serializable {
    public String companyID;
    /**
     * 出行人的员工编号
     */
    public List<String> staffIDs;
}
