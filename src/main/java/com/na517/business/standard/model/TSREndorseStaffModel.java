/*
 * Staff identity bound by fastjson: ID, name, position, direct departments and travel scene. Each
 * lower camel case JSON key is bound to a PascalCase field.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.BaseStandardModel;

import java.util.List;

public class TSREndorseStaffModel extends BaseStandardModel {
    @JSONField(name = "staffID")
    public String StaffID;
    @JSONField(name = "staffName")
    public String StaffName;
    @JSONField(name = "positionID")
    public String PositionID;
    @JSONField(name = "directDepartList")
    public List<String> DirectDepartList;
    /**
     * 场景: 0所有场景 1国内机票、2国际机票、5 国内酒店、9 国际酒店
     */
    @JSONField(name = "travelScene")
    public int TravelScene;
}
