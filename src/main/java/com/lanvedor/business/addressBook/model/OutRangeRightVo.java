/*
 * One entry of a staff member's permission range; noType tells whether no and name refer to a
 * staff member or a department.
 */
package com.lanvedor.business.addressBook.model;

import java.io.Serializable;

/**
 * 权限范围中的一项：部门或员工
 */
public class OutRangeRightVo implements Serializable {
    public String no;//部门或员工编号
    public String name;//部门或员工名称
    public int noType;//0 员工，1 部门
    public int isSubDept;//是否有子部门
    public int isSubStaff;//是否有员工
}
