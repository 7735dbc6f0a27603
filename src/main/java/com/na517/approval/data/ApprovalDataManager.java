/*
 * Gives the approval module one shared entry point that forwards each request to a repository and
 * holds the cached template-type list. Callers get the single instance through getInstance. Every
 * request method passes its body and callback straight through, so responses go to the caller's
 * callback. reqNativeSwitch instead fills the cache and a module flag from its own callback.
 */
package com.na517.approval.data;

import com.na517.approval.data.impl.ApprovalDataRepository;
import com.na517.approval.data.impl.IApprovalDataRepository;
import com.na517.approval.data.req.ApplicationListReq;
import com.na517.approval.data.req.ApprovalBatchSubmitSonReq;
import com.na517.approval.data.req.ApprovalHistoryQueryNewReq;
import com.na517.approval.data.req.NewRetirementReq;
import com.na517.approval.data.req.OldApprovalHistoryQueryNewReq;
import com.na517.approval.data.req.OldRetirementReq;
import com.na517.approval.data.req.PendingQuantityReq;
import com.na517.publiccomponent.model.TemplateTypeRes;
import com.tools.common.network.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class ApprovalDataManager {

    /**
     * Private so the holder below creates the only instance.
     */
    private ApprovalDataManager() {
    }

    /**
     * The JVM initializes this holder on the first getInstance call, so INSTANCE is created lazily
     * and exactly once without explicit locking.
     */
    private static class SingletonHolder {
        private static final ApprovalDataManager INSTANCE = new ApprovalDataManager();
    }

    public static ApprovalDataManager getInstance() {
        return ApprovalDataManager.SingletonHolder.INSTANCE;
    }

    /**
     * 数据请求层
     */
    private final IApprovalDataRepository mApprovalDataRepository = new ApprovalDataRepository();


    /** 模板类型缓存数据 */
    public List<TemplateTypeRes> getTemplateTypeRes() {
        // Created on first access and then reused, so the repository's clear and addAll calls
        // change the same list every caller sees.
        if (mTemplateTypeRes == null) {
            mTemplateTypeRes = new ArrayList<TemplateTypeRes>();
        }
        return mTemplateTypeRes;
    }

    /** 模板类型缓存数据 */
    private List<TemplateTypeRes> mTemplateTypeRes;

    /**
     * 查询模板类型并更新原生开关
     */
    public void reqNativeSwitch() {
        // Returns nothing; the outcome is written to ApprovalCompont.mUserNative and the
        // template-type cache when the response arrives.
        mApprovalDataRepository.reqNativeSwitch();
    }

    /**
     * 获取审批(列表)
     *
     * @param body
     * @param callback
     */
    public void reqApplicationList(ApplicationListReq body, ResponseCallback callback) {
        mApprovalDataRepository.reqApplicationList(body, callback);
    }

    /**
     * 同意审批
     *
     * @param body
     * @param callback
     */
    public void agreeApproval(ApprovalBatchSubmitSonReq body, ResponseCallback callback) {
        mApprovalDataRepository.agreeApproval(body, callback);
    }

    /**
     * 获取sign
     *
     * @param callback
     */
    public void getAuthSignByUserNo(ResponseCallback callback) {
        mApprovalDataRepository.getAuthSignByUserNo(callback);
    }

    /**
     * 查询审批节点
     *
     * @param body
     * @param callback
     */
    public void queryProcInstApprovalRecord(ApprovalHistoryQueryNewReq body, ResponseCallback callback) {
        mApprovalDataRepository.queryProcInstApprovalRecord(body, callback);
    }

    /**
     * 查询审批节点
     *
     * @param body
     * @param callback
     */
    public void oldQueryProcInstApprovalRecord(OldApprovalHistoryQueryNewReq body, ResponseCallback callback) {
        // Same purpose as queryProcInstApprovalRecord but sent to the older applyDetailQuery path
        // with its own request type.
        mApprovalDataRepository.oldQueryProcInstApprovalRecord(body, callback);
    }

    /**
     * 提交离职吧
     * */
    public void oldResignation (OldRetirementReq body, ResponseCallback callback) {
        // Goes to the submitApprovalBackCloud path; newResignation uses approvalBack.
        mApprovalDataRepository.oldResignation(body,callback);
    }

    /**
     * 提交离职吧
     */
    public void newResignation(NewRetirementReq body, ResponseCallback callback) {
        mApprovalDataRepository.newResignation(body, callback);
    }

    /**
     * 获取待审批数量
     * @param body
     * @param callback
     */
    public void getPendingQuantity(PendingQuantityReq body,ResponseCallback callback) {
        mApprovalDataRepository.getPendingQuantity(body, callback);
    }

}
