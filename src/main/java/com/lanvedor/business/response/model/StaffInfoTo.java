/*
 * One employee as fastjson maps it: number, name, company, phone with country and area code,
 * email, senior executive flag and positions. isSeniorExecutive is a boxed Integer and may be
 * null, so a check against 1 must handle null.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.addressBook.model.PositionInfoTo;

import java.io.Serializable;
import java.util.List;

/**
 * 员工信息
 */
public class StaffInfoTo implements Serializable {

    @JSONField(name = "staffNO")
    public String staffNO;//员工编号

    @JSONField(name = "name")
    public String name;//姓名

    @JSONField(name = "companyNO")
    public String companyNO;//公司编号

    @JSONField(name = "companyName")
    public String companyName;//公司名称

    @JSONField(name = "phoneCountry")
    public String phoneCountry;

    @JSONField(name = "phoneStateCode")
    public String phoneStateCode;//手机区号

    @JSONField(name = "phone")
    public String phone;

    @JSONField(name = "email")
    public String email;

    /**
     * 是否高管，1 为高管
     */
    @JSONField(name = "isSeniorExecutive")
    public Integer isSeniorExecutive;

    @JSONField(name = "positionList")
    public List<PositionInfoTo> positionList;//职位
}
