/*
 * Pairs a user number with the encrypted password to set for that user.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 设置密码入参
 */
public class SetPasswordRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public String userNo;
    /** 加密后的密码 */
    public String password;
}
