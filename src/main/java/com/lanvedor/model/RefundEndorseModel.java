/*
 * Serializable holder of a flight ticket's change, refund, transfer and remark rules.
 */
package com.lanvedor.model;

import java.io.Serializable;

/**
 * 机票退改签规则
 */
public class RefundEndorseModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps existing serialized instances readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 1L;

    public String EndorseRules; // 变更规则
    public String RefundRules; // 退票规则
    public int SignChange; // 签转：0 可签转，1 不可签转，2 以航空公司最新客规为准
    public String Remark; // 备注
}
