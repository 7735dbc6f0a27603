/*
 * Loads cost centers from the remote queryCompanyCostCenterInfo service through NetWorkUtils, for
 * both the normal list and the secret search. Each response body is parsed with fastjson, and its
 * outList array becomes CCCostCenterModel objects. getCostCenter replaces null staff lists with
 * empty ones and, unless outCostCenterType is 1, drops centers with no staff.
 * searchSecretCostCenter passes the parsed list through unchanged and reports a not-found message
 * when the list is null or empty. Transport failures in both methods reach response.onError with
 * the ErrorInfo message.
 */
package com.na517.costcenter.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.config.CCUrlPath;
import com.na517.costcenter.data.bean.CCCostCenterReq;
import com.na517.costcenter.data.bean.CCCostCenterSecretReq;
import com.na517.costcenter.data.interfaces.CCQueryCostCenterRepository;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCStaffModel;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;


public class CCQueryCostCenterFromNetImpl implements CCQueryCostCenterRepository {

    @Override
    public void getCostCenter(final CCCostCenterReq req, final CCDataResponse response) {

        NetWorkUtils.start(BaseApplication.getInstance(), CCUrlPath.USER_ROOT_PATH, "queryCompanyCostCenterInfo", req, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String s) {

                // An empty body is reported as an error without being parsed.
                if (s != null && StringUtils.isNullOrEmpty(s)) {

                    if (response != null) {
                        response.onError("数据返回为空");
                    }
                    return;
                }

                // The body must be a JSON object whose outList array holds the cost centers.
                JSONObject mJSonObject = JSON.parseObject(s);
                String outList = mJSonObject.getJSONArray("outList").toJSONString();

                ArrayList<CCCostCenterModel> list = (ArrayList<CCCostCenterModel>) JSON.parseArray(outList, CCCostCenterModel.class);

                ArrayList<CCCostCenterModel> mCCCostCenterModel = new ArrayList<CCCostCenterModel>();
                for (CCCostCenterModel model : list) {

                    // Null staff lists become empty lists, so the isEmpty check below and later
                    // callers never see null.
                    if (model.staffModels == null) {
                        model.staffModels = new ArrayList<CCStaffModel>();
                    }

                    // outCostCenterType 1 keeps every center; any other value keeps only centers
                    // with at least one staff member.
                    if (req.outCostCenterType == 1) {
                        mCCCostCenterModel.add(model);
                    } else {
                        if (!model.staffModels.isEmpty()) {
                            mCCCostCenterModel.add(model);
                        }
                    }
                }

                if (response != null) {
                    response.onSuccess(mCCCostCenterModel);
                }

            }

            @Override
            public void onError(ErrorInfo errorInfo) {

                if (response != null) {
                    response.onError(errorInfo.getMessage());
                }
            }
        });

    }

    @Override
    public void searchSecretCostCenter(CCCostCenterSecretReq req, final CCDataResponse response) {

        NetWorkUtils.start(BaseApplication.getInstance(), CCUrlPath.USER_ROOT_PATH, "queryCompanyCostCenterInfo", req, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String s) {
                if (s != null && StringUtils.isNullOrEmpty(s)) {
                    if (response != null) {
                        response.onError("你搜索的成本中心不存在");
                    }
                    return;
                }

                JSONObject mJSonObject = JSON.parseObject(s);
                String outList = mJSonObject.getJSONArray("outList").toJSONString();
                ArrayList<CCCostCenterModel> list = (ArrayList<CCCostCenterModel>) JSON.parseArray(outList, CCCostCenterModel.class);

                // A null or empty list gets the same not-found message as an empty body.
                if (list != null && list.size() > 0) {
                    response.onSuccess(list);
                } else {
                    response.onError("你搜索的成本中心不存在");
                }


            }

            @Override
            public void onError(ErrorInfo errorInfo) {

                if (response != null) {
                    response.onError(errorInfo.getMessage());
                }
            }
        });


    }


}
