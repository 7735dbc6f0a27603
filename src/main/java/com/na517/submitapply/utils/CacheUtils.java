/*
 * Caches the submit-apply component's input request and the chosen applicant, department, approval
 * flow and approvers in one shared instance. Each setter replaces its value whole.
 * getComponentReturnParams reads whatever has been set so far and builds a new result, so the
 * setters may run in any order and any number of times before it.
 */
package com.na517.submitapply.utils;

import com.na517.submitapply.model.req.ApplyStaffInfo;
import com.na517.submitapply.model.req.DepartmentInfo;
import com.na517.submitapply.model.req.SubmitApplyReq;
import com.na517.submitapply.model.res.ApprovalRes;
import com.na517.submitapply.model.res.SubmitApplyRes;

/**
 * 提交申请单组件的缓存：组件入参、所选申请人、部门、审批流和审批人，确认时合成组件的返回值
 */
public class CacheUtils {

    /**
     * Created eagerly and returned by every getInstance call, so a value set by one caller stays
     * visible to all others until it is overwritten.
     */
    private static final CacheUtils sInstance = new CacheUtils();

    private SubmitApplyReq mSubmitApplyReq;
    private ApprovalRes mApprovalRes;
    private ApplyStaffInfo mApplyStaffInfo;
    private DepartmentInfo mCurrentDepartmentInfo;
    private String mStaffID;
    private String mStaffName;

    private CacheUtils() {
    }

    public static CacheUtils getInstance() {
        return sInstance;
    }

    public SubmitApplyReq getSubmitApplyReq() {
        return mSubmitApplyReq;
    }

    public void setSubmitApplyReq(SubmitApplyReq submitApplyReq) {
        mSubmitApplyReq = submitApplyReq;
    }

    public void setApprovalRes(ApprovalRes approvalRes) {
        mApprovalRes = approvalRes;
    }

    public void setApplyStaffInfo(ApplyStaffInfo applyStaffInfo) {
        mApplyStaffInfo = applyStaffInfo;
    }

    public void setCurrentDepartmentInfo(DepartmentInfo currentDepartmentInfo) {
        mCurrentDepartmentInfo = currentDepartmentInfo;
    }

    /**
     * 审批人编号，多个以"|"分隔
     */
    public void setStaffID(String staffID) {
        mStaffID = staffID;
    }

    /**
     * 审批人姓名，多个以"|"分隔
     */
    public void setStaffName(String staffName) {
        mStaffName = staffName;
    }

    /**
     * 组件返回值：提交人取自入参，申请人、部门职位、审批节点和审批人取自所选内容；缺少的项保持空串
     */
    public SubmitApplyRes getComponentReturnParams() {
        // A new result is built on each call. Each section is filled only when its source object
        // is set; otherwise those fields keep whatever SubmitApplyRes starts with.
        SubmitApplyRes res = new SubmitApplyRes();
        if (mSubmitApplyReq != null) {
            res.companyID = orEmpty(mSubmitApplyReq.companyID);
            res.submitStaffID = orEmpty(mSubmitApplyReq.submitStaffID);
            res.submitStaffName = orEmpty(mSubmitApplyReq.submitStaffName);
        }
        if (mApplyStaffInfo != null) {
            res.applicantStaffID = orEmpty(mApplyStaffInfo.applicantStaffId);
            res.applicantStaffName = orEmpty(mApplyStaffInfo.applicantStaffName);
        }
        if (mCurrentDepartmentInfo != null) {
            res.applicantDepartmentId = orEmpty(mCurrentDepartmentInfo.submitDepartmentId);
            res.applicantDepartmentName = orEmpty(mCurrentDepartmentInfo.submitDepartmentName);
            res.applicantPositionId = orEmpty(mCurrentDepartmentInfo.positionNO);
            res.applicantPositionName = orEmpty(mCurrentDepartmentInfo.positionName);
        }
        if (mApprovalRes != null) {
            res.currentApprovalNodeID = orEmpty(mApprovalRes.flowNodeID);
            res.currentApprovalNodeName = orEmpty(mApprovalRes.flowNodeName);
            res.flowID = orEmpty(mApprovalRes.flowID);
            res.flowName = orEmpty(mApprovalRes.flowName);
            // flowVersion is copied directly, without the null-to-empty step that the string
            // fields get.
            res.flowVersion = mApprovalRes.flowVersion;
        }
        // Approver ID and name sit outside any null check, so they are always at least empty
        // strings; a value such as "A|B" passes through unchanged.
        res.currentApprovalID = orEmpty(mStaffID);
        res.currentApprovalName = orEmpty(mStaffName);
        return res;
    }

    /**
     * Turns null into the empty string and returns every other value, including an empty one, as
     * it is.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
