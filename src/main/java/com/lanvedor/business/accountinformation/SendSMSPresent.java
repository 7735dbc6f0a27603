/*
 * Sends an SMS code request, built from the dao's parameters, to the user service's sendSMS
 * endpoint and passes the raw response string or the ErrorInfo object back to the dao.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.SendSMSTo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class SendSMSPresent {
    public SendSMSDao mSendSMSDao;

    public SendSMSPresent(SendSMSDao sendSMSDao){
        mSendSMSDao = sendSMSDao;
    }

    public void sendSMSBusiness(Context context){
        SendSMSTo sendSMSTo = mSendSMSDao.sendSMSparam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "sendSMS",
                sendSMSTo, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String data) {
                // The response string is forwarded unparsed; the dao decides what it means.
                mSendSMSDao.notifySmsCodeResult(data);
            }

            @Override
            public void onError(ErrorInfo error) {
                // The whole ErrorInfo is passed on, not just its message.
                mSendSMSDao.onSmsCodeError(error);
            }
        });
    }
}
