/*
 * Hotel rule request covering a city, zone and date range, with a list of staff. Each StaffInfoVo
 * gives an ID, name, person type and direct departments.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;
import java.util.List;

public class TSRuleHotelRequest extends BaseStandardModel {
    //无用，默认为1
    public int travelScene = 1;
    /**
     * Staff entries here use staffID and directDepartList, unlike the PascalCase fields of
     * TSStaffModel.
     */
    public ArrayList<StaffInfoVo> staffInfoVoList;
    public String cityName;
    public String cityCode;
    public String beginDate;
    public String endDate;
    public String zoneName;
    public int isOperatorBookControl;
    // 1 需要判断商旅经理
    public int orderType = 0;

    public static class StaffInfoVo {

        public String staffID;
        public List<String> directDepartList;
        public String staffName;
        public int personType;
    }

}
