package com.lanvedor.business.reschedule;

/**
 * 同步本地日程的页面
 */
public interface IBuinessAddSchedule {

    /**
     * 由系统日历生成的上传参数
     */
    AddScheduleResquestParam getAddScheduleRequestParam();

    /**
     * 上传成功
     */
    void addScheduleNotifyResult();
}
