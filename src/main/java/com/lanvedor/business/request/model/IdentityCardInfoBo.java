/*
 * Serializable record of one identity document, with @JSONField names fixing the JSON keys;
 * IdentityCardInfoListBo carries a list of these.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 证件信息
 */
public class IdentityCardInfoBo implements Serializable{

    public int isDelete;
    public String keyID;
    /**证件号码*/

    @JSONField(name = "cardNO")
    public String cardNO;
    @JSONField(name = "companyNO")
    public String companyNO;
    /**证件号码*/
    @JSONField(name = "identityCardNO")
    public String identityCardNO;
    /**证件类型Id*/
    @JSONField(name = "identityCardType")
    public int identityCardType;
    /**证件类型字符串*/
    @JSONField(name = "identityCardTypeName")
    public String identityCardTypeName;
    @JSONField(name = "number")
    public String number;
    /**卡类型Id*/
    @JSONField(name = "type")
    public int type;


}
