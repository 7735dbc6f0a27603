/*
 * Result of checking a passphrase: the name and number of the enterprise it belongs to.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * 口令校验结果：口令对应的企业
 */
public class EntSettingInfoTo implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 企业名称 */
    public String entName;
    /** 企业编号 */
    public String enterpriseNum;
}
