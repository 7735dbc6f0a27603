package com.na517.approval.data.req;

import java.io.Serializable;

/**
 * 新申请单退文：退回到选择的审批节点
 */
public class NewRetirementReq implements Serializable {
    /**
     * 审批人ID
     */
    public String approvalID;
    /**
     * 审批人姓名
     */
    public String approvalName;
    /**
     * 退回到的节点ID
     */
    public String targetFlowNodeID;
    /**
     * 退回到的节点名称
     */
    public String targetFlowNodeName;
    /**
     * 申请单号
     */
    public String applicationID;
    /**
     * 当前审批节点ID
     */
    public String currentApprovalNodeID;
    /**
     * 当前审批节点名称
     */
    public String currentApprovalNodeName;
    /**
     * 流程ID
     */
    public String flowID;
    /**
     * 流程版本
     */
    public int flowVersion;
    /**
     * 审批实例ID
     */
    public String procInstID;
    /**
     * 流程实例ID
     */
    public String flowProcInstID;
    /**
     * 公司ID
     */
    public String companyID;
    /**
     * 公司名称
     */
    public String companyName;
    /**
     * TMC编号
     */
    public String tMCNumber;
    /**
     * TMC名称
     */
    public String tMCName;
}
