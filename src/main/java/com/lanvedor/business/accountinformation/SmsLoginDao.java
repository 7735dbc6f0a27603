/*
 * Only dismissLoadingDialog is declared, so showing the dialog stays with the implementer. The
 * login result arrives as a LoginResultTo.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.SmsLoginRequestBean;
import com.lanvedor.business.response.model.LoginResultTo;

/**
 * Callbacks for SmsLoginPresent: the SMS-code login request, its loading dialog and the login result.
 */
public interface SmsLoginDao {
    SmsLoginRequestBean smsLoginParam();

    void dismissLoadingDialog();

    void notifySmsLoginResult(LoginResultTo loginResultTo);
}
