package com.lanvedor.business.approval.response;

/**
 * 待审批数量
 */
public class ApproveNumQueryRes {
    /**
     * 待我审批的单数
     */
    public int Approve;
}
