/*
 * Stores one contact person as a LitePalSupport subclass, so instances can be saved and queried
 * through LitePal. It holds name, phone, email, staff number, a senior-executive flag, a first
 * character and a time value. The three contact fields map to the capitalised JSON keys
 * CommonContactName, CommonContactPhone and CommonContactEmail.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 联系人
 */
public class ContractInfo extends LitePalSupport implements Serializable {

    /**
     * 联系人名
     */
    @JSONField(name = "CommonContactName")
    public String commonContactName;

    /**
     * 联系人手机号
     */
    @JSONField(name = "CommonContactPhone")
    public String commonContactPhone;

    /**
     * 联系人邮箱
     */
    @JSONField(name = "CommonContactEmail")
    public String commonContactEmail;

    /**
     * 当前时间
     */
    private long time;

    /**
     * Starts empty, so getFirstChar returns "" until a value is set.
     */
    private String firstChar = "";

    /**
     * Public, and also reachable through getIsSeniorExecutive and setIsSeniorExecutive. staffNo
     * below has no accessors.
     */
    public int IsSeniorExecutive;

    /**
     * 员工号
     */
    public String staffNo = "";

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
     * time and firstChar are private, so outside code and getter-based serialisers reach them only
     * through these accessors.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getIsSeniorExecutive() {
        return IsSeniorExecutive;
    }

    public void setIsSeniorExecutive(int isSeniorExecutive) {
        IsSeniorExecutive = isSeniorExecutive;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }
}
