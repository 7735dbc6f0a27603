/*
 * Holds the logged-in user's account profile for the car module, and keeps one shared instance in
 * a static field backed by SPUtils storage under the key "car_account_info". setAccountInfo
 * updates the field and saves a fastjson string of the object. getAccountInfo parses that string
 * only when the field is null, so after a process restart the last saved account comes back on
 * first access. The passport and password setters pass non-empty values through DESUtils.encrypt
 * before storing them, and the getters decrypt on read. The remaining members are plain accessors
 * for profile, company and session data.
 */
package com.na517.car.model.account;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.na517.publiccomponent.city.model.user.IdTypeReponseBean;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.BaseApplication;
import com.tools.common.util.DESUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONObject;

public class CarAccountInfo implements Serializable {


    private static final long serialVersionUID = -6571554737638762957L;
    public String authSign;
    /**
     * The process-wide instance. It is filled either by setAccountInfo or lazily from storage by
     * getAccountInfo, and isAttnRole reads through it.
     */
    public static CarAccountInfo carAccountInfo;

    /**
     * The field is assigned before the value is saved. Because getAccountInfo reads storage only
     * when the field is null, the in-memory object is what callers see for the rest of the
     * process.
     */
    public static void setAccountInfo(CarAccountInfo carAccountInfo) {
        CarAccountInfo.carAccountInfo = carAccountInfo;
        new SPUtils(BaseApplication.getContext()).setValue("car_account_info", JSON.toJSONString(carAccountInfo));
    }

    public static CarAccountInfo getAccountInfo() {
        if (null == carAccountInfo) {
            // The empty default means nothing was saved. The field then stays null, and callers
            // get null back.
            String getvalue = new SPUtils(BaseApplication.getContext()).getValue("car_account_info", "");
            if (StringUtils.isNotEmpty(getvalue)) {
                carAccountInfo = JSON.parseObject(getvalue, CarAccountInfo.class);
            }
        }
        return carAccountInfo;
    }

    /**
     * 判断当前登陆用户是否是订单关注员
     */
    public static boolean isAttnRole() {
        // Returns true only when an account can be loaded, its EntAndTmcShortInfo is present and
        // isAttnRole equals exactly 1. A missing account, missing info or any other value (0, 2,
        // and so on) gives false. After the first load, each getAccountInfo() call here is just a
        // read of the cached field.
        if (getAccountInfo() != null && getAccountInfo().getEntAndTmcShortInfo()!=null ) {
            if (getAccountInfo().getEntAndTmcShortInfo().isAttnRole==1) {
                return true;
            }
            return false;
        }
        return false;

    }

    /**
     * 企业管理员
     */
    private boolean isAdmin;


    /**
     * 是否企业主管理员
     */
    private boolean isMainAdmin;

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    //是否主管理员
    public void setMainAdmin(boolean isMainAdmin){
        this.isMainAdmin = isMainAdmin;
    }

    //是否主管理员
    public boolean isMainAdmin(){
        return this.isMainAdmin;
    }
    /**
     * 正常用户登陆信息
     */
    private CarUserInfoTo mInfoTo;

    /**
     * A public field with no accessor, so callers read and write the list directly.
     */
    public List<DeptInfoTo> deptList;

    public CarUserInfoTo getmInfoTo() {
        return mInfoTo;
    }

    public void setmInfoTo(CarUserInfoTo mInfoTo) {
        this.mInfoTo = mInfoTo;
    }

    private EntAndTmcShortInfo entAndTmcShortInfo;

    public EntAndTmcShortInfo getEntAndTmcShortInfo() {
        return entAndTmcShortInfo;
    }

    public void setEntAndTmcShortInfo(EntAndTmcShortInfo entAndTmcShortInfo) {
        this.entAndTmcShortInfo = entAndTmcShortInfo;
    }

    /**
     * 登录类型
     */
    private String loginType;

    private String sessionID;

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

    /**
     * 证件类型
     */
    private IdTypeReponseBean mIdType;

    public IdTypeReponseBean getmIdType() {
        return mIdType;
    }

    public void setmIdType(IdTypeReponseBean mIdType) {
        this.mIdType = mIdType;
    }

    /**
     * 出行类型
     */
    private int mTravelType;

    /**
     * This is an int, so it reads 0 until setmTravelType is called.
     */
    public int getmTravelType() {
        return mTravelType;
    }

    public void setmTravelType(int mTravelType) {
        this.mTravelType = mTravelType;
    }

    //员工ID
    private String mStaffID;

    public String getmStaffID() {
        return mStaffID;
    }

    public void setmStaffID(String mStaffID) {
        this.mStaffID = mStaffID;
    }

    //公司ID
    private String mCompanyID;

    public String getmCompanyID() {
        return mCompanyID;
    }

    public void setmCompanyID(String mCompanyID) {
        this.mCompanyID = mCompanyID;
    }

    //TMCNo
    private String mTMCNo;

    public String getmTMCNo() {
        return mTMCNo;
    }

    public void setmTMCNo(String mTMCNo) {
        this.mTMCNo = mTMCNo;
    }

