package com.lanvedor.business.unionlogin;

/**
 * 第三方登录方式
 */
public interface ILogin {

    /**
     * 发起第三方授权登录
     */
    void login();
}
