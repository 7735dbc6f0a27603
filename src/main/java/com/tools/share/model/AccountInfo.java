/*
 * A serializable holder for the logged-in account: credentials, session, company, department and
 * staff identifiers, role flags and contact data. Passport and password are stored encrypted
 * through DESUtils. The setters encrypt non-empty values and the getters decrypt them. Every other
 * member is a plain accessor. The JSON constructor stores the credentials and reads only apiCode
 * from the nested data object.
 */
package com.tools.share.model;

import android.content.Context;

import com.tools.common.util.DESUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class AccountInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -6571554737638762957L;
    /**
     * authSign is the only public field and is read and written directly, with no accessor.
     */
    public   String authSign;
    /**
     * Holds the passport in encrypted form, or null or empty as given. Read it only through
     * getPassport.
     */
    private String mPassport;
    /**
     * Holds the password in encrypted form, or null or empty as given. Read it only through
     * getPassWord.
     */
    private String mPassWord;
    private boolean isAdmin;
    private boolean isMainAdmin;
    private boolean isSeniorExecutive;
    private String sessionID;
    private int mTravelType;// 差旅类型  0因公 1因私
    private String mTMCName;// 企业名称
    private String mApiCode;// 企业所属产品接口代码
    private String mStaffID;//用户id
    private String mCompanyID;//企业id
    private String DepartmentName;//部门
    private String mCompanyName;//公司
    private String mStaffName;//用户名
    private String mPositionID;
    private String loginType;//用户登录类型 PASS 本地用户  CLHOTEL 协议用户 CLTRaIN 铁路用户

    private String mDepartmentID;//部门id
    private String mStaffIDForPay;//payId
    private String mTMCNo;
    private String mCropNo;
    private String mUserNo;
    private String telePhone;

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setMainAdmin(boolean mainAdmin) {
        isMainAdmin = mainAdmin;
    }

    public boolean isMainAdmin() {
        return isMainAdmin;
    }

    public boolean isSeniorExecutive() {
        return isSeniorExecutive;
    }

    public void setSeniorExecutive(boolean seniorExecutive) {
        isSeniorExecutive = seniorExecutive;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public int getmTravelType() {
        return mTravelType;
    }

    public void setmTravelType(int mTravelType) {
        this.mTravelType = mTravelType;
    }

    /**
     * getmStaffID and getStaffID read the same field, so a write through either setter is seen by
     * both getters.
     */
    public String getmStaffID() {
        return mStaffID;
    }

    public void setmStaffID(String mStaffID) {
        this.mStaffID = mStaffID;
    }

    /**
     * getmCompanyID and getCompanyID share one field in the same way.
     */
    public String getmCompanyID() {
        return mCompanyID;
    }

    public void setmCompanyID(String mCompanyID) {
        this.mCompanyID = mCompanyID;
    }

    public String getmTMCNo() {
        return mTMCNo;
    }

    public void setmTMCNo(String mTMCNo) {
        this.mTMCNo = mTMCNo;
    }

    public String getmCropNo() {
        return mCropNo;
    }

    public void setmCropNo(String mCropNo) {
        this.mCropNo = mCropNo;
    }

    public String getmUserNo() {
        return mUserNo;
    }

    public void setmUserNo(String mUserNo) {
        this.mUserNo = mUserNo;
    }

    public String getTelePhone() {
        return telePhone;
    }

    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
    }

    /**
     * Leaves every field at its default: null strings, false flags and travel type 0.
     */
    public AccountInfo() {
    }

    /**
     * Stores the credentials through the encrypting setters, then takes apiCode from the "data"
     * object of the response. If "data" is missing, optJSONObject returns null and the next line
     * throws NullPointerException.
     */
    public AccountInfo(Context context, String passport, String passWord, JSONObject data){
        setPassport(passport);
        setPassWord(passWord);

        JSONObject dataObj = data.optJSONObject("data");
        this.mApiCode = dataObj.optString("apiCode");
        dataObj.optLong("aid");
    }

    public String getPassport() {
        try {
            // Only non-empty values are decrypted, and null or empty come back unchanged. If
            // decryption throws, the field is reset to an empty string and null is returned. A
            // later call then returns an empty string instead of null.
            if (!"".equals(mPassport) && mPassport != null) {
                return DESUtils.getInstance().decrypt(mPassport);
            } else {
                return mPassport;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mPassport = "";
            return null;
        }
    }

    public void setPassport(String passport) {
        try {
            // Only non-empty input is encrypted, and null or empty are stored as given. If
            // encryption throws UnsupportedEncodingException, the field keeps its previous value.
            // Other exceptions propagate to the caller.
            if (!"".equals(passport) && passport != null) {
                this.mPassport = DESUtils.getInstance().encrypt(passport);
            } else {
                this.mPassport = passport;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public String getPassWord() {
        try {
            // Follows the same rules as getPassport, applied to the password field, including the
            // reset to an empty string on failure.
            if (!"".equals(mPassWord) && mPassWord != null) {
                return DESUtils.getInstance().decrypt(mPassWord);
            } else {
                return mPassWord;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mPassWord = "";
            return null;
        }
    }

    public void setPassWord(String passWord) {
        try {
            // Follows the same rules as setPassport: an encoding failure leaves the previous
            // encrypted password in place.
            if (!"".equals(passWord) && passWord != null) {
                this.mPassWord = DESUtils.getInstance().encrypt(passWord);
            } else {
                this.mPassWord = passWord;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public String getApiCode() {
        return mApiCode;
    }

    public void setApiCode(String apiCode) {
        this.mApiCode = apiCode;
    }

    public String getStaffID() {
            return mStaffID;
    }

    public void setStaffID(String staffID) {
        this.mStaffID = staffID;
    }

    public String getCompanyID() {
        return mCompanyID;
    }

    public void setCompanyID(String companyID) {
        this.mCompanyID = companyID;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getTMCName() {
        return mTMCName;
    }

    public void setTMCName(String TMCName) {
        this.mTMCName = TMCName;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String companyName) {
        this.mCompanyName = companyName;
    }

    public String getStaffName() {
        return mStaffName;
    }

    public void setStaffName(String staffName) {
        this.mStaffName = staffName;
    }

    public String getDepartmentID() {
        return mDepartmentID;
    }

    public void setDepartmentID(String departmentID) {
        mDepartmentID = departmentID;
    }

    public String getmStaffIDForPay() {
        return mStaffIDForPay;
    }

    public void setmStaffIDForPay(String mStaffIDForPay) {
        this.mStaffIDForPay = mStaffIDForPay;
    }

    public String getPositionID() {
        return mPositionID;
    }

    public void setPositionID(String positionID) {
        mPositionID = positionID;
    }
}
