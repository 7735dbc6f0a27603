package com.na517.publiccomponent.model;

import java.io.Serializable;

/**
 * 公司的审批流程配置
 */
public class ApprovalModel implements Serializable {

    /**
     * 审批类型
     */
    public int ApprovalTypeID;

    /**
     * 审批路径，"0"为无需审批
     */
    public String PathID;

    /**
     * 提示内容
     */
    public String Content;
}
