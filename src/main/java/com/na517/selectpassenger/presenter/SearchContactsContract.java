/*
 * Contract for searching colleagues. The presenter offers a paged network search by keyword and
 * business type, and a second search that takes a load type and department number. It also reports
 * whether data is already cached and holds the selected passengers and a total limit. The view
 * renders CoWorkerVo results, a manual selection list and a selected total.
 */
package com.na517.selectpassenger.presenter;

import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.model.BizType;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * 搜索同事presenter接口定义
 */
public interface SearchContactsContract {

    interface View extends BaseView {

        void renderSearchResult(List<CoWorkerVo> coWorkers);

        void renderManualSelectView(List<FrequentPassenger> selecteds);

        void renderSelectResultView(int total);

    }

    interface Presenter extends BasePresenter<View> {

        void searchNetwork(int pageNo, String keyword, BizType bizType);

        void setBizeType(BizType bizType);

        /**
         * Differs from searchNetwork by taking a load type and department number instead of a page
         * number.
         */
        void search(String keyword,int loadType,String deptNO,BizType bizType);

        void setTotalLimit(int limit);

        boolean isDataCached();

        void setSelectedPassenger(List<FrequentPassenger> selectedPassenger);

        List<FrequentPassenger> getSelectedPassenger();
    }

}
