/*
 * queryInQueryDeptListTo names the department to expand. notifyOutQueryDeptListTo is also the only
 * failure signal, so implementers must handle a null list.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.InQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;

/**
 * Callbacks for QueryChildDeptsUsersPresent: the department to open, and its child departments
 * and staff (null when nothing could be loaded).
 */
public interface IQueryChildDeptsUsersDao {
    InQueryDeptListTo queryInQueryDeptListTo();

    void notifyOutQueryDeptListTo(OutQueryDeptListTo departList);
}
