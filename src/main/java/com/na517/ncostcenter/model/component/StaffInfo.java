/*
 * Serializable, cloneable staff record whose identity is its staffNo alone: equals and hashCode
 * read only that field. Sets and lists therefore treat two records with the same number as one
 * person, even when their names or amounts differ.
 */
package com.na517.ncostcenter.model.component;

import com.alibaba.fastjson.annotation.JSONField;
import com.tools.common.util.StringUtils;

import java.io.Serializable;

/**
 * @类描述：人员ENtity
 */

public class StaffInfo implements Serializable, Cloneable {
    //员工姓名
    public String staffName;
    //员工NO
    public String staffNo;
    // 校验   通过ECD校验，将校验过的bean内存中保存一下
    @JSONField(serialize = false)
    public boolean isCheck = false;
    //0 内部员工 1外部员工(注意0不能new出来)
    public int isExternalStaff;
    //供列车选座时使用，金额以及平摊费
    public double apportionmentPrice;/*平摊费用*/
    public double amount;/*总金额*/

    @Override
    public String toString() {
        // Prints just the name followed by a comma, so a list of two staff prints as [A,, B,].
        return staffName + ",";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {//地址相同
            return true;
        }
        if (obj == null) {//非空性：对于任意非空引用x，x.equals(null)应该返回false。
            return false;
        }
        if (obj instanceof StaffInfo) {
            StaffInfo selected = (StaffInfo) obj;
            //员工NO相同即视为同一人
            if (equalsStr(staffNo, selected.staffNo)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Every record with an empty staffNo hashes to 0, which matches equalsStr treating two
        // empty numbers as equal.
        return StringUtils.isEmpty(staffNo) ? 0 : staffNo.hashCode();
    }

    // 两者均为空或内容相同时视为相等
    private boolean equalsStr(String value1, String value2) {
        if (StringUtils.isEmpty(value1) && StringUtils.isEmpty(value2)) {
            return true;
        } else if (!StringUtils.isEmpty(value1) && value1.equals(value2)) {
            return true;
        }
        return false;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        StaffInfo staffInfo = null;
        try {
            // Makes a shallow field copy; if cloning fails, the stack trace is printed and null is
            // returned instead of an exception being thrown.
            staffInfo = (StaffInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return staffInfo;
    }
}
