/*
 * Sends the certification details supplied by the view to the AddBusiCardAuthenticationInfo
 * service. A successful response is not read or passed back to the view. An error only shows a
 * toast.
 */
package com.lanvedor.business.official;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Description:添加公务员身份认证P层
 */
public class AddOfficialIndentityPresent {

    private IBusinessAddOfficialIdentityView mIBusiness;
    private Context mContext;

    public AddOfficialIndentityPresent(IBusinessAddOfficialIdentityView business, Context context) {
        this.mIBusiness = business;
        this.mContext = context;
    }

    /**
     * 添加公务员认证
     */
    public void addOfficialIdentity() {
        JSONObject jsonObject = new JSONObject();
        // The view's request object becomes the body, wrapped under the single key
        // CivilServantAuthenticationInfo.
        jsonObject.put("CivilServantAuthenticationInfo", mIBusiness.getAddOfficialRequestParam());

        NetWorkUtils.start(mContext, "https://api.example/assistant/api", "AddBusiCardAuthenticationInfo", jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Errors show a toast and are not reported to the view.
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }
}
