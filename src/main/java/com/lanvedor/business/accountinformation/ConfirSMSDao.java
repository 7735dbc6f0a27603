/*
 * confirSMSParam supplies the code to check in a ValideAuthCodeTo. The answer arrives as plain
 * text, and failures as a separate message.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.ValideAuthCodeTo;

/**
 * Callbacks for ConfirSMSPresent and ConfirSMS: the SMS code to verify and the server's answer.
 */
public interface ConfirSMSDao {
    ValideAuthCodeTo confirSMSParam();

    void notifyConfirSmsResult(String result);

    void notifyError(String msg);
}
