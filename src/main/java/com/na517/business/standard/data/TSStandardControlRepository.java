package com.na517.business.standard.data;

/**
 * Description:差标控制规则
 */
public interface TSStandardControlRepository {

    /**
     * 获取差标管控信息
     */
    void fetchStandardControl();

    /**
     * 获取机票差标管控
     */
    void fetchFlightStandardControl();
}
