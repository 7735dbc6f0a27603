/*
 * A passenger row shown on payment pages. Both train orders and international flight orders use
 * it.
 */
package com.lanvedor.model;

import java.io.Serializable;

/**
 * 支付页展示的乘客
 */
public class RailwayPassenger implements Serializable {
    public String passengerName;
    /**
     * 乘客类型，如成人、儿童
     */
    public String passengerType;
    public String passengerIdType;
    public String passengerIdNum;
}
