/*
 * Pairs a presenter and view for the approval list: the presenter reloads with filter types, a
 * process type and a date, or fetches the items after a given last item, and the view receives
 * each resulting list through showData.
 */
package com.na517.approval.presenter;

import com.na517.approval.model.ApprovalFilterModel;
import com.na517.approval.model.BaseApplicationListItem;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * 审批列表契约类
 */
public interface IApprovalContract {
    interface Presenter extends BasePresenter<View> {
        void refresh(List<ApprovalFilterModel> applyTypeList, int processType, String selectDate);

        void reqApplyListById(List<ApprovalFilterModel> applyTypeList, int processType, BaseApplicationListItem lastItem);
    }

    interface View extends BaseView {
        void showData(List<BaseApplicationListItem> apList);
    }
}
