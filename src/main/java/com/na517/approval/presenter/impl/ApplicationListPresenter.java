/*
 * Loads the application list page by page and hands each page to the view. Both entry points fill
 * one shared request object: refresh resets the page counter to 1 and passes no last item, while
 * reqApplyListById sets the filters, the purpose and a cursor taken from the last shown item, then
 * sends the request asynchronously. The response callback shows and hides the loading dialog,
 * advances the page counter only when a response parses, and merges the two item lists of the
 * response through getShowData.
 */
package com.na517.approval.presenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.approval.data.ApprovalDataManager;
import com.na517.approval.data.req.ApplicationListReq;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.NormalFilterModel;
import com.na517.approval.presenter.IApplicationListContract;
import com.na517.approval.util.ListUtil;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批单
 */
public class ApplicationListPresenter extends AbstractPresenter<IApplicationListContract.View> implements IApplicationListContract.Presenter {

    /**
     * Created on the first request and reused afterward, so the company and staff fields keep the
     * account values read at that moment; every other field is either overwritten on each call or
     * left over from the previous call.
     */
    private ApplicationListReq mApplicationListReq;
    /**
     * Despite the name, this holds the page number sent as pageNumber. It starts at 1, refresh
     * resets it to 1, and it goes up by one after each response that parses, so a failed load
     * requests the same page again next time.
     */
    private int mPageSize = 1;

    @Override
    public void refresh(List<NormalFilterModel> requestStatusList, List<NormalFilterModel> applyTypeList, int queryPurpose) {
        mPageSize = 1;
        reqApplyListById(requestStatusList, applyTypeList, queryPurpose, null);
    }

    @Override
    public void reqApplyListById(List<NormalFilterModel> requestStatusList, List<NormalFilterModel> applyTypeList, int queryPurpose, BaseApplicationListItem lastItem) {
        if (mApplicationListReq == null) {
            mApplicationListReq = new ApplicationListReq();
            mApplicationListReq.pageSize = 10;
            APAccountInfo apAccountInfo = APAccountInfo.getAccountInfo();
            mApplicationListReq.companyID = apAccountInfo.companyNo;
            mApplicationListReq.companyName = apAccountInfo.companyName;
            mApplicationListReq.staffID = apAccountInfo.staffId;
            mApplicationListReq.staffName = apAccountInfo.staffName;
            mApplicationListReq.returnNum = false;
        }
        // The page number is read from the counter here, so a second call made before the previous
        // response arrives sends the same page.
        mApplicationListReq.pageNumber = mPageSize;

        // Status filter ids are joined with commas: ids 2 and 3 become "2,3" once the trailing
        // comma is removed. A null or empty list sends "-1" instead.
        if (requestStatusList == null || requestStatusList.size() == 0) {
            mApplicationListReq.applicationStatus = "-1";
        } else {
            StringBuilder applyTypeBuilder = new StringBuilder();
            for (NormalFilterModel statusBean : requestStatusList) {
                applyTypeBuilder.append(statusBean.id).append(",");
            }
            StringUtils.deleteLastChar(applyTypeBuilder, ",");
            mApplicationListReq.applicationStatus = applyTypeBuilder.toString();
        }

        // Apply types are joined the same way, but a null or empty list sends "0".
        if (applyTypeList == null || applyTypeList.size() == 0) {
            mApplicationListReq.applyType = "0";
        } else {
            StringBuilder applyTypeBuilder = new StringBuilder();
            for (NormalFilterModel applyTypeBean : applyTypeList) {
                applyTypeBuilder.append(applyTypeBean.id).append(",");
            }
            StringUtils.deleteLastChar(applyTypeBuilder, ",");
            mApplicationListReq.applyType = applyTypeBuilder.toString();
        }

        mApplicationListReq.queryPurpose = queryPurpose;

        // The cursor comes from the last shown item. A null item clears it for a first page, and
        // either of the two known item types supplies its applicationID and applicationTime. Any
        // other type leaves the cursor values from the previous request.
        if (lastItem == null) {
            mApplicationListReq.lastApplicationInfoID = "";
            mApplicationListReq.applicationTime = "";
        } else if (lastItem instanceof ApplicationListRes.FlowProcInstsBean) {
            ApplicationListRes.FlowProcInstsBean item = (ApplicationListRes.FlowProcInstsBean) lastItem;
            mApplicationListReq.lastApplicationInfoID = item.applicationID;
            mApplicationListReq.applicationTime = item.applicationTime;
        } else if (lastItem instanceof ApplicationListRes.OldApplicationInfosBean) {
            ApplicationListRes.OldApplicationInfosBean item = (ApplicationListRes.OldApplicationInfosBean) lastItem;
            mApplicationListReq.applicationTime = item.applicationTime;
            mApplicationListReq.lastApplicationInfoID = item.applicationID;
        }

        ApprovalDataManager.getInstance().reqApplicationList(mApplicationListReq, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                ApplicationListRes applicationListInfo = null;
                // An empty body leaves the parsed result null, which is reported as a load
                // failure. The page counter advances only when parsing yields an object.
                if (!TextUtils.isEmpty(result)) {
                    applicationListInfo = JSON.parseObject(result, ApplicationListRes.class);
                }
                if (applicationListInfo != null) {
                    mPageSize++;
                    view.showApplicationList(getShowData(applicationListInfo));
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
     * 处理成显示的数据
     */
    private List<BaseApplicationListItem> getShowData(ApplicationListRes result) {
        // Puts flow-process items before old-style items and skips either list when it is missing
        // or empty, so the result may be empty but is never null.
        List<BaseApplicationListItem> dataList = new ArrayList<>();
        if (ListUtil.hasValue(result.flowProcInsts)) {
            dataList.addAll(result.flowProcInsts);
        }
        if (ListUtil.hasValue(result.oldApplicationInfos)) {
            dataList.addAll(result.oldApplicationInfos);
        }
        return dataList;
    }
}
