/*
 * Exception entry of a department's hide or only-see-own setting; the relaNOType codes (1
 * department, 2 staff) differ from OutRangeRightVo.noType (0 staff, 1 department).
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;

/**
 * 部门设置中例外的部门或员工
 */
public class DeptRelaInfo implements Serializable {
    public String companyNO;
    public String companyName;
    public String deptNO;//所设置的部门
    public String deptName;
    public String relaNO;//部门或员工编号
    public String relaName;//部门或员工名称
    public int relaNOType;//1 部门，2 员工
    public int isSubDept;//1 子部门，0 员工
}
