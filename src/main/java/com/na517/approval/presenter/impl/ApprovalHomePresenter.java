/*
 * Fetches data for the approval home screen: an auth sign for the current user, and the count of
 * pending approvals for the account's company and staff. The two calls are independent, and each
 * reports to the view only when it gets a usable response.
 */
package com.na517.approval.presenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.na517.approval.data.ApprovalDataManager;
import com.na517.approval.data.req.PendingQuantityReq;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.presenter.IApprovalHomeContract;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.ToastUtils;

/**
 * 审批首页
 */

public class ApprovalHomePresenter extends AbstractPresenter<IApprovalHomeContract.View> implements IApprovalHomeContract.Presenter {

    @Override
    public void getAuthSignByUserNo() {

        ApprovalDataManager.getInstance().getAuthSignByUserNo(new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showMessage("获取authSign失败");
                } else {
                    // authSign is read from the top-level JSON field of that name; if the field is
                    // missing, the view receives null.
                    JSONObject object = JSONObject.parseObject(result);
                    String authSign = object.getString("authSign");
                    view.loadAuthSignSuccess(authSign);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    @Override
    public void getPendingQuantity() {
        PendingQuantityReq req = new PendingQuantityReq();
        APAccountInfo accountInfo = APAccountInfo.getAccountInfo();
        req.companyID = accountInfo.companyNo;
        req.staffID = accountInfo.staffId;

        ApprovalDataManager.getInstance().getPendingQuantity(req, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // An empty body or a network error leaves the count on screen unchanged and shows
                // no message.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject object = JSONObject.parseObject(result);
                // getIntValue yields 0 when the number field is absent, so a response without it
                // shows zero pending items.
                int number = object.getIntValue("number");
                view.showPendingQuantity(number);
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }
}
