package com.na517.selectpassenger.model;

import java.io.Serializable;

/**
 * 审批地址参数中的企业与差旅公司信息
 */
public class ApprovalRequestParm implements Serializable {
    public String entName;//公司名称
    public String enterpriseNum;//公司编号
    public String staffNO;//员工编号
    public String tMCName;//差旅公司名称
    public String tMCNumber;//差旅公司编号
}
