/*
 * Holds an approver's staff number, name and a check flag, with equality decided by name.
 */
package com.na517.selectpassenger.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 审批人实体类
 *
 */
public class ApprovalPerson implements Serializable {
    public String staffNo, staffName;
    public boolean isCheck;

    @Override
    public boolean equals(Object o) {
        ApprovalPerson other = (ApprovalPerson) o;
        // An empty or null staffNo makes this person unequal to everything, itself included.
        if (TextUtils.isEmpty(staffNo)) {
            return false;
        }

        return staffName.equals(other.staffName);

    }

}
