/*
 * Same shape as SendSMSDao. Failures arrive as an ErrorInfo object rather than a string, so the
 * implementer can read the error's details.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.SendSMSTo;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Callbacks for LoginSendSMSPresent: the SMS code request sent through the login gateway.
 */
public interface ILoginSendSMS {
    SendSMSTo sendSMSparam();

    void notifySmsCodeResult(String result);

    void onSmsCodeError(ErrorInfo errorInfo);
}
