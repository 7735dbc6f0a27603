/*
 * Queries budget details for the staff and applications listed in the request, and returns them
 * through a raw FlightApplicateResponse callback.
 */
package com.lanvedor.data.interfaces;

import com.lanvedor.data.bean.QueryApplicationBudgetByAppIdReq;

/**
 * 按申请单查询预算明细
 */
public interface IQueryApplicationBudgetByAppID {

    void queryApplicationBudgetByAppID(QueryApplicationBudgetByAppIdReq req, FlightApplicateResponse response);
}
