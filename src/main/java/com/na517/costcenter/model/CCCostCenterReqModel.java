/*
 * Query held by the cost center selection screen. It carries the fields of CCCostCenterReq plus
 * the accounting body's number and name, and calls its staff list staffInfoLists.
 */
package com.na517.costcenter.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择成本中心页面的查询条件
 */
public class CCCostCenterReqModel implements Serializable {
    public String companyID;
    public String tmcNo;
    /**
     * 1：部门；2：项目；3：客户
     */
    public int costCenterType;
    public String costCenterName;
    public ArrayList<CCStaffModel> staffInfoLists;
    public int outCostCenterType;
    public String accuntingID;
    public String accuntingNO;
    public String accuntingName;
}
