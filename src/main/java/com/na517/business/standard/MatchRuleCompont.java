/*
 * Starts the travel-standard type fetch for one TMC and company by building a TSStandardTypeImpl
 * and calling it. Nothing is returned, so the outcome stays inside that repository.
 */
package com.na517.business.standard;

import com.na517.business.standard.data.TSStandardTypeRepository;
import com.na517.business.standard.data.impl.TSStandardTypeImpl;

/**
 * 差标组件入口
 */
public class MatchRuleCompont {

    /**
     * 从服务器获取当前公司的出差标准类型，失败时使用本地保存的类型
     *
     * @param tmcNo     TMC编号
     * @param companyId 企业编号
     */
    public static void initStandardTypeInfo(String tmcNo, String companyId) {
        TSStandardTypeRepository repository = new TSStandardTypeImpl(tmcNo, companyId);
        repository.fetchStandardTypeInfo();
    }
}
