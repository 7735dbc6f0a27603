/*
 * Nests the paging wrapper under the key page for the enterprise search.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 分页搜索企业入参
 */
public class QueryEnterprisePageTo implements Serializable {

    private static final long serialVersionUID = 1L;
    public PageTo page;
}
