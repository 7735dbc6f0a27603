/*
 * Plain string holder for checking an SMS code together with the login password; every field is
 * null until the caller sets it.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 * 校验短信验证码及登录密码请求（verify_sms_code）
 */
public class ConfirmSmsCodePwdData implements Serializable {

    private static final long serialVersionUID = 1L;

    public String accountId;
    public String codetype;// 验证码类型
    public String phoneNum;
    public String loginPwd;// 加密后的登录密码
    public String smsCode;
}
