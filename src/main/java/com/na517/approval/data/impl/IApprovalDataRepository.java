package com.na517.approval.data.impl;

import com.na517.approval.data.req.ApplicationListReq;
import com.na517.approval.data.req.ApprovalBatchSubmitSonReq;
import com.na517.approval.data.req.ApprovalHistoryQueryNewReq;
import com.na517.approval.data.req.NewRetirementReq;
import com.na517.approval.data.req.OldApprovalHistoryQueryNewReq;
import com.na517.approval.data.req.OldRetirementReq;
import com.na517.approval.data.req.PendingQuantityReq;
import com.tools.common.network.callback.ResponseCallback;

/**
 * 审批数据请求层
 */
public interface IApprovalDataRepository {

    /**
     * 查询模板类型并更新原生开关
     */
    void reqNativeSwitch();

    /**
     * 获取申请单/审批单列表
     */
    void reqApplicationList(ApplicationListReq body, ResponseCallback callback);

    /**
     * 获取 authSign
     */
    void getAuthSignByUserNo(ResponseCallback callback);

    /**
     * 提交审批
     */
    void agreeApproval(ApprovalBatchSubmitSonReq body, ResponseCallback callback);

    /**
     * 查询新申请单的审批节点
     */
    void queryProcInstApprovalRecord(ApprovalHistoryQueryNewReq body, ResponseCallback callback);

    /**
     * 查询老申请单的审批节点
     */
    void oldQueryProcInstApprovalRecord(OldApprovalHistoryQueryNewReq body, ResponseCallback callback);

    /**
     * 老申请单退文
     */
    void oldResignation(OldRetirementReq body, ResponseCallback callback);

    /**
     * 新申请单退文
     */
    void newResignation(NewRetirementReq body, ResponseCallback callback);

    /**
     * 获取待审批数量
     */
    void getPendingQuantity(PendingQuantityReq body, ResponseCallback callback);
}
