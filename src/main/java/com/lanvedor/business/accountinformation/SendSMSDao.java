/*
 * sendSMSparam supplies the SendSMSTo. A success result arrives as text, and a failure as an
 * ErrorInfo object through onSmsCodeError.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.SendSMSTo;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Callbacks for SendSMSPresent: the SMS code request and its outcome.
 */
public interface SendSMSDao {
    SendSMSTo sendSMSparam();

    void notifySmsCodeResult(String result);

    void onSmsCodeError(ErrorInfo error);
}
