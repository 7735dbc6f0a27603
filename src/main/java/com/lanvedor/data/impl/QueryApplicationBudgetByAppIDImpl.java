/*
 * Sends queryApplicationBudgetByAppID under the user root path and wraps the reply in an
 * ApplicationBudgetResponse for the callback. The body is read as a JSON array of budget details,
 * not as a single object. An empty body and a network error are both reported through onError.
 */
package com.lanvedor.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanvedor.data.bean.ApplicationBudgetDetailBo;
import com.lanvedor.data.bean.ApplicationBudgetResponse;
import com.lanvedor.data.bean.QueryApplicationBudgetByAppIdReq;
import com.lanvedor.data.interfaces.FlightApplicateResponse;
import com.lanvedor.data.interfaces.IQueryApplicationBudgetByAppID;
import com.na517.costcenter.config.CCUrlPath;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.List;

public class QueryApplicationBudgetByAppIDImpl implements IQueryApplicationBudgetByAppID {
    @Override
    public void queryApplicationBudgetByAppID(QueryApplicationBudgetByAppIdReq req, final FlightApplicateResponse response) {
        // The request goes out even when response is null; the results are then discarded.
        NetWorkUtils.start(BaseApplication.getInstance(),CCUrlPath.USER_ROOT_PATH, "queryApplicationBudgetByAppID", req, new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                // A null or empty body is treated as a failure before any parsing.
                if(TextUtils.isEmpty(body)){
                    if(null != response){
                        response.onError("数据返回为空");
                    }
                    return;
                }
                if(null != response) {
                    // parseArray expects a top-level array, so "[{…},{…}]" gives a two-element
                    // list.
                    List<ApplicationBudgetDetailBo> applicationBudgetDetailBoList = JSON.parseArray(body, ApplicationBudgetDetailBo.class);
                    // The list is set directly on the response's field before the response is
                    // handed over.
                    ApplicationBudgetResponse applicationBudgetResponse = new ApplicationBudgetResponse();
                    applicationBudgetResponse.mApplicationBudgetDetailBoList = applicationBudgetDetailBoList;
                    response.onSuccess(applicationBudgetResponse);
                }
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if(null != response){
                    // Only the error message reaches the caller.
                    response.onError(errorInfo.getMessage());
                }
            }
        });
    }
}
