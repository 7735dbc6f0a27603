/*
 * Carries only the company passphrase to be checked.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 口令校验入参
 */
public class CheckCommandRequsetBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 企业口令 */
    public String command;
}
