/*
 * Submits one batch approval or refusal for several list items with a shared comment and schedule
 * state. agreeOrRefuseToApprove builds a single request carrying the account and the comment, adds
 * one sub-request per item with fields that depend on the item type, and sends it. The response
 * callback then maps the result to success, a prompt to choose a person, or a failure message on
 * the view.
 */
package com.na517.approval.presenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.approval.data.ApprovalDataManager;
import com.na517.approval.data.req.ApprovalBatchSubmitSonReq;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.approval.data.res.ApprovalBatchSubmitRes;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.CharacterPassenger;
import com.na517.approval.presenter.IApprovalCommentsContract;
import com.na517.approval.util.ListUtil;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量审批 意见
 */
public class ApprovalCommentsPresenter extends AbstractPresenter<IApprovalCommentsContract.View> implements IApprovalCommentsContract.Presenter {
    @Override
    public void agreeOrRefuseToApprove(List<BaseApplicationListItem> listItems, int scheduleState, String comments, CharacterPassenger character) {
        // A null or empty selection only shows a toast and sends nothing.
        if (!ListUtil.hasValue(listItems)) {
            ToastUtils.showMessage("数据有问题,无法提交");
            return;
        }

        ApprovalBatchSubmitSonReq req = new ApprovalBatchSubmitSonReq();
        req.applicationScheduleIDList = new ArrayList<>();
        APAccountInfo accountInfo = APAccountInfo.getAccountInfo();
        req.companyID = accountInfo.companyNo;
        req.approvalID = accountInfo.staffId;
        req.approvalName = accountInfo.staffName;
        req.approvalComment = comments;
        req.scheduleState = scheduleState;
        for (BaseApplicationListItem listItem : listItems) {
            // An item of neither handled type still adds an empty sub-request to the list.
            ApprovalBatchSubmitSonReq.ApprovalBatchSubmitSonRequest sonReq = new ApprovalBatchSubmitSonReq.ApprovalBatchSubmitSonRequest();
            if (listItem instanceof ApplicationListRes.FlowProcInstsBean) {
                ApplicationListRes.FlowProcInstsBean item = (ApplicationListRes.FlowProcInstsBean) listItem;
                sonReq.applicationId = item.applicationID;
                // When an item has several pending tasks joined by "|", the task for this user is
                // picked by position: currentApprovalID is split the same way, and the index of
                // the staff id selects the task. For approvers "A|B", tasks "t1|t2" and staff id
                // "B", index 1 gives "t2". If the id is absent or the index is beyond the tasks,
                // the whole joined string is sent.
                if (!TextUtils.isEmpty(item.currentFlowTaskID) && item.currentFlowTaskID.contains("|")) {
                    String[] split = item.currentApprovalID.split("\\|");
                    int index = -1;
                    for (int i = 0; i < split.length; i++) {
                        // Empty segments are skipped but still count toward the index, which keeps
                        // positions aligned between the approver list and the task list.
                        if (TextUtils.isEmpty(split[i])) {
                            continue;
                        }
                        if (split[i].equals(accountInfo.staffId)) {
                            index = i;
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(item.currentFlowTaskID)) {
                        String[] arr = item.currentFlowTaskID.split("\\|");
                        if (index >= 0 && index < arr.length) {
                            sonReq.flowTaskID = arr[index];//根据用户id,找到对应的level
                        } else {
                            sonReq.flowTaskID = item.currentFlowTaskID;//取默认值
                        }
                    } else {
                        sonReq.flowTaskID = item.currentFlowTaskID;
                    }
                } else {
                    sonReq.flowTaskID = item.currentFlowTaskID;
                }
            } else if (listItem instanceof ApplicationListRes.ApprovalListBean) {
                ApplicationListRes.ApprovalListBean item = (ApplicationListRes.ApprovalListBean) listItem;
                sonReq.applicationId = item.applicationID;
                sonReq.applicationScheduleId = item.applicationScheduleID;

                // The role person is set on the shared request, not on the sub-request, and only
                // when at least one old-style item is present. Each further old-style item
                // overwrites it with the same values.
                if (character != null) {
                    req.rolePersonInfoVo = new ApprovalBatchSubmitSonReq.RolePersonInfoVoBean();
                    req.rolePersonInfoVo.staffID = character.staffId;
                    req.rolePersonInfoVo.staffName = character.staffName;
                }
            }
            req.applicationScheduleIDList.add(sonReq);
        }
        ApprovalDataManager.getInstance().agreeApproval(req, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                boolean submitResult = false;
                if (!TextUtils.isEmpty(result)) {
                    ApprovalBatchSubmitRes resBean = JSON.parseObject(result, ApprovalBatchSubmitRes.class);
                    if (resBean == null) {
                        submitResult = false;
                    } else {
                        submitResult = resBean.submitResult;
                        // A false submitResult returns early. "NeedSelectPerson" asks the view to
                        // pick a person, while "SomeNeedSelectPerson" and any other code report
                        // the server's message as a failure.
                        if (submitResult == false) {//需要额外处理的错误 errorCode NeedSelectPerson  SomeNeedSelectPerson
                            if ("NeedSelectPerson".equals(resBean.errorCode)) {
                                view.needSelectPerson(resBean.errorMsg);
                            } else if ("SomeNeedSelectPerson".equals(resBean.errorCode)) {
                                view.agreeOrRefuseFailure(resBean.errorMsg);
                            } else {
                                view.agreeOrRefuseFailure(resBean.errorMsg);
                            }
                            return;
                        }
                    }
                }

                // This is reached only when the body was empty, failed to parse, or had
                // submitResult set to true. The first two cases report the generic "审批失败".
                if (submitResult) {
                    view.agreeSuccess();
                } else {
                    view.agreeOrRefuseFailure("审批失败");
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                view.agreeOrRefuseFailure(error.getMessage());
            }
        });
    }
}
