/*
 * Response that carries the official-identity records an employee already has.
 */
package com.lanvedor.business.official.model;

import java.util.List;

/**
 * 员工已有的公务员认证
 */
public class OfficialListIdentityResponseParam {
    /**
     * Elements reuse the request parameter type.
     */
    public List<OfficialIdentityRequestParam> civilServantAuthenticationInfoList;
}
