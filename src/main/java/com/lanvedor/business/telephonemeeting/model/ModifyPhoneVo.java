/*
 * One member of a conference with its call state, mute state and host flag, each held as an int
 * code.
 */
package com.lanvedor.business.telephonemeeting.model;

import java.io.Serializable;

/**
 * 会议中的一位成员及其通话状态
 */
public class ModifyPhoneVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 与会记录编号 */
    public String keyID;
    /** 通话编号 */
    public String callid;
    /**
     * Participant number, name and phone.
     */
    public String participantNO;
    public String participantName;
    public String participantPhone;
    /** 1：未接通，2：呼叫中，3：会议中 */
    public int state;
    /** 1：静音，2：未静音 */
    public int silence;
    /** 1：主持人 */
    public int isHost;
}
