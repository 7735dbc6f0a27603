package com.na517.costcenter.model;

import java.io.Serializable;

/**
 * 一位员工提交时的成本中心信息。部门、项目、客户三类各一组字段，同类多个成本中心用 "^" 连接，
 * 同一位置的编号、名称、科目、比例、金额属于同一个成本中心。
 */
public class CCBusinessCostCenter implements Serializable {
    public String staffNo;
    public String staffName;

    public String accuntingID;
    public String accuntingNO;
    public String accuntingName;

    public String deptCostCenterIDs;
    public String deptCostCenterNums;
    public String deptCostCenterNames;
    public String deptSubjectCodes;
    public String deptSubjectNames;
    public String deptCostCenterRatios;
    public String deptCostCenterPrices;

    public String projectCostCenterIDs;
    public String projectCostCenterNums;
    public String projectCostCenterNames;
    public String projectSubjectCodes;
    public String projectSubjectNames;
    public String projectCostCenterRatios;
    public String projectCostCenterPrices;

    public String customerCostCenterIDs;
    public String customerCostCenterNums;
    public String customerCostCenterNames;
    public String customerSubjectCodes;
    public String customerSubjectNames;
    public String customerCostCenterRatios;
    public String customerCostCenterPrices;
}
