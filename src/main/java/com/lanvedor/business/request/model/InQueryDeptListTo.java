/*
 * Selects the company, department and TMC whose departments and staff are to be listed.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 查询部门及员工入参
 */
public class InQueryDeptListTo implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 企业编号 */
    public String companyNO;
    /** 部门编号 */
    public String deptNO;
    /** TMC编号 */
    public String tMCNumber;
}
