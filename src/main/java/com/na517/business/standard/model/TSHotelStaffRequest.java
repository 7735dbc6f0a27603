/*
 * Identifies one staff member to check in a hotel standard request, with department, person type,
 * room index and application IDs. positionId, staffName and thirdApplyId stay on this side because
 * fastjson skips them when serializing.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.BaseStandardModel;

public class TSHotelStaffRequest extends BaseStandardModel {
    public String applyId;
    public String deptNO;
    public String staffId;
    public int personType;
    public int roomIndex;
    public boolean isMoreDeptNo;

    // 内部使用
    @JSONField(serialize = false)
    public String positionId;
    @JSONField(serialize = false)
    public String staffName;
    @JSONField(serialize = false)
    public String thirdApplyId;

    // 后台这个字段不用赋值
    public String mApplyId;

}
