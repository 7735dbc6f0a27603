/*
 * Sends the adjustBudgetOccupyMoney call under the user root path and turns the reply into an
 * OutAdjustBudgetOccupyMoneyVoResponse for the caller's callback. An empty body and a network
 * error both reach the caller as onError with a message string.
 */
package com.lanvedor.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanvedor.data.bean.AdjustOccupyMoneyReq;
import com.lanvedor.data.bean.OutAdjustBudgetOccupyMoneyVoResponse;
import com.lanvedor.data.interfaces.FlightApplicateResponse;
import com.lanvedor.data.interfaces.IAdjustOccupyMoneyReq;
import com.na517.costcenter.config.CCUrlPath;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class AdjustOccupyMoneyReqImpl implements IAdjustOccupyMoneyReq {
    @Override
    public void queryAdjustBudgetOccupyMoney(AdjustOccupyMoneyReq req, final FlightApplicateResponse response) {
        // The request goes out even when response is null; the result is then dropped.
        NetWorkUtils.start(BaseApplication.getInstance(),CCUrlPath.USER_ROOT_PATH, "adjustBudgetOccupyMoney", req, new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                // A null or empty body counts as a failure, so the parser is never handed an empty
                // string.
                if(TextUtils.isEmpty(body)){
                    if(null != response){
                        response.onError("数据返回为空");
                    }
                    return;
                }
                if(null != response) {
                    // The body is parsed as a single JSON object; fields absent from it keep their
                    // default values.
                    OutAdjustBudgetOccupyMoneyVoResponse outAdjustBudgetOccupyMoneyVoResponse = JSON.parseObject(body,OutAdjustBudgetOccupyMoneyVoResponse.class);
                    response.onSuccess(outAdjustBudgetOccupyMoneyVoResponse);
                }
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if(null != response){
                    // Only the message text is forwarded, not the ErrorInfo itself.
                    response.onError(errorInfo.getMessage());
                }
            }
        });
    }
}
