/*
 * Contract for adding a signer before or after the current approver; the view adds nothing beyond
 * BaseView.
 */
package com.na517.approval.presenter;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * 加签契约类
 */
public interface IApprovalPlusSignContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 前加签
         */
        void preAdditionApproval();

        /**
         * 后加签
         */
        void postApprovalApproval();
    }

    interface View extends BaseView {
    }
}
