/*
 * Query for the label groups of one category. The category code is a String here, unlike the int
 * in OperateLabelListRequest.
 */
package com.lanvedor.business.reception.request;

import java.io.Serializable;

/**
 * 按标签分类查询标签组的入参
 */
public class QueryLabelInfoRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    public String companyNo;
    public String companyName;
    /** 标签分类：1 客户，2 用餐，3 酒店，4 用车，5 会议 */
    public String recepLabelGroupID;
}
