package com.na517.approval.data.res;

import java.io.Serializable;

/**
 * 老申请单退文的结果
 */
public class OldApprovalBackSubmitRes implements Serializable {
    /**
     * 是否退文成功
     */
    public boolean approvalResult;
}
