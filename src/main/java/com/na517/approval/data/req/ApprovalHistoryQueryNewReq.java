package com.na517.approval.data.req;

import java.io.Serializable;

/**
 * 查询新申请单的审批节点
 */
public class ApprovalHistoryQueryNewReq implements Serializable {
    /**
     * 申请单号
     */
    public String applicationID;
    /**
     * 公司ID
     */
    public String companyID;
}
