/*
 * Holds one user's account record, with each field bound by fastjson to the JSON key named in its
 * @JSONField annotation, and is Serializable so the whole record can be passed as one object. Most
 * methods are plain accessors over public fields, so callers can read and write a field either
 * through the accessors or directly. The nested staff, staff-setting, user-extension and
 * user-setting objects start non-null, while entAndTmcShortInfoList starts null. The list getters
 * and the two getComIdentityCardInfoTos lookups each handle that null in their own way.
 */
package com.lanvedor.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.response.model.StaffInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.model.IdentityCardInfoTo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfoTo implements Serializable {
    @JSONField(name = "secuPassApplScen")
    public String secuPassApplScen = "";
    @JSONField(name = "userNO")
    public String userNO;
    @JSONField(name = "userName")
    public String userName;
    @JSONField(name = "password")
    public String password;
    @JSONField(name = "phoneCountry")
    public String phoneCountry;
    @JSONField(name = "phoneStateCode")
    public String phoneStateCode;
    @JSONField(name = "telephone")
    public String telephone;
    @JSONField(name = "sex")
    public int sex;
    @JSONField(name = "sexName")
    public String sexName;
    @JSONField(name = "email")
    public String email;
    @JSONField(name = "birthDay")
    public String birthDay;
    @JSONField(name = "isTelephoneAuthedDes")
    public String isTelephoneAuthedDes;
    @JSONField(name = "tellCheckDate")
    public String tellCheckDate;
    @JSONField(name = "isTelephoneAuthed")
    public int isTelephoneAuthed;
    @JSONField(name = "tmcSettingInfoTo")
    public TmcSettingInfoTo tmcSettingInfoTo;

    /**
     * 商旅个人相关字段
     */
    @JSONField(name = "isEmailAuthed")
    public int isEmailAuthed;
    @JSONField(name = "isEmailAuthedDesc")
    public String isEmailAuthedDesc;
    @JSONField(name = "isSecurityPWDEffect")
    public int isSecurityPWDEffect;
    @JSONField(name = "securityPassword")
    public String securityPassword;
    @JSONField(name = "isSecurityPWDEffectDesc")
    public String isSecurityPWDEffectDesc;
    @JSONField(name = "emailCheckDate")
    public String emailCheckDate;
    @JSONField(name = "keyID")
    public String keyID;
    @JSONField(name = "modifyTime")
    public String modifyTime;
    @JSONField(name = "modifyUser")
    public String modifyUser;
    @JSONField(name = "entAndTmcShortInfoList")
    public List<EntAndTmcShortInfo> entAndTmcShortInfoList;
    @JSONField(name = "staffInfo")
    public StaffInfoTo staffInfo = new StaffInfoTo();
    @JSONField(name = "staffSettingInfoTo")
    public StaffSettingInfoTo staffSettingInfoTo = new StaffSettingInfoTo();
    @JSONField(name = "userExtendsInfoBo")
    public UserExtendsInfoTo userExtendsInfoBo = new UserExtendsInfoTo();
    @JSONField(name = "userSettingInfoTo")
    public UserSettingInfoTo userSettingInfoTo = new UserSettingInfoTo();

    public String getUserName() {
        return this.userName;
    }

    /**
     * Returns the field as it stands, so this can be null, while getEntAndTmcShortInfoList first
     * creates and stores an empty list.
     */
    public List<EntAndTmcShortInfo> getEntAndTmcShorInfo() {
        return this.entAndTmcShortInfoList;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getUserNO() {
        return userNO;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 商旅个人相关字段的geter和seter
     */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailCheckDate() {
        return emailCheckDate;
    }

    public void setEmailCheckDate(String emailCheckDate) {
        this.emailCheckDate = emailCheckDate;
    }

    public int getIsEmailAuthed() {
        return isEmailAuthed;
    }

    public void setIsEmailAuthed(int isEmailAuthed) {
        this.isEmailAuthed = isEmailAuthed;
    }

    public String getIsEmailAuthedDesc() {
        return isEmailAuthedDesc;
    }

    public void setIsEmailAuthedDesc(String isEmailAuthedDesc) {
        this.isEmailAuthedDesc = isEmailAuthedDesc;
    }

    public int getIsSecurityPWDEffect() {
        return isSecurityPWDEffect;
    }

    public void setIsSecurityPWDEffect(int isSecurityPWDEffect) {
        this.isSecurityPWDEffect = isSecurityPWDEffect;
    }

    public String getIsSecurityPWDEffectDesc() {
        return isSecurityPWDEffectDesc;
    }

    public void setIsSecurityPWDEffectDesc(String isSecurityPWDEffectDesc) {
        this.isSecurityPWDEffectDesc = isSecurityPWDEffectDesc;
    }

    public int getIsTelephoneAuthed() {
        return isTelephoneAuthed;
    }

    public void setIsTelephoneAuthed(int isTelephoneAuthed) {
        this.isTelephoneAuthed = isTelephoneAuthed;
    }

    public String getIsTelephoneAuthedDes() {
        return isTelephoneAuthedDes;
    }

    public void setIsTelephoneAuthedDes(String isTelephoneAuthedDes) {
        this.isTelephoneAuthedDes = isTelephoneAuthedDes;
    }

    /**
     * Maps a null keyID to "" for the caller, but the field itself stays null.
     */
    public String getKeyID() {
        return keyID == null ? "" : keyID;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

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

    public String getSecurityPassword() {
        return securityPassword;
    }

    public void setSecurityPassword(String securityPassword) {
        this.securityPassword = securityPassword;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSexName() {
        return sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public String getTellCheckDate() {
        return tellCheckDate;
    }

    public void setTellCheckDate(String tellCheckDate) {
        this.tellCheckDate = tellCheckDate;
    }

    public TmcSettingInfoTo getTmcSettingInfoTo() {
        return tmcSettingInfoTo;
    }

    public void setTmcSettingInfoTo(TmcSettingInfoTo tmcSettingInfoTo) {
        this.tmcSettingInfoTo = tmcSettingInfoTo;
    }

    public void setUserNO(String userNO) {
        this.userNO = userNO;
    }

    /**
     * After the first call the field holds an empty ArrayList, so later calls and
     * getEntAndTmcShorInfo return that same instance, and anything added to it changes this
     * object.
     */
    public List<EntAndTmcShortInfo> getEntAndTmcShortInfoList() {
        if (entAndTmcShortInfoList == null) {
            entAndTmcShortInfoList = new ArrayList<>();
        }
        return entAndTmcShortInfoList;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through both
     * getters.
     */
    public void setEntAndTmcShortInfoList(List<EntAndTmcShortInfo> entAndTmcShortInfoList) {
        this.entAndTmcShortInfoList = entAndTmcShortInfoList;
    }

    /**
     * Looks only at the first entry: it returns null when the list is null or empty, and otherwise
     * returns that entry's comIdentityCardInfoTos even if that is null.
     */
    public ArrayList<IdentityCardInfoTo> getComIdentityCardInfoTos(){
        if(entAndTmcShortInfoList != null && entAndTmcShortInfoList.size() > 0){
            EntAndTmcShortInfo entAndTmcShortInfo = entAndTmcShortInfoList.get(0);
            return entAndTmcShortInfo.comIdentityCardInfoTos;

        }
        return  null;
    }

    /**
     * Searches in list order and returns the card list of the first entry whose enterpriseNum
     * equals the argument, and stops there even if that list is null. For entries with numbers
     * "100" and "200", an argument of "200" returns the second entry's cards, and "300" returns
     * null.
     */
    public ArrayList<IdentityCardInfoTo> getComIdentityCardInfoTos(String enterpriseNum){
        if(entAndTmcShortInfoList != null && entAndTmcShortInfoList.size() > 0){
            for (EntAndTmcShortInfo entAndTmcShortInfo : entAndTmcShortInfoList){
                // Null entries are skipped. A null or empty argument matches nothing, so the loop
                // walks the whole list and the method returns null.
                if(entAndTmcShortInfo != null &&!TextUtils.isEmpty(enterpriseNum) && enterpriseNum.equals(entAndTmcShortInfo.enterpriseNum)){
                    return entAndTmcShortInfo.comIdentityCardInfoTos;
                }
            }

        }
        return  null;
    }
}
