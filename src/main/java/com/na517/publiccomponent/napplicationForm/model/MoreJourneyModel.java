/*
 * Holds one itinerary entry in four public fields; journeyType is not checked against its listed
 * codes.
 */
package com.na517.publiccomponent.napplicationForm.model;

import java.io.Serializable;

public class MoreJourneyModel implements Serializable {

    public int journeyType;//行程种类，1飞机，2火车，3酒店
    public String journeyName;//行程名称（飞机为航班，火车为车次）
    public String journeyTitle;
    public String journeyTime;//时间
}
