/*
 * Holds the logged-in account as a Serializable bean: admin flags, company, staff and department
 * IDs and names, session and login type, with the user name and password kept in encrypted form.
 * setPassport and setPassWord encrypt through the DESUtils singleton, and their getters decrypt on
 * every call; null and "" pass through both ways unchanged. The JSON constructor stores the
 * credentials through those setters and reads apiCode from the nested "data" object. Several pairs
 * of accessors, such as getmStaffID and getStaffID, read and write the same field.
 */
package com.na517.publiccomponent.city.model.user;

import android.content.Context;

import com.tools.common.util.DESUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 账号信息
 */
public class AccountInfo implements Serializable {


    /**
     * Fixed so that stored or passed instances still deserialize after the class changes; changing
     * it makes earlier serialized copies unreadable.
     */
    private static final long serialVersionUID = -6571554737638762957L;

    private boolean isAdmin;

    private boolean isMainAdmin;

    private EntAndTmcShortInfo entAndTmcShortInfo;

    private String mTMCNo;


    /**
     * Read and written only through getDepartmentName and setDepartmentName.
     */
    private String DepartmentName;
    // 员工ID
    private String mStaffID;
    // 员工名字
    private String mStaffName;
    // 公司ID
    private String mCompanyID;
    // 公司名字
    private String mCompanyName;
    // 部门ID
    private String mDepartmentID;
    // 职位
    private String mPositionID;
    private String mCropNo;

    // 登录类型
    private String loginType;
    private String sessionID;
    private String mTMCName;

    private String mUserNo;

    private int mTravelType;

    private String mStaffIDForPay;

    // 绑定的手机号
    private String telePhone;
    /**
     * 存的用户名
     */
    private String mPassport;

    /**
     * 存的密码
     */
    private String mPassWord;

    /**
     * Set from "data.apiCode" by the JSON constructor, or through setApiCode.
     */
    private String mApiCode;

    // 证件类型集合
    private IdTypeReponseBean mIdType;

    // 个人信息
    private UserInfoTo mInfoTo;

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
     * Same field as getStaffID; the same holds for getmCompanyID and getCompanyID.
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
     * Leaves every field at its default, to be filled through setters.
     */
    public AccountInfo() {
    }

    /**
     * 使用用户信息初始化AccountInfo
     *
     * @param userName 用户名
     * @param jsonObj  登录返回Json字符串
     */
    public AccountInfo(Context context, String userName, String passWord, JSONObject jsonObj) {
        // Going through the setters means the credentials are stored encrypted from the start.
        setPassport(userName);
        setPassWord(passWord);


        // jsonObj must carry a "data" object: optJSONObject returns null otherwise, and the next
        // line dereferences the result.
        JSONObject returnObj = jsonObj.optJSONObject("data");

        // optString gives "" when "apiCode" is absent, so mApiCode is non-null after this
        // constructor.
        mApiCode = returnObj.optString("apiCode");
        returnObj.optLong("aid");


    }

    /**
     * Decrypts on each call rather than caching. If decryption throws, the field is reset to "",
     * so this call returns null and later calls return "".
     */
    public String getPassport() {
        try {
            if ("".equals(mPassport) || mPassport == null) {
                return mPassport;
            } else {
                return DESUtils.getInstance().decrypt(mPassport);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mPassport = "";
            return null;
        }
    }

    /**
     * Only UnsupportedEncodingException is caught; in that case mPassport keeps its previous
     * value. Other exceptions reach the caller.
     */
    public void setPassport(String passport) {
        try {
            if ("".equals(passport) || passport == null) {
                mPassport = passport;
            } else {
                mPassport = DESUtils.getInstance().encrypt(passport);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same rules as getPassport, applied to mPassWord.
     */
    public String getPassWord() {
        try {
            if ("".equals(mPassWord) || mPassWord == null) {
                return mPassWord;
            } else {
                return DESUtils.getInstance().decrypt(mPassWord);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mPassWord = "";
            return null;
        }
    }

    /**
     * Follows the same rules as setPassport: empty and null are stored as given, anything else is
     * encrypted first.
     */
    public void setPassWord(String passWord) {
        try {
            if ("".equals(passWord) || passWord == null) {
                mPassWord = passWord;
            } else {
                mPassWord = DESUtils.getInstance().encrypt(passWord);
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
        mStaffID = staffID;
    }

    public String getCompanyID() {
        return mCompanyID;
    }

    public void setCompanyID(String companyID) {
        mCompanyID = companyID;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.DepartmentName = departmentName;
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
        mCompanyName = companyName;
    }

    public String getStaffName() {
        return mStaffName;
    }

    public void setStaffName(String staffName) {
        mStaffName = staffName;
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

    public void setPositionID(String positionID) {
        mPositionID = positionID;
    }
}
