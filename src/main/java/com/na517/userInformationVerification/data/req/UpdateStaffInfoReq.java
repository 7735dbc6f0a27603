/*
 * Update request for one staff record: company and TMC numbers, basic profile, department and
 * position, bank card, custom labels, certificate data and department mapping changes. Fields
 * marked @JSONField(serialize = false) stay on the client, because fastjson leaves them out of the
 * JSON body. personalComponent starts true.
 */
package com.na517.userInformationVerification.data.req;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.publiccomponent.napplicationForm.model.BankInfo;
import com.na517.publiccomponent.napplicationForm.model.IdentityCardInfo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;

import java.io.Serializable;
import java.util.List;

public class UpdateStaffInfoReq implements Serializable {
    public String entNO;
    public String tmcNO;
    public String staffNO; //员工号
    public UpdateStaffInfo staffInfoTo; //对象
    public String deptNO; //部门id
    public String positionNO;
    public String positionName;
    public BankInfo staffBankInfoTo;
    public List<CityInfo> labelList; //标签信息,自定义字段
    @JSONField(serialize = false)
    public boolean isSwtichDepartment; //是否为 切换部门
    @JSONField(serialize = false)
    public boolean isShowChinese; //中文名对换

    public boolean personalComponent = true; //是否个人 true 是
    /**
     * This list is serialized, but the single identityCardInfo below is not, so only the list
     * reaches the JSON body.
     */
    public List<IdentityCardInfo> identityCardInfoList;//证件信息 (需要远程选择证件，非个人直接传入)
    @JSONField(serialize = false)
    public IdentityCardInfo identityCardInfo;//证件信息(需要远程选择证件，个人直接传入)

    public List<FlightDeptPositionInfo> deptUserPositionMappingList; //部门使用 部门切换增量


}
