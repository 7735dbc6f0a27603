/*
 * Runs the two network lookups of the submit-apply screen and hands the parsed results to the
 * attached view. getDepartMentInfo asks the staff service for one staff member with
 * department-position data and unpacks the mappings into DepartmentInfo. getApprovalFlow combines
 * the form data cached in CacheUtils with the chosen department, position and staff into an
 * ApprovalReq. Both callbacks drop results when no view is attached, and they turn parse failures
 * or network errors into the view's error methods.
 */
package com.na517.submitapply.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.ncostcenter.utils.UserRequestUtil;
import com.na517.submitapply.model.req.ApprovalBody;
import com.na517.submitapply.model.req.ApprovalReq;
import com.na517.submitapply.model.req.DepartmentInfo;
import com.na517.submitapply.model.req.SubmitApplyReq;
import com.na517.submitapply.model.res.ApprovalRes;
import com.na517.submitapply.utils.CacheUtils;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交申请单 Presenter：部门取自员工信息中的部门职位列表，审批流按组件入参的模板和申请人部门职位查询
 */
public class SubmitApplyPresenter extends AbstractPresenter<SubmitApplyContract.View> implements SubmitApplyContract.Presenter {

    /**
     * Gateway root, service name and method path of the batch staff query.
     */
    private static final String STAFF_ROOT_PATH = "https://staff-gateway.example";
    private static final String STAFF_SERVICE_NAME = "CLBUSSINFOADMINSERVICE";
    private static final String BATCH_QUERY_STAFF_INFO = "api/staffController/batchQueryStaffInfo";

    /**
     * The same three parts for the approval-flow query.
     */
    private static final String APPROVAL_ROOT_PATH = "https://spgateway.example";
    private static final String APPROVAL_SERVICE_NAME = "CLAPPROVEINTEGRATESERVICE";
    private static final String QUERY_APPROVAL_FLOW = "api/approvalFlowController/queryApprovalFlow";

    @Override
    public void getDepartMentInfo(String companyID, String staffID) {
        JSONObject req = new JSONObject();
        // A one-element staff list; the success handler reads only the first entry.
        req.put("staffNOList", new String[]{staffID});
        req.put("companyNO", companyID);
        // Asks for the department-position mappings that the handler extracts.
        req.put("needDeptPosInfo", true);
        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(), STAFF_ROOT_PATH, STAFF_SERVICE_NAME, null,
                BATCH_QUERY_STAFF_INFO, req, UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (view == null) {
                            return;
                        }
                        List<DepartmentInfo> departments = new ArrayList<>();
                        // An empty body is not an error; the view gets an empty list.
                        if (StringUtils.isEmpty(result)) {
                            view.showDepartMentInfo(departments);
                            return;
                        }
                        try {
                            // 只查询了一个员工，部门职位取第一个员工的 deptUserPositionMappingList
                            JSONArray staffs = JSON.parseObject(result).getJSONArray("staffInfoList");
                            // A missing staffInfoList, an empty list or a missing mapping array
                            // all leave departments empty.
                            if (staffs != null && !staffs.isEmpty()) {
                                JSONArray mappings = staffs.getJSONObject(0).getJSONArray("deptUserPositionMappingList");
                                if (mappings != null) {
                                    departments = mappings.toJavaList(DepartmentInfo.class);
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or conversion failure reports a format error instead of
                            // partial data.
                            view.showDepartMentError("部门信息格式错误");
                            return;
                        }
                        view.showDepartMentInfo(departments);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (view != null) {
                            view.showDepartMentError(errorMessage(errorInfo));
                        }
                    }
                }, true);
    }

    @Override
    public void getApprovalFlow(String departmentID, String positionID, String staffID) {
        ApprovalReq req = new ApprovalReq();
        req.body = new ApprovalBody();
        // Company, business type, template and applicable type come from the request cached
        // earlier in CacheUtils; without a cached request, those body fields stay unset.
        SubmitApplyReq applyReq = CacheUtils.getInstance().getSubmitApplyReq();
        if (applyReq != null) {
            req.body.companyID = applyReq.companyID;
            req.body.applicationBusinessType = applyReq.applicationBusinessType;
            req.body.templateTypeID = applyReq.templateTypeID;
            // formApplicableType is sent in its string form.
            req.body.formApplicableType = String.valueOf(applyReq.formApplicableType);
        }
        // These three come from the caller and are set even when no cached request exists.
        req.body.departmentID = departmentID;
        req.body.positionID = positionID;
        req.body.staffID = staffID;
        // Unlike the staff query, this call uses startByGateway with the ApprovalReq object rather
        // than a JSONObject, and it passes no trailing flag.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), APPROVAL_ROOT_PATH, APPROVAL_SERVICE_NAME, null,
                QUERY_APPROVAL_FLOW, req, UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (view == null) {
                            return;
                        }
                        List<ApprovalRes> flows;
                        try {
                            // The body must parse as a JSON array of ApprovalRes; any failure ends
                            // in showApprovalError.
                            flows = JSON.parseArray(result, ApprovalRes.class);
                        } catch (Exception e) {
                            view.showApprovalError("审批流信息格式错误");
                            return;
                        }
                        view.showApprovals(flows);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (view != null) {
                            view.showApprovalError(errorMessage(errorInfo));
                        }
                    }
                });
    }

    private static String errorMessage(ErrorInfo errorInfo) {
        // Prefers the server's detailData and falls back to the error's message when detailData is
        // empty.
        return StringUtils.isEmpty(errorInfo.detailData) ? errorInfo.getMessage() : errorInfo.detailData;
    }
}
