/*
 * Request for the full cost center configuration; it adds only a CostCenterCofigReqBody to the
 * base fields.
 */
package com.na517.ncostcenter.model.req;

import java.io.Serializable;

/**
 * 类描述：成本中心全部配置信息请求实体
 */
public class CostcenterConfigurationReq extends BaseCostCenterReq implements Serializable {

        public CostCenterCofigReqBody body;
}
