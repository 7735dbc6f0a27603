/*
 * Plain holder, not a stored row, pairing a table name with its fields.
 */
package com.tools.cache.db.model;

import java.util.List;

//缓存表配置
public class AppCacheTableInfo
{
	public String tableName;					//表名
	public List<MFieldInfo> cacheTableFieldList;	//表字段
}
