/*
 * fastjson department model whose capitalised fields map to lower-case JSON keys.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 部门
 */
public class OutQueryDeptInfoTo implements Serializable {
    @JSONField(name = "deptNO")
    public String DeptNO;
    @JSONField(name = "deptName")
    public String DeptName;
    @JSONField(name = "companyNO")
    public String CompanyNO;
    /**
     * 1：当前员工所在部门，点击直接进入员工列表
     */
    @JSONField(serialize = false)
    public int isNotAssignDepartment;
}
