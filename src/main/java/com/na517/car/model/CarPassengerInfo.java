/*
 * Holds one ride passenger's contact data, stored through LitePal and serialized with fastjson,
 * where the three contact fields map to CommonContact JSON keys. initDefaultData and getCostUser
 * fill it from the current CarAccountInfo. costUser records the real rider, and isCostUser tells
 * whether that rider is the logged-in account holder.
 */
package com.na517.car.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.na517.car.model.account.CarAccountInfo;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * @description 用车乘车人信息
 */
public class CarPassengerInfo extends LitePalSupport implements Serializable {

    private long time;
    public CostUser costUser;//记录真实的用车人姓名、电话等
    public int IsSeniorExecutive;//是否是高管：0 否， 1 是
    public boolean openCostUser = false;//是否开启代订功能

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getIsSeniorExecutive() {
        return IsSeniorExecutive;
    }

    public void setIsSeniorExecutive(int IsSeniorExecutive){
        this.IsSeniorExecutive = IsSeniorExecutive;
    }

    private String firstChar = "";

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    //用车人和发票接收人是一样的，做了统一
    @JSONField(name = "CommonContactName")
    public String commonContactName;//常用联系人姓名   用车人姓名
    @JSONField(name = "CommonContactPhone")
    public String commonContactPhone;//常用联系人手机号  用车人手机号
    @JSONField(name = "CommonContactEmail")
    public String commonContactEmail;//常用联系人邮箱

    public String getCommonContactName() {
        return commonContactName;
    }

    public void setCommonContactName(String commonContactName) {
        this.commonContactName = commonContactName;
    }

    public String getCommonContactPhone() {
        return commonContactPhone;
    }

    public void setCommonContactPhone(String commonContactPhone) {
        this.commonContactPhone = commonContactPhone;
    }

    public String getCommonContactEmail() {
        return commonContactEmail;
    }

    public void setCommonContactEmail(String commonContactEmail) {
        this.commonContactEmail = commonContactEmail;
    }

    /**
     * Filled by initDefaultData from the account's pay staff id, not from its user number.
     */
    public String staffNo = "";

    /**
     * Resets the passenger to the logged-in account: name, phone and staff id. It also turns
     * booking for others off and rebuilds costUser, so any earlier costUser is discarded.
     */
    public void initDefaultData() {
        CarAccountInfo account = CarAccountInfo.getAccountInfo();
        commonContactName = account.getStaffName();
        commonContactPhone = account.getTelePhone();
        staffNo = account.getmStaffIDForPay();
        openCostUser = false;

        costUser = CostUser.createByCarAccountInfo(account);
    }

    /**
     * Builds costUser from the current account only on first access. A costUser set earlier, even
     * one for another person, is returned unchanged.
     */
    public CostUser getCostUser() {
        if (null == costUser) {
            costUser = CostUser.createByCarAccountInfo(CarAccountInfo.getAccountInfo());
        }
        return costUser;
    }

    /**
     * Copies by round-tripping through a fastjson string, so only the fields fastjson serializes
     * carry over. The result is a new object of clazz.
     */
    public static <T> T deepCopy(T obj, Class<T> clazz) {
        return JSONObject.parseObject(JSONObject.toJSONString(obj)).toJavaObject(clazz);
    }

    /**
     * 是否是costUser的用车人（代订时有用）
     * */
    public boolean isCostUser(){
        CarAccountInfo account = CarAccountInfo.getAccountInfo();
        // False whenever the account or costUser is missing or either user number is empty. True
        // only when both user numbers are non-empty and equal.
        if(null != account
                && null != costUser
                && !TextUtils.isEmpty(costUser.mUserNo)
                && !TextUtils.isEmpty(account.getmUserNo())
                && account.getmUserNo().equals(costUser.mUserNo)){
            return true;
        }else {
            return false;
        }
    }

}
