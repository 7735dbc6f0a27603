/*
 * Submits an SMS verification code from a ConfirSMSDao to the valideAuthCodeForCloud endpoint on
 * the login gateway and returns the raw response string to the dao. ConfirSMSPresent calls the
 * same endpoint. Here, though, failures are shown as a long toast on the caller's context instead
 * of going to the dao, and no analytics event is recorded.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;
import android.widget.Toast;

import com.lanvedor.business.request.model.ValideAuthCodeTo;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class ConfirSMS {
    /**
     * 验证短信入参
     */
    public ValideAuthCodeTo mAuthCodeTo;
    public ConfirSMSDao mConfirSMSDao;

    public ConfirSMS(ConfirSMSDao confirSMSDao) {
        this.mConfirSMSDao = confirSMSDao;
    }

    public void confirSMSBusiness(final Context context) {
        mAuthCodeTo = mConfirSMSDao.confirSMSParam();
        NetWorkUtils.startByGatewayNew(context, "https://login-gateway.example", "CLLOGINBUSSINFOADMINSERVICE",
                null, "api/integrationController/valideAuthCodeForCloud", mAuthCodeTo, UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        mConfirSMSDao.notifyConfirSmsResult(result);

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Uses the context passed to confirSMSBusiness, which is why that
                        // parameter is declared final.
                        Toast.makeText(context, errorInfo.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onLoading() {

                    }
                });

    }
}
