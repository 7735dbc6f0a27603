/*
 * The lookup both takes and returns a StaffBankInfoVo: the implementer passes the card it has and
 * gets back the matched one.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.response.model.StaffBankInfoVo;

/**
 * Callbacks for SalaryCardShortNameSearchPresent: the card whose bank is looked up, and the match.
 */
public interface SalaryCardShortNameSearchDao {
    StaffBankInfoVo getSalaryCardSearchParam();

    void notifySearchSalaryCardShortNameResult(StaffBankInfoVo staffBankInfoVo);
}
