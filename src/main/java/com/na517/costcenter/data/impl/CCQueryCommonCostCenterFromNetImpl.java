/*
 * Fetches a company's commonly used cost centers for the given staff from the
 * "queryCompanyUserCommonCost" service. It discards entries that carry no staff and passes the
 * remaining list to the callback. An empty body and network failures are reported as error
 * messages.
 */
package com.na517.costcenter.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.config.CCUrlPath;
import com.na517.costcenter.data.interfaces.CCQueryCommonCostCenterRepository;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCStaffModel;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class CCQueryCommonCostCenterFromNetImpl implements CCQueryCommonCostCenterRepository {
    @Override
    public void getCommonCostCenter(String companyId, ArrayList<CCStaffModel> ccStaffModels,
                                    final CCDataResponse dataResponse) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyID", companyId);
        // The staff list is sent as given, together with companyID, in one JSON object.
        jsonObject.put("staffModels", ccStaffModels);
        NetWorkUtils.start(BaseApplication.getInstance(), CCUrlPath.USER_ROOT_PATH,
                "queryCompanyUserCommonCost", jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String json) {
                // Only a non-null empty body is caught here.
                if (json != null && StringUtils.isNullOrEmpty(json)) {
                    if (dataResponse != null) {
                        dataResponse.onError("数据返回为空");
                    }
                    return;
                }
                // The outList field is read back as a string and then parsed as an array of
                // CCCostCenterModel.
                String jsonArray = JSON.parseObject(json).getString("outList");
                ArrayList<CCCostCenterModel> ccCostCenterModels = (ArrayList<CCCostCenterModel>) JSON.parseArray(jsonArray, CCCostCenterModel.class);
                // Entries are collected first and removed after the loop, so the list is not
                // changed while being iterated. For example, with three centers where one has a
                // null staff list, two are delivered.
                ArrayList<CCCostCenterModel> removeCostCenterModels = new ArrayList<>();
                for (CCCostCenterModel ccCostCenterModel : ccCostCenterModels) {
                    if (ccCostCenterModel.staffModels == null || ccCostCenterModel.staffModels.isEmpty()) {
                        removeCostCenterModels.add(ccCostCenterModel);
                    }
                }
                ccCostCenterModels.removeAll(removeCostCenterModels);
                if (dataResponse != null) {
                    dataResponse.onSuccess(ccCostCenterModels);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Network errors reach the caller as the message text only.
                if (dataResponse != null) {
                    dataResponse.onError(errorInfo.getMessage());
                }
            }
        });
    }
}
