/*
 * The price of one night: the arrival date, the price as a string and the number of rooms.
 */
package com.lanvedor.model;

import java.io.Serializable;

/**
 * 酒店一晚的房价
 */
public class HotelPriceDetail implements Serializable {
    public String arriveHotelDate;
    public String hotelPrice;
    public int roomSum;
}
