/*
 * The presenter loads accounting bodies for a search key and answers through one of three View
 * callbacks. These are the letter-grouped full list, a flat search result or a common list.
 */
package com.na517.costcenter.presenter;

import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract pairing the accounting body list and search screens with their presenter.
 */
public interface CCAccountBodyListContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * @param searchKey search key; empty loads the whole list grouped by first letter
         */
        void getCompanyAccountBody(String searchKey);
    }

    /**
     * typeList holds the letter headers, and dataList mixes header Strings with
     * CCAccountBodyInfoVo rows in display order.
     */
    interface View extends BaseView {
        /**
         * Letter headers and the String/CCAccountBodyInfoVo rows under them.
         */
        void notifyAdapter(ArrayList<String> typeList, ArrayList<Object> dataList);

        /**
         * Flat result list with no letter headers.
         */
        void notifySearchAdapter(List<CCAccountBodyInfoVo> dataList);

        void notifyCommonCostCenter(List<CCAccountBodyInfoVo> dataList);
    }
}
