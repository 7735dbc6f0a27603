package com.lanvedor.business.official.model;

import java.io.Serializable;

/**
 * 公务员身份认证信息，由页面填写
 */
public class OfficialIdentityRequestParam implements Serializable {
}
