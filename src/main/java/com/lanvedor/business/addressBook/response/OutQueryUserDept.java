/*
 * One company's frequent departments for the user, carrying the user's staff number in that
 * company.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户在一家公司中的常用部门
 */
public class OutQueryUserDept implements Serializable {
    public String companyNO;
    public String companyName;
    public String staffNO;//在该公司的员工编号
    public ArrayList<OutDeptInfoTo> outdeptInfoTo;//常用部门
}