    //CropNo
    private String mCropNo;

    public String getmCropNo() {
        return mCropNo;
    }

    public void setmCropNo(String mCropNo) {
        this.mCropNo = mCropNo;
    }

    //用户编号
    private String mUserNo;

    public String getmUserNo() {
        return mUserNo;
    }

    public void setmUserNo(String mUserNo) {
        this.mUserNo = mUserNo;
    }

    //员工联系电话
    private String telePhone;

    public String getTelePhone() {
        return telePhone;
    }

    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
    }


    /**
     * 用户名
     */
    private String mPassport;
    /**
     * 密码
     */
    private String mPassWord;
    /**
     * apiCode
     */
    private String mApiCode;
    //支付用员工ID
    private String mStaffIDForPay;

    /**
     * 员工名称
     */
    private String mStaffName;

    /**
     * 公司名称
     */
    private String mCompanyName;

    private String mTMCName;

    /**
     * 部门ID
     */
    private String mDepartmentID;
    /**
     * 职位ID
     */
    private String mPositionID;

    /**
     * 部门名称
     */
    private String DepartmentName;


    public CarAccountInfo() {

    }


    /**
     * The account must contain a "data" object, because its apiCode is read without a null check.
     * Passport and password go through their setters so they are stored in encrypted form.
     * optString puts "" in mApiCode when the key is absent.
     */
    public CarAccountInfo(Context context, String passport, String passWord, JSONObject jsonObject) {
        setPassport(passport);
        setPassWord(passWord);
        JSONObject jsonbody = jsonObject.optJSONObject("data");
        mApiCode = jsonbody.optString("apiCode");
        jsonbody.optLong("aid");
    }

    /**
     * 加密存储，这里做解密解码
     */
    @JSONField(serialize = false)
    public String getPassport() {

        // Null or empty values are returned unchanged without decryption, so setPassport("")
        // followed by getPassport() gives "". If decryption throws, the stored value is reset to
        // "" and this call returns null. Later calls then return "" instead of retrying.
        try {
            if (!"".equals(mPassport) && mPassport != null) {

                return DESUtils.getInstance().decrypt(mPassport);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mPassport = "";
            return null;
        }
        return mPassport;
    }

    public void setPassport(String mPassport) {

        try {
            // The parameter shadows the field, so the encrypted text is first put into the
            // parameter and then copied into this.mPassport. Null and "" skip encryption and are
            // stored as given.
            if (!"".equals(mPassport) && mPassport != null) {

                mPassport = DESUtils.getInstance().encrypt(mPassport);
                this.mPassport = mPassport;
            } else {
                this.mPassport = mPassport;
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @JSONField(serialize = false)
    public String getPassWord() {

        try {
            if (!"".equals(mPassWord) && mPassWord != null) {

                return DESUtils.getInstance().decrypt(mPassWord);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mPassWord = "";
            return null;
        }
        return mPassWord;
    }

    public void setPassWord(String mPassWord) {

        try {
            // The same rule as setPassport: only non-null, non-empty input is encrypted, and an
            // UnsupportedEncodingException leaves the old value in place.
            if (!"".equals(mPassWord) && mPassWord != null) {

                mPassWord = DESUtils.getInstance().encrypt(mPassWord);
                this.mPassWord = mPassWord;
            } else {
                this.mPassWord = mPassWord;
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    /**
     * 获取apiCode
     */
    public String getApiCode() {
        return mApiCode;
    }

    /**
     * 设置apiCode
     */
    public void setApiCode(String apiCode) {
        this.mApiCode = apiCode;
    }

    /**
     * This reads the same mStaffID field as getmStaffID, so a value set through either setter is
     * visible through both getters.
     */
    public String getStaffID() {
        return mStaffID;
    }

    public void setStaffID(String staffID) {
        mStaffID = staffID;
    }

    /**
     * This shares mCompanyID with getmCompanyID and setmCompanyID, so the two accessor pairs can
     * be used interchangeably.
     */
    public String getCompanyID() {
        return mCompanyID;
    }

    public void setCompanyID(String companyID) {
        mCompanyID = companyID;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    /**
     * The backing field is named with a capital letter, unlike the m-prefixed fields around it.
     */
    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getTMCName() {
        return mTMCName;
    }

    public void setTMCName(String tmcName) {
        mTMCName = tmcName;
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
        mStaffName = staffName;
    }

    public String getDepartmentID() {
        return mDepartmentID;
    }

    public void setDepartmentID(String departmentID) {
        mDepartmentID = departmentID;
    }

    /**
     * mStaffIDForPay is a separate field from mStaffID. Setting one does not change the other, so
     * payment code needs this one set on its own.
     */
    public String getmStaffIDForPay() {
        return mStaffIDForPay;
    }

    public void setmStaffIDForPay(String mStaffIDForPay) {
        this.mStaffIDForPay = mStaffIDForPay;
    }

    /**
     * mPositionID is a plain field with no conversion, and it is null until setPositionID is
     * called.
     */
    public String getPositionID() {
        return mPositionID;
    }

    public void setPositionID(String positionID) {
        mPositionID = positionID;
    }


}
