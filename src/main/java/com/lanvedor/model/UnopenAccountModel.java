/*
 * Wraps account data returned at login for users without an opened account. Only the nested
 * AccountInfo holds fields.
 */
package com.lanvedor.model;

import java.io.Serializable;

/**
 * 登录时返回的未开户账号
 */
public class UnopenAccountModel implements Serializable {

    /**
     * 待确认开户的账号信息
     */
    public static class AccountInfo implements Serializable {
        public String accountToken;// 开户凭证
        public String companyNo;// 公司编号
        public String companyName;// 公司名称
        public String fullName;// 姓名
        public String mobile;// 手机号
        public String credentialsNo;// 证件号
    }
}
