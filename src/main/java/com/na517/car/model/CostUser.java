/*
 * Snapshot of a staff member's identity, phone, company, TMC, department and position data, used
 * for the booking passenger and for order info. createByCarAccountInfo copies each value out of a
 * CarAccountInfo. A few ids also have getters, while the other fields are read directly.
 */
package com.na517.car.model;

import com.na517.car.model.account.CarAccountInfo;

import java.io.Serializable;

/**
 * 上单页面乘车人，订单信息也用这个
 */
public class CostUser implements Serializable {
    public String staffName;             //是	员工姓名

    public String staffPhone;            //是	员工电话

    public String mStaffIDForPay;        //是	员工对应公司的支付共方ID

    public String mUserNo;               //是	员工对应公司的用户关联标识，UserNo表示

    public int IsSeniorExecutive;       //是	是否是高管，1：是；0：否

    public String mCompanyID;            //否	员工对应公司ID
    public String mCompanyName;          //否	员工对应公司名称
    public String mTMCNo;                //否	员工对应TMCNo
    public String mTMCName;              //否	员工对应TMC的名称
    public String mDepartmentID;         //否	员工对应部门ID
    public String mDepartmentName;       //否	员工对应部门名称
    public String mPositionID;           //否	员工对应职位ID

    /**
     * Needs a non-null account. When getEntAndTmcShortInfo returns null, IsSeniorExecutive and
     * isAttnRole both fall back to 0; otherwise both are copied from that short info. The short
     * info is fetched again for each of these two reads.
     */
    public static CostUser createByCarAccountInfo(CarAccountInfo account) {
        CostUser ret = new CostUser();
        ret.staffName = account.getStaffName();
        ret.staffPhone = account.getTelePhone();
        ret.mStaffIDForPay = account.getmStaffIDForPay();
        ret.mUserNo = account.getmUserNo();
        ret.IsSeniorExecutive = account.getEntAndTmcShortInfo() == null ? 0 : account.getEntAndTmcShortInfo().isSeniorExecutive;
        ret.mTMCNo = account.getmTMCNo();
        ret.mTMCName = account.getTMCName();
        ret.mCompanyID = account.getCompanyID();
        ret.mCompanyName = account.getCompanyName();
        ret.mDepartmentID = account.getDepartmentID();
        ret.mDepartmentName = account.getDepartmentName();
        ret.mPositionID = account.getPositionID();
        ret.isAttnRole = account.getEntAndTmcShortInfo() != null ? account.getEntAndTmcShortInfo().isAttnRole : 0;
        return ret;
    }


    public String getmStaffIDForPay() {
        return mStaffIDForPay;
    }

    public String getmTMCNo() {
        return mTMCNo;
    }

    public String getCompanyID() {
        return mCompanyID;
    }

    public String getDepartmentID() {
        return mDepartmentID;
    }

    public String getPositionID() {
        return mPositionID;
    }

    /**
     * Declared last but filled by createByCarAccountInfo like the rest; it is 0 when the account
     * has no short info.
     */
    public int isAttnRole;//	否		是否秘书角色  0 ：否 1 :是
}
