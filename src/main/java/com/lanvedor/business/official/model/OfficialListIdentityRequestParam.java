package com.lanvedor.business.official.model;

import java.io.Serializable;

/**
 * 查询员工公务员认证的条件，由页面填写
 */
public class OfficialListIdentityRequestParam implements Serializable {
}
