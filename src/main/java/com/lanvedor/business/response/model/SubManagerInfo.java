/*
 * A sub-administrator or operator and the range they manage; manageDept lists the assigned
 * departments that go with manageRange 3.
 */
package com.lanvedor.business.response.model;

import com.lanvedor.model.DeptInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 子管理员或经办人
 */
public class SubManagerInfo implements Serializable {
    public String keyID;
    public String subSystemID;
    public String userKeyID;//员工编号
    public String userName;
    public String flowerName;//英文名
    public String deptName;
    public String companyNO;
    public int manageRange;//管理范围：1 全公司，2 所在部门及子部门，3 指定部门
    public String manageRangeDesc;//管理范围说明
    public List<DeptInfo> manageDept;//指定管理的部门
}
