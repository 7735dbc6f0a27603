/*
 * One flight found as a change option; it declares no fields beyond serialVersionUID.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * 改签可选航班的一条查询结果
 */
public class QueryResult implements Serializable {
	private static final long serialVersionUID = 1L;
}
