package com.na517.approval.data.req;

import java.io.Serializable;

/**
 * 查询老申请单的审批节点及审批信息
 */
public class OldApprovalHistoryQueryNewReq implements Serializable {
    /**
     * 公司ID
     */
    public String companyID;
    /**
     * 申请单号(老版本接口)
     */
    public String mainAppInfoID;
}
