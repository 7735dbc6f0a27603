/*
 * The same StaffBankInfoVo type used for display is sent back here. updateBankCardInfoDetail takes
 * no argument and only signals completion.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.response.model.StaffBankInfoVo;

/**
 * Callbacks for BankCardInfoUpdatePresent: the salary card to save, and the notice that it was saved.
 */
public interface BankCardInfoUpdateDao {
    StaffBankInfoVo getBankCardInfoUpdateParam();

    void updateBankCardInfoDetail();
}
