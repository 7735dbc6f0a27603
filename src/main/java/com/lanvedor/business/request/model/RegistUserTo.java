/*
 * Phone registration body: the number, its SMS code, a password and an email, plus a url String.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 手机注册入参
 */
public class RegistUserTo implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 手机号 */
    public String phoneNo;
    /** 短信验证码 */
    public String authCode;
    public String password;
    public String email;
    public String url;
}
