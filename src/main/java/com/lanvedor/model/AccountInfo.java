/*
 * Holds the signed-in user's session, company, staff and permission data as a Serializable bean
 * that is filled through setters after login. Passport and password are kept enciphered with
 * DESUtils: the setters encrypt on the way in and the getters decrypt on the way out, so the
 * fields, and any serialized copy, hold only the encrypted text. A few getters create or
 * substitute defaults when their field is null.
 */
package com.lanvedor.model;

import android.content.Context;

import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.util.DESUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @description : 账号登录成功后保存信息
 */
public class AccountInfo implements Serializable {

    /**
     * A fixed id keeps previously serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -6571554737638762957L;

    private String mUserNo;

    private String mCompanyID;// 公司ID
    private String mCropNo;
    private String mCompanyName;// 公司名称
    private String mTMCNo;// 差旅管家商户ID
    private String mTMCName;// 差旅管家名称
    private String mStaffID;// 员工ID
    private String mStaffName;// 员工名称
    private String mDepartmentID;// 部门ID
    private String DepartmentName;// 部门名称
    private String mStaffIDForPay;
    private int mTravelType;

    private IdTypeReponseBean mIdType;//证件类型

    /**
     * isAdmin, isMainAdmin and isSeniorExecutive are separate flags; no setter derives one from
     * another.
     */
    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    private boolean isAdmin;//是否为管理员
    private boolean isMainAdmin;//是否为超级管理员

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

    private boolean isSeniorExecutive;//是否为高管

    private String mPositionID;//权限id
    private String telePhone;
    private String mPassport;
    private String mPassWord;
    private String mApiCode;
    private List<DeptInfoTo> deptList;
    private UserInfoTo mInfoTo;
    private String sessionID;

    /**
     * Nested maps for H5 data; the raw HashMap value type leaves entries below the second level
     * untyped.
     */
    private HashMap<String, HashMap<String, HashMap>> h5Cache;
    private EntAndTmcShortInfo entAndTmcShortInfo;
    private String loginType;
    /**
     * Public field with no accessor, read and written directly.
     */
    public String authSign;



    public void setH5Cache(HashMap<String, HashMap<String, HashMap>> h5Cache) {
        this.h5Cache = h5Cache;
    }

    public HashMap<String, HashMap<String, HashMap>> getH5Cache() {
        // A null cache yields a new empty map that is not stored, so changes to it are lost unless
        // they are passed back through setH5Cache.
        if (h5Cache == null) {
            return new HashMap<>();
        }
        return h5Cache;
    }

    public EntAndTmcShortInfo getEntAndTmcShortInfo() {
        return entAndTmcShortInfo;
    }

    public void setEntAndTmcShortInfo(EntAndTmcShortInfo entAndTmcShortInfo) {
        this.entAndTmcShortInfo = entAndTmcShortInfo;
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

    public IdTypeReponseBean getmIdType() {
        return mIdType;
    }

    public void setmIdType(IdTypeReponseBean mIdType) {
        this.mIdType = mIdType;
    }

    public UserInfoTo getmInfoTo() {
        // Unlike getH5Cache, this stores the new UserInfoTo, so later calls return the same
        // instance.
        if (null == mInfoTo) {
            mInfoTo = new UserInfoTo();
        }
        return mInfoTo;
    }

    public void setmInfoTo(UserInfoTo mInfoTo) {
        this.mInfoTo = mInfoTo;
    }

    public int getmTravelType() {
        return mTravelType;
    }

    public void setmTravelType(int mTravelType) {
        this.mTravelType = mTravelType;
    }

    /**
     * Reads the same field as getStaffID; mStaffID and mCompanyID each have two accessor pairs
     * that share one value.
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

    public List<DeptInfoTo> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<DeptInfoTo> deptList) {
        this.deptList = deptList;
    }

    public AccountInfo() {

    }

    /**
     * Expects json to hold a "data" object. Only passport, password and apiCode are filled; every
     * other field keeps its default.
     */
    public AccountInfo(Context context, String passport, String passWord, JSONObject json) {
        super();
        setPassport(passport);
        setPassWord(passWord);
        JSONObject dataO = json.optJSONObject("data");
        // mApiCode becomes "" when data lacks apiCode, since optString falls back to an empty
        // string.
        mApiCode = dataO.optString("apiCode");
        dataO.optLong("aid");
    }


    public String getPassport() {
        try {
            // Null and empty values are returned as stored, with no decryption.
            if (!"".equals(mPassport) && mPassport != null) {
                return DESUtils.getInstance().decrypt(mPassport);
            }else {
                return mPassport;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If decryption throws, the stored value is wiped to "" and null is returned, so later
            // calls return "".
            mPassport = "";
            return null;
        }
    }

    public void setPassport(String mPassport) {
        try {
            // Null and empty are stored unchanged; anything else is stored only in its encrypted
            // form.
            if (!"".equals(mPassport) && mPassport != null) {
                this.mPassport = DESUtils.getInstance().encrypt(mPassport);
            }else {
                this.mPassport = mPassport;
            }
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the previously stored value is kept and the new one is
            // dropped.
            e.printStackTrace();
        }
    }

    public String getPassWord() {
        try {
            // Same decrypt-or-pass-through rule and failure wipe as getPassport.
            if (!"".equals(mPassWord) && mPassWord != null) {
                return DESUtils.getInstance().decrypt(mPassWord);
            }else {
                return mPassWord;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mPassWord = "";
            return null;
        }
    }

    public void setPassWord(String mPassWord) {
        try {
            if (!"".equals(mPassWord) && mPassWord != null) {
                // Same encrypt rule as setPassport, including keeping the old value on an encoding
                // failure.
                this.mPassWord = DESUtils.getInstance().encrypt(mPassWord);
            }else {
                this.mPassWord = mPassWord;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public String getApiCode() {
        return mApiCode;
    }

    public void setApiCode(String apiCode) {
        mApiCode = apiCode;
    }

    public String getStaffID() {
        return mStaffID;
    }

    public void setStaffID(String mStaffID) {
        this.mStaffID = mStaffID;
    }

    public String getCompanyID() {
        return mCompanyID;
    }

    public void setCompanyID(String mCompanyID) {
        this.mCompanyID = mCompanyID;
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

    public void setCompanyName(String mCompanyName) {
        this.mCompanyName = mCompanyName;
    }

    public String getStaffName() {
        return mStaffName;
    }

    public void setStaffName(String mStaffName) {
        this.mStaffName = mStaffName;
    }

    public String getDepartmentID() {
        return mDepartmentID;
    }

    public void setDepartmentID(String mDepartmentID) {
        this.mDepartmentID = mDepartmentID;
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

    public void setPositionID(String mPositionID) {
        this.mPositionID = mPositionID;
    }
}
