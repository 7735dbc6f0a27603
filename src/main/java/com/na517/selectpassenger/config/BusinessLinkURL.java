/*
 * Serializable fastjson model of one business H5 link, keyed by an int business type; isOBT is
 * kept as a raw string.
 */
package com.na517.selectpassenger.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 企业配置的业务 H5 地址
 */
public class BusinessLinkURL implements Serializable {
    @JSONField(name = "businessType")
    public int businessType;//业务类型
    @JSONField(name = "linkURL")
    public String linkURL;//地址
    @JSONField(name = "isOBT")
    public String isOBT;
}
