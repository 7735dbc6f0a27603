/*
 * Subject paging: each getSubjectList call fetches the page named by CCSubjectReq.currentPage. The
 * View is handed the accumulated list rather than only the new page, so it can replace its adapter
 * data on every call.
 */
package com.na517.costcenter.presenter;

import com.na517.costcenter.data.bean.CCSubjectReq;
import com.na517.costcenter.model.CCSubjectModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;

/**
 * Contract pairing the expense subject screen with its presenter.
 */
public interface CCSelectSubjectContract {

    interface Presenter extends BasePresenter<View> {
        void getSubjectList(CCSubjectReq req);
    }

    interface View extends BaseView {
        /**
         * Every subject loaded so far.
         */
        void notifySubjectAdapter(ArrayList<CCSubjectModel> subjects);
    }
}
