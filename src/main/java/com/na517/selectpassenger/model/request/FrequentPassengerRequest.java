/*
 * Paged frequent-traveller query scoped by company, TMC, staff and booking user. TravelType and
 * BusiType are int codes, and PageIndex and PageSize control paging.
 */
package com.na517.selectpassenger.model.request;

import com.na517.selectpassenger.model.StaffTMCInfo;

import java.io.Serializable;

/**
 * 常用旅客请求
 */
public class FrequentPassengerRequest implements Serializable {
    public String CompanyID;
    public String TMCID;
    public String StaffID;
    public int TravelerFlag;
    public int PageIndex;
    public int PageSize;
    public int TravelType;//0因公 1因私
    public int BusiType;//1机票 2火车 3酒店
    public int IsNeedFrequentTraveler;
    public int AllUserOrDeptUser;
    public StaffTMCInfo BookingUserInfo;//预订人
}
