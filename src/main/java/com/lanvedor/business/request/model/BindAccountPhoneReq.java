/*
 * Request body for changing the account's phone number. It holds the number with its SMS code and
 * region, plus the fields that identify the user. All fields are private and sit behind
 * getter/setter pairs.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 绑定手机号（修改账号手机）入参
 */
public class BindAccountPhoneReq implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 手机号 */
    private String account;
    /** 短信验证码 */
    private String authCode;
    /** 业务类型 */
    private int bussCode;
    /** 国家 */
    private String phoneCountry;
    /** 电话区号 */
    private String phoneStateCode;
    /** TMC编号 */
    private String tMCNumber;
    /** 用户编号 */
    private String userNo;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * bussCode is a primitive int, so a value that is never set is sent as 0.
     */
    public int getBussCode() {
        return bussCode;
    }

    public void setBussCode(int bussCode) {
        this.bussCode = bussCode;
    }

    /**
     * Unlike ValideAuthCodeTo, this class sets no CN/86 defaults, so phoneCountry and
     * phoneStateCode stay null unless they are set.
     */
    public String getPhoneCountry() {
        return phoneCountry;
    }

    public void setPhoneCountry(String phoneCountry) {
        this.phoneCountry = phoneCountry;
    }

    public String getPhoneStateCode() {
        return phoneStateCode;
    }

    public void setPhoneStateCode(String phoneStateCode) {
        this.phoneStateCode = phoneStateCode;
    }

    /**
     * The accessors are named TMCNumber while the field is tMCNumber. Tools that derive property
     * names from getters will therefore see a different name than the field.
     */
    public String getTMCNumber() {
        return tMCNumber;
    }

    public void setTMCNumber(String tMCNumber) {
        this.tMCNumber = tMCNumber;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
