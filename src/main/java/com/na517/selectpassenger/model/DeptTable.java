/*
 * Cache row for one department, with keyID as primary key. superDeptNO and superDeptName point
 * each row at its parent department.
 */
package com.na517.selectpassenger.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

/**
 * 部门缓存表
 */
public class DeptTable extends CacheDataSupport {
    @Row(keyId = true)
    public String keyID;
    public String companyNO;
    public String deptNO;
    public String deptName;
    public String superDeptNO;//上级部门编号
    public String superDeptName;//上级部门名称
}
