/*
 * Contract for picking approvers. The presenter searches by keyword together with the approvers
 * already chosen and exposes the selection through getSelectedApprover. The view renders matching
 * ApprovalPerson lists.
 */
package com.na517.selectpassenger.presenter;

import com.na517.selectpassenger.model.ApprovalPerson;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * 选择审批人presenter定义
 */
public interface SelectApprovalContract {

    interface View extends BaseView {

        void renderSearchResult(List<ApprovalPerson> approvers);

    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Takes the approvers already selected together with the keyword.
         */
        void search(String keyword, List<ApprovalPerson> selectedApprovers);

        List<ApprovalPerson> getSelectedApprover();

    }

}
