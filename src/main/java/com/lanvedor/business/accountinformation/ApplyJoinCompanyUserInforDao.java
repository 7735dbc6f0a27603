/*
 * applyJoinCompanyParam supplies the info to send. notifyApplyJoinResult receives the server's
 * text, and notifyError receives a failure message instead.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.InvitationInfoTo;

/**
 * Callbacks for ApplyJoinCompanyUserInfoPresent: the completed personal info sent with a join
 * application, and the server's answer.
 */
public interface ApplyJoinCompanyUserInforDao {
    InvitationInfoTo applyJoinCompanyParam();

    void notifyApplyJoinResult(String mData);

    void notifyError(String msg);
}
