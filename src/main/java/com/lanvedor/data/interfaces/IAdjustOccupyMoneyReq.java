/*
 * Sends a request to adjust the occupied budget amount and reports the outcome through a raw
 * FlightApplicateResponse callback.
 */
package com.lanvedor.data.interfaces;

import com.lanvedor.data.bean.AdjustOccupyMoneyReq;

/**
 * 调整申请单预算占用金额
 */
public interface IAdjustOccupyMoneyReq {

    void queryAdjustBudgetOccupyMoney(AdjustOccupyMoneyReq req, FlightApplicateResponse response);
}
