/*
 * Keeps one eagerly created shared instance that stores the full cost center list and the initial
 * cost center model, so any caller of getInstance reads whatever was last set.
 */
package com.na517.costcenter.utils;

import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCInitCostCenterModel;

import java.util.List;

public class CostCenterDataHolder {

    private static final CostCenterDataHolder holder = new CostCenterDataHolder();

    /**
     * These public fields can be written directly as well as through the setters, and both paths
     * replace the same reference.
     */
    public List<CCCostCenterModel> AllCostCenterListCache;

    public CCInitCostCenterModel ccInitCostCenterModel;

    public void setCostCenterListCache(List<CCCostCenterModel> allCostCenterListCache) {
        AllCostCenterListCache = allCostCenterListCache;
    }

    public void setCcInitCostCenterModel(CCInitCostCenterModel ccInitCostCenterModel) {
        this.ccInitCostCenterModel = ccInitCostCenterModel;
    }

    public List<CCCostCenterModel> getAllCostCenterListCache() {
        return AllCostCenterListCache;
    }

    public CCInitCostCenterModel getCcInitCostCenterModel() {
        return ccInitCostCenterModel;
    }

    public static CostCenterDataHolder getInstance() {
        return holder;
    }
}
