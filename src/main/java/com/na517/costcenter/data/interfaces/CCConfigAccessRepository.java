/*
 * Loads a company's cost center settings by company id and reports them through CCDataResponse.
 */
package com.na517.costcenter.data.interfaces;

import com.na517.costcenter.callback.CCDataResponse;

/**
 * 企业成本中心设置数据源
 */
public interface CCConfigAccessRepository {

    void getConfigAccess(String companyId, CCDataResponse dataResponse);
}
