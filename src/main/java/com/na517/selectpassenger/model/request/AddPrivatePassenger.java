/*
 * Serializable request body for a new personal traveller. The certificate type is sent both as an
 * int id and as a display name.
 */
package com.na517.selectpassenger.model.request;

import java.io.Serializable;

/**
 * 添加个人常用旅客
 */
public class AddPrivatePassenger implements Serializable {
    public String UserNo;
    public String CompanyID;
    public String PassengerName;
    public int PassengerCertTypeID;//证件类型
    public String PassengerCertTypeName;
    public String PassengerCertNum;//证件号
    public int PassengerGender;//0男 1女
    public String PassengerBirth;
    public String PassengerPhone;
}
