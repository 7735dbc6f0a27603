/*
 * Holds one telephone conference's detail as a plain serializable value: its identifiers, theme,
 * host number, times, state and notification flags, plus the participants as a list of
 * ResponsePhoneDetailVo entries.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 电话会议详情
 */
public class ResponseConferenceDetailVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String keyID;
    /** 会议编号 */
    public String confid;
    public String theme;
    public String hostNO;
    /** 预约时间 */
    public String appointmentTime;
    public String startTime;
    /** 通话时长 */
    public String timeLength;
    /** 1：未开始，2：进行中，3：已取消，4：已结束 */
    public int confidState;
    /** 1：短信通知 */
    public int isSMS;
    /** 1：语音通知 */
    public int isVoice;
    /** 与会人 */
    public ArrayList<ResponsePhoneDetailVo> phoneInfos;
}
