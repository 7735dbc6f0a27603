/*
 * Extends the car-use rule request with allowed platform and level strings, start and end
 * coordinates as text, and a list of platform fee estimates for fee checking.
 */
package com.na517.car.model.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.car.model.response.PlatPredictFees;

import java.util.List;

/**
 * 类描述：
 * 验证：费用校验、预估费用
 */
public class ValidateMoneyPreReq extends ValidateUseCarRuleReq{

    public String allowUsePlat;

    public String allowUseLevel;

    /**起点纬度**/
    public String fromLat;
    /**起点经度**/
    public String fromLng;

    /**终点纬度**/
    public String toLat;
    /**终点经度**/
    public String toLng;

    public List<PlatPredictFees> platPredictFees;

    /**
     * Marked to be skipped by fastjson when serializing, so it is never written into the outgoing
     * JSON.
     */
    @JSONField(serialize=false)
    public boolean isSelectStandard;



}
