/*
 * Default cost centers per business: getDefaultCostCenter fetches them for the request's company,
 * staff and businessType, and saveCostCenter stores a list locally under a businessType given
 * separately.
 */
package com.na517.costcenter.data.interfaces;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.bean.CCDefaultCostCenterReq;
import com.na517.costcenter.model.CCCostCenterModel;

import java.util.ArrayList;

/**
 * 业务默认成本中心：查询与本地保存
 */
public interface CCDefaultCostCenterRepository {

    void getDefaultCostCenter(CCDefaultCostCenterReq ccDefaultCostCenterReq, CCDataResponse dataResponse);

    void saveCostCenter(ArrayList<CCCostCenterModel> ccCostCenterModels, int businessType);
}
