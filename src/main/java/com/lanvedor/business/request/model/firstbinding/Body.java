/*
 * Carries first-binding input as plain fields with getters and setters: login type codes with
 * their descriptions, an auth code, a phone number, a third-party voucher and a nested
 * UserLoginMappingBo from this package. Nothing checks or links the values, so a code and its
 * description have to be set separately.
 */
package com.lanvedor.business.request.model.firstbinding;

public class Body {

    private String authCode;
    /**
     * loginType, and subLoginType further down, read back as 0 until set.
     */
    private int loginType;
    private String loginTypeDesc;
    /**
     * Public with no accessors, so it is read and written directly; it is false until assigned.
     */
    public boolean notCheckUserFlag;
    private String phoneNum;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    private int subLoginType;
    private String subLoginTypeDesc;
    private String thirdLoginVoucher;
    /**
     * Type is firstbinding's UserLoginMappingBo, found in this package without an import; it stays
     * null until setUserLoginMappingBo is called.
     */
    private UserLoginMappingBo userLoginMappingBo;

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getLoginTypeDesc() {
        return loginTypeDesc;
    }

    public void setLoginTypeDesc(String loginTypeDesc) {
        this.loginTypeDesc = loginTypeDesc;
    }

    public int getSubLoginType() {
        return subLoginType;
    }

    public void setSubLoginType(int subLoginType) {
        this.subLoginType = subLoginType;
    }

    public String getSubLoginTypeDesc() {
        return subLoginTypeDesc;
    }

    public void setSubLoginTypeDesc(String subLoginTypeDesc) {
        this.subLoginTypeDesc = subLoginTypeDesc;
    }

    public String getThirdLoginVoucher() {
        return thirdLoginVoucher;
    }

    public void setThirdLoginVoucher(String thirdLoginVoucher) {
        this.thirdLoginVoucher = thirdLoginVoucher;
    }

    public void setUserLoginMappingBo(UserLoginMappingBo userLoginMappingBo) {
        this.userLoginMappingBo = userLoginMappingBo;
    }

    public UserLoginMappingBo getUserLoginMappingBo() {
        return userLoginMappingBo;
    }
}
