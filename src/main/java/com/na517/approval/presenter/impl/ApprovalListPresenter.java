/*
 * Drives an approval list screen: it builds a paged list query from the signed-in account and the
 * chosen filters, submits an approve or reject decision for a batch of list items, loads the
 * approval history of one item, and fetches a pending count. Every request goes through the
 * ApprovalDataManager singleton with an anonymous ResponseCallback whose onLoading, onSuccess and
 * onError calls drive the attached view. A single ApplicationListReq is built lazily and reused
 * across list calls, and mPageSize holds the next page number to ask for. refresh resets that
 * number to 1, and each list response that parses to a non-null object advances it. List items
 * come in two kinds, FlowProcInstsBean and ApprovalListBean, and each branch reads different
 * fields from them.
 */
package com.na517.approval.presenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.approval.data.ApprovalDataManager;
import com.na517.approval.data.req.ApplicationListReq;
import com.na517.approval.data.req.ApprovalBatchSubmitSonReq;
import com.na517.approval.data.req.ApprovalHistoryQueryNewReq;
import com.na517.approval.data.req.OldApprovalHistoryQueryNewReq;
import com.na517.approval.data.req.PendingQuantityReq;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.approval.data.res.ApprovalBatchSubmitRes;
import com.na517.approval.data.res.InstanceApprovalRecordRes;
import com.na517.approval.data.res.OldApprovalRecordRes;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.CharacterPassenger;
import com.na517.approval.model.NormalFilterModel;
import com.na517.approval.presenter.IApprovalListContract;
import com.na517.approval.util.ListUtil;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批
 * 列表页
 */

public class ApprovalListPresenter extends AbstractPresenter<IApprovalListContract.View> implements IApprovalListContract.Presenter {

    /**
     * Next page number to request, not a page size. It starts at 1, is reset by refresh and rises
     * by one only after a list response parses to a non-null object, so a failed or empty reply
     * leaves it unchanged.
     */
    private int mPageSize = 1;
    /**
     * Created on the first list request and then reused. The account fields and the pageSize of 10
     * are set once, while the page, filter and cursor fields are overwritten on every call.
     */
    private ApplicationListReq mApplicationListReq;

    public ApprovalListPresenter() {
    }

    /**
     * Restarts paging at the first page and requests it with no cursor item, which clears
     * lastApplicationInfoID and applicationTime on the shared request.
     */
    @Override
    public void refresh(List<NormalFilterModel> statusList, List<NormalFilterModel> typeList, int purpose) {
        mPageSize = 1;
        reqApplyListById(statusList, typeList, purpose, null);
    }


