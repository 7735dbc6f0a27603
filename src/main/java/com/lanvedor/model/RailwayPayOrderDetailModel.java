/*
 * Train ticket order details for the checkout page, parsed from JSON: trip times and cities,
 * passengers, contact, adult fare, insurance and the service fee.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 火车票收银台页展示的订单详情，由页面传来的 JSON 解析
 */
public class RailwayPayOrderDetailModel implements Serializable {
    public String startDate;
    public String startTime;
    public String startCity;
    public String endDate;
    public String endTime;
    public String endCity;
    public ArrayList<RailwayPassenger> passengerList;
    public String contactName;
    public String contactPhone;
    /**
     * 成人票价
     */
    public String aduPrice;
    /**
     * 保险，每项一个“保险名-单价”
     */
    public ArrayList<HashMap<String, String>> insuranceList;
    /**
     * Holds the fee amount as a string. Whether it applies per order or per person is given by
     * orderFeeType.
     */
    public OrderFee orderFee;

    /**
     * 服务费
     */
    public static class OrderFee implements Serializable {
        /**
         * "0" 按订单收取，"1" 按人收取
         */
        public String orderFeeType;
        public String orderFee;
    }
}
