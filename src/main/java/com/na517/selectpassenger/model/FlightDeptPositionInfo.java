/*
 * Holds one department-and-position pair for a staff member. Equality and hash both use only
 * deptNO, so two entries for the same department with different positions count as equal and
 * collapse into one in hash-based sets.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Objects;

/**
 * 机票部门职务信息
 */
public class FlightDeptPositionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 职务编号
     */
    @JSONField(name = "positionNO")
    public String positionNO;

    /**
     * 职务名称
     */
    @JSONField(name = "position")
    public String position;

    /**
     * 部门编号
     */
    @JSONField(name = "deptNO")
    public String deptNO;

    /**
     * 部门名称
     */
    @JSONField(name = "deptName")
    public String deptName;

    /**
     * 全部部门名称
     */
    @JSONField(name = "allDeptName")
    public String allDeptName;

    /**
     * 职务名称
     */
    @JSONField(name = "positionName")
    public String positionName;

    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        FlightDeptPositionInfo that = (FlightDeptPositionInfo) o;
        // deptNO must be set on this object before equals runs, while hashCode accepts a null
        // deptNO.
        return deptNO.equals(that.deptNO);
    }

    @Override
    public int hashCode() {

        return Objects.hash(deptNO);
    }
}
