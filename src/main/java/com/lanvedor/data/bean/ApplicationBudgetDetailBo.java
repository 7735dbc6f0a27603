package com.lanvedor.data.bean;

import java.io.Serializable;

/**
 * 员工在某申请单下的预算明细
 */
public class ApplicationBudgetDetailBo implements Serializable {
    /** 员工编号 */
    public String staffNo;
    /** 剩余预算金额 */
    public double residueMoney;
}
