/*
 * Holds one person's details attached to a sale order as plain public fields: department,
 * position, contact data, travel-management and enterprise identifiers, spare text slots, and
 * user, staff and employee numbers. It has no methods, so callers read and write the fields
 * directly, and it is serializable.
 */
package com.na517.car.model.response;

import java.io.Serializable;

public class SaleOrderInfoPersonBo implements Serializable {

    public String saleOrderId;
    public String deptNo;
    public String deptName;
    public String positionNo;
    public Integer isOperator;
    public Integer isManager;
    public String phoneNum;
    public Integer sex;
    public String englishName;
    public String email;
    public String tmcNo;
    public String tmcName;
    public String enterpriseNo;
    public String enterpriseName;
    public String spareText1;
    public String spareText2;
    public Integer isDelete;
    public String spareText3;
    public String spareText4;
    public Integer haveManagerRight;
    public String staffNo;
    public String userNo;
    public String spareText5;
    public String userName;
    public String empNo;

    public Integer personType;
}
