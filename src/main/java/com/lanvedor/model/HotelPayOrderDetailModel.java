/*
 * Hotel order details for the checkout page, filled by parsing JSON into public fields. Dates and
 * times stay as strings in the formats noted on each field.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店收银台页展示的订单详情，由页面传来的 JSON 解析
 */
public class HotelPayOrderDetailModel implements Serializable {
    public String hotelName;
    /**
     * 入住、离店日期，yyyy-MM-dd
     */
    public String arriveHotelDate;
    public String leaveHotelDate;
    /**
     * 共几晚
     */
    public int sumDay;
    public String roomType;
    public String hasBreakFast;
    public String bedType;
    public String window;
    public String customerName;
    public String customerPhoneNumber;
    /**
     * 最晚到店时间，yyyy-MM-dd HH:mm
     */
    public String arriveHotelAtLeast;
    public String serviceFee;
    /**
     * 每晚房价
     */
    public List<HotelPriceDetail> hotelPriceDetails;
}
