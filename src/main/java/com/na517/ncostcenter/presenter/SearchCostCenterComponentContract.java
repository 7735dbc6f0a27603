/*
 * Contract for the cost-center search screen: the view calls searchCostCenter with type, text,
 * staff, limit and paging inputs, and the presenter replies through notifySearchCostCenter,
 * passing back whether the results belong to a new search.
 */
package com.na517.ncostcenter.presenter;

import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * 搜索成本中心
 */

public interface SearchCostCenterComponentContract {

    interface Presenter extends BasePresenter<View> {
        void searchCostCenter(int baseCostCenterType, int costCenterType, List<String> likeTexts, boolean isThrough, boolean isSelectedAll, String staffNo, int limitType, boolean isLoadMore, String baseDataName, boolean isSearch);
    }

    interface View extends BaseView {
        void notifySearchCostCenter(List<CostcenterListBaseRes> costCenterRes, final boolean isSearch);
    }
}
