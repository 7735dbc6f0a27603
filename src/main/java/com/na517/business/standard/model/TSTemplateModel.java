/*
 * Holds the three over-standard templates, which start null until they are filled, next to fixed
 * flight and railway texts. The built-in strings are set when the object is constructed, so they
 * are present even when the other three fields are null.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

/**
 * 超标模板：超标详情、审批列表、审批详情三种模板，以及机票、火车票的内置模板
 */
public class TSTemplateModel extends BaseStandardModel {

    /**
     * 超标详情模板
     */
    public String OverStandardDetailTemplate;
    /**
     * 审批列表模板
     */
    public String ApprovalListTemplate;
    /**
     * 审批详情模板
     */
    public String ApprovalDetailTemplate;

    public String flightOverStandardDetailTemplate = "机票预订超出差旅标准";
    public String flightApprovalListTemplate = "机票超标待审批";
    public String flightApprovalDetailTemplate = "机票预订超出差旅标准，需审批后出票";

    public String railWayOverStandardDetailTemplate = "火车票预订超出差旅标准";
    public String railWayApprovalListTemplate = "火车票超标待审批";
    public String railWayApprovalDetailTemplate = "火车票预订超出差旅标准，需审批后出票";
}
