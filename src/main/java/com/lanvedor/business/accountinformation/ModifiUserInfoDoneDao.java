/*
 * modifiuserInfoParam supplies the edited fields. Success comes back as a string through
 * notifyModifiUserInfoIsSucceed, and failure as a message through notifyError.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.ModifiUserInfoRequestBean;

/**
 * Callbacks for ModifiUserInfoPresent: the edited personal info and the outcome of saving it.
 */
public interface ModifiUserInfoDoneDao {
    ModifiUserInfoRequestBean modifiuserInfoParam();

    void notifyModifiUserInfoIsSucceed(String reStr);

    void notifyError(String errMsg);
}
