/*
 * Staff list request that pages forward from lastStaffNO instead of using a page index.
 */
package com.na517.selectpassenger.model.request;

import java.io.Serializable;

/**
 * 部门员工列表请求
 */
public class DepartMentStaffListRequest implements Serializable {
    public String companyNO;
    public String staffNO;
    public String deptNO;
    public int isSubStaff;//是否包含下级部门员工
    public String indexPX;//排序
    public String lastStaffNO;//上一页最后一个员工
}
