/*
 * Request for the detail of one conference or, with launchType 1, one single call, identified by
 * record key and participant or callee.
 */
package com.lanvedor.business.telephonemeeting.requestmodel;

import java.io.Serializable;

/**
 * 查询一次会议或单人通话详情的入参
 */
public class RequestPhoneVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String keyID;
    public String participantNO;
    /** 1：单人通话 */
    public int launchType;
    public String calledNO;
    public String calledPhone;
}
