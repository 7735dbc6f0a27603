/*
 * Plain holder for a pay password change or reset; both password fields hold encrypted values, and
 * every field starts as null.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 * 修改/重置支付密码请求（modify_pay_pwd）
 */
public class ModifyPayPwdData implements Serializable {

    private static final long serialVersionUID = 1L;

    public String accountId;
    public String modifyType;// 修改方式
    public String oldPassword;// 加密后的旧密码
    public String newPassword;// 加密后的新密码
    public String smsCode;
}
