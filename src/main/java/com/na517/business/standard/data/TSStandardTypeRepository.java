package com.na517.business.standard.data;

/**
 * Description:差标类型
 */
public interface TSStandardTypeRepository {

    /**
     * 获取企业的差标类型
     */
    void fetchStandardTypeInfo();
}
