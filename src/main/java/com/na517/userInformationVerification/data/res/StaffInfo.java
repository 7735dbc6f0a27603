/*
 * Staff record returned with a check result: identifiers, profile fields, certificates and
 * department-position mappings. Every profile field here is a String, including gender, which is
 * an int in UpdateStaffInfo.
 */
package com.na517.userInformationVerification.data.res;

import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.IdentityCardInfoVo;

import java.io.Serializable;
import java.util.List;

public class StaffInfo implements Serializable {
    public String staffNO; //员工NO
    public String companyNO; //公司NO
    public String empID; //工号
    public String gender; //性别：1-男、2-女、3-保密
    public String name;
    public String englishName;
    public String email;
    public String loginPhone; //登录手机号
    public String phone; //手机号
    public String birthDay; //生日
    public String nationality; //国籍

    public List<IdentityCardInfoVo> identityCardInfos; //用户证件信息
    /**
     * Same element type as UpdateStaffInfoReq.deptUserPositionMappingList.
     */
    public List<FlightDeptPositionInfo> deptUserPositionMappingList; //部门使用 部门切换增量
}
