/*
 * A company with its departments; isDel marks a deleted company, and each DepInfo has its own
 * isDel flag.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;
import java.util.List;

/**
 * 公司信息
 */
public class CompInfo implements Serializable {
    public String compNo;
    public String compName;
    public boolean isDel;//是否已删除
    public List<DepInfo> depLists;//公司下的部门
}
