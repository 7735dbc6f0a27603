/*
 * Fetches the reasons a user may give for going over a travel standard and hands them back as a
 * TSReasonResponse. Both methods build a JSON body with companyID and standardType and send it
 * through NetWorkUtils.startByGatewayNew to the QUERYSTANDARDOVERREASON path. The reply string is
 * parsed as a list of StandardOverReasonRes. The two methods differ only in how standardType is
 * chosen and where the user request value comes from.
 */
package com.na517.business.standard.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.approval.util.UserRequestUtil;
import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.config.TSUrlPath;
import com.na517.business.standard.data.TSStandardReasonRepository;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSReasonResponse;
import com.na517.publiccomponent.model.StandardOverReasonRes;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.List;

public class TSSTandardReasonImpl implements TSStandardReasonRepository {

    @Override
    public void fetchStandardReason(TSReasonRequest request, final TSNetDataResponse<TSReasonResponse> response) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyID", request.CompanyID);
        // Only StandardType 2 is sent as itself; every other value, for example 1 or 0, is sent as
        // "3".
        if (request.StandardType == 2) {
            jsonObject.put("standardType", String.valueOf(request.StandardType));
        } else {
            jsonObject.put("standardType", "3");
        }
        // The user request comes from UserRequestUtil here, while fetchFlightStandardReason takes
        // it from its caller.
        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(),
                "https://gateway.example", "CLStandardIntegrateService",
                null, TSUrlPath.QUERYSTANDARDOVERREASON,
                jsonObject,
                UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // With a null callback the reply is ignored; parsing happens only when
                        // someone will receive the result.
                        if (response != null) {
                            List<StandardOverReasonRes> StandardOverReasons = JSON.parseArray(result, StandardOverReasonRes.class);
                            TSReasonResponse tsReasonResponse = new TSReasonResponse();
                            tsReasonResponse.StandardOverReasons = StandardOverReasons;
                            response.onSuccess(tsReasonResponse);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo err) {
                        // Errors reach the callback only as the message text of the ErrorInfo.
                        if (response != null) {
                            response.onError(err.getMessage());
                        }
                    }

                    @Override
                    public void onLoading() {
                    }

                }, true);
    }

    @Override
    public void fetchFlightStandardReason(TSReasonRequest request, final TSNetDataResponse<TSReasonResponse> response,String uerid) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyID", request.CompanyID);
        // Flight reasons always request standardType "1", whatever request.StandardType holds.
        jsonObject.put("standardType", "1");

        // This is the same gateway call as fetchStandardReason, except that the user request
        // argument is the caller-supplied uerid.
        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(),
                "https://gateway.example", "CLStandardIntegrateService",
                null, TSUrlPath.QUERYSTANDARDOVERREASON,
                jsonObject,uerid,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The success path matches fetchStandardReason: the reply is parsed as a
                        // StandardOverReasonRes array and wrapped in a new TSReasonResponse.
                        if (response != null) {
                            List<StandardOverReasonRes> StandardOverReasons = JSON.parseArray(result, StandardOverReasonRes.class);
                            TSReasonResponse tsReasonResponse = new TSReasonResponse();
                            tsReasonResponse.StandardOverReasons = StandardOverReasons;
                            response.onSuccess(tsReasonResponse);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo err) {
                        if (response != null) {
                            response.onError(err.getMessage());
                        }
                    }

                    @Override
                    public void onLoading() {
                    }

                }, true);
    }


}
