package com.lanvedor.business.unionlogin;

import com.lanvedor.business.response.model.LoginResultTo;

/**
 * 自动登录结果
 */
public interface IUnionAutoLoginListener {

    /**
     * 自动登录成功
     */
    void notifyAutoLoginSuccess(LoginResultTo loginResultTo);

    /**
     * 自动登录失败
     *
     * @param loginResult 失败原因
     */
    void notifyAutoLoginFail(String loginResult);
}
