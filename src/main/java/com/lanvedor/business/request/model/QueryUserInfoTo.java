/*
 * Requests one user's information by user number alone.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 查询用户信息入参
 */
public class QueryUserInfoTo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String userNo;
}
