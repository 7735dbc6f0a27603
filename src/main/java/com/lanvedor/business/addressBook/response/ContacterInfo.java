/*
 * One contact inside a department, listed by DeptContacterInfo; it carries user, company and
 * department numbers, name and English name, phone, email, tmcId and tmcName, pinyin spelling,
 * numeric status, type and sex codes, and a deletion flag.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;

/**
 * 部门中的联系人
 */
public class ContacterInfo implements Serializable {
    public String userNo;
    public String compNo;
    public String depNo;
    public String userName;
    public String engName;
    public String phoneNum;
    public int manStatus;
    public String email;
    public int type;
    public String tmcId;
    public String tmcName;
    public int sex;
    public String positionId;
    public String spell;//拼音
    public boolean isDel;//是否已删除
}
