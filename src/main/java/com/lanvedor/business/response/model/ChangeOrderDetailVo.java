/*
 * Detail of a ticket-change order: the order header with its change fee, the flight segments (old
 * and new, told apart by MChangeVoyageInfo.VoyageType) and one ticket per passenger.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 机票改签单详情
 */
public class ChangeOrderDetailVo implements Serializable {
    public ChangeOrderInfo Order;
    public ArrayList<MChangeVoyageInfo> Voyages;
    public ArrayList<ChangeTicketInfoBo> Tickets;

    /**
     * 改签单信息
     */
    public static class ChangeOrderInfo implements Serializable {
        public String OrderId;
        /**
         * 改签费
         */
        public BigDecimal ChangeTickFee;
    }
}
