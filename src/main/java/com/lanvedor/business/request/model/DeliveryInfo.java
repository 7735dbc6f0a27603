/*
 * MailingFee is a boxed Double, so it can be null when absent.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 配送信息
 */
public class DeliveryInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 邮寄费 */
    public Double MailingFee;
}
