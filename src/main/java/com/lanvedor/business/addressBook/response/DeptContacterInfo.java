/*
 * A department's contacts, keyed by the same compNo, depNo and superDepNo fields that DepInfo
 * uses.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;
import java.util.List;

/**
 * 一个部门及其联系人
 */
public class DeptContacterInfo implements Serializable {
    public String compNo;
    public String depNo;
    public String superDepNo;
    public List<ContacterInfo> contacterLists;
}
