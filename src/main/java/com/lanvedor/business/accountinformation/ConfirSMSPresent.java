/*
 * Submits the SMS verification code from a ConfirSMSDao to the valideAuthCodeForCloud endpoint and
 * reports back to the dao. On success it first records an analytics event, then passes the raw
 * response string on. On failure it forwards the error message to notifyError.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.ValideAuthCodeTo;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.umeng.analytics.MobclickAgent;

public class ConfirSMSPresent {
    /**
     * 验证短信入参
     */
    public ValideAuthCodeTo mAuthCodeTo;
    public ConfirSMSDao mConfirSMSDao;

    public ConfirSMSPresent(ConfirSMSDao confirSMSDao) {
        this.mConfirSMSDao = confirSMSDao;
    }

    public void confirSMSBusiness(final Context context) {
        mAuthCodeTo = mConfirSMSDao.confirSMSParam();
        NetWorkUtils.startByGatewayNew(context, "https://login-gateway.example", "CLLOGINBUSSINFOADMINSERVICE",
                null, "api/integrationController/valideAuthCodeForCloud", mAuthCodeTo, UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The event is logged before the dao is notified, and on every success
                        // regardless of what the response string contains.
                        MobclickAgent.onEvent(context, "DLY_ZHMM_SJZHMM_TJ_BC");//手机验证码登录-提交-保存
                        mConfirSMSDao.notifyConfirSmsResult(result);

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        mConfirSMSDao.notifyError(errorInfo.getMessage());
                    }

                    @Override
                    public void onLoading() {

                    }
                });

    }

}
