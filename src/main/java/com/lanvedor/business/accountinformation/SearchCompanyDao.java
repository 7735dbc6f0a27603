/*
 * searchCompanyParam supplies the query and page as a QueryEnterprisePageTo. Results arrive as a
 * SearchCompanyResponseBean, and failures as an error code string through notifyError.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.QueryEnterprisePageTo;
import com.lanvedor.business.response.model.SearchCompanyResponseBean;

/**
 * Callbacks for SearchCompanyPresent: the company search page and its result.
 */
public interface SearchCompanyDao {
    QueryEnterprisePageTo searchCompanyParam();

    void notifySearchCompanyResult(SearchCompanyResponseBean searchResult);

    void notifyError(String errorCode);
}
