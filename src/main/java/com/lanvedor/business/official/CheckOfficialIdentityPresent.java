/*
 * Asks the CivilServant_IdentityValid service to check the identity parameters supplied by the
 * view. The result is reported back through the view's success or failed callback. A negative
 * server answer and a network error both end in the failed callback, each with a toast.
 */
package com.lanvedor.business.official;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.official.model.OfficialIdentityRequestParam;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * 验证公务员身份证真实性P层
 */
public class CheckOfficialIdentityPresent {

    private Context mContext;
    private IBusinessCheckOfficialIdentityView mIbusiness;


    public CheckOfficialIdentityPresent(Context context, IBusinessCheckOfficialIdentityView business) {
        this.mContext = context;
        this.mIbusiness = business;
    }

    /**
     * 验证公务员身份的真实性
     */
    public void checkOfficialIdentity() {
        // The parameters are read from the view at call time, so the view must be filled in before
        // this is called.
        OfficialIdentityRequestParam param = mIbusiness.getCheckOfficialIdentityParam();
        NetWorkUtils.start(mContext, "https://api.example/assistant/api", "CivilServant_IdentityValid", param, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                // The issuccess flag in the response JSON picks the branch. The errmess text from
                // the same JSON is shown only on the failure branch, after the view is told.
                if (JSON.parseObject(response).getBoolean("issuccess")) {
                    mIbusiness.notifyCheckOffiicialIdentitySuccess();
                } else {
                    mIbusiness.notifyCheckOffiicialIdentityFailed();
                    ToastUtils.showMessage(JSON.parseObject(response).getString("errmess"));
                }

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // On network errors the toast is shown first and then the view is told, which is
                // the reverse of the failure branch above.
                ToastUtils.showMessage(errorInfo.getMessage());
                mIbusiness.notifyCheckOffiicialIdentityFailed();
            }
        });
    }
}
