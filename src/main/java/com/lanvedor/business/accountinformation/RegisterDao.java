/*
 * registerParam supplies the new user. Success and failure each arrive as a message string, on
 * separate methods.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.RegistUserTo;

/**
 * Callbacks for RegisterPresent: the registration request and its outcome.
 */
public interface RegisterDao {
    RegistUserTo registerParam();

    void registerResult(String msg);

    void registerError(String msg);
}
