package com.na517.approval.data.res;

import java.io.Serializable;

/**
 * 提交审批的结果
 */
public class ApprovalBatchSubmitRes implements Serializable {
    /**
     * 是否提交成功
     */
    public boolean submitResult;
    /**
     * 失败时的错误码，NeedSelectPerson 表示需要选择审批人
     */
    public String errorCode;
    /**
     * 失败时的说明
     */
    public String errorMsg;
}
