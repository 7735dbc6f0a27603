/*
 * Runs batch account opening for an IOpenAccount view. getStaffList posts the company number
 * through the gateway, parses the JSON array reply into letter groups and passes them to the view.
 * openAccount sends the chosen staff numbers and, on success, shows a toast and tells the view. On
 * failure both calls only show a toast and never notify the view, and onLoading does nothing.
 * Results reach the view only through the network callbacks, so the presenter must hold its view
 * until they return.
 */
package com.lanvedor.business.addressBook.response;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.addressBook.IOpenAccount;
import com.lanvedor.business.addressBook.model.OpenAccountModel;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量开户：查询未开户员工，为选中的员工开户
 */
public class OpenAccountPresent {

    /**
     * Set once in the constructor and used in every success callback without a null check, so a
     * null view throws there.
     */
    private IOpenAccount mIOpenAccount;

    public OpenAccountPresent(IOpenAccount iOpenAccount) {
        this.mIOpenAccount = iOpenAccount;
    }

    /**
     * 查询公司未开户的员工，按首字母分组返回
     */
    public void getStaffList(Context context, String companyNO) {
        JSONObject param = new JSONObject();
        param.put("companyNO", companyNO);
        NetWorkUtils.startByGatewayNew(context, "https://jcgateway.example", "CLBUSSINFOADMINSERVICE", null, "api/staffController/queryUnOpenAccountStaffList", param, UserRequestUtil.getUserRequest(), new ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                // The null check below means an empty or null parse still reaches the view, as an
                // empty list.
                List<OpenAccountModel> groups = JSON.parseArray(result, OpenAccountModel.class);
                ArrayList<OpenAccountModel> staffGroups = new ArrayList<>();
                if (groups != null) {
                    staffGroups.addAll(groups);
                }
                // The view always gets a non-null list, which may be empty.
                mIOpenAccount.notifyOpenAccountQueryResult(staffGroups);
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo error) {
                // Failure only shows a toast; the view is not called, so it must not wait for a
                // callback on error.
                ToastUtils.showMessage(error.getMessage());
            }
        }, true);
    }

    /**
     * 为选中的员工开户
     */
    public void openAccount(Context context, String companyNO, ArrayList<StaffInfoBo> staffList) {
        // Only staffNO is sent. Two staff numbered A and B become staffNOList [A, B]; an empty
        // staffList sends an empty list, and a null one throws in this loop.
        ArrayList<String> staffNOList = new ArrayList<>();
        for (StaffInfoBo staffInfoBo : staffList) {
            staffNOList.add(staffInfoBo.staffNO);
        }
        JSONObject param = new JSONObject();
        param.put("companyNO", companyNO);
        param.put("staffNOList", staffNOList);
        NetWorkUtils.startByGatewayNew(context, "https://jcgateway.example", "CLBUSSINFOADMINSERVICE", null, "api/staffController/batchOpenAccount", param, UserRequestUtil.getUserRequest(), new ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                // The reply body is not read; any success reply counts as accounts opened.
                ToastUtils.showMessage("开户成功");
                mIOpenAccount.notifyOpenAccountResult();
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        }, true);
    }
}
