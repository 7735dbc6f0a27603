/*
 * Contract for the approval home page, where the presenter fetches an auth sign and the pending
 * count and each result has its own view method.
 */
package com.na517.approval.presenter;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * 审批首页契约类
 */
public interface IApprovalHomeContract {
    interface Presenter extends BasePresenter<View> {
        void getAuthSignByUserNo();

        void getPendingQuantity();
    }

    interface View extends BaseView {
        void loadAuthSignSuccess(String authSign);

        void showPendingQuantity(int quantity);
    }
}
