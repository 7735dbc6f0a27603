/*
 * Generic paging wrapper. pageIndex starts at 1, so leaving it unset sends 0.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 分页查询条件
 */
public class PageTo implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 页码，从1开始 */
    public int pageIndex;
    /** 每页条数 */
    public int pageSize;
    /** 查询条件 */
    public Object object;
}
