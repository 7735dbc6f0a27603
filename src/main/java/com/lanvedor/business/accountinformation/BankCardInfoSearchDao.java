/*
 * getBankCardInfoSearchParam identifies the staff member, and showBankCardInfoDetail receives the
 * loaded StaffBankInfoVo to display. No failure callback is declared.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.response.model.StaffBankInfoVo;

/**
 * Callbacks for BankCardInfoSearchPresent: which staff member's salary card to load, and the card.
 */
public interface BankCardInfoSearchDao {
    InCurrentStaffSimpleInfoVo getBankCardInfoSearchParam();

    void showBankCardInfoDetail(StaffBankInfoVo staffBankInfoVo);
}
