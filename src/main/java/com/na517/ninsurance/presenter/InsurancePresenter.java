/*
 * Fetches the insurance products for a booking through the network gateway and hands the parsed
 * list to the attached view. insuranceProductQuery sends the request object together with the
 * current user request. The success callback parses the JSON body and calls
 * view.showInsuranceProduct only while a view is still attached. Loading and error callbacks do
 * nothing, so a failed response leaves the view unchanged.
 */
package com.na517.ninsurance.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.ncostcenter.utils.UserRequestUtil;
import com.na517.ninsurance.contract.InsuranceContract;
import com.na517.ninsurance.req.InsuranceComponentReq;
import com.na517.ninsurance.res.InsuranceProductInfo;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;

import java.util.List;

/**
 * 保险 Presenter
 *
 */
public class InsurancePresenter extends AbstractPresenter<InsuranceContract.View> implements InsuranceContract.Presenter {


    @Override
    public void insuranceProductQuery(InsuranceComponentReq insuranceComponentReq) {
        NetWorkUtils.startByGateway(BaseApplication.getContext(), "https://gateway.example",
                "CLInsuranceIntegrateService",
                null,
                "insuranceNew/insuranceProductQuery",
                insuranceComponentReq,
                UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String object) {
                        // A null or empty body returns before parsing, so the view is not called
                        // and keeps what it already shows.
                        if (TextUtils.isEmpty(object)) {
                            return;
                        }
                        // The body is read as a JSON array, and each element fills one
                        // InsuranceProductInfo through its @JSONField names.
                        List<InsuranceProductInfo> insuranceProductInfo =
                                JSON.parseArray(object, InsuranceProductInfo.class);

                        //  转接口的形式返回
                        if (null != view) {
                            view.showInsuranceProduct(insuranceProductInfo);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                    }
                });
    }
}
