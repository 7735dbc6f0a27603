/*
 * One department on a path: number, name, data point and sync time.
 */
package com.na517.selectpassenger.model.response;

import java.io.Serializable;

/**
 * 部门路径中的一级
 */
public class DepartInfoTo implements Serializable {
    public String deptNO;
    public String deptName;
    public String dataPoint;//数据断点
    public long time;//同步时间
}
