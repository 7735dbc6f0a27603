package com.na517.approval.data.res;

import java.io.Serializable;
import java.util.List;

/**
 * 新申请单退文的结果
 */
public class NewApprovalBackSubmitRes implements Serializable {
    /**
     * 退文失败的记录，为空表示成功
     */
    public List<String> failureList;
}
