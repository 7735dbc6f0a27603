/*
 * International flight order details for the checkout page, parsed from JSON into public lists.
 * Each nested type describes one row of a section.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国际机票收银台页展示的订单详情，由页面传来的 JSON 解析
 */
public class InterFlightPayOrderModel implements Serializable {
    /**
     * Voyages, passengers, prices, insurance and service fees are each a list of rows. Amounts and
     * counts are kept as strings, not numbers.
     */
    public ArrayList<InterFlightVoyage> voyageList;
    public ArrayList<RailwayPassenger> passengerList;
    public String contactName;
    public String contactPhone;
    public ArrayList<PriceVo> priceList;
    public ArrayList<InsuranceVo> insuranceList;
    public ArrayList<ServiceFee> serviceFees;

    /**
     * 航段
     */
    public static class InterFlightVoyage implements Serializable {
        /**
         * 城市，如“北京-纽约”
         */
        public String voyageStr;
        /**
         * 航班描述
         */
        public String voyageDescStr;
    }

    /**
     * 按乘客类型的票价
     */
    public static class PriceVo implements Serializable {
        /**
         * One fare row per passenger type: the price, the head count and the tax.
         */
        public String passengerType;
        public String priceFee;
        public String personCount;
        public String tax;
    }

    /**
     * 保险
     */
    public static class InsuranceVo implements Serializable {
        public String typeDesc;
        public String fee;
        public String count;
    }

    /**
     * 服务费
     */
    public static class ServiceFee implements Serializable {
        /**
         * One service fee row: its type, its amount and its count, all as strings.
         */
        public String feeType;
        public String money;
        public String count;
    }
}
