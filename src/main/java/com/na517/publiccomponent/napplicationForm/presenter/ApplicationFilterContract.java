/*
 * Declares the view and presenter pair for filtering application forms: the presenter accepts
 * search text, and the view receives result lists through separate callbacks for filter results
 * and search results.
 */
package com.na517.publiccomponent.napplicationForm.presenter;

import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface ApplicationFilterContract {
    interface View extends BaseView {
        void notifyFilterData(List<ApplyInfoVo> data);
        void notifySearchData(List<ApplyInfoVo> data);
    }

    interface Presenter extends BasePresenter<View>{
        void searchData(String content);
    }
}
