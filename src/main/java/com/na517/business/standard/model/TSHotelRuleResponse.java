/*
 * Hotel standard check result. It has one entry per staff member with a standard price, the split
 * between company-advanced and personal fees and a per-date breakdown, plus a separate list of
 * TSHotelViolationResponse entries for guaranteed bookings.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TSHotelRuleResponse extends BaseStandardModel {
    public ArrayList<HotelStaffJudgeResultList> hotelStaffJudgeResultList;
    /**
     * 需要担保，担保返回的 无需区分超标低标，前端合并处理确认界面
     */
    public ArrayList<TSHotelViolationResponse> guestStas;


    public static class HotelStaffJudgeResultList implements Serializable {
        public String staffID;
        public double standardPrice = 0;
        /**
         * 0代表默认超标（未设置标准）, 1公司担保超标，超公司渠道等等
         */
        public int overStandardType = 0;
        public double companyAdvFee = 0;
        public double personPayFee = 0;
        public int illegalType;
        public List<DailyJudgeResultList> dailyJudgeResultList;
        public int isNeedPreTrip;
        /**
         * 如果是hotel标准，IsShowAllotRoom表示是否限制使用一个房间
         */
        public boolean onlyBookOneRoom;
        public int priceControlType = 0;
    }


    /**
     * Per-date counterpart of the staff-level fee fields, with the date kept as a String.
     */
    public static class DailyJudgeResultList implements Serializable {
        public double companyAdvFee = 0;
        public double personPayFee = 0;
        public String date;
    }


}
