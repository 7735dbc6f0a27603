/*
 * Callback for the result of requesting an SMS code, with an error text on failure.
 */
package com.lanvedor.login;

/**
 * 获取短信验证码结果
 */
public interface GetSmsCodeListener {

    void getSmsCodeSuccess();

    void getSmsCodeFail(String errInfo);
}
