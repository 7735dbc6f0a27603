/*
 * Holds one staff member's hotel violation result: application IDs, over-standard type and flags,
 * prices and the TSViolationRes reasons.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;

public class TSHotelViolationResponse extends BaseStandardModel {

    /**
     * 标识
     */

    public String applyId;
    public String mApplyId;
    public int overStandardType;
    /**
     * actualPrice is a boxed Double that can be null, while personRoomFee is a primitive that
     * defaults to 0.
     */
    public Double actualPrice;
    public double personRoomFee;
    public int isRelaApply;
    public int isOverStandard;
    //判断标准为最小值原因
    public ArrayList<TSViolationRes> violationList;
    public String thirdApplyID;
    public String sign;
    public String staffId;
}
