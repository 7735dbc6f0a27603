/*
 * Models a user account with identity, contact, verification, status and audit properties, plus
 * the enterprise entries and TMC settings that belong to it. It sits at the top of a tree: a list
 * of EntAndTmcShortInfoList, each holding LinkURLList and DeptInfoList lists, and a single
 * TmcSettingInfoTo. Several values come in pairs of an int code and its text, such as sex and
 * sexName or state and stateName, and each half has its own setter, so nothing keeps them in step.
 * All accessors read or write fields directly, with no validation.
 */
package com.lanvedor.business.response.model.unionlogin;

import java.util.List;

/**
 * 用户
 */
public class UserInfoBo {


    /**
     * 主键ID
     */
    private String keyID;


    /**
     * 用户编号
     */
    private String userNO;


    /**
     * 用户姓名
     */
    private String userName;


    /**
     * 性别
     */
    private int sex;


    /**
     * 性别名称
     */
    private String sexName;


    /**
     * 生日（年月日）
     */
    private String birthDay;


    /**
     * 用户密码
     */
    private String password;


    /**
     * 联系电话
     */
    private String telephone;


    /**
     * 手机归属地的省份代码
     */
    private String phoneStateCode;


    /**
     * 手机归属地的国家代码
     */
    private String phoneCountry;


    /**
     * 电话验证时间
     */
    private String tellCheckDate;


    /**
     * 是否已验证手机号
     */
    private int isTelephoneAuthed;


    /**
     * 验证状态说明
     */
    private String isTelephoneAuthedDes;


    /**
     * 邮箱地址
     */
    private String email;


    /**
     * 邮箱验证时间
     */
    private String emailCheckDate;


    /**
     * 是否已验证邮箱
     */
    private int isEmailAuthed;


    /**
     * 验证状态说明
     */
    private String isEmailAuthedDesc;


    /**
     * 用户当前状态
     */
    private int state;


    /**
     * 用户状态描述
     */
    private String stateName;


    /**
     * 添加时间
     */
    private String addTime;


    /**
     * 修改时间
     */
    private String modifyTime;


    /**
     * 是否已删除
     */
    private int isDelete;


    /**
     * 修改人，用户编号
     */
    private String modifyUser;


    /**
     * 安全密码是否生效
     */
    private int isSecurityPWDEffect;


    /**
     * 安全密码生效状态说明
     */
    private String isSecurityPWDEffectDesc;


    /**
     * 用户所属多个企业短信息
     */
    private List<EntAndTmcShortInfoList> entAndTmcShortInfoList;


    /**
     * TMC设置信息
     */
    private TmcSettingInfoTo tmcSettingInfoTo;


    /**
     * The TMC settings object is stored by reference and stays null until set, so callers that
     * read it must allow for null.
     */
    public void setTmcSettingInfoTo(TmcSettingInfoTo tmcSettingInfoTo) {
        this.tmcSettingInfoTo = tmcSettingInfoTo;
    }

    public TmcSettingInfoTo getTmcSettingInfoTo() {
        return this.tmcSettingInfoTo;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public String getKeyID() {
        return this.keyID;
    }

    public void setUserNO(String userNO) {
        this.userNO = userNO;
    }

    public String getUserNO() {
        return this.userNO;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return this.sex;
    }

    /**
     * sexName reads null until it is set, even when sex already holds a value, because neither
     * setter touches the other field.
     */
    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public String getSexName() {
        return this.sexName;
    }

    /**
     * birthDay, tellCheckDate, emailCheckDate, addTime and modifyTime are all plain strings, so no
     * date parsing or format check takes place here.
     */
    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getBirthDay() {
        return this.birthDay;
    }

    /**
     * The password value is stored and returned exactly as passed, with no transformation in this
     * class.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return this.password;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTelephone() {
        return this.telephone;
    }

    /**
     * phoneStateCode and phoneCountry are kept apart from telephone; the class neither derives
     * them from the number nor checks them against it.
     */
    public void setPhoneStateCode(String phoneStateCode) {
        this.phoneStateCode = phoneStateCode;
    }

    public String getPhoneStateCode() {
        return this.phoneStateCode;
    }

    public void setPhoneCountry(String phoneCountry) {
        this.phoneCountry = phoneCountry;
    }

    public String getPhoneCountry() {
        return this.phoneCountry;
    }

    public void setTellCheckDate(String tellCheckDate) {
        this.tellCheckDate = tellCheckDate;
    }

    public String getTellCheckDate() {
        return this.tellCheckDate;
    }

    /**
     * The int verification flag and its text in isTelephoneAuthedDes are independent, and an unset
     * flag reads 0 whatever the text says.
     */
    public void setIsTelephoneAuthed(int isTelephoneAuthed) {
        this.isTelephoneAuthed = isTelephoneAuthed;
    }

    public int getIsTelephoneAuthed() {
        return this.isTelephoneAuthed;
    }

    public void setIsTelephoneAuthedDes(String isTelephoneAuthedDes) {
        this.isTelephoneAuthedDes = isTelephoneAuthedDes;
    }

    public String getIsTelephoneAuthedDes() {
        return this.isTelephoneAuthedDes;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmailCheckDate(String emailCheckDate) {
        this.emailCheckDate = emailCheckDate;
    }

    public String getEmailCheckDate() {
        return this.emailCheckDate;
    }

    /**
     * isEmailAuthed and isEmailAuthedDesc follow the same pattern as the telephone pair, with no
     * link to email or emailCheckDate.
     */
    public void setIsEmailAuthed(int isEmailAuthed) {
        this.isEmailAuthed = isEmailAuthed;
    }

    public int getIsEmailAuthed() {
        return this.isEmailAuthed;
    }

    public void setIsEmailAuthedDesc(String isEmailAuthedDesc) {
        this.isEmailAuthedDesc = isEmailAuthedDesc;
    }

    public String getIsEmailAuthedDesc() {
        return this.isEmailAuthedDesc;
    }

    /**
     * state and stateName are another code-and-text pair kept apart, and state reads 0 when never
     * set.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getStateName() {
        return this.stateName;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddTime() {
        return this.addTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyTime() {
        return this.modifyTime;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsDelete() {
        return this.isDelete;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public String getModifyUser() {
        return this.modifyUser;
    }

    /**
     * isSecurityPWDEffect and isSecurityPWDEffectDesc form a further independent pair, and nothing
     * here ties the flag to the password field.
     */
    public void setIsSecurityPWDEffect(int isSecurityPWDEffect) {
        this.isSecurityPWDEffect = isSecurityPWDEffect;
    }

    public int getIsSecurityPWDEffect() {
        return this.isSecurityPWDEffect;
    }

    public void setIsSecurityPWDEffectDesc(String isSecurityPWDEffectDesc) {
        this.isSecurityPWDEffectDesc = isSecurityPWDEffectDesc;
    }

    public String getIsSecurityPWDEffectDesc() {
        return this.isSecurityPWDEffectDesc;
    }

    /**
     * The list is stored by reference, not copied, so edits through the caller's list or through
     * the getter's result change this user's entries; a null list stays null.
     */
    public void setEntAndTmcShortInfoList(List<EntAndTmcShortInfoList> entAndTmcShortInfoList) {
        this.entAndTmcShortInfoList = entAndTmcShortInfoList;
    }

    public List<EntAndTmcShortInfoList> getEntAndTmcShortInfoList() {
        return this.entAndTmcShortInfoList;
    }

}
