/*
 * Per-staff violation record that combines over-standard flags, prices, violation details, several
 * display text fields and the hotel judgement result. Two records count as the same when their
 * staffId matches.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;
import com.tools.common.util.Objects;

import java.util.ArrayList;

public class TSViolationModel extends BaseStandardModel {
    public int isOverStandard;
    public int overStandardType = 0;
    public String applyID;
    public Double actualPrice;
    public double personRoomFee;
    public ArrayList<TSViolationDetail> mViolationList;
    public String sandardId;
    public String sign;
    public String thirdAppId;
    public String mainApplyId;
    public String staffId;
    public String PositionID;
    public String staffName;
    /**
     * These four text fields start as empty Strings rather than null, so reading them gives an
     * empty value until they are set.
     */
    public String overStandardDetail = "";
    public String overStandardListDetail = "";
    public String overStandardDetailDetail = "";
    public boolean detailDetailIncludeUser = false;
    public String overStandardActualDetail = "";
    /**
     * 是否多部门
     */
    public boolean isMoreDeptNo;
    public String DeptNO;
    public boolean isOuterContact;//是否是其他行的预约
    public TSHotelRuleResponse.HotelStaffJudgeResultList hotelStaffJudgeResultList;
    public String overBookingReason;
    public int isRelaApply = -1;

    /**
     * Equality and hashCode both read only staffId through the Objects helper, so hash-based sets
     * and maps treat records with the same staffId as one key, even when prices or details differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TSViolationModel that = (TSViolationModel) o;
        return Objects.equals(staffId, that.staffId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(staffId);
    }

}
