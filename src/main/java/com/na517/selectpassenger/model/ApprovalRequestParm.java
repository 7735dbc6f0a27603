package com.na517.selectpassenger.model;

/**
 * 审批地址参数中的企业与差旅公司信息，与 com.na517.publiccomponent.model.ApprovalRequestParm 相同
 */
public class ApprovalRequestParm extends com.na517.publiccomponent.model.ApprovalRequestParm {
}
