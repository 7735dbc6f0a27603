/*
 * Describes one section of the verification list: a title, its rows of SignleContent and,
 * depending on the section, certificate or department options. uiType starts at 1 and also serves
 * as the adapter item type, returned through getItemType. Flags for check-out and name swapping
 * both start true.
 */
package com.na517.userInformationVerification.data;

import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class UesrInfoVerificationReq implements Serializable, MultiItemEntity {
    public String title;
    public boolean isCheckOut = true; //是否需要检出 true 需要
    public boolean isShowChinese = true; //是否需要展示姓名中文，英文互相调换的按钮
    public List<SignleContent> datas;
    public List<PassengerCertInfo> passengerCertInfo; // 证件使用
    public List<FlightDeptPositionInfo> deptPositionInfo; // 部门使用

    public int uiType = 1;

    public UesrInfoVerificationReq(){

    }
    public UesrInfoVerificationReq(List<SignleContent> datas,int uiType) {
        this.datas = datas;
        this.uiType = uiType;
    }

    public UesrInfoVerificationReq(List<SignleContent> datas, int uiType, List<PassengerCertInfo> passengerCertInfo) {
        this.datas = datas;
        this.uiType = uiType;
        this.passengerCertInfo = passengerCertInfo;
    }
    /**
     * The int type argument is not stored. It is there because both List parameters erase to List,
     * so without it this overload would clash with the three-argument constructor.
     */
    public UesrInfoVerificationReq(List<SignleContent> datas, int uiType, List<FlightDeptPositionInfo> deptPositionInfo,int type) {
        this.datas = datas;
        this.uiType = uiType;
        this.deptPositionInfo = deptPositionInfo;
    }
    @Override
    public int getItemType() {
        return uiType;
    }
}
