/*
 * Callback for the result of SMS code verification, with an error text on failure.
 */
package com.lanvedor.login;

/**
 * 短信验证码校验结果
 */
public interface ConfirmSmsCodeListener {

    void confirmSmsCodeSuccess();

    void confirmSmsCodeFail(String errInfo);
}
