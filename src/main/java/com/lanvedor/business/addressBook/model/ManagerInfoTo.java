/*
 * Serializable holder for one department manager, with public fields read directly and no
 * behaviour.
 */
package com.lanvedor.business.addressBook.model;

import java.io.Serializable;

/**
 * 部门负责人
 */
public class ManagerInfoTo implements Serializable {
    public String deptManKeyNo;//负责人员工编号
    public String deptManName;//负责人姓名
    public int deptManGrade;//负责人级别
}
