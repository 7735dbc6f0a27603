/*
 * Each presenter request is answered through a View callback. getCompanyCostCenter produces either
 * a letter-grouped list or a flat search list, and getCommonCostCenter produces the common list
 * for one cost center type. getAccountBodyCostCenter works from data already loaded rather than
 * from a new query.
 */
package com.na517.costcenter.presenter;

import com.na517.costcenter.model.CCCostCenterModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract pairing the cost center lists (one tab per cost center type, and the search screen)
 * with their presenter.
 */
public interface CCCostCenterListContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * @param costCenterKey search key; empty loads the whole list grouped by first letter
         * @param fromType      1: cache first, 2: network
         */
        void getCompanyCostCenter(String costCenterKey, int fromType);

        /**
         * costCenterType uses the codes of CCCostCenterModel: 1 department, 2 project, 3 customer.
         */
        void getCommonCostCenter(int costCenterType);

        /**
         * Lists the cost centers already loaded for the row's accounting body.
         */
        void getAccountBodyCostCenter(int costCenterType);
    }

    interface View extends BaseView {
        /**
         * Letter headers and the String/CCCostCenterModel rows under them.
         */
        void notifyAdapter(ArrayList<String> typeList, ArrayList<Object> costCenterList);

        /**
         * Same shape as notifyAdapter: typeList headers over a mix of header Strings and
         * CCCostCenterModel rows.
         */
        void notifyCacheAdapter(ArrayList<String> typeList, ArrayList<Object> costCenterList);

        void notifySearchAdapter(List<CCCostCenterModel> searchList);

        void notifyCommonCostCenter(List<CCCostCenterModel> commonList);
    }
}
