/*
 * Describes one department: its number, name, root, company and parent department, plus
 * child-department and child-staff flags and a selected flag. equals compares deptNO alone, so two
 * entries for the same department number match even when their names or flags differ.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OutQueryDeptTo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 部门编号
     */
    @JSONField(name = "deptNO")
    public String deptNO;
    /**
     * 部门名称
     */
    @JSONField(name = "deptName")
    public String deptName;
    /**
     * 根部门编号
     */
    @JSONField(name = "rootNO")
    public String rootNO;
    /**
     * 根部门名称
     */
    @JSONField(name = "rootName")
    public String rootName;
    /**
     * 公司编号
     */
    @JSONField(name = "companyNO")
    public String companyNO;
    /**
     * 上级部门编号
     */
    @JSONField(name = "superDeptNO")
    public String superDeptNO;
    /**
     * 上级部门名称
     */
    @JSONField(name = "superDeptName")
    public String superDeptName;
    /**
     * 是否存在子部门  1:存在,2:不存在
     */
    @JSONField(serialize = false)
    public int isSubDept;
    /**
     * 是否存在子员工  1:存在,2:不存在
     */
    @JSONField(serialize = false)
    public int isSubStaff;
    /**
     * Like isSubDept and isSubStaff, kept out of JSON output but still filled when fastjson reads
     * input.
     */
    @JSONField(serialize = false)
    public boolean haveRange;

    /**
     * Starts false and, unlike the flags above, is written to JSON.
     */
    public boolean selected = false;

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            if ((o instanceof OutQueryDeptTo)) {
                // The argument's deptNO is the one dereferenced, so equals expects the argument to
                // carry a deptNO. A null or non-department argument leaves the result false.
                result =((OutQueryDeptTo)o).deptNO.equals(deptNO);
            }
        }
        return result;
    }
}
