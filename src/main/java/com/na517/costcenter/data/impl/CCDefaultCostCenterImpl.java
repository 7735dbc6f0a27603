/*
 * Supplies default cost centers for a business type, preferring the server and falling back to
 * copies saved on the device. getDefaultCostCenter asks the server; when the server returns no
 * entries or fails, it answers from getLocalCostCenter instead, and both outcomes go through
 * onSuccess. saveCostCenter writes the local copy, keyed by business type, keeping only checked
 * staff. getLocalCostCenter reuses a saved center only when its staff cover every staff member in
 * the request.
 */
package com.na517.costcenter.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.config.CCUrlPath;
import com.na517.costcenter.data.bean.CCDefaultCostCenterReq;
import com.na517.costcenter.data.interfaces.CCDefaultCostCenterRepository;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCStaffModel;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class CCDefaultCostCenterImpl implements CCDefaultCostCenterRepository {
    private SPUtils spUtils;

    /**
     * Preference key prefix; the business type is appended, so type 3 is stored under
     * "businessType3".
     */
    public final static String DEFAULT_COST_CENTER = "businessType";

    public CCDefaultCostCenterImpl() {
        spUtils = new SPUtils(BaseApplication.getContext());
    }

    @Override
    public void getDefaultCostCenter(final CCDefaultCostCenterReq ccDefaultCostCenterReq,
                                     final CCDataResponse dataResponse) {
        NetWorkUtils.start(BaseApplication.getContext(), CCUrlPath.USER_ROOT_PATH,
                "queryCompanyDefaultCostCenterInfo", ccDefaultCostCenterReq, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String json) {
                JSONObject jsonObject = JSON.parseObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("outList");      //结果集在outList中
                ArrayList<CCCostCenterModel> serverModels = jsonArray == null ? null
                        : (ArrayList<CCCostCenterModel>) JSON.parseArray(jsonArray.toJSONString(), CCCostCenterModel.class);
                // An absent or empty outList falls back to the locally saved defaults.
                if (serverModels == null || serverModels.isEmpty()) {
                    if (dataResponse != null) {
                        dataResponse.onSuccess(getLocalCostCenter(ccDefaultCostCenterReq));
                    }
                } else {
                    if (dataResponse != null) {
                        dataResponse.onSuccess(serverModels);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // A network failure is still reported through onSuccess with the local list, so
                // callers of this method never receive onError.
                if (dataResponse != null) {
                    dataResponse.onSuccess(getLocalCostCenter(ccDefaultCostCenterReq));
                }
            }
        });
    }

    private ArrayList<CCCostCenterModel> getLocalCostCenter(CCDefaultCostCenterReq ccDefaultCostCenterReq) {
        ArrayList<CCCostCenterModel> ccCostCenterModels = new ArrayList<>();
        String ccCostCenterModelsJson = spUtils.getValue(DEFAULT_COST_CENTER + ccDefaultCostCenterReq.businessType, "");
        // If nothing is saved for this business type, the result is an empty list.
        if (StringUtils.isEmpty(ccCostCenterModelsJson)) {
            return ccCostCenterModels;
        }
        try {
            ArrayList<CCCostCenterModel> savedModels = (ArrayList<CCCostCenterModel>) JSON.parseArray(ccCostCenterModelsJson, CCCostCenterModel.class);
            for (CCCostCenterModel costCenterModel : savedModels) {
                // Accounting fields are cleared on every saved entry, whether it ends up matched
                // or not.
                costCenterModel.accuntingNO = "";
                costCenterModel.accuntingID = "";
                costCenterModel.accuntingName = "";
                String staffNos = "";
                if (costCenterModel.staffModels == null) {
                    costCenterModel.staffModels = new ArrayList<>();
                }
                // Staff numbers are joined with no separator, and the check below is a substring
                // test on that string. For example, saved staff 1001 and 1002 give "10011002",
                // which contains a requested 1002.
                for (CCStaffModel staffModel : costCenterModel.staffModels) {
                    staffNos += staffModel.staffNo;
                }
                // 请求中的所有员工都在缓存的员工中才使用该费用中心
                boolean isContain = false;
                // If the saved center has no staff or the request has none, isContain stays false
                // and the center is skipped.
                if (!StringUtils.isEmpty(staffNos) && ccDefaultCostCenterReq.staffModels != null
                        && !ccDefaultCostCenterReq.staffModels.isEmpty()) {
                    isContain = true;
                    for (CCStaffModel ccStaffModel : ccDefaultCostCenterReq.staffModels) {
                        if (!staffNos.contains(ccStaffModel.staffNo)) {
                            isContain = false;
                            break;
                        }
                    }
                }
                if (isContain) {
                    // A matched center's staff list is replaced by new objects carrying only the
                    // requested staff's number and name. The result therefore reflects the
                    // request's staff, not the saved ones.
                    costCenterModel.staffModels = new ArrayList<>();
                    for (CCStaffModel ccStaffModel : ccDefaultCostCenterReq.staffModels) {
                        CCStaffModel staffCopy = new CCStaffModel();
                        staffCopy.staffNo = ccStaffModel.staffNo;
                        staffCopy.staffName = ccStaffModel.staffName;
                        costCenterModel.staffModels.add(staffCopy);
                    }
                    ccCostCenterModels.add(costCenterModel);
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or matching wipes the stored value for this business
            // type; centers matched before the failure are still returned.
            spUtils.setValue(DEFAULT_COST_CENTER + ccDefaultCostCenterReq.businessType, "");
        }
        return ccCostCenterModels;
    }

    @Override
    public void saveCostCenter(ArrayList<CCCostCenterModel> ccCostCenterModels, int businessType) {
        // The passed models are changed in place: unchecked staff are removed from each model's
        // own list before the list is saved.
        for (CCCostCenterModel costCenterModel : ccCostCenterModels) {
            if (costCenterModel.staffModels == null) {
                costCenterModel.staffModels = new ArrayList<>();
            }
            ArrayList<CCStaffModel> ccStaffModels = new ArrayList<>();
            for (CCStaffModel staffModel : costCenterModel.staffModels) {
                // Unchecked staff are gathered first and removed after the loop, because removing
                // from a list while iterating over it would throw ConcurrentModificationException.
                if (!staffModel.isCheck) {   //把未选中的节点删除
                    ccStaffModels.add(staffModel);
                }
            }
            costCenterModel.staffModels.removeAll(ccStaffModels);
        }
        // The whole list replaces any earlier value for this business type.
        spUtils.setValue(DEFAULT_COST_CENTER + businessType, JSON.toJSONString(ccCostCenterModels));
    }
}
