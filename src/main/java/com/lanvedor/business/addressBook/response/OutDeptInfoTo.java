/*
 * A frequently used department with its parent department, plus the DepartInfoTo chain from the
 * top department down to it.
 */
package com.lanvedor.business.addressBook.response;

import com.na517.selectpassenger.model.response.DepartInfoTo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 常用部门
 */
public class OutDeptInfoTo implements Serializable {
    public String deptNO;
    public String deptName;
    public String superDeptNO;
    public String superDeptName;
    public ArrayList<DepartInfoTo> departInfoTos;//从顶级部门到本部门的部门链
}
