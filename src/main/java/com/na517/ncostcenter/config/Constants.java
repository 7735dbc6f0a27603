/*
 * Shared constants for the cost center component: a debug switch, a log tag, a result key, numeric
 * business-type codes for flight, hotel, train and car, and three common type codes kept both as
 * an array and as separate fields.
 */
package com.na517.ncostcenter.config;

public interface Constants {

    public static final boolean DEBUG = false;
    public static final String TAG = "CostCenterComPonent";
    public static final String COMPONENTRES = "component_res";
    public static final int INLANDFLIGHT = 1;//国内机票业务标识  1 国内机票
    public static final int INNER_HOTEL_BUSINESS = 3;//国内酒店业务标识  3 国内酒店
    public static final int TRAIN_BUSINESS = 5;//火车票业务标识  5 火车票
    public static final int CAR_BUSINESS = 6;//用车业务标识  6 用车
    /**
     * The array holds the same three codes as the three single fields below, in the same order.
     */
    public static final String[] commonTypeNos = {
            "GNJPCBZX",
            "GNJPHSDY",
            "GNJPFYKM"
    };
    public static final String commonTypeCBZX = "GNJPCBZX";
    public static final String commonTypeHSDY = "GNJPHSDY";
    public static final String commonTypeFYKM = "GNJPFYKM";
}
