/*
 * Contract for the cost-center selection screen: getCostCenter takes staff, limit and load-more
 * inputs, getCommonCostCenter takes only type and text filters, and each has its own view
 * callback.
 */
package com.na517.ncostcenter.presenter;

import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * 选择成本中心
 */

public interface SelectCostCenterComponentContract {

    interface Presenter extends BasePresenter<View> {
        void getCostCenter(int baseCostCenterType, int costCenterType, List<String> likeTexts, boolean isLikeAll, boolean isSelectedAllStaff, String staffNo, int limitType, boolean isLoadMore);

        void getCommonCostCenter(int baseCostCenterType, int costCenterType, List<String> likeTexts, boolean isLikeAll);
    }

    interface View extends BaseView {
        void notifyCostCenterAdapter(List<CostcenterListBaseRes> costCenterRes);

        void notifyCommonCostCenter(List<CostcenterListBaseRes> costCenterRes);
    }
}
