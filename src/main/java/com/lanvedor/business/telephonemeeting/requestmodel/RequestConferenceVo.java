/*
 * Paged conference list query: pass the previous page's last keyID to continue, or empty to
 * refresh, with pageSize items and a type filter.
 */
package com.lanvedor.business.telephonemeeting.requestmodel;

import java.io.Serializable;

/**
 * 查询电话会议列表的入参
 */
public class RequestConferenceVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String companyNO;
    public String staffNO;
    /** 上一页最后一条会议的keyID，刷新全部时为空 */
    public String keyID;
    public int pageSize;
    /** 0 全部会议，1 进行中，2 等待中，3 已取消，4 已结束 */
    public int type;
}
