/*
 * Mutes or unmutes calls in a conference, with callidList naming the affected calls. type is a
 * plain int whose default of 0 matches neither documented value.
 */
package com.lanvedor.business.request.model;

import com.lanvedor.business.telephonemeeting.model.MemberVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 电话会议静音/取消静音入参
 */
public class RequestMutePersonParamVo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String keyID;
    /** 会议编号 */
    public String confid;
    /** 1：静音  2：取消静音 */
    public int type;
    /** 操作人编号 */
    public String currentNO;
    /** 静音的通话 */
    public ArrayList<MemberVo> callidList;
}
