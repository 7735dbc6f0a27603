package com.na517.publiccomponent.applicationForm.callback;

import com.na517.publiccomponent.applicationForm.ApplyInfoVo;

import java.util.List;

/**
 * 酒店、用车选择申请单的结果回调
 */
public interface ISelectApplyCallback {

    /**
     * 确定选择，返回勾选的申请单行程
     */
    void selectApply(List<ApplyInfoVo> applyInfoVos);

    /**
     * 取消选择
     */
    void cancelSelect();
}
