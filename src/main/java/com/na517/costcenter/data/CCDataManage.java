/*
 * Single entry point for the cost-center data layer. Each public method creates a fresh repository
 * implementation and hands it the request plus a CCDataResponse, so results arrive later through
 * that callback rather than as return values. The manager itself keeps no request state. Settings
 * can be served from a preferences entry named "configAccess", which CCConfigAccessImpl fills
 * after each successful network fetch. Cost-center lookups are routed to a network or a cache
 * implementation by the request's searchType.
 */
package com.na517.costcenter.data;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.bean.CCAccountBodyModel;
import com.na517.costcenter.data.bean.CCCostCenterReq;
import com.na517.costcenter.data.bean.CCCostCenterSecretReq;
import com.na517.costcenter.data.bean.CCDefaultCostCenterReq;
import com.na517.costcenter.data.bean.CCSubjectReq;
import com.na517.costcenter.data.impl.CCAccountBodyImpl;
import com.na517.costcenter.data.impl.CCConfigAccessImpl;
import com.na517.costcenter.data.impl.CCDefaultCostCenterImpl;
import com.na517.costcenter.data.impl.CCQueryCommonCostCenterFromNetImpl;
import com.na517.costcenter.data.impl.CCQueryCostCenterFromCacheImpl;
import com.na517.costcenter.data.impl.CCQueryCostCenterFromNetImpl;
import com.na517.costcenter.data.impl.CCQuerySubjectFromNetImpl;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.costcenter.utils.CCSPUtils;
import com.tools.common.BaseApplication;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class CCDataManage {

    private CCDataManage() {
    }

    /**
     * Holder idiom: the instance is built when this nested class is first initialized, which
     * happens on the first getInstance call. JVM class initialization runs once, so every caller
     * shares one manager.
     */
    private static class SingletonHolder {
        private static CCDataManage instance = new CCDataManage();
    }

    public static CCDataManage getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 获取账套列表
     */
    public void getAccountBodyData(final CCAccountBodyModel accountBodyModel, final CCDataResponse dataResponse) {
        // A new implementation is created on every call, so no state carries over between
        // requests; each method below follows the same pattern.
        new CCAccountBodyImpl().getAccountBodyList(accountBodyModel, dataResponse);
    }

    /**
     * 获取配置
     */
    public void getConfigAccess(String companyId, final CCDataResponse dataResponse, boolean isEnableCache) {
        CCConfigAccessImpl ccConfigAccess = new CCConfigAccessImpl();
        // When caching is allowed and a non-empty string is stored, that string is converted and
        // delivered without any network call. The stored value is not keyed by companyId, so one
        // cached value answers for whatever company is asked for.
        if (isEnableCache) {
            String cacheValue = new CCSPUtils(BaseApplication.getInstance()).getValue("configAccess", "");
            if (!StringUtils.isNullOrEmpty(cacheValue)) {
                ccConfigAccess.convertModel(cacheValue, dataResponse);
                return;
            }
        }
        // Reached when caching is off or nothing is stored; a successful response here also
        // refreshes the cached string.
        ccConfigAccess.getConfigAccess(companyId, dataResponse);
    }

    /**
     * 获取常用费用中心
     */
    public void getCommonCostCenter(String companyId, ArrayList<CCStaffModel> staffModels, final CCDataResponse dataResponse) {
        new CCQueryCommonCostCenterFromNetImpl().getCommonCostCenter(companyId, staffModels, dataResponse);
    }

    /**
     * 获取业务默认费用中心
     */
    public void getDefaultCostCenter(CCDefaultCostCenterReq ccDefaultCostCenterReq, final CCDataResponse dataResponse) {
        new CCDefaultCostCenterImpl().getDefaultCostCenter(ccDefaultCostCenterReq, dataResponse);
    }

    /**
     * 保存业务默认费用中心
     */
    public void saveCostCenter(ArrayList<CCCostCenterModel> ccCostCenterModels, int businessType) {
        // Writes to preferences synchronously and reports nothing back to the caller.
        new CCDefaultCostCenterImpl().saveCostCenter(ccCostCenterModels, businessType);
    }

    /**
     * 检索保密公司费用中心
     */
    public void searchSecreatCompanyCostCenter(CCCostCenterSecretReq ccCostCenterSecretReq, final CCDataResponse dataResponse) {
        new CCQueryCostCenterFromNetImpl().searchSecretCostCenter(ccCostCenterSecretReq, dataResponse);
    }

    /**
     * 获取费用中心，searchType 2 走网络，1 走缓存
     */
    public void getCompanyCostCenter(ArrayList<CCStaffModel> submitStaffModels,
                                     CCCostCenterReq ccCostCenterReq, CCCostCenterSettings ccCostCenterSettings,
                                     final CCDataResponse dataResponse) {
        // Value 2 queries the server and 1 reads the cache, and only the cache path uses the staff
        // list and the settings. Any other value matches neither branch, so dataResponse is never
        // called.
        if (ccCostCenterReq.searchType == 2) {
            new CCQueryCostCenterFromNetImpl().getCostCenter(ccCostCenterReq, dataResponse);
        } else if (ccCostCenterReq.searchType == 1) {
            new CCQueryCostCenterFromCacheImpl(submitStaffModels, ccCostCenterSettings).getCostCenter(ccCostCenterReq, dataResponse);
        }
    }

    /**
     * 获取核算主体
     */
    public void getSubjectList(CCSubjectReq ccSubjectReq, final CCDataResponse dataResponse) {
        new CCQuerySubjectFromNetImpl().getSubjectList(ccSubjectReq, dataResponse);
    }
}
