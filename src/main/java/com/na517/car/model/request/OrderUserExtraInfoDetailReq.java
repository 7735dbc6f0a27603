/*
 * Describes one extra order field: which company and business it belongs to, its code, label and
 * value, and how it is shown, required, defaulted and validated. All fields are public with no
 * accessors or checks, and each flag is a boxed Integer that is null when unset, paired with a
 * text field for its name.
 */
package com.na517.car.model.request;

import java.io.Serializable;

/**
 * 订单附加信息项（申请单表单、推荐地址等）
 */
public class OrderUserExtraInfoDetailReq implements Serializable {
    public String keyID;
    public String companyID;
    public String companyName;
    /**
     * 业务类型
     */
    public Integer orderType;
    public String orderTypeName;
    /**
     * 关联类型
     */
    public Integer relaType;
    public String relaTypeName;
    /**
     * 字段编码
     */
    public String busiCode;
    /**
     * 字段名称
     */
    public String busiName;
    /**
     * 字段值
     */
    public String busiValue;
    public String showName;
    public Integer sortIndex;
    /**
     * 是否必填
     */
    public Integer mustInsert;
    public String mustInsertName;
    public Integer isNotShowBusi;
    public String isNotShowBusiName;
    public Integer isUseDefaultIfEmpty;
    public String isUseDefaultIfEmptyName;
    public Integer emptyDefaultRuleType;
    public String emptyDefaultRuleTypeName;
    /**
     * 校验规则
     */
    public String validateRule;
    /**
     * 校验失败提示
     */
    public String validateFailTips;
    public Integer isDelete;
    public Integer isEnabled;
    public String modifyStaffID;
    public String modifyStaffName;
}
