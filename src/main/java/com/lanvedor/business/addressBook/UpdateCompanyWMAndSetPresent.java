/*
 * Sends the company's watermark-display flag and staff privacy type to a gateway endpoint, using
 * values read from the callback interface at the moment of the call. On success it only notifies
 * that same interface. On error it only shows the message as a toast. Construct it with a context
 * and the interface, then call updateCompanyWMAndSet whenever the settings change.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.addressBook.response.CompanySetVo;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * 更新企业水印显示和员工隐私设置
 */
public class UpdateCompanyWMAndSetPresent{
    private IBuinessUpdateCompanyWMAndSet mIBuiness;
    private Context mContext;


    public UpdateCompanyWMAndSetPresent(Context mContext, IBuinessUpdateCompanyWMAndSet IBuiness) {
        this.mContext = mContext;
        mIBuiness = IBuiness;
    }

    public void updateCompanyWMAndSet() {
        // The settings object is read fresh on each call and dereferenced without a null check, so
        // the implementation must return a non-null CompanySetVo.
        CompanySetVo companySet = mIBuiness.updateCompanyWMAndSetRequestParam();
        JSONObject requestParam = new JSONObject();
        requestParam.put("enterpriseNum", companySet.companyNO);
        requestParam.put("isDisplayWatermark", companySet.IsDisplayWatermark);
        requestParam.put("staffPrivacyType", companySet.StaffPrivacyType);



        NetWorkUtils.startByGatewayNew(mContext, "https://gateway.example", "CLBUSSINFOADMINSERVICE", null, "api/tmcController/updateEntSettingInfoForCloud", requestParam, UserRequestUtil.getUserRequest(), new ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                // The response body is ignored, so the notification carries no data and listeners
                // must already know what they sent.
                mIBuiness.notifyUpdateCompanyWMAndSetResult();

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // The interface gets no callback on failure, so a caller waiting for
                // notifyUpdateCompanyWMAndSetResult never hears back when the request fails.
                ToastUtils.showMessage(errorInfo.getMessage());
            }

            @Override
            public void onLoading() {
            }
        }, true);
    }

}
