/*
 * Request for default cost centers. The body is serialized, while the int result type stays on the
 * client and is left out of the JSON.
 */
package com.na517.ncostcenter.model.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 类描述：默认成本中心请求实体
 */
public class CostcenterDefaultReq extends BaseCostCenterReq implements Serializable{
    public CostCenterDefaultReqBody body;


    /**
     * 1为失败，2为成功
     */
    @JSONField(serialize = false)
    public int type;

}
