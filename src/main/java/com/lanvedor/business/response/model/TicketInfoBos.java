/*
 * One passenger's ticket in a flight order, with fare, airport fee, fuel fee, international tax
 * and total as BigDecimal. isChecked is set locally when sharing and stays false until then.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 机票订单中一位乘机人的客票信息
 */
public class TicketInfoBos implements Serializable {
    public String username;
    /**
     * 乘客类型，如成人
     */
    public String passengertypename;
    public String cardtypename;
    public String cardno;
    public String ticketno;
    /**
     * 票面价
     */
    public BigDecimal sellsalesprice;
    /**
     * 机建费
     */
    public BigDecimal sellairrax;
    /**
     * 燃油费
     */
    public BigDecimal selloilrax;
    /**
     * 税费，国际票才有
     */
    public BigDecimal taxFee;
    /**
     * Total amount for this passenger.
     */
    public BigDecimal totalmoney;
    /**
     * 分享时是否选中，不来自接口
     */
    public boolean isChecked;
}
