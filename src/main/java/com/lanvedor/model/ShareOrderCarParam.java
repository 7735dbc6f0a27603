/*
 * Parameters that identify a car order to share: its ids, creation time and status.
 */
package com.lanvedor.model;

/**
 * 用车订单分享参数
 */
public class ShareOrderCarParam {
    public String keyid;
    public String orderid;
    /**
     * 下单时间，yyyy-MM-dd HH:mm:ss
     */
    public String ordercreatetime;
    public int status;
}
