/*
 * getRequestUserLogoutParam supplies the request. Success arrives as a string through
 * notifyUserLogoutIsSucceed, and failure as a message through notifyError.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.UserLogoutRequestBean;

/**
 * Callbacks for UserLogoutPresent: the logout request and its outcome.
 */
public interface UserLogoutDao {
    UserLogoutRequestBean getRequestUserLogoutParam();

    void notifyUserLogoutIsSucceed(String str);

    void notifyError(String message);
}
