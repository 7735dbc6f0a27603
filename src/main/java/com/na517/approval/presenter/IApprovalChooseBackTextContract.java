/*
 * Contract for sending an application back to an earlier approval record. The view lists
 * InstanceApprovalRecordRes entries, and the chosen entry goes to retirementOperation together
 * with the application. The outcome comes back as showSuccessfulWithdrawal or showFailWithdrawal.
 */
package com.na517.approval.presenter;

import com.na517.approval.data.res.InstanceApprovalRecordRes;
import com.na517.approval.model.BaseApplicationListItem;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * 退文契约类
 */
public interface IApprovalChooseBackTextContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 把申请单退回到选择的审批记录
         */
        void retirementOperation(BaseApplicationListItem listItem, InstanceApprovalRecordRes resBean);
    }

    interface View extends BaseView {
        void showApproverList(List<InstanceApprovalRecordRes> list);

        void showSuccessfulWithdrawal();

        void showFailWithdrawal();
    }
}
