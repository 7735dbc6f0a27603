/*
 * Request for paged cost center data from the component. Its type defaults to 1 and is kept out of
 * the JSON.
 */
package com.na517.ncostcenter.model.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 类描述：公共组件查看其他部门请求实体
 */
public class CostcenterComponentSuitDataReq extends BaseCostCenterReq implements Serializable {
    /**
     * 值为1的时候进行成本中心分页查询
     */
    @JSONField(serialize = false)
    public int type=1;
    public CostCenterSuitDataBody body;
}
