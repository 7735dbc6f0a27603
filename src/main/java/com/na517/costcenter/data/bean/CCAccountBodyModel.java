/*
 * Request body for CCAccountBodyRepository.getAccountBodyList, scoped by company and tmcNo and
 * optionally filtered by name.
 */
package com.na517.costcenter.data.bean;

import java.io.Serializable;

/**
 * 查询核算主体列表的请求
 */
public class CCAccountBodyModel implements Serializable {
    public String companyID;
    public String tmcNo;
    /**
     * 核算主体名称，为空时查询全部
     */
    public String accuntingName;
}
