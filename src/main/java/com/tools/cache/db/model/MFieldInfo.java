/*
 * Describes one cache field and maps numeric data type codes to the SQLite column type names used
 * when tables are built.
 */
package com.tools.cache.db.model;

//字段的信息
public class MFieldInfo 
{
	public String fieldName;	//字段名
	public int fieldIndex;		//字段索引
	public String fieldDesc;	//字段名称
	public int fieldDataType;	//字段数据类型
	public String indexSign;       //	索引标识
	public int fieldLenth;		//字段长度
	/**
	 * DBInnerTableOpImpl.checkTable treats 1 as marking the key column.
	 */
	public int isKey;	//是否键
	public int isSubKey;		//是否为子键
	public int isSweepSort;    //是否扫描排序
	public int sweepSortType;	//扫描排序方式
	
	//将字段数据类型转换为SQLite列类型，未知类型返回空串
	public static String convertFieldDataType(int dataType)
	{
	    String ret = "";

	    switch(dataType) 
	    {
	    case 1:
	    case 2:
	      ret = "INTEGER";
	      break;

	    case 6:
	      ret = "REAL";
	      break;

	    // SQLite gives a column declared DATE numeric affinity, since the name matches none of its
	    // other type patterns.
	    case 4:
	    	ret = "DATE";
	     break;

	    case 0:
	    case 3:
	    case 5:
	    	ret = "TEXT";
	      break;
	    }

	    return ret;
	}
	
}
