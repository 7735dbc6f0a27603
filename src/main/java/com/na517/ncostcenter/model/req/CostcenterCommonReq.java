/*
 * Request for frequently used cost centers. The type field is excluded from fastjson output, so
 * only the inherited fields and the body are sent.
 */
package com.na517.ncostcenter.model.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 类描述：常用成本中心请求实体
 */
public class CostcenterCommonReq extends BaseCostCenterReq implements Serializable {
    /**
     * Int 申请单类型	 1机票、2酒店、3火车票、4用车、5机票无需审批、6酒店无需审批、7用车无需审批、8火车无需审批,-1,"",默认查询全部
     */
    @JSONField(serialize = false)
    public int type;
    public CostCenterCommonReqBody body;
}
