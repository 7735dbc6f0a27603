/*
 * Wraps the list of companies a user belongs to, one OutQueryUserDept per entry.
 */
package com.lanvedor.business.response.model;

import com.lanvedor.business.addressBook.response.OutQueryUserDept;

import java.io.Serializable;
import java.util.List;

/**
 * 用户所在的公司
 */
public class OutQueryUserDeptsTo implements Serializable {
    public List<OutQueryUserDept> outQueryUserDeptsList;
}
