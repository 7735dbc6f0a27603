/*
 * Loads the commonly used cost centers of a company for the given staff list and reports them
 * through an untyped CCDataResponse.
 */
package com.na517.costcenter.data.interfaces;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.model.CCStaffModel;

import java.util.ArrayList;

/**
 * 常用成本中心数据源
 */
public interface CCQueryCommonCostCenterRepository {

    void getCommonCostCenter(String companyId, ArrayList<CCStaffModel> ccStaffModels, CCDataResponse dataResponse);
}
