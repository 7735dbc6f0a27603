package com.na517.approval.data.req;

import java.io.Serializable;

/**
 * 查询待我审批的数量
 */
public class PendingQuantityReq implements Serializable {
    /**
     * 公司ID
     */
    public String companyID;
    /**
     * 员工ID
     */
    public String staffID;
}
