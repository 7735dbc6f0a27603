/*
 * One participant or sharer, with user, company and TMC identity. editable and iscustomer are int
 * flags for which only the value 1 is documented.
 */
package com.lanvedor.business.reschedule;

import java.io.Serializable;

/**
 * 日程参与人
 */
public class ScheduleUserInfoVo implements Serializable {
    public String userno;
    public String username;
    public String companyno;
    public String companyname;
    public String tmcno;
    public String tmcname;
    /**
     * 1 为可编辑
     */
    public int editable;
    /**
     * 1 为客户
     */
    public int iscustomer;
}
