/*
 * Paging request for a department's staff, defaulting to 200 per page with filterDisStaffMark set
 * to 1.
 */
package com.na517.selectpassenger.model;

import java.io.Serializable;

/**
 * 部门成员
 *
 */
public class DepartmentStaffPageReq implements Serializable {

    public String companyNO;
    public String deptNO;
    public String staffNO;
    public int pageIndex;
    public int pageSize = 200;
    public int filterDisStaffMark = 1;
}
