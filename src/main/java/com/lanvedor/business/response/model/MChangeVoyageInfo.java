/*
 * One flight segment in a change order, with flight number, carrier, cities, airports, terminals
 * and times all held as strings; VoyageType 1 marks the segment booked by the change.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * 改签单的航段
 */
public class MChangeVoyageInfo implements Serializable {
    /**
     * 1 为改签后的新航段
     */
    public int VoyageType;
    public String FlightNo;
    public String CarrierName;
    public String DeptCityCh;
    public String ArrCityCh;
    public String DeptAirportCh;
    public String ArrAirportCh;
    public String DeptAirport;
    public String ArrAirport;
    public String OrgJetquay;
    public String DstJetquay;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public String DeptTime;
    public String ArrTime;
}
