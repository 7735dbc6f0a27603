/*
 * MVP contract for the insurance list: the presenter runs the product query for a request, and the
 * view takes a product list to show through showInsuranceProduct.
 */
package com.na517.ninsurance.contract;

import com.na517.ninsurance.req.InsuranceComponentReq;
import com.na517.ninsurance.res.InsuranceProductInfo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface InsuranceContract {

    interface Presenter extends BasePresenter<View> {
        void insuranceProductQuery(InsuranceComponentReq req);

    }
    interface View extends BaseView {
        void showInsuranceProduct(List<InsuranceProductInfo> data);

    }
}
