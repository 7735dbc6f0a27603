/*
 * Filters approvers whose name contains the typed text and sends the matches to the view;
 * getSelectedApprover returns a new empty list on every call.
 */
package com.na517.selectpassenger.presenter.impl;

import com.na517.selectpassenger.model.ApprovalPerson;
import com.na517.selectpassenger.presenter.SelectApprovalContract;
import com.tools.common.presenter.AbstractPresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectApprovalPresenter extends AbstractPresenter<SelectApprovalContract.View> implements SelectApprovalContract.Presenter {

    @Override
    public void search(String name, List<ApprovalPerson> approvers) {
        List<ApprovalPerson> list = new ArrayList<>();
        for (ApprovalPerson approvalPerson : approvers) {
            // The match is a plain contains check, so an empty name matches every approver.
            if (approvalPerson.staffName.contains(name))
                list.add(approvalPerson);
        }
        view.renderSearchResult(list);
    }

    @Override
    public List<ApprovalPerson> getSelectedApprover() {
        return new ArrayList<>();
    }

}
