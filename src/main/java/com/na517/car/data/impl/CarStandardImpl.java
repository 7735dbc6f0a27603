/*
 * Queries and validates the user's car-use travel standard through three gateway calls that share
 * one pattern. Each sends its typed request with the current user request, forwards onLoading and
 * onError, and on success parses the body with fastjson into a response model. quryUserStandard
 * parses straight into StandardVo. validateStandard and validateMoneyPre first check for an empty
 * body and turn it into an error, so in those two calls an empty response reaches the caller's
 * onError instead of onSuccess.
 */
package com.na517.car.data.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.car.data.interfaces.IStandardManage;
import com.na517.car.model.request.QueryUseCarStandardReq;
import com.na517.car.model.request.ValidateMoneyPreReq;
import com.na517.car.model.request.ValidateUseCarRuleReq;
import com.na517.car.model.response.StandardVo;
import com.na517.car.model.response.ValidataMoneyRes;
import com.na517.car.model.response.ValidateUseCarRuleRes;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

public class CarStandardImpl implements IStandardManage{

    /**
     * Note that the callback parameter here is named callback, while the two validation methods
     * below name theirs response.
     */
    @Override
    public void quryUserStandard(Context context, QueryUseCarStandardReq req, final BaseResponseCallback callback) {
        NetWorkUtils.startByGateway(context, "https://gateway.example",  "CLTRANSPORTORDERSERVICE",null,
                "carpubapi/transportStandard/queryUseCarStandardNew",
                req, CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }
                    @Override
                    public void onSuccess(String content) {
                        // Unlike the two validation methods, there is no empty-body check here,
                        // and the content goes straight to the parser before reaching onSuccess.
                        callback.onSuccess(JSON.parseObject(content,StandardVo.class));
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        callback.onError(errorInfo);
                    }
                });
    }

    @Override
    public void validateStandard(Context context, ValidateUseCarRuleReq req, final BaseResponseCallback response) {
        NetWorkUtils.startByGateway(context, "https://gateway.example",  "CLTRANSPORTORDERSERVICE",null,
                "carpubapi/transportStandard/validateUseCarRuleNew",
                req, CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String content) {
                        // An empty body is wrapped in a new ErrorInfo and sent through this
                        // anonymous callback's own onError, which forwards it to the caller. The
                        // return then keeps the parse below from running on empty text.
                        if (StringUtils.isEmpty(content)){
                            onError(new ErrorInfo("差旅标准较验失败"));
                            return;
                        }
                        // A non-empty body is parsed into ValidateUseCarRuleRes, and that object,
                        // not the string, is what onSuccess receives.
                        response.onSuccess(JSON.parseObject(content, ValidateUseCarRuleRes.class));
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        response.onError(errorInfo);
                    }
                });
    }

    @Override
    public void validateMoneyPre(Context context, ValidateMoneyPreReq req, final BaseResponseCallback response) {
        NetWorkUtils.startByGateway(context, "https://gateway.example",  "CLTRANSPORTORDERSERVICE",null,
                "carpubapi/transportStandard/validateMoneyPre",
                req, CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String content) {
                        // This is the same empty-body guard as in validateStandard, with its own
                        // error message. The early return skips the parse.
                        if (StringUtils.isEmpty(content)){
                            onError(new ErrorInfo("预较验失败"));
                            return;
                        }
                        // The parsed ValidataMoneyRes object is what the caller's onSuccess
                        // receives.
                        response.onSuccess(JSON.parseObject(content, ValidataMoneyRes.class));
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        response.onError(errorInfo);
                    }
                });
    }
}
