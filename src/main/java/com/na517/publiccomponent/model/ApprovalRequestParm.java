/*
 * Serializable holder of enterprise name and number, staff number, and TMC name and number; every
 * field is a plain public string.
 */
package com.na517.publiccomponent.model;

import java.io.Serializable;

/**
 * 审批页面参数中的企业与差旅公司信息
 */
public class ApprovalRequestParm implements Serializable {

    public String entName;

    public String enterpriseNum;

    public String staffNO;

    public String tMCName;

    public String tMCNumber;
}
