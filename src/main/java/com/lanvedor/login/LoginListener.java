package com.lanvedor.login;

import com.lanvedor.business.request.model.UserLoginTo;
import com.lanvedor.business.response.model.LoginResultTo;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 登录过程回调
 */
public interface LoginListener {

    /**
     * 账号密码登录入参
     */
    UserLoginTo userLoginParam();

    /**
     * 第三方平台（外链）登录入参
     */
    UserLoginTo userLoginThridParam();

    /**
     * 登录成功
     */
    void onLoginSuccess(LoginResultTo loginResultTo);

    /**
     * 登录成功但账号未绑定手机，需先绑定
     */
    void onBindPhone(LoginResultTo loginResultTo);

    /**
     * 登录失败
     */
    void onErrorMsg(ErrorInfo errorInfo);
}
