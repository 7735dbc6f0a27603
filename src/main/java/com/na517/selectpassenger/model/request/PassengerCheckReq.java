package com.na517.selectpassenger.model.request;

import com.tools.common.model.BizType;

import java.io.Serializable;

/**
 * Passenger data to be checked before booking. gender follows the comment below: 0 is male and 1
 * is female.
 */
public class PassengerCheckReq implements Serializable {
    //姓名
    public String name;
    //英文姓
    public String surName;
    //英文名
    public String giwenName;
    /**
     * Identity card type and number, both carried as strings.
     */
    public String idCardType;
    public String idCardNo;
    //国籍
    public String nationality;
    //是否中国人
    public boolean isChinese;
    //生日
    public String birthday;
    //手机号
    public String phoneNo;
    //性别 0 男 1女
    public int gender;
    //乘客类型 成人/儿童
    public int type;
    public BizType bizType;

}
