/*
 * Plain serializable record of one person shown in the address book, with contact details,
 * department, position, executive flag, avatar colour and company and staff numbers.
 */
package com.lanvedor.business.addressBook.model;

import java.io.Serializable;

/**
 * 通讯录中一个人的详情
 */
public class PersonalDetail implements Serializable {
    public String name;
    public String phone;
    public String phoneCountry;//手机号所属国家
    public String phoneStateCode;//手机区号
    public String mail;
    public String deptInfo;//所在部门
    public String position;//职位
    public int isSeniorExecutive;//1 为高管
    public String headIconColor;//头像颜色
    public String companyNO;
    public String staffNO;
    /**
     * Same 0/1/2 codes as CompanySetVo.StaffPrivacyType, so the company setting can be copied here
     * unchanged.
     */
    public int staffPrivacyType;//员工信息保密类型：0 公开，1 手机邮箱全不可见，2 部分可见
}
