/*
 * MVP contract for the submit-apply screen. The presenter runs two lookups: the staff member's
 * departments with their positions, and the approval flows for a given department and position.
 * Each lookup reports either its data or an error message to its own view method.
 */
package com.na517.submitapply.presenter;

import com.na517.submitapply.model.req.DepartmentInfo;
import com.na517.submitapply.model.res.ApprovalRes;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * 提交申请单 MVP 约定：presenter 查询申请人的部门和适用的审批流，视图展示结果
 */
public interface SubmitApplyContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * 查询员工所在的部门（含职位）
         */
        void getDepartMentInfo(String companyID, String staffID);

        /**
         * 按申请人部门、职位查询适用的审批流
         */
        void getApprovalFlow(String departmentID, String positionID, String staffID);
    }

    interface View extends BaseView {
        void showDepartMentInfo(List<DepartmentInfo> data);

        void showDepartMentError(String msg);

        void showApprovals(List<ApprovalRes> data);

        void showApprovalError(String msg);
    }
}