    /**
     * Fills the shared request from the filters and the paging cursor, then fetches one page. The
     * item passed in is the last one already shown: its applicationID and applicationTime mark
     * where the next page starts, and null starts from the top. The page number comes from
     * mPageSize, so a load-more without refresh asks for the page after the last one that parsed.
     */
    @Override
    public void reqApplyListById(List<NormalFilterModel> statusList, List<NormalFilterModel> typeList, int purpose, final BaseApplicationListItem applicationListItem) {
        if (mApplicationListReq == null) {
            mApplicationListReq = new ApplicationListReq();
            // Account info is read only here, when the request is first built; later calls keep
            // these company and staff values.
            APAccountInfo accountInfo = APAccountInfo.getAccountInfo();
            mApplicationListReq.companyID = accountInfo.companyNo;
            mApplicationListReq.companyName = accountInfo.companyName;
            mApplicationListReq.pageSize = 10;
            mApplicationListReq.returnNum = false;
            mApplicationListReq.staffID = accountInfo.staffId;
            mApplicationListReq.staffName = accountInfo.staffName;
        }

        mApplicationListReq.pageNumber = mPageSize;

        // No status filter sends "-1". Otherwise the ids are comma-joined and the trailing comma
        // is removed, so ids 1 and 3 give "1,3".
        if (statusList == null || statusList.size() == 0){
            mApplicationListReq.applicationStatus = "-1";
        }else {
            StringBuilder applicationStatusSb = new StringBuilder();
            for (NormalFilterModel approvalFilterModel : statusList) {
                applicationStatusSb.append(approvalFilterModel.id).append(",");
            }
            StringUtils.deleteLastChar(applicationStatusSb, ",");
            mApplicationListReq.applicationStatus = applicationStatusSb.toString();
        }

        // No type filter sends "0"; otherwise the type ids are comma-joined the same way as the
        // statuses.
        if (typeList == null || typeList.size() == 0) {
            mApplicationListReq.applyType = "0";
        } else {
            StringBuilder applyTypeSb = new StringBuilder();
            for (NormalFilterModel approvalTypeFilterModel : typeList) {
                applyTypeSb.append(approvalTypeFilterModel.id).append(",");
            }
            StringUtils.deleteLastChar(applyTypeSb, ",");
            mApplicationListReq.applyType = applyTypeSb.toString();
        }

        // Purpose 2 overrides both filters built above, sending status "0" and type "0" whatever
        // the lists held.
        if (purpose == 2) {
            mApplicationListReq.applicationStatus = "0";
            mApplicationListReq.applyType = "0";
        }
        mApplicationListReq.queryPurpose = purpose;
        // Both cursor branches copy the same two fields from their item kind. An item of any other
        // type leaves the cursor from the previous call in place.
        if (applicationListItem == null) {
            mApplicationListReq.lastApplicationInfoID = "";
            mApplicationListReq.applicationTime = "";
        } else if (applicationListItem instanceof ApplicationListRes.FlowProcInstsBean) {
            ApplicationListRes.FlowProcInstsBean flowProcInstsBean = (ApplicationListRes.FlowProcInstsBean) applicationListItem;
            mApplicationListReq.lastApplicationInfoID = flowProcInstsBean.applicationID;
            mApplicationListReq.applicationTime = flowProcInstsBean.applicationTime;
        } else if (applicationListItem instanceof ApplicationListRes.ApprovalListBean) {
            ApplicationListRes.ApprovalListBean approvalListBean = (ApplicationListRes.ApprovalListBean) applicationListItem;
            mApplicationListReq.applicationTime = approvalListBean.applicationTime;
            mApplicationListReq.lastApplicationInfoID = approvalListBean.applicationID;
        }
        ApprovalDataManager.getInstance().reqApplicationList(mApplicationListReq, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                ApplicationListRes applicationListRes = null;
                // An empty body skips parsing and then reaches the error view, the same as a body
                // that parses to null.
                if (!TextUtils.isEmpty(result)) {
                    applicationListRes = JSON.parseObject(result, ApplicationListRes.class);
                }
                if (applicationListRes != null) {
                    // Advancing only after a usable response means the next load-more asks for the
                    // following page, and a failure is retried at the same page.
                    mPageSize++;
                    view.showApplicationList(getShowData(applicationListRes));
                } else {
                    view.showErrorView("获取数据失败,请稍后再试");
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                // A network error shows the error's own message rather than the fixed text used
                // for an unparsable body.
                view.showErrorView(error.getMessage());
            }
        });

    }

    /**
     * Merges both item kinds into one list, with every FlowProcInstsBean entry before every
     * ApprovalListBean entry. A null or empty part is skipped, so two empty parts give an empty
     * list, never null.
     */
    private List<BaseApplicationListItem> getShowData(ApplicationListRes listRes) {
        List<BaseApplicationListItem> applicationListRes = new ArrayList<>();
        if (ListUtil.hasValue(listRes.flowProcInsts))
            applicationListRes.addAll(listRes.flowProcInsts);
        if (ListUtil.hasValue(listRes.approvalListBeans))
            applicationListRes.addAll(listRes.approvalListBeans);
        return applicationListRes;
    }

    /**
     * Sends one batch decision carrying status and comment for every item in itemList, then
     * reports the outcome through plusSignSuccess or plusSignFailure. A null or empty list shows a
     * toast and sends nothing. Approver identity, status and flags sit on the outer request, and
     * each item adds its own entry to applicationScheduleIDList.
     */
    @Override
    public void agreeOrRefuseToApprove(List<BaseApplicationListItem> itemList, int status, String approvalComment, CharacterPassenger signPersonInfoVo, boolean isSignApproval) {
        if (!ListUtil.hasValue(itemList)) {
            ToastUtils.showMessage("数据有问题,无法提交");
            return;
        }

        ApprovalBatchSubmitSonReq reqBean = new ApprovalBatchSubmitSonReq();
        reqBean.applicationScheduleIDList = new ArrayList<>();
        APAccountInfo accountInfo = APAccountInfo.getAccountInfo();
        reqBean.companyID = accountInfo.companyNo;
        reqBean.approvalComment = approvalComment;//审批意见
        reqBean.scheduleState = status;
        // Status 2 maps to addFlag 2 and status 3 to addFlag 1; any other status leaves addFlag at
        // the request object's default.
        switch (status) {
            case 2:
                reqBean.addFlag = 2;
                break;
            case 3:
                reqBean.addFlag = 1;
                break;
            default:
                break;
        }


        for (BaseApplicationListItem itemData : itemList) {
            // Every item gets an entry, including one of neither known kind, which is added with
            // no id fields set.
            ApprovalBatchSubmitSonReq.ApprovalBatchSubmitSonRequest requestBean = new ApprovalBatchSubmitSonReq.ApprovalBatchSubmitSonRequest();
            if (itemData instanceof ApplicationListRes.FlowProcInstsBean) {

                //新单子
                ApplicationListRes.FlowProcInstsBean flowProcInstsBean = ((ApplicationListRes.FlowProcInstsBean) itemData);
                requestBean.applicationId = flowProcInstsBean.applicationID;

                // A currentFlowTaskID containing a pipe holds one task id per approver, in the
                // same order as the pipe-separated currentApprovalID. The signed-in staff id's
                // position in that list picks the matching task.
                if (!TextUtils.isEmpty(flowProcInstsBean.currentFlowTaskID) && flowProcInstsBean.currentFlowTaskID.contains("|")) {
                    //若有多个审批人
                    int index = -1;
                    String[] currentApprovalIdArray = flowProcInstsBean.currentApprovalID.split("\\|");
                    //找到当前审批人的位置,取对应的taskID
                    for (int i = 0; i < currentApprovalIdArray.length; i++) {
                        // The first matching position wins; empty segments are never matched.
                        if (!TextUtils.isEmpty(currentApprovalIdArray[i]) && currentApprovalIdArray[i].equals(accountInfo.staffId)) {
                            index = i;
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(flowProcInstsBean.currentFlowTaskID)) {
                        String[] currentTaskArray = flowProcInstsBean.currentFlowTaskID.split("\\|");
                        // Example: approvers "a|b|c", tasks "t1|t2|t3" and staff id "b" give index
                        // 1 and task "t2". If the staff id is absent, or the task list is shorter
                        // than that index, the whole pipe-separated string is sent instead.
                        if (index >= 0 && index < currentTaskArray.length) {
                            requestBean.flowTaskID = currentTaskArray[index];
                        } else {
                            requestBean.flowTaskID = flowProcInstsBean.currentFlowTaskID;
                        }
                    } else {
                        requestBean.flowTaskID = flowProcInstsBean.currentFlowTaskID;
                    }

                } else {
                    // A single task id, or none, is sent unchanged.
                    requestBean.flowTaskID = flowProcInstsBean.currentFlowTaskID;
                }
                // Written on the shared request for each item, always with the same signed-in
                // staff values.
                reqBean.approvalID = accountInfo.staffId;
                reqBean.approvalName = accountInfo.staffName;
            } else if (itemData instanceof ApplicationListRes.ApprovalListBean) {
                //旧单子
                ApplicationListRes.ApprovalListBean approvalListBean = ((ApplicationListRes.ApprovalListBean) itemData);
                requestBean.applicationId = approvalListBean.applicationID;
                // These items are identified by their schedule id and carry no task id.
                requestBean.applicationScheduleId = approvalListBean.applicationScheduleID;
                reqBean.approvalID = accountInfo.staffId;
                reqBean.approvalName = accountInfo.staffName;
                // Outside sign mode the chosen person goes into rolePersonInfoVo. That field
                // belongs to the shared request, so each such item rewrites it with the same
                // person.
                if (!isSignApproval && signPersonInfoVo != null) {
                    reqBean.rolePersonInfoVo = new ApprovalBatchSubmitSonReq.RolePersonInfoVoBean();
                    reqBean.rolePersonInfoVo.staffID = signPersonInfoVo.staffId;
                    reqBean.rolePersonInfoVo.staffName = signPersonInfoVo.staffName;
                }

            }
            reqBean.applicationScheduleIDList.add(requestBean);
        }

        // In sign mode the chosen person is sent as signApprovalId and signApprovalName once for
        // the whole batch, whatever kind the items are.
        if (isSignApproval && signPersonInfoVo != null) {
            reqBean.signApprovalId = signPersonInfoVo.staffId;
            reqBean.signApprovalName = signPersonInfoVo.staffName;
        }


        ApprovalDataManager.getInstance().agreeApproval(reqBean, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                // Only submitResult true counts as success; an empty body or one that parses to
                // null is reported as "审批失败".
                boolean isApproval = false;
                if (!TextUtils.isEmpty(result)) {
                    ApprovalBatchSubmitRes submitRes = JSON.parseObject(result, ApprovalBatchSubmitRes.class);
                    if (submitRes != null) {
                        isApproval = submitRes.submitResult;
                    }
                }

                if (isApproval) {
                    view.plusSignSuccess();
                } else {
                    view.plusSignFailure("审批失败");
                }

            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                // A network error goes to the same failure callback, carrying the error's message.
                view.plusSignFailure(error.getMessage());
            }
        });
    }

    /**
     * Routes by item kind to the new or the old history query. An item of any other type, or null,
     * sends no request.
     */
    @Override
    public void queryProcInstApprovalRecord(BaseApplicationListItem itemData) {
        if (itemData instanceof ApplicationListRes.FlowProcInstsBean) {
            ApplicationListRes.FlowProcInstsBean listItem = (ApplicationListRes.FlowProcInstsBean) itemData;
            newQueryProcInstApprovalRecord(listItem);
        } else if (itemData instanceof ApplicationListRes.ApprovalListBean) {
            ApplicationListRes.ApprovalListBean listItem = (ApplicationListRes.ApprovalListBean) itemData;
            oldQueryProcInstApprovalRecord(listItem);
        }
    }

    /**
     * Queries history by mainAppInfoID and converts the detail records into
     * InstanceApprovalRecordRes, so the view gets the same type as from the new query.
     */
    private void oldQueryProcInstApprovalRecord(ApplicationListRes.ApprovalListBean itemData) {
        OldApprovalHistoryQueryNewReq req = new OldApprovalHistoryQueryNewReq();
        req.companyID = APAccountInfo.getAccountInfo().companyNo;
        req.mainAppInfoID = itemData.mainAppInfoID;
        ApprovalDataManager.getInstance().oldQueryProcInstApprovalRecord(req, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showAerialLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showMessage("返回数据为空");
                    return;
                }
                OldApprovalRecordRes recordRes = JSONObject.parseObject(result, OldApprovalRecordRes.class);
                // A null parse, a null list and an empty list all end in the same empty-data
                // toast.
                if (recordRes == null || recordRes.approvalDetailList == null || recordRes.approvalDetailList.size() == 0) {
                    ToastUtils.showMessage("返回数据为空");
                    return;
                }
                List<OldApprovalRecordRes.ApprovalDetailListBean> approvalDetailList = recordRes.approvalDetailList;
                List<InstanceApprovalRecordRes> list = new ArrayList<>();
                for (OldApprovalRecordRes.ApprovalDetailListBean listBean : approvalDetailList) {
                    // Keeps only records with addFlag 0 and a non-zero scheduleState. For example,
                    // three records with addFlag 0, 1, 0 and states 2, 2, 0 keep only the first.
                    if (listBean.addFlag == 0 && listBean.scheduleState != 0) {
                        InstanceApprovalRecordRes itemBean = new InstanceApprovalRecordRes();
                        itemBean.approvalerName = listBean.approvalName;//审批人
                        itemBean.flowNodeName = listBean.approvalRole;
                        itemBean.currentApprovalLevel = listBean.flowControNodeFinishLevel;
                        // The schedule id is stored in flowNodeID, the node field of the shared
                        // record type.
                        itemBean.flowNodeID = listBean.applicationScheduleID;
                        list.add(itemBean);
                    }
                }
                // If nothing survives the filter, the toast says the user is the first approver
                // and cannot send the document back.
                if (ListUtil.hasValue(list)) {
                    view.reqApproverListSuccess(list);
                } else {
                    ToastUtils.showMessage("您当前处于第一审批人,不能退文");
                }

            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                ToastUtils.showMessage("获取网络数据失败");
            }
        });
    }

    /**
     * Queries history by applicationID and parses the body directly as a JSON array of records,
     * which goes to the view as it is.
     */
    private void newQueryProcInstApprovalRecord(ApplicationListRes.FlowProcInstsBean itemData) {
        ApprovalHistoryQueryNewReq reqBean = new ApprovalHistoryQueryNewReq();
        reqBean.applicationID = itemData.applicationID;
        reqBean.companyID = APAccountInfo.getAccountInfo().companyNo;
        ApprovalDataManager.getInstance().queryProcInstApprovalRecord(reqBean, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showAerialLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showMessage("返回数据为空");
                    return;
                }
                List<InstanceApprovalRecordRes> list = JSONObject.parseArray(result, InstanceApprovalRecordRes.class);
                // A null or empty parsed list shows the same first-approver toast as the old
                // query.
                if (ListUtil.hasValue(list)) {
                    view.reqApproverListSuccess(list);
                } else {
                    ToastUtils.showMessage("您当前处于第一审批人,不能退文");
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                ToastUtils.showMessage("获取网络数据失败");
            }
        });
    }

    /**
     * Fetches the pending count with no loading dialog. An empty body, an error or a screen that
     * has closed meanwhile leaves the view untouched.
     */
    @Override
    public void getPendingQuantity() {
        PendingQuantityReq pendingQuantityReq = new PendingQuantityReq();
        APAccountInfo accountInfo = APAccountInfo.getAccountInfo();
        pendingQuantityReq.companyID = accountInfo.companyNo;
        pendingQuantityReq.staffID = accountInfo.staffId;
        ApprovalDataManager.getInstance().getPendingQuantity(pendingQuantityReq, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) return;
                // getIntValue gives 0 when the "number" field is missing, so such a reply shows a
                // count of 0.
                int number = JSONObject.parseObject(result).getIntValue("number");
                if (view != null) {
                    view.showPendingQuantity(number);
                }
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }
}
