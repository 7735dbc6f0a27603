package com.na517.approval.data.req;

import java.io.Serializable;

/**
 * 老申请单退文：退回到选择的审批步骤
 */
public class OldRetirementReq implements Serializable {
    /**
     * 审批人ID
     */
    public String approvalID;
    /**
     * 审批人姓名
     */
    public String approvalName;
    /**
     * 退回到的步骤序号
     */
    public int backToNodeSerialNumber;
    /**
     * 退回到的审批排期ID
     */
    public String backToScheduleId;
    /**
     * 申请单号
     */
    public String applicationId;
    /**
     * 当前审批排期ID
     */
    public String applicationScheduleId;
    /**
     * 公司ID
     */
    public String companyID;
    /**
     * 状态：5 退文
     */
    public int scheduleState;
    /**
     * 状态描述
     */
    public String scheduleStateDes;
}
