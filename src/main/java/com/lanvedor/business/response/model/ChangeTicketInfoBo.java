/*
 * Name, ID document type and number, and ticket number of one passenger in a change order.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * 改签单中一位乘机人的客票
 */
public class ChangeTicketInfoBo implements Serializable {
    public String UserName;
    public String CardTypeName;
    public String CardNo;
    public String TicketNo;
}
