/*
 * Identifies one call leg to mute or unmute by its record, conference, call, attendance record and
 * participant numbers.
 */
package com.lanvedor.business.telephonemeeting.model;

import java.io.Serializable;

/**
 * 静音/取消静音的一路通话
 */
public class MemberVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String keyID;
    /** 会议编号 */
    public String confid;
    /** 通话编号 */
    public String callid;
    /** 与会记录编号 */
    public String converKeyID;
    /** 与会人编号 */
    public String currentNO;
}
