/*
 * One page of departments, plus the number and name of the current staff member's own department.
 */
package com.na517.selectpassenger.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一页下级部门，及当前员工所在部门
 */
public class OutQueryDeptPageTo implements Serializable {
    public String staffdeptNO;
    public String staffdeptName;
    public List<OutQueryDeptInfoTo> outQueryDeptList;
}
