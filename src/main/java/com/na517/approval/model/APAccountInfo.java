/*
 * Holds the signed-in user's account data as a fastjson-mapped bean with two nested beans, plus a
 * static cached copy. getAccountInfo returns the cache if it is set and otherwise reads storage,
 * but it does not fill the cache; only initAccountInfo does. getAccountInfoFromFile first tries a
 * JSON string in SharedPreferences under "accountInfo", then an object saved in the app's files
 * directory. It returns an empty instance rather than null.
 */
package com.na517.approval.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.tools.common.BaseApplication;
import com.tools.common.util.FileUtils;
import com.tools.common.util.SPUtils;

import java.io.Serializable;

/**
 * Desc: 用户的账号信息封装类 <br/>
 */
public class APAccountInfo implements Serializable {

    public static final int ACCOUNT_VERSION = 1;
    /**
     * Evaluates to "accountinfo_1". Changing ACCOUNT_VERSION changes the file name that is read,
     * so objects saved under the old name are no longer found.
     */
    public static final String LOCAL_ACCOUNTINFO_NAME = "accountinfo_" + ACCOUNT_VERSION;
    /**
     * Java-serialized copies of this class stay readable only while this value is unchanged.
     */
    private static final long serialVersionUID = -6571554737638762957L;

    @JSONField(name = "mTravelType")
    public int travelType;

    @JSONField(name = "mUserNo")
    public String userNo;

    @JSONField(name = "telePhone")
    public String telePhone;

    @JSONField(name = "passport")
    public String passport;

    @JSONField(name = "sessionID")
    public String sessionID;

    @JSONField(name = "authSign")
    public String authSign;

    @JSONField(name = "entAndTmcShortInfo")
    public EntAndTmcShortInfoBean entAndTmcShortInfo;

    @JSONField(name = "mainAdmin")
    public boolean mainAdmin;

    @JSONField(name = "staffName")
    public String staffName;

    /**
     * The JSON key differs from the field name: "departmentID" is read into deptNo, and the same
     * applies to the other renamed fields.
     */
    @JSONField(name = "departmentID")
    public String deptNo;

    @JSONField(name = "positionID")
    public String positionID;

    @JSONField(name = "departmentName")
    public String deptName;

    @JSONField(name = "companyName")
    public String companyName;

    @JSONField(name = "tMCName")
    public String tmcName;

    @JSONField(name = "mTMCNo")
    public String tmcNo;

    @JSONField(name = "admin")
    public boolean admin;

    @JSONField(name = "mStaffIDForPay")
    public String staffId;


    @JSONField(name = "mCompanyID")
    public String companyNo;

    @JSONField(name = "passWord")
    public String passWord;

    @JSONField(name = "mInfoTo")
    public InfoToBean mInfoTo;

    /**
     * When the cache is empty, this reads storage on every call, because the result is not stored
     * in sAccountInfo.
     */
    public static APAccountInfo getAccountInfo() {
        if (sAccountInfo == null) {
            return getAccountInfoFromFile();
        } else {
            return sAccountInfo;
        }
    }

    /**
     * In this file it is written only by initAccountInfo.
     */
    private static APAccountInfo sAccountInfo = null;

    public static void initAccountInfo() {
        // The cache is cleared first so that getAccountInfo reads storage instead of returning the
        // old cached object. The new value is never null.
        sAccountInfo = null;
        sAccountInfo = getAccountInfo();
    }

    /**
     * 从SharedPreferences或文件中获取APAccountInfo对象
     */
    public static APAccountInfo getAccountInfoFromFile() {
        // A missing key yields the default "", which sends control to the file fallback.
        String savedJson = (String) SPUtils.get(BaseApplication.getContext(), "accountInfo", "");
        APAccountInfo accountInfo = null;
        try {
            if (!TextUtils.isEmpty(savedJson)) {
                accountInfo = JSON.parseObject(savedJson, APAccountInfo.class);
            } else {
                String filePath = BaseApplication.getContext().getFilesDir().getPath() + "/";
                Object savedObject = FileUtils.getObjectFromFile(filePath + LOCAL_ACCOUNTINFO_NAME);
                // Round-trips the loaded object through JSON so that its properties map onto
                // APAccountInfo by the JSONField names, whatever its runtime class is.
                String jsonString = JSON.toJSONString(savedObject);
                accountInfo = JSONObject.parseObject(jsonString, APAccountInfo.class);
            }
        } catch (Exception e) {
        }
        // Any exception in either branch is caught and leaves accountInfo null. When mInfoTo is
        // present, its userName replaces staffName, even if userName is null.
        if (accountInfo != null && accountInfo.mInfoTo != null) {
            accountInfo.staffName = accountInfo.mInfoTo.userName;
        }
        // Callers never receive null; on failure they get an instance with default field values.
        return accountInfo != null ? accountInfo : new APAccountInfo();
    }


    /**
     * Enterprise and service-provider details nested under "entAndTmcShortInfo". The key "isAdmin"
     * is mapped to the field isAdminX.
     */
    public static class EntAndTmcShortInfoBean implements Serializable{
        @JSONField(name = "entShortName")
        public String entShortName;

        @JSONField(name = "enterpriseNum")
        public String enterpriseNum;

        @JSONField(name = "isMainAdmin")
        public boolean isMainAdmin;

        @JSONField(name = "tMCCusSerHot")
        public String tMCCusSerHot;

        @JSONField(name = "isSeniorExecutive")
        public int isSeniorExecutive;

        @JSONField(name = "staffNO")
        public String staffNO;

        @JSONField(name = "rootNO")
        public String rootNO;

        @JSONField(name = "isDisplayWatermark")
        public int isDisplayWatermark;

        @JSONField(name = "tMCNumber")
        public String tMCNumber;

        @JSONField(name = "isAdmin")
        public boolean isAdminX;

        @JSONField(name = "isAttnRole")
        public int isAttnRole;

        @JSONField(name = "isOpenZFProcPermiss")
        public int isOpenZFProcPermiss;

        @JSONField(name = "tMCName")
        public String tMCName;

        @JSONField(name = "staffPrivacyType")
        public int staffPrivacyType;

        @JSONField(name = "logoFileAddress")
        public String logoFileAddress;

        @JSONField(name = "entName")
        public String entName;


    }

    /**
     * Its userName is copied into staffName whenever account info is loaded from storage.
     */
    public static class InfoToBean implements Serializable{

        @JSONField(name = "userName")
        public String userName;

    }

}
