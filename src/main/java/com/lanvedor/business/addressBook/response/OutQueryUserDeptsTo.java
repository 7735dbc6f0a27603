/*
 * Response listing the user's frequent departments, one OutQueryUserDept per company.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户各公司的常用部门
 */
public class OutQueryUserDeptsTo implements Serializable {
    public ArrayList<OutQueryUserDept> outQueryUserDeptsList;
}
