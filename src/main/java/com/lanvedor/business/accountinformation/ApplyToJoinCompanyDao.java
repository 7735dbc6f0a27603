/*
 * applyToJoinCompanyParam supplies the application. Success arrives as a message through
 * notifyApplyToJoinCom, and failure as an error string through notifyError.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.InvitationInfoTo;

/**
 * Callbacks for ApplyToJoinCompanyPresent: the application to join a searched company.
 */
public interface ApplyToJoinCompanyDao {
    InvitationInfoTo applyToJoinCompanyParam();

    void notifyApplyToJoinCom(String successMessage);

    void notifyError(String errorCode);
}
