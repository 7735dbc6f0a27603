/*
 * One participant in a conference detail, with call id, number, name, phone, host, identity and
 * mute flags; headIconColor is a display-only value that fastjson leaves out when it serializes.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 会议详情中的一位与会人
 */
public class ResponsePhoneDetailVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String keyID;
    public String callId;
    public String participantNO;
    public String participantName;
    public String participantPhone;
    /** 1：主持人 */
    public int isHost;
    /** 身份：1 员工，3 其他号码 */
    public int identity;
    /** 1：静音，2：未静音 */
    public int silence;

    /**
     * 头像背景色，显示时按位置取
     */
    @JSONField(serialize = false)
    public String headIconColor;
}
