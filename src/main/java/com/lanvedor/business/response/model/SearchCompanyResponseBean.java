/*
 * Company search result, one CompanyInfoTo per match in dataInfo.
 */
package com.lanvedor.business.response.model;

import com.lanvedor.business.request.model.CompanyInfoTo;

import java.io.Serializable;
import java.util.List;

/**
 * 企业搜索结果
 */
public class SearchCompanyResponseBean implements Serializable {
    public List<CompanyInfoTo> dataInfo;
}
