package com.na517.publiccomponent.napplicationForm.model;

import java.io.Serializable;

//此类为外部联系人证件信息
public class OutContactsIdCardInfo implements Serializable {
    // 公司编号
    public String companyNO;
    // 公司名称
    public String companyName;
    // 子公司编号
    public String outCompanyNO;
    // 子公司名称
    public String outCompanyName;
    // 客户编号
    public String customerNO;
    // 客户名称
    public String customerName;
    // 证件类型
    public int identityCardType;
    // 证件类型名称
    public String identityCardTypeName;
    // 证件号
    public String identityCardNO;
    // 特殊主键
    public String specialKey;
    // 是否默认证件
    public int isDefaultCard;
    // 是否默认证件
    public String isDefaultCardName;
    // 状态
    public int state;
    // 状态
    public String stateName;
    // 修改用户
    public String modifyUser;

    /**
     * keyID is separate from specialKey; nothing here links the two.
     */
    public String keyID;
    public String addTime;
    /**
     * bizTime is a string here but a long in the staff and mapping beans, so copying it needs a
     * conversion.
     */
    public String bizTime;     // 日期时间
    public String cardNO;
    // 是否删除
    public int isDelete;
}
