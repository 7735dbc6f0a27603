/*
 * Describes a table by its name, mapped class name and ordered columns; getColumnModels returns
 * the live list that addColumnModel appends to.
 */
package com.tools.cache.db.model;

import java.util.ArrayList;
import java.util.List;

//表的模型
public class TableModel
{
	private String tableName;	//表名
	private String className;	//对应的类名
	/**
	 * Starts empty and is never reassigned, so it is never null; the order columns are added in is
	 * the column order.
	 */
	private List<ColumnModel> columnModels = new ArrayList<ColumnModel>();	//列

	public String getTableName()
	{
		return tableName;
	}

	public void setTableName(String tableName)
	{
		this.tableName = tableName;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

	public void addColumnModel(ColumnModel columnModel)
	{
		columnModels.add(columnModel);
	}

	public List<ColumnModel> getColumnModels()
	{
		return columnModels;
	}
}
