/*
 * Declares the contract between a reason-list presenter and its view. The presenter fetches
 * over-standard reasons, either for flights with a company id or in general, and the view receives
 * the finished list.
 */
package com.na517.business.standard.presenter;

import com.na517.business.standard.model.TSReasonRequest;
import com.na517.publiccomponent.model.StandardOverReasonRes;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface SelectViolateReasonContract {
    interface Presenter extends BasePresenter<View> {
        void getFlightNewReasonList(TSReasonRequest request, String companyId);

        void getReasonList(TSReasonRequest request);
    }

    interface View extends BaseView {
        void notifyAdapter(List<StandardOverReasonRes> reasons);
    }
}
