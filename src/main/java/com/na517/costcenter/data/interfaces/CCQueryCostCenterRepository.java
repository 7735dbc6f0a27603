/*
 * Two cost center queries share this source: getCostCenter answers a CCCostCenterReq, whose
 * searchType picks cache or network, and searchSecretCostCenter answers a name search over secret
 * cost centers.
 */
package com.na517.costcenter.data.interfaces;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.bean.CCCostCenterReq;
import com.na517.costcenter.data.bean.CCCostCenterSecretReq;

/**
 * 成本中心数据源（网络或本地缓存）
 */
public interface CCQueryCostCenterRepository {

    void getCostCenter(CCCostCenterReq req, CCDataResponse response);

    void searchSecretCostCenter(CCCostCenterSecretReq req, CCDataResponse response);
}
