package com.na517.approval.data.res;

import java.io.Serializable;

/**
 * 申请单的一条审批记录（审批节点及审批人），退文时从中选择退回对象
 */
public class InstanceApprovalRecordRes implements Serializable {
    /**
     * 审批人ID
     */
    public String approvalerID;
    /**
     * 审批人姓名
     */
    public String approvalerName;
    /**
     * 审批节点ID
     */
    public String flowNodeID;
    /**
     * 审批节点名称
     */
    public String flowNodeName;
    /**
     * 审批层级
     */
    public int currentApprovalLevel;
    /**
     * 列表中是否选中
     */
    public boolean isSelected;
}
