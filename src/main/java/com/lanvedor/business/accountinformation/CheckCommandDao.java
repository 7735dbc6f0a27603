/*
 * checkCommandParm supplies the code in a CheckCommandRequsetBean. Success yields the enterprise
 * settings through notifyCheckCommandResult, and failure yields its message through notifyError.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.CheckCommandRequsetBean;
import com.lanvedor.business.response.model.EntSettingInfoTo;

/**
 * Callbacks for CheckCommandPresent: the command code to check and the enterprise it belongs to.
 */
public interface CheckCommandDao {
    CheckCommandRequsetBean checkCommandParm();

    void notifyCheckCommandResult(EntSettingInfoTo responseCallback);

    void notifyError(String errorMsg);
}
