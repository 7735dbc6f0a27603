/*
 * Row model for the application-form list. fastjson fills it from each element of the
 * applicationResponses array, and it is Serializable so lists of it can travel in a Bundle.
 * applyLimit starts true unless the JSON supplies a value.
 */
package com.na517.publiccomponent.applicationForm.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;

import java.io.Serializable;
import java.util.List;

/**
 * 申请单子列表渲染
 */

public class ApplicationFormRes implements Serializable {

    @JSONField(name = "companyID")
    public String companyID;
    
    @JSONField(name = "staffID")
    public String staffID;
    
    public String staffName;
    // 显示乘机人信息默认false 不显示需要不可点击
    public boolean isShow;
    // 是否需要审批（判断出差原因是否灰色）
    public boolean applyLimit = true;
    // 是否默认选中的申请单
    public boolean isDefault;

    // 消息返回的数组
    @JSONField(name = "applyInfoVos")
    public List<ApplyInfoVo> applyInfoVos;

    public List<ApplyInfoVo> backApplyInfoVos; // 返回行程

}
