/*
 * One call in a single-person call history, with caller and callee names and phones, start time
 * and duration, all kept as strings.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import java.io.Serializable;

/**
 * 单人通话中的一次通话
 */
public class ResponseSinglePhoneDetailVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String callingName;
    public String callingPhone;
    public String calledName;
    public String calledPhone;
    public String startTime;
    /** 通话时长，未接通时为空 */
    public String timeLength;
}
