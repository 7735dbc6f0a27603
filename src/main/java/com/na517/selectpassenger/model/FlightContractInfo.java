/*
 * Plain serializable contact record linking name, phone and email to a user, a staff number, a
 * company and a TMC.
 */
package com.na517.selectpassenger.model;

import java.io.Serializable;

/**
 * 常用联系人
 */
public class FlightContractInfo implements Serializable {
    public String KeyID;
    public String CommonContactName;
    public String CommonContactPhone;
    public String CommonContactEmail;
    public String staffNo;
    public String UserNo;
    public String EnterpriseName;//公司名称
    public String EnterpriseNumber;//公司编号
    public String TMCNo;//差旅公司编号
    public String TMCName;//差旅公司名称
}
