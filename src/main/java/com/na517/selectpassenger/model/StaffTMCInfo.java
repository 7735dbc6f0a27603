/*
 * Flat serializable profile of one staff member: company, TMC, department, position, ID card and
 * phone.
 */
package com.na517.selectpassenger.model;

import java.io.Serializable;

/**
 * 员工在公司及差旅公司中的信息
 */
public class StaffTMCInfo implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    public String StaffID;
    public String StaffName;
    public String UserNo;
    public String CompanyID;
    public String CompanyName;
    public String TMCID;
    public String TMCName;
    public String DepartmentID;
    public String DepartmentName;
    public String PositionID;
    public String PositionName;
    public int IdentityCardType;
    public String IdentityCardNO;
    public String PhoneNum;
}
