package com.na517.approval.data.res;

import java.io.Serializable;
import java.util.List;

/**
 * 老申请单的审批明细
 */
public class OldApprovalRecordRes implements Serializable {
    /**
     * 各审批步骤
     */
    public List<ApprovalDetailListBean> approvalDetailList;

    /**
     * 一个审批步骤
     */
    public static class ApprovalDetailListBean implements Serializable {
        /**
         * 审批排期ID
         */
        public String applicationScheduleID;
        /**
         * 审批人姓名
         */
        public String approvalName;
        /**
         * 审批人角色
         */
        public String approvalRole;
        /**
         * 加签标识，0 非加签
         */
        public int addFlag;
        /**
         * 步骤状态
         */
        public int scheduleState;
        /**
         * 审批完成到的层级
         */
        public int flowControNodeFinishLevel;
    }
}
