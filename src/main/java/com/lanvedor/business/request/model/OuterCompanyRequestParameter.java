/*
 * Serializable request that carries a single company number.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class OuterCompanyRequestParameter implements Serializable {
    // 公司编号
    public String companyNO;
}
