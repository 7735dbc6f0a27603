/*
 * Request naming one outer company record. The lower-case fields serialize as companyNO and keyID
 * through @JSONField.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 删除外部公司
 */
public class DeleteOuterCompanyRequest implements Serializable {
    @JSONField(name = "companyNO")
    public String companyno;
    @JSONField(name = "keyID")
    public String keyid;
}
