/*
 * Searches colleagues by name on behalf of the user given in userNO.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 按姓名搜索同事入参
 */
public class QueryStaffInfoTo implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 姓名 */
    public String name;
    /** 用户编号 */
    public String userNO;
}
