/*
 * Holds only a company number and name. Note the spelling companyNO, which differs from the
 * companyNo used in other requests.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 企业信息（搜索企业的条件与结果）
 */
public class CompanyInfoTo implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 企业编号 */
    public String companyNO;
    /** 企业名称 */
    public String companyName;
}
