/*
 * Sends a return-document request for one application and picks one of two backend calls by the
 * item's runtime type. retirementOperation routes flow-process items to newResignation and
 * ApprovalListBean items to oldResignation; any other item sends nothing and the view gets no
 * callback. Both paths fill the request from the current account, the list item and the chosen
 * approval record, which supplies the node to return to. Each reports success or failure to the
 * view when the response arrives.
 */
package com.na517.approval.presenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.approval.data.ApprovalDataManager;
import com.na517.approval.data.req.NewRetirementReq;
import com.na517.approval.data.req.OldRetirementReq;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.approval.data.res.InstanceApprovalRecordRes;
import com.na517.approval.data.res.NewApprovalBackSubmitRes;
import com.na517.approval.data.res.OldApprovalBackSubmitRes;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.presenter.IApprovalChooseBackTextContract;
import com.na517.approval.util.ListUtil;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.ToastUtils;

/**
 * 退文
 */

public class ApprovalChooseBackTextPresenter extends AbstractPresenter<IApprovalChooseBackTextContract.View> implements IApprovalChooseBackTextContract.Presenter {

    @Override
    public void retirementOperation(BaseApplicationListItem listItems, InstanceApprovalRecordRes resBean) {
        if (listItems instanceof ApplicationListRes.FlowProcInstsBean) {
            newResignation((ApplicationListRes.FlowProcInstsBean) listItems, resBean);
        } else if (listItems instanceof ApplicationListRes.ApprovalListBean) {

            oldResignation((ApplicationListRes.ApprovalListBean) listItems, resBean);
        }
    }

    /**
     * 老退文
     */
    private void oldResignation(ApplicationListRes.ApprovalListBean listItems, InstanceApprovalRecordRes resBean) {
        OldRetirementReq req = new OldRetirementReq();
        APAccountInfo apAccountInfo = APAccountInfo.getAccountInfo();
        req.approvalID = apAccountInfo.staffId;
        req.approvalName = apAccountInfo.staffName;
        // For the old API, the target node is given by the record's approval level and flow node
        // id, and the application and schedule ids come from the list item.
        req.backToNodeSerialNumber = resBean.currentApprovalLevel;
        req.backToScheduleId = resBean.flowNodeID;
        req.applicationId = listItems.applicationID;
        req.applicationScheduleId = listItems.applicationScheduleID;
        req.companyID = APAccountInfo.getAccountInfo().companyNo;
        // The state code 5 is sent together with the fixed description "退文".
        req.scheduleState = 5;
        req.scheduleStateDes = "退文";
        ApprovalDataManager.getInstance().oldResignation(req, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                // An empty body only shows a toast. Unlike a network error, it does not call the
                // view's failure callback.
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showMessage("退文失败");
                    return;
                }
                OldApprovalBackSubmitRes resBean = JSON.parseObject(result, OldApprovalBackSubmitRes.class);
                // Success depends only on the approvalResult flag of the parsed response.
                if (resBean.approvalResult) {
                    view.showSuccessfulWithdrawal();
                }else {
                    view.showFailWithdrawal();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                view.showFailWithdrawal();
            }
        });
    }

    /**
     * 新退文
     */
    private void newResignation(ApplicationListRes.FlowProcInstsBean listItems, InstanceApprovalRecordRes resBean) {
        NewRetirementReq req = new NewRetirementReq();
        APAccountInfo apAccountInfo = APAccountInfo.getAccountInfo();
        req.approvalID = apAccountInfo.staffId;
        req.approvalName = apAccountInfo.staffName;
        // The new API takes the target node by id and name from the chosen record. It identifies
        // the flow instance by the flow id, version, process instance id and flow process instance
        // id carried on the list item.
        req.targetFlowNodeID = resBean.flowNodeID;
        req.targetFlowNodeName = resBean.flowNodeName;
        req.applicationID = listItems.applicationID;
        req.currentApprovalNodeID = listItems.currentApprovalNodeID;
        req.currentApprovalNodeName = listItems.currentApprovalNodeName;
        req.flowID = listItems.flowID;
        req.flowVersion = listItems.flowVersion;
        req.procInstID = listItems.procInstID;
        req.flowProcInstID = listItems.flowProcInstID;
        req.companyID = apAccountInfo.companyNo;
        req.companyName = apAccountInfo.companyName;
        req.tMCNumber = apAccountInfo.tmcNo;
        req.tMCName = apAccountInfo.tmcName;
        ApprovalDataManager.getInstance().newResignation(req, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                view.dismissLoadingDialog();
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showMessage("退文失败");
                    return;
                }
                NewApprovalBackSubmitRes resBean = JSON.parseObject(result, NewApprovalBackSubmitRes.class);
                // The new API reports per-item failures in a list: any entry means failure, while
                // a missing or empty list counts as success.
                if (ListUtil.hasValue(resBean.failureList)) {
                    view.showFailWithdrawal();
                }else {
                    view.showSuccessfulWithdrawal();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // A network error always ends in the failure callback, and the error message is
                // not passed on.
                view.dismissLoadingDialog();
                view.showFailWithdrawal();
            }
        });

    }


}
