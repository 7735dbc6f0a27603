/*
 * Pairs one passenger's railway record with their ticket record; a caller may fill only one field
 * and leave the other null.
 */
package com.lanvedor.business.share.model;

import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.model.RailwayPassenger;

public class PassengerInfo {
    public RailwayPassenger railwayPassengers;
    public TicketInfoBos ticketInfos;
}
