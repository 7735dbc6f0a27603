/*
 * Identifies the user, staff member and company whose pending-item count is requested.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 查询待办（角标）数量入参
 */
public class BudgetCountReq implements Serializable {

    private static final long serialVersionUID = 1L;
    public String userNo;
    public String userName;
    public String staffNo;
    public String staffName;
    public String companyNo;
}
