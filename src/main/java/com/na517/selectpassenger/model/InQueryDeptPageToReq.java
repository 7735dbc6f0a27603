/*
 * Paged request for the sub-departments of one department within a company and TMC.
 */
package com.na517.selectpassenger.model;

import java.io.Serializable;

/**
 * 分页查询下级部门请求
 */
public class InQueryDeptPageToReq implements Serializable {
    public String companyNO;
    public String deptNO;
    public String tmcNO;
    public int pageIndex;
    /**
     * Unless the caller overrides it, each page asks for 100 departments.
     */
    public int pageSize = 100;
}
