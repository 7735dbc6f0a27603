/*
 * Carries the server's reply after creating, dialing, muting or polling call state: a result code
 * and message, the conference identity and state, the current person, and all members as
 * ModifyPhoneVo entries.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import com.lanvedor.business.telephonemeeting.model.ModifyPhoneVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 会议的当前状态：创建、拨号、静音、查询通话状态的返回
 */
public class ResponseModifyPhoneVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 2：未开通电话会议 */
    public int code;
    public String message;
    public String keyID;
    /** 会议编号 */
    public String confid;
    public String theme;
    /** 1：未开始，2：进行中，3：已取消，4：已结束 */
    public int confidState;
    /** 当前人 */
    public ModifyPhoneVo currentPerson;
    /** 全部成员 */
    public ArrayList<ModifyPhoneVo> modifyPhoneList;
}
