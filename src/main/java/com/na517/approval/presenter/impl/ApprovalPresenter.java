/*
 * Loads pages of an approval list for a tab choice, an optional search key and a set of menu
 * filters. Like the list presenter, it reuses one lazily built ApplicationListReq, keeps the next
 * page number in mPageSize and takes a cursor from the last shown item. Unlike it, this presenter
 * maps the tab to a query purpose and sorts the filters by menu type. refresh stores the search
 * key, which then applies to every later page until the next refresh, and responses merge
 * FlowProcInstsBean and OldApplicationInfosBean items for the view.
 */
package com.na517.approval.presenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.approval.data.ApprovalDataManager;
import com.na517.approval.data.req.ApplicationListReq;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.model.ApprovalFilterModel;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.presenter.IApprovalContract;
import com.na517.approval.util.ListUtil;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 审批列表页
 */

public class ApprovalPresenter extends AbstractPresenter<IApprovalContract.View> implements IApprovalContract.Presenter {
    private ApplicationListReq mApplicationListReq;

    /**
     * Next page number. A refresh or a tab change resets it, and each parsed response advances it.
     */
    private int mPageSize = 1;
    /**
     * Last tab value seen; tabs 1, 2 and 3 select query purposes. It starts at 1, so a first call
     * on tab 1 keeps the current page.
     */
    private int approvalSattus = 1;
    /**
     * Set only by refresh, so a load-more keeps the key from the last refresh.
     */
    private String searchKey;

    public ApprovalPresenter() {
    }

    @Override
    public void refresh(List<ApprovalFilterModel> statusList, int searchType, String searchKey) {
        mPageSize = 1;
        this.searchKey = searchKey;
        reqApplyListById(statusList, searchType, null);
    }

