/*
 * Request to query a conference's call state, identified by record key, conference id and current
 * staff number.
 */
package com.lanvedor.business.telephonemeeting.requestmodel;

import java.io.Serializable;

/**
 * 查询会议通话状态的入参
 */
public class RequestCallParamVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String keyID;
    /** 会议编号 */
    public String confid;
    /** 当前人员工编号 */
    public String currentNO;
}
