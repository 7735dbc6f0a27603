/*
 * Wraps a list of hotel standard rule results under the JSON key Result. Each result pairs a staff
 * ID and name with that result's applications and two display flags.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class HotelStandardRuleResponse {

    @JSONField(name = "Result")
    public ArrayList<Result> Result;

    public static class Result {
        @JSONField(name = "StaffInfo")
        public StaffInfo StaffInfo;
        @JSONField(name = "ApplyInfos")
        public ArrayList<TSApplyInfo> ApplyInfos;
        public boolean IsShow;
        public boolean IsDefault;
    }

    public static class StaffInfo {
        @JSONField(name = "StaffID")
        public String StaffID;
        @JSONField(name = "StaffName")
        public String StaffName;
    }

}
