/*
 * Sends a request through the network gateway for an SMS code. The ILoginSendSMS view supplies the
 * request parameters, and that same view gets back either the raw response text or the ErrorInfo.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class LoginSendSMSPresent{

    public ILoginSendSMS mISendSMS;

    public LoginSendSMSPresent(ILoginSendSMS mISendSMS) {
        this.mISendSMS = mISendSMS;
    }

    public  void sendSMSBusiness(Context context){
        // The parameters are read from the view on each call, so the latest input is what gets
        // sent.
        NetWorkUtils.startLoginByGateway(context, "https://sms-api.example", "CLBUSSINFOADMINSERVICE", null, "bussinfoadminservicepubapi/comment/sendSMS", mISendSMS.sendSMSparam(), "", new ResponseCallback(){

            @Override
            public void onSuccess(String result) {
                mISendSMS.notifySmsCodeResult(result);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                mISendSMS.onSmsCodeError(errorInfo);
            }

            @Override
            public void onLoading() {

            }
        });
    }
}
