/*
 * Public-field bean for registration results. Every field starts null or 0 except regAccount,
 * which starts as "1", and nothing validates the values.
 */
package com.lanvedor.model;

import java.io.Serializable;

/**
 * 注册 成功后保存信息
 */
public class AccountModel implements Serializable {
    public String regUserName;
    public String iconUrl;
    public String keyID;
    public String memberName;
    public String regAccount = "1";
    public String regPhone;
    public String regMail;
    public String userName;
    public String userPassword;
    public String userIds;
    public String idsType;
    public String lastUseTime;
    public String idsTypeName;
    public String accountLevel;
    public String accountLevelName;
    /**
     * channelType, state and businessType are ints paired with display-name strings that are set
     * separately.
     */
    public int channelType;
    public String channelTypeName;
    public int state;
    public int businessType;
    public String businessTypeName;
    public String userTypeName;
}
