package com.na517.selectpassenger.model.request;

import java.io.Serializable;
import java.util.List;

/**
 * Request to check the booking permission of a booker for a list of passengers. appNo and moduleNo
 * are prefilled, so callers need not set them.
 */
public class CheckBookPermissionReq implements Serializable{
    //appNo = YHWZ，表示选人组件端
    public String appNo = "YHWZ";
    //用户维组价填YHWZ-YDQX
    public String moduleNo = "YHWZ-YDQX";
    //订票人信息
    public PassengersBean bookingUser;
    //公司编号 必填
    public String companyId;
    //公司名称 必填
    public String companyName;
    //乘机人列表 必填
    public List<PassengersBean> passengers;
    //	保价险权限(0:有保价权限;1:无保价权限)必填
    public int attnRole;
    //	业务类型 必填
    public int businessType;


    /**
     * Only staffId and staffName identify a booker or passenger in this check.
     */
    public static class PassengersBean {
        //员工id 必填
        public String staffId;
        //员工名称 必填
        public String staffName;
    }

}
