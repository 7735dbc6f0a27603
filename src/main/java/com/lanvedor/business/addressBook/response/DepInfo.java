/*
 * Department within a CompInfo; superDepNo links it to its parent department, and dataPoint and
 * dataSign hold the department's own sync state.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;

/**
 * 部门信息
 */
public class DepInfo implements Serializable {
    public String depNo;
    public String compNo;
    public String superDepNo;
    public String depName;
    public boolean isDel;//是否已删除
    public String dataPoint;//断点
    public String dataSign;//校验标识
}
