/*
 * Besides the request and the result, the implementer owns the loading dialog, so
 * showLoadingDialog and dismissLoadingDialog let the caller wrap the search with it.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.QueryStaffInfoTo;
import com.lanvedor.business.response.model.StaffInfoListTo;

/**
 * Callbacks for SearchCollegePresent: the co-worker search, its loading dialog and its result.
 */
public interface SearchCollegeDao {
    QueryStaffInfoTo searchCollegeParam();

    void showLoadingDialog();

    void dismissLoadingDialog();

    void notifySearchCollegeResult(StaffInfoListTo staffInfoListTo);
}