    @Override
    public void reqApplyListById(List<ApprovalFilterModel> filterModels, int searchType, final BaseApplicationListItem applicationListItem) {
        // Switching tabs restarts at page 1 even on a load-more call. On page 3 of tab 1, a call
        // with tab 2 asks for page 1.
        if (searchType != approvalSattus) {
            mPageSize = 1;
        }
        approvalSattus = searchType;

        if (mApplicationListReq == null) {
            mApplicationListReq = new ApplicationListReq();
            APAccountInfo accountInfo = APAccountInfo.getAccountInfo();
            mApplicationListReq.companyID = accountInfo.companyNo;
            mApplicationListReq.companyName = accountInfo.companyName;
            mApplicationListReq.pageSize = 10;
            mApplicationListReq.returnNum = false;
            mApplicationListReq.staffID = accountInfo.staffId;
            mApplicationListReq.staffName = accountInfo.staffName;
        }

        mApplicationListReq.pageNumber = mPageSize;
        // An empty or null key sends a null condition rather than an empty string.
        if (!TextUtils.isEmpty(searchKey)) {
            mApplicationListReq.condition = searchKey;
        } else {
            mApplicationListReq.condition = null;
        }

        // Must run after approvalSattus is updated, because the tab value picks queryPurpose
        // there.
        parseApprovalFilter(filterModels);

        // An item of a type other than the two handled here leaves the previous call's cursor in
        // place.
        if (applicationListItem == null) {
            mApplicationListReq.lastApplicationInfoID = "";
            mApplicationListReq.applicationTime = "";
        } else if (applicationListItem instanceof ApplicationListRes.FlowProcInstsBean) {
            ApplicationListRes.FlowProcInstsBean flowProcInstsBean = (ApplicationListRes.FlowProcInstsBean) applicationListItem;
            mApplicationListReq.lastApplicationInfoID = flowProcInstsBean.applicationID;
            mApplicationListReq.applicationTime = flowProcInstsBean.applicationTime;
        } else if (applicationListItem instanceof ApplicationListRes.OldApplicationInfosBean) {
            ApplicationListRes.OldApplicationInfosBean oldApplicationInfosBean = (ApplicationListRes.OldApplicationInfosBean) applicationListItem;
            mApplicationListReq.applicationTime = oldApplicationInfosBean.applicationTime;
            mApplicationListReq.lastApplicationInfoID = oldApplicationInfosBean.applicationID;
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
                if (!TextUtils.isEmpty(result)) {
                    applicationListRes = JSON.parseObject(result, ApplicationListRes.class);
                }
                if (applicationListRes != null) {
                    // Advancing only after a response that parses lets a failed load be retried at
                    // the same page.
                    mPageSize++;
                    view.showData(getShowData(applicationListRes));
                } else {
                    view.showErrorView("获取数据失败,请稍后再试");
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                view.showErrorView(error.getMessage());
            }
        });
    }

    /**
     * 审批过滤规格
     *
     * @param filterModels
     */
    private void parseApprovalFilter(List<ApprovalFilterModel> filterModels) {
        // Tabs 1, 2 and 3 map to purposes 6, 7 and 8. Any other tab value leaves queryPurpose as
        // the last call set it.
        if (approvalSattus == 1)
            mApplicationListReq.queryPurpose = 6;
        else if (approvalSattus == 2)
            mApplicationListReq.queryPurpose = 7;
        else if (approvalSattus == 3)
            mApplicationListReq.queryPurpose = 8;

        //筛选
        if (filterModels == null || filterModels.size() == 0) {
            // No filters means all types, all statuses and sub-purpose 0.
            mApplicationListReq.applyType = "0";
            mApplicationListReq.applicationStatus = "-1";
            mApplicationListReq.subPurpose = 0;
        } else {
            // Reset first so it stays 0 unless a menu type 2 or 4 filter sets it. If several such
            // filters are present, the last one in the list wins.
            mApplicationListReq.subPurpose = 0;
            StringBuilder applicationStatusSb = new StringBuilder();
            StringBuilder applyTypeSb = new StringBuilder();
            for (ApprovalFilterModel filterModel : filterModels) {
                if (filterModel == null) continue;
                // Menu type 1 adds a status and type 3 adds an apply type. Other menu types and
                // null entries add nothing to either string.
                switch (filterModel.menuType) {
                    case 1:
                        applicationStatusSb.append(filterModel.type).append(",");
                        break;
                    case 3:
                        applyTypeSb.append(filterModel.type).append(",");
                        break;
                    case 2:
                        mApplicationListReq.subPurpose = filterModel.type;
                        break;
                    case 4:
                        mApplicationListReq.subPurpose = filterModel.type;
                        break;
                }
            }

            // Filters with no menu type 1 entry still send "-1" for status. A single menu type 3
            // filter of type 5 gives status "-1" and applyType "5".
            if (TextUtils.isEmpty(applicationStatusSb.toString())) {
                mApplicationListReq.applicationStatus = "-1";
            } else {
                StringUtils.deleteLastChar(applicationStatusSb, ",");
                mApplicationListReq.applicationStatus = applicationStatusSb.toString();
            }

            if (TextUtils.isEmpty(applyTypeSb.toString())) {
                mApplicationListReq.applyType = "0";
            } else {
                StringUtils.deleteLastChar(applyTypeSb, ",");
                mApplicationListReq.applyType = applyTypeSb.toString();
            }
        }
    }

    /**
     * Puts every FlowProcInstsBean entry before every OldApplicationInfosBean entry and skips a
     * null or empty part, so the result is never null.
     */
    private List<BaseApplicationListItem> getShowData(ApplicationListRes applicationListRes) {
        List<BaseApplicationListItem> listRes = new ArrayList<>();
        if (ListUtil.hasValue(applicationListRes.flowProcInsts))
            listRes.addAll(applicationListRes.flowProcInsts);
        if (ListUtil.hasValue(applicationListRes.oldApplicationInfos))
            listRes.addAll(applicationListRes.oldApplicationInfos);
        return listRes;
    }

}
