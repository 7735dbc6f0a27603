/*
 * Detail query reply; conferenceDetailInfoList holds a multi-party conference,
 * singlePhoneDetailList the one-to-one call records grouped by day.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 会议详情查询的返回：多人会议的详情，或单人通话按天分组的通话记录
 */
public class ResponseAllPhoneInfoVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public ResponseConferenceDetailVo conferenceDetailInfoList;
    public ArrayList<ResponseSinglePhoneDayVo> singlePhoneDetailList;
}
