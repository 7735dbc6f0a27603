/*
 * A cost center as listed and selected. It holds its identity and type, an optional accounting
 * body, the staff allowed to use it and the related entries in relaLists. firstLetter places it
 * under a letter header in the full list.
 */
package com.na517.costcenter.model;

import com.na517.costcenter.data.bean.CCRelaInfoRes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 成本中心
 */
public class CCCostCenterModel implements Serializable {
    public String costCenterID;
    public String costCenterNo;
    public String costCenterName;
    /**
     * 1：部门；2：项目；3：客户
     */
    public int costCenterType;
    public String relaId;
    public String relaName;
    /**
     * 1：下级部门也可使用
     */
    public int isCascade;
    public String firstLetter;
    public int isSecret;
    /**
     * 可使用该成本中心的员工
     */
    public ArrayList<CCStaffModel> staffModels;
    public String accuntingID;
    public String accuntingNO;
    public String accuntingName;
    public ArrayList<CCRelaInfoRes> relaLists;
}
