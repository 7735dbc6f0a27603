/*
 * Holds the result of a third-party login: the openId, whether it is bound to an existing account,
 * the session and user number, the failure count, user details as a UserInfoTo from another
 * package, and an auth signature. Each field is set and read on its own, with no checks.
 */
package com.lanvedor.business.response.model.unionlogin;

import com.lanvedor.model.UserInfoTo;

public class UnionLoginInfo {


    /**
     * 用户openID
     */
    private String openId;


    /**
     * 是否已有账号绑定了第三方账号
     */
    private boolean isBind;


    /**
     * sessionID
     */
    private String sessionID;


    /**
     * 用户编号
     */
    private String userNO;


    /**
     * 最近一次登录失败次数
     */
    private int failedCount;


    /**
     * 用户信息
     */
    private UserInfoTo userInfoBo;


    /**
     * 安全签名
     */
    private String authSign;


    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return this.openId;
    }

    /**
     * The boolean reads false when never set, and because the getter is getIsBind, bean
     * introspection names the property isBind.
     */
    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }

    public boolean getIsBind() {
        return this.isBind;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getSessionID() {
        return this.sessionID;
    }

    public void setUserNO(String userNO) {
        this.userNO = userNO;
    }

    public String getUserNO() {
        return this.userNO;
    }

    /**
     * failedCount is stored as given: nothing here limits its range or resets it, and it reads 0
     * when never set.
     */
    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }

    public int getFailedCount() {
        return this.failedCount;
    }

    /**
     * The field is typed com.lanvedor.model.UserInfoTo, not the UserInfoBo class of this
     * package, even though the property is named userInfoBo.
     */
    public void setUserInfoBo(UserInfoTo userInfoBo) {
        this.userInfoBo = userInfoBo;
    }

    public UserInfoTo getUserInfoBo() {
        return this.userInfoBo;
    }

    public void setAuthSign(String authSign) {
        this.authSign = authSign;
    }

    public String getAuthSign() {
        return this.authSign;
    }

}
