/*
 * Staff context for a standard check: ID, travel scene code, position, department number and
 * direct departments. StaffName is left out of fastjson output.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.BaseStandardModel;

import java.util.List;

public class TSStaffModel extends BaseStandardModel {

    public String StaffID;
    /**
     * 场景 0:其他，1: 国内机票 2:国际机票 5:国内酒店、9:国际酒店、7：国内火车
     */
    public int TravelScene;
    public String PositionID;
    @JSONField(serialize = false)
    public String StaffName;
    public String DeptNO;
    public List<String> DirectDepartList;

}
