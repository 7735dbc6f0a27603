/*
 * A frequent contact record: enterpriseNo, userNo and staffNo identify who saved it, and the other
 * fields hold the contact's name, gender, phone, email, department and position; deptName and
 * passengerDeptName are separate fields.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;

/**
 * 常用联系人
 */
public class UserCommonPassengersVo implements Serializable {
    public String enterpriseNo;
    public String userNo;
    public String staffNo;
    public String userName;
    public String passengerNameCh;
    public int passengerGender;
    public String passengerPhone;
    public String passengerEmail;
    public String deptNO;
    public String deptName;
    public String passengerDeptName;
    public String positionName;
    public int isSeniorExecutive;//1 为高管
    public int passengerSource;//联系人来源，1 不在通讯录显示
    public String headIcon;//头像颜色
    public boolean isCheck;//列表中是否选中
}
