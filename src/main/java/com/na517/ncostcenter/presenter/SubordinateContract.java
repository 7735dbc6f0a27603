/*
 * Contract between the subordinate cost-center screen and its presenter: the presenter pages
 * through cost centers for a chosen level, and the view receives each page together with a clear
 * flag.
 */
package com.na517.ncostcenter.presenter;

import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface SubordinateContract {

    interface View extends BaseView {

        /**
         * SubordinatePresenter passes true for isClean after a level change or on refresh.
         */
        void notifyCostCenterAdapter(List<CostcenterListBaseRes> costcenterListBaseRes,boolean isClean);

        void onEnterNextNode(int id, CostcenterListBaseRes listBaseRes);
    }

    interface Presenter extends BasePresenter<SubordinateContract.View> {

        void getCostCenter(int dataSource, int isCheckLimit, List<String> orderNos, boolean containDisable, boolean isApply, String keyWord, int matchType, boolean refresh);

        boolean setCurrentLevel(int id);

    }
}
