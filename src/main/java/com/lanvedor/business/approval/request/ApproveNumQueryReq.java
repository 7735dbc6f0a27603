/*
 * Body for the pending-approval count query; the JSONField names turn the capitalised Java fields
 * into the JSON keys staffName, staffID and companyID.
 */
package com.lanvedor.business.approval.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 查询待审批数量
 */
public class ApproveNumQueryReq implements Serializable {
    @JSONField(name = "staffName")
    public String StaffName;
    /**
     * 员工ID
     */
    @JSONField(name = "staffID")
    public String StaffID;
    /**
     * 公司ID
     */
    @JSONField(name = "companyID")
    public String CompanyID;
}
