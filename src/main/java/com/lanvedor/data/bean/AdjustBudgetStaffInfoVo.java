package com.lanvedor.data.bean;

import java.io.Serializable;

/**
 * 查询预算时的乘机人与其关联的申请单
 */
public class AdjustBudgetStaffInfoVo implements Serializable {
    /** 申请单ID */
    public String applicationInfoID;
    /** 员工编号 */
    public String staffNo;
}
