/*
 * One row of the conference list, which can be either a conference or a single-person call
 * (launchType), with its state, host, callee, appointment time and participant count.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import java.io.Serializable;

/**
 * 电话会议列表中的一条会议或单人通话
 */
public class ResponseConferenceVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String keyID;
    /** 会议编号 */
    public String confid;
    public String theme;
    /** 1：单人通话 */
    public int launchType;
    /** 1：待召开，2：进行中，3：已取消，4：已结束 */
    public int state;
    public String hostNO;
    public String hostName;
    public String hostPhone;
    public String calledName;
    public String appointmentTime;
    /** 与会人数 */
    public int count;
}
