/*
 * Holds the login-mapping record nested in this package's Body, with the same twenty properties as
 * the bindinglist mapping classes but as a separate type, so an instance of one cannot be passed
 * where another is expected. Every field is private, starts as null or 0, and goes in and out only
 * through its own setter and getter, with no checks and no link between a code and its
 * description.
 */
package com.lanvedor.business.request.model.firstbinding;

import java.util.Date;

public class UserLoginMappingBo {

    /**
     * The Date fields keep the caller's object by reference, so mutating that Date after
     * setAddTime or setBizTime also changes what the getters return.
     */
    private Date addTime;
    private Date bizTime;
    /**
     * hashKey and hashkey are distinct fields differing only in case, each with its own accessors;
     * setting one leaves the other untouched.
     */
    private String hashKey;
    private String hashkey;
    /**
     * The int fields isDelete, loginType, state and subLoginType are 0 when never set,
     * indistinguishable from an explicit 0.
     */
    private int isDelete;
    private String keyID;
    private int loginType;
    private String loginTypeDesc;
    private String loginVoucher;
    /**
     * ModifyTime is the class of that name in this package, held by reference and null until
     * setModifyTime is called.
     */
    private ModifyTime modifyTime;
    private String modifyUser;
    private String outNO;
    private String pid;
    private String specialKey;
    private int state;
    private String stateDesc;
    private int subLoginType;
    private String subLoginTypeDesc;
    private String systemID;
    private String userNO;

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setBizTime(Date bizTime) {
        this.bizTime = bizTime;
    }

    public Date getBizTime() {
        return bizTime;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public String getHashKey() {
        return hashKey;
    }

    public void setHashkey(String hashkey) {
        this.hashkey = hashkey;
    }

    public String getHashkey() {
        return hashkey;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public String getKeyID() {
        return keyID;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginTypeDesc(String loginTypeDesc) {
        this.loginTypeDesc = loginTypeDesc;
    }

    public String getLoginTypeDesc() {
        return loginTypeDesc;
    }

    public void setLoginVoucher(String loginVoucher) {
        this.loginVoucher = loginVoucher;
    }

    public String getLoginVoucher() {
        return loginVoucher;
    }

    public void setModifyTime(ModifyTime modifyTime) {
        this.modifyTime = modifyTime;
    }

    public ModifyTime getModifyTime() {
        return modifyTime;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public void setOutNO(String outNO) {
        this.outNO = outNO;
    }

    public String getOutNO() {
        return outNO;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    public void setSpecialKey(String specialKey) {
        this.specialKey = specialKey;
    }

    public String getSpecialKey() {
        return specialKey;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setSubLoginType(int subLoginType) {
        this.subLoginType = subLoginType;
    }

    public int getSubLoginType() {
        return subLoginType;
    }

    public void setSubLoginTypeDesc(String subLoginTypeDesc) {
        this.subLoginTypeDesc = subLoginTypeDesc;
    }

    public String getSubLoginTypeDesc() {
        return subLoginTypeDesc;
    }

    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }

    public String getSystemID() {
        return systemID;
    }

    public void setUserNO(String userNO) {
        this.userNO = userNO;
    }

    public String getUserNO() {
        return userNO;
    }
}
