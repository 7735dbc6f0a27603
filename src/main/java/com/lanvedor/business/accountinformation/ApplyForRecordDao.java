/*
 * The implementer builds the request in applyFOrRecordParam and receives the application list in
 * notifyApplyForRecordResult; no error callback is declared.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.InvitationInfoTo;
import com.lanvedor.business.request.model.InvitationInfoTos;

/**
 * Callbacks for ApplyForRecordPresent: the query for the user's join applications and its list.
 */
public interface ApplyForRecordDao {
    InvitationInfoTo applyFOrRecordParam();

    void notifyApplyForRecordResult(InvitationInfoTos mData);
}
