/*
 * Holds the account id, code type and phone number used to send an SMS code.
 */
package com.na517.cashier.bean.response;

import java.io.Serializable;

/**
 * 发送短信验证码请求数据（get_sms_code）
 */
public class GetSmsCodeData implements Serializable {

    private static final long serialVersionUID = 1L;

    public String accountId;
    public String codeType;// 验证码类型
    public String phoneNum;
}
