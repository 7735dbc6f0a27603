/*
 * Serializable plain holder for one journey: its trip mode, flags, cities, site, begin and end
 * times as strings, and journey number.
 */
package com.na517.publiccomponent.applicationForm.model;

import java.io.Serializable;

public class JourneyInfosModel implements Serializable {

    public int TripMode;
    public int ReFlag;

    public String   TripModeDesc;
    public String   WayCity;
    public String   JourneySite;
    public String   BeginTime;
    public String   EndTime;
    // 行程编号
    public int      journeyNo;

}
