/*
 * Full settings of one department: its company, its parent department, its managers, and two
 * independent visibility switches, each paired with its own list of departments or staff that stay
 * visible despite the switch.
 */
package com.lanvedor.business.addressBook.response;

import com.lanvedor.business.addressBook.model.ManagerInfoTo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 部门设置信息
 */
public class DeptInfoTo implements Serializable {
    public String companyNO;
    public String companyName;
    public String deptNO;
    public String deptName;
    public String superDeptNO;//上级部门编号
    public String superDeptName;//上级部门名称
    public ArrayList<ManagerInfoTo> managers;//部门负责人
    public int isOpenHide;//1 隐藏部门
    public ArrayList<DeptRelaInfo> hideRelyList;//隐藏部门时仍可见的部门或员工
    public int isOpenOnlySeeOwn;//1 仅可见本部门
    public ArrayList<DeptRelaInfo> onlySeeOwnRelyList;//仅可见本部门时仍可见的部门或员工
}
