/*
 * Bundles one schedule's content with its participants and sharers. Like the other schedule types,
 * it declares no serialVersionUID.
 */
package com.lanvedor.business.reschedule;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一条日程及其参与人
 */
public class InScheduleInfoVo implements Serializable {
    public ScheduleBaseInfoVo schedulebaseinfo;
    /**
     * 参与人
     */
    public ArrayList<ScheduleUserInfoVo> joinusers;
    /**
     * 共享人
     */
    public ArrayList<ScheduleUserInfoVo> shareusers;
}
