package com.lanvedor.business.reception;

import com.lanvedor.business.reception.response.QueryMeetingInfo;

/**
 * 保存接待会议室的页面接口
 */
public interface IBuinessSaveMeetingRoomInfo {
    /**
     * 要保存的会议室
     */
    public QueryMeetingInfo getSaveMeetingRoomInfoRequestParam();

    /**
     * 保存成功
     */
    public void notifySaveMeetingRoomInfoResult();
}
