/*
 * Serializable request for third-party login. It carries the openId and token from the platform,
 * the platform kind in thirdType, and, on first login, a BindingAnotherModel for the account to
 * bind; requestType tells the first-login check apart from the save step.
 */
package com.lanvedor.business.request.model;

import com.lanvedor.business.request.model.firstbinding.BindingAnotherModel;

import java.io.Serializable;

public class UnionLoginAuthenticationRequestParam implements Serializable{

    /**登录到绑定账号传验证码凭证*/
    public String authCode;
    /**第三方授权成功后返回的openId*/
    public String openId;
    /**第三方授权成功后返回的AccToken*/
    public String accToken;
    /**第三方平台标识 1：微信 2：qq 3：微博*/
    public int thirdType;
    /**第一次登陆需要绑定的账号*/
    public BindingAnotherModel bindingAnotherModel;

    public String userNo;
    /**登入类型 1:首次登入验证,2：登入保存信息*/
    public int requestType;

    public String ip;
    public String mcode;

    public String bundleIdentifier;
    public String appId;

    public int version;
}
