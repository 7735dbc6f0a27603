/*
 * Result of checking whether the booker may book for the chosen travellers. The getters return the
 * public fields as they are, and the lists and map are exposed without copying.
 */
package com.na517.selectpassenger.model.response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 本人预订权限校验结果
 */
public class BookPermissionResponse implements Serializable {
    /**
     * 1：超出预订范围
     */
    public int isOverRange;
    public String alterMsg;//提示信息
    public List<String> permissionObjectList;
    public List<String> bookingPermissionList;
    /**
     * 超出范围的出行人：员工编号-姓名
     */
    public HashMap<String, String> overRangePassengers;

    public int getIsOverRange() {
        return isOverRange;
    }

    public String getAlterMsg() {
        return alterMsg;
    }

    public List<String> getPermissionObjectList() {
        return permissionObjectList;
    }

    public List<String> getBookingPermissionList() {
        return bookingPermissionList;
    }

    public HashMap<String, String> getOverRangePassengers() {
        return overRangePassengers;
    }
}
