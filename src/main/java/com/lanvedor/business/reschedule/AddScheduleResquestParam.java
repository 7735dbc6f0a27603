/*
 * Uploads a batch of schedules with the operator's identity and a creation type. It declares no
 * serialVersionUID, so it relies on the computed default, which changes whenever the fields
 * change.
 */
package com.lanvedor.business.reschedule;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 批量添加日程
 */
public class AddScheduleResquestParam implements Serializable {
    /**
     * 操作人
     */
    public String opuserno;
    public String opusername;
    public String opusercompanyno;
    public String opusercompanyname;
    public String opusertmcno;
    public String opusertmcname;
    /**
     * 创建方式，3 为从手机日历同步
     */
    public int createtype;
    public ArrayList<InScheduleInfoVo> scheduleinfos;
}
