/*
 * Requests over-standard reasons for a company and standard type, along with a multi-department
 * tips text.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

public class TSReasonRequest extends BaseStandardModel {
    public String CompanyID;
    public int StandardType;
    /* 请求标准违反原因做判断打标 */
    public String moreDepartmentTipsText;
}
