/*
 * Carries one approval action for several applications in a single request. The approver, comment,
 * decision code and optional added signer are set once at the top level. Each entry of
 * applicationScheduleIDList names one application, using schedule or task ids depending on whether
 * it is old or new. Both nested types implement Serializable like the outer class, so the whole
 * body can be serialized as one unit.
 */
package com.na517.approval.data.req;

import java.io.Serializable;
import java.util.List;

/**
 * 提交审批（同意、拒绝、加签），一次可提交多张申请单
 */
public class ApprovalBatchSubmitSonReq implements Serializable {
    /**
     * 公司ID
     */
    public String companyID;
    /**
     * 审批人ID
     */
    public String approvalID;
    /**
     * 审批人姓名
     */
    public String approvalName;
    /**
     * 审批意见
     */
    public String approvalComment;
    /**
     * 审批结果：1 同意，0 拒绝；加签时 2 后加签，3 前加签
     */
    public int scheduleState;
    /**
     * 加签标识：1 前加签，2 后加签
     */
    public int addFlag;
    /**
     * 加签人ID
     */
    public String signApprovalId;
    /**
     * 加签人姓名
     */
    public String signApprovalName;
    /**
     * 老申请单角色审批时选择的审批人
     */
    public RolePersonInfoVoBean rolePersonInfoVo;
    /**
     * 提交的申请单
     */
    public List<ApprovalBatchSubmitSonRequest> applicationScheduleIDList;

    /**
     * 一张申请单
     */
    public static class ApprovalBatchSubmitSonRequest implements Serializable {
        /**
         * 申请单号
         */
        public String applicationId;
        /**
         * 老申请单的审批排期ID
         */
        public String applicationScheduleId;
        /**
         * 新申请单当前审批人的任务ID
         */
        public String flowTaskID;
    }

    /**
     * 角色审批人
     */
    public static class RolePersonInfoVoBean implements Serializable {
        public String staffID;
        public String staffName;
    }
}
