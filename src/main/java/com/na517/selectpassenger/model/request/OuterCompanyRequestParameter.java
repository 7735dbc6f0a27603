package com.na517.selectpassenger.model.request;

import java.io.Serializable;

/**
 * 查询外部公司
 */
public class OuterCompanyRequestParameter implements Serializable {
    public String companyNO;
    public String companyName;
}
