/*
 * Serializable bean of public fields describing a person on an order: ID, name, number, phone,
 * company, department and TMC codes and names, person type and staff number.
 */
package com.na517.car.model.request;

import java.io.Serializable;

/**
 * personType is an Integer rather than an int, so it stays null until assigned, unlike
 * FeePerson.personType in ValidateUseCarRuleReq, which reads 0.
 */
public class SaleOrderPerson implements Serializable{
    /**
     * ID
     */
    public String relaId;
    /**
     * 用车人 | 预定人 Name
     */
    public String name;
    /**
     * 员工号
     */
    public String num;
    /**
     * 手机号
     */
    public String phone;
    /**
     * 企业编号
     */
    public String enterpriseNumber;
    /**
     * 公司名
     */
    public String enterpriseName;
    /**
     * 部门名
     */
    public String deptName;
    /**
     * 部门编号
     */
    public String deptNo;
    /**
     * tmc
     */
    public String tmcNumber;
    /**
     * tmcName
     */
    public String tmcName;

    /**
     * 人员类型
     */
    public Integer personType;

    /**
     * staffNum
     */
    public String staffNum;
}
