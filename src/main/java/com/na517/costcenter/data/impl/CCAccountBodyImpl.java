/*
 * Requests the account-body list from the "queryAccountBodyList" service under the user root path.
 * It then passes either the parsed list or an error message to the caller's CCDataResponse.
 */
package com.na517.costcenter.data.impl;

import com.alibaba.fastjson.JSON;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.config.CCUrlPath;
import com.na517.costcenter.data.bean.CCAccountBodyModel;
import com.na517.costcenter.data.interfaces.CCAccountBodyRepository;
import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

public class CCAccountBodyImpl implements CCAccountBodyRepository {
    public CCAccountBodyImpl() {
    }

    @Override
    public void getAccountBodyList(CCAccountBodyModel accountBodyModel, final CCDataResponse dataResponse) {
        NetWorkUtils.start(BaseApplication.getInstance(), CCUrlPath.USER_ROOT_PATH, "queryAccountBodyList", accountBodyModel, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String json) {
                // Only a non-null empty body takes this branch, and it is reported as an error
                // message rather than as an empty list.
                if (json != null && StringUtils.isNullOrEmpty(json)) {
                    if (dataResponse != null) {
                        dataResponse.onError("数据返回为空");
                    }
                    return;
                }
                // The whole body is parsed as a JSON array of CCAccountBodyInfoVo; no wrapper
                // field is read here.
                dataResponse.onSuccess(JSON.parseArray(json, CCAccountBodyInfoVo.class));
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Network failures reach the caller only as the error's message text.
                if (dataResponse != null) {
                    dataResponse.onError(errorInfo.getMessage());
                }
            }
        });
    }
}
