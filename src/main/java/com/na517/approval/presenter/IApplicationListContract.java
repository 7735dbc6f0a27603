/*
 * Splits the my-applications list into a presenter that requests pages and a view that renders
 * them. Both requests take the same status, type and purpose filters, and paging continues from
 * the last item shown. isRefreshing lets the presenter ask the view whether a pull-to-refresh is
 * under way.
 */
package com.na517.approval.presenter;

import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.NormalFilterModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * 我的申请列表契约类
 */
public interface IApplicationListContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 从第一页重新请求
         */
        void refresh(List<NormalFilterModel> requestStatusList, List<NormalFilterModel> applyTypeList, int queryPurpose);

        /**
         * 请求 lastItem 之后的一页，lastItem 为 null 时请求第一页
         */
        void reqApplyListById(List<NormalFilterModel> requestStatusList, List<NormalFilterModel> applyTypeList, int queryPurpose, BaseApplicationListItem lastItem);
    }

    interface View extends BaseView {
        void showApplicationList(List<BaseApplicationListItem> list);

        boolean isRefreshing();
    }
}
