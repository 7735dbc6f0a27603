/*
 * Declares no request method, only the result callback, which receives the user's companies as an
 * OutQueryUserDeptsTo.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.response.model.OutQueryUserDeptsTo;

/**
 * Callback for SearchCompanyAndChildDeptPresent: the companies the user belongs to.
 */
public interface SearchCompanyAndChildDeptDao {
    void notifySearchCompanyAndChildResult(OutQueryUserDeptsTo result);
}
