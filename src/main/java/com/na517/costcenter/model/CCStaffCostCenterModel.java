/*
 * Groups the chosen CCCostInfoModel entries under one staff number and name, together with a
 * costIsApportion flag.
 */
package com.na517.costcenter.model;

import java.util.ArrayList;

/**
 * 一位员工所选的成本中心
 */
public class CCStaffCostCenterModel {
    public String staffNo;
    public String staffName;
    public int costIsApportion;
    public ArrayList<CCCostInfoModel> ccCostCenterModelList;
}
