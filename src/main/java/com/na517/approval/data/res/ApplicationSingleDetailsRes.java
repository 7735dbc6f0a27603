/*
 * Detail response for one application. Its flow instance reuses
 * ApplicationListRes.FlowProcInstsBean, and applicationTravelBase, which lacks @JSONField, binds
 * by its field name.
 */
package com.na517.approval.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 审批详情
 */
public class ApplicationSingleDetailsRes implements Serializable {

    @JSONField(name = "flowProcInst")
    public ApplicationListRes.FlowProcInstsBean flowProcInst;

    //具体机票酒店信息
    @JSONField(name = "applicationTravelTripExts")
    public List<ApplicationTravelTripExts> applicationTravelTripExts;

    //差旅申请单详情
    public ApplicationTravelBase applicationTravelBase;

}
