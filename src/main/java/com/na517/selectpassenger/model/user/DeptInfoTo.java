package com.na517.selectpassenger.model.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 员工所在部门
 */
public class DeptInfoTo implements Serializable {
    @JSONField(name = "deptNO")
    public String deptNO;//部门编号
    @JSONField(name = "deptName")
    public String deptName;//部门名称

    public String getDeptNO() {
        return deptNO;
    }

    public String getDeptName() {
        return deptName;
    }
}
