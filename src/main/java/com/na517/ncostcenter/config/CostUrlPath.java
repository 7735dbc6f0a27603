/*
 * Gateway coordinates for the cost center service. CostCenterDataManager passes the root path, the
 * service name and one of the four endpoint paths to NetWorkUtils.startByGateway for each query.
 */
package com.na517.ncostcenter.config;

/**
 * @Description:服务类接口路径
 */

public interface CostUrlPath {

    public static final String COSTCENTERROOTPATH = "https://spgateway.costcenter.example";

    public static final String SERVICENAME ="CLEXPENSECONTROLSERVICE" ;

    public static final String QUERYCOMMONDATA="commonController/queryCommonDataForPersonList";

    public static final String QUERYAPPLYDATA="baseDataController/queryBaseDataForPersonList";

    public static final String QUERYRULE="ruleController/queryBaseDataRuleList";

    public static final String QUERYDEFAULTDATA="baseDataController/queryDefaultDataForPersonList";

}
