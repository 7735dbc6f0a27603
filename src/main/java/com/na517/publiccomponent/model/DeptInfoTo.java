/*
 * Serializable department-and-position record for fastjson. Each @JSONField name equals its field
 * name, so JSON keys map one to one.
 */
package com.na517.publiccomponent.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 员工所在部门及其在该部门的职位
 */
public class DeptInfoTo implements Serializable {

    @JSONField(name = "deptNO")
    public String deptNO;//部门编号

    @JSONField(name = "deptName")
    public String deptName;//部门名称

    @JSONField(name = "positionNO")
    public String positionNO;//职位编号

    @JSONField(name = "positionName")
    public String positionName;//职位名称

    /**
     * Returns the public field unchanged; positionNO and positionName have no getters and are read
     * directly.
     */
    public String getDeptNO() {
        return deptNO;
    }

    public String getDeptName() {
        return deptName;
    }
}
