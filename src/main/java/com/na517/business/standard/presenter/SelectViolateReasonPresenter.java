/*
 * Loads over-standard reasons through a TSSTandardReasonImpl repository and hands them to the
 * contract's view. Both public methods follow the same path. Each calls showErrorView with "1" and
 * issues the request. When either callback arrives, it calls showErrorView with "2" before showing
 * the list or the error message. On success, a fixed entry whose reasonContent is "其它" is appended
 * to the returned list before notifyAdapter. The view must be attached before either method runs,
 * since both use it at once.
 */
package com.na517.business.standard.presenter;

import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.data.TSStandardReasonRepository;
import com.na517.business.standard.data.impl.TSSTandardReasonImpl;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSReasonResponse;
import com.na517.publiccomponent.model.StandardOverReasonRes;
import com.tools.common.presenter.AbstractPresenter;

public class SelectViolateReasonPresenter extends AbstractPresenter<SelectViolateReasonContract.View> implements SelectViolateReasonContract.Presenter {

    TSStandardReasonRepository mStandardReasonRep = new TSSTandardReasonImpl();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void getFlightNewReasonList(TSReasonRequest request,String companyId) {
        view.showErrorView("1");
        // companyId is passed after the callback, as the repository's last argument; of the two
        // fetches here, only the flight one takes it.
        mStandardReasonRep.fetchFlightStandardReason(request, new TSNetDataResponse<TSReasonResponse>() {
            @Override
            public void onSuccess(TSReasonResponse result) {
                view.showErrorView("2");
                // A null response or a null reason list ends here, so notifyAdapter is not called.
                // An empty list still goes on, and the view then shows only the appended entry.
                if (result == null) {
                    return;
                }
                if (result.StandardOverReasons == null) {
                    return;
                }
                StandardOverReasonRes standardOverReasonRes = new StandardOverReasonRes();
                standardOverReasonRes.reasonContent = "其它";

                // Adds to the response's own list in place, so the view receives that same list
                // object with the extra entry last.
                result.StandardOverReasons.add(standardOverReasonRes);
                view.notifyAdapter(result.StandardOverReasons);

            }
            @Override
            public void onError(String errorMessage) {
                view.showErrorView("2");
                view.showErrorMsg(errorMessage);
            }
        },companyId);
    }

    @Override
    public void getReasonList(TSReasonRequest request) {
        view.showErrorView("1");
        mStandardReasonRep.fetchStandardReason(request, new TSNetDataResponse<TSReasonResponse>() {
            @Override
            public void onSuccess(TSReasonResponse result) {
                view.showErrorView("2");
                if (result == null) {
                    return;
                }
                if (result.StandardOverReasons == null) {
                    return;
                }
                StandardOverReasonRes standardOverReasonRes = new StandardOverReasonRes();
                standardOverReasonRes.reasonContent = "其它";

                result.StandardOverReasons.add(standardOverReasonRes);
                view.notifyAdapter(result.StandardOverReasons);

            }

            @Override
            public void onError(String errorMessage) {
                view.showErrorView("2");
                view.showErrorMsg(errorMessage);
            }
        });
    }
}
