/*
 * Holds the signed-in account's profile, ids and credentials as one serializable object, and keeps
 * one process-wide copy that getAccountInfo lazily parses with fastjson from the
 * shared-preferences key "accountInfo". Passport and password are kept encrypted in their fields.
 * setPassport and setPassWord encrypt through DESUtils on the way in, and getPassport and
 * getPassWord decrypt on the way out, so code that reads the raw fields sees ciphertext. clearData
 * drops the cached copy, so the next getAccountInfo call reads preferences again.
 */
package com.na517.publiccomponent.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.selectpassenger.model.user.IdTypeReponseBean;
import com.na517.selectpassenger.model.user.UserInfoTo;
import com.tools.common.BaseApplication;
import com.tools.common.util.DESUtils;
import com.tools.common.util.SPUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class AccountInfo implements Serializable {

    private static final long serialVersionUID = -6571554737638762957L;

    private int mTravelType;

    private String mStaffIDForPay;// 支付雇员ID
    private String mCompanyID;
    private String mUserNo; // 统一登录用户主键

    private String mTMCNo;// 用户所属差旅公司ID
    private String mCropNo;// 用户所属公司ID
    private String mStaffID;// 用户在该差旅公司雇员ID

    private String DepartmentName;// 部门名称
    private String mTMCName;
    private String mCompanyName;
    private String mStaffName;
    private String mDepartmentID;
    private String mPositionID;

    private String telePhone;

    /*登录方式 UserName/Passport*/
    private String loginType;

    /**
     * 企业 类型
     */
    private com.na517.selectpassenger.model.user.EntAndTmcShortInfo entAndTmcShortInfo;

    public String authSign;
    private boolean isAdmin;
    private boolean isMainAdmin;

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setMainAdmin(boolean admin) {
        isMainAdmin = admin;
    }

    public boolean isMainAdmin() {
        return isMainAdmin;
    }

    public com.na517.selectpassenger.model.user.EntAndTmcShortInfo getEntAndTmcShortInfo() {
        return entAndTmcShortInfo;
    }

    public void setEntAndTmcShortInfo(com.na517.selectpassenger.model.user.EntAndTmcShortInfo entAndTmcShortInfo) {
        this.entAndTmcShortInfo = entAndTmcShortInfo;
    }

    /**
     * 0普通；1高管；2大客户
     */
    public int isAttnRole;


    /**
     * Only setPassport (also used by the JSON constructor) and getPassport touch this field, and
     * they encrypt and decrypt it. Null and empty values are stored unchanged, not encrypted.
     */
    private String mPassport;// 加密保存

    /**
     * Follows the same rules as mPassport, through setPassWord and getPassWord.
     */
    private String mPassWord;// 加密保存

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

    private String sessionID;

    public IdTypeReponseBean getmIdType() {
        return mIdType;
    }

    public void setmIdType(IdTypeReponseBean mIdType) {
        this.mIdType = mIdType;
    }

    public UserInfoTo getmInfoTo() {
        return mInfoTo;
    }

    public void setmInfoTo(UserInfoTo mInfoTo) {
        this.mInfoTo = mInfoTo;
    }

    private IdTypeReponseBean mIdType;
    private UserInfoTo mInfoTo;

    private String mApiCode;

    public int getmTravelType() {
        return mTravelType;
    }

    public void setmTravelType(int mTravelType) {
        this.mTravelType = mTravelType;
    }

    /**
     * getmStaffID/setmStaffID and getStaffID/setStaffID share mStaffID, and
     * getmCompanyID/setmCompanyID and getCompanyID/setCompanyID share mCompanyID, so a write
     * through either name is seen by both.
     */
    public String getmStaffID() {
        return mStaffID;
    }

    public void setmStaffID(String mStaffID) {
        this.mStaffID = mStaffID;
    }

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
     * Used when no stored account can be parsed. Every field keeps its Java default.
     */
    public AccountInfo() {

    }

    /**
     * Stores the passport encrypted through setPassport, then takes apiCode from the nested "data"
     * object, where optString gives "" if the key is absent. The response must contain a "data"
     * object, because the result of optJSONObject is dereferenced directly.
     */
    public AccountInfo(Context context, String countryCode, String passport, JSONObject jsonObject) {
        setPassport(passport);
        JSONObject dataJson = jsonObject.optJSONObject("data");
        this.mApiCode = dataJson.optString("apiCode");
        long aid = dataJson.optLong("aid");
    }

    /**
     * Decrypts only a stored value that is neither null nor empty, and returns null or "" as it
     * is. If decryption throws, the stored value is reset to "" and null is returned, so the next
     * call returns "" and does not decrypt again.
     */
    public String getPassport() {

        try {
            if (!"".equals(mPassport) && null != mPassport) {
                return DESUtils.getInstance().decrypt(mPassport);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mPassport = "";
            return null;
        }

        return mPassport;
    }

    /**
     * Encrypts non-empty input and stores null or "" directly, so the getter can hand them back
     * unchanged. If encoding fails, the exception is only printed and the previous stored value
     * stays.
     */
    public void setPassport(String passport) {
        try {
            if (!"".equals(passport) && null != passport) {
                this.mPassport = DESUtils.getInstance().encrypt(passport);
            } else {
                this.mPassport = passport;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same contract as getPassport, including resetting the field to "" and returning
     * null when decryption fails.
     */
    public String getPassWord() {

        try {
            if (!"".equals(mPassWord) && null != mPassWord) {
                return DESUtils.getInstance().decrypt(mPassWord);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mPassWord = "";
            return null;
        }

        return mPassWord;
    }

    /**
     * Mirrors setPassport: non-empty input is encrypted, and null or "" is kept as given.
     */
    public void setPassWord(String passWord) {
        try {
            if (!"".equals(passWord) && null != passWord) {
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

    public void setApiCode(String mApiCode) {
        this.mApiCode = mApiCode;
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

    public void setTMCName(String mTMCName) {
        this.mTMCName = mTMCName;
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
        this.mDepartmentID = departmentID;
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
        this.mPositionID = positionID;
    }


    /**
     * Process-wide cache, filled by getAccountInfo and emptied by clearData.
     */
    private static AccountInfo sAccountInfo;

    public static void clearData() {
        sAccountInfo = null;
    }

    /**
     * Parses the JSON saved under "accountInfo" (default "") only while the cache is null. If
     * parsing yields null, for example from the empty default, a fresh empty AccountInfo is
     * returned but not cached. Each later call then parses again, and setters called on that
     * returned object do not reach later callers.
     */
    public static AccountInfo getAccountInfo() {
        if (sAccountInfo == null) {
            sAccountInfo = JSON.parseObject((String) (SPUtils.get(BaseApplication.getContext(), "accountInfo", "")), AccountInfo.class);
            if (sAccountInfo == null) {
                return new AccountInfo();
            }
        }
        return sAccountInfo;
    }
}
