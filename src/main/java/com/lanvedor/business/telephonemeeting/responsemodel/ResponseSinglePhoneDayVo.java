/*
 * Groups one day of single-person calls: phoneDay labels the day, and the list holds that day's
 * ResponseSinglePhoneDetailVo records.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 单人通话详情中一天的通话
 */
public class ResponseSinglePhoneDayVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String phoneDay;
    public ArrayList<ResponseSinglePhoneDetailVo> singlePhoneDetailVos;
}
