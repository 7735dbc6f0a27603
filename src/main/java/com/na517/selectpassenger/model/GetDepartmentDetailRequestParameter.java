/*
 * Request naming the booking user plus two int switches, travel type and user scope.
 */
package com.na517.selectpassenger.model;

import java.io.Serializable;

/**
 * 查询常用联系人及公司同事的请求参数
 */
public class GetDepartmentDetailRequestParameter implements Serializable {
    public StaffTMCInfo BookingUserInfo;//预订人
    public int TravelType;//0因公 1因私
    public int AllUserOrDeptUser;//0全部 1本部门
}
