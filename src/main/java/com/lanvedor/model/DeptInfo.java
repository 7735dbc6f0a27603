/*
 * Serializable record of one managed department: its id, its name and a flag for whether it
 * includes sub-departments.
 */
package com.lanvedor.model;

import java.io.Serializable;

/**
 * 管理的部门
 */
public class DeptInfo implements Serializable {
    public String deptID;
    public String deptName;
    public int isContainSubDept;//1 含子部门
}
