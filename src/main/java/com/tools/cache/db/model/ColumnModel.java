/*
 * Describes one table column (name, type, nullability, key flag and default value), set through
 * setters and read back through getters.
 */
package com.tools.cache.db.model;

//表中一列的模型
public class ColumnModel
{
	private String columnName;		//列名
	private String columnType;		//列类型
	/**
	 * Columns are nullable unless set otherwise, which matches the Row annotation's default.
	 */
	private boolean isNullable = true;	//是否可为空
	private boolean isKeyId;		//是否主键
	private String defaultValue;	//默认值

	public String getColumnName()
	{
		return columnName;
	}

	public void setColumnName(String columnName)
	{
		this.columnName = columnName;
	}

	public String getColumnType()
	{
		return columnType;
	}

	public void setColumnType(String columnType)
	{
		this.columnType = columnType;
	}

	public boolean isNullable()
	{
		return isNullable;
	}

	public void setIsNullable(boolean isNullable)
	{
		this.isNullable = isNullable;
	}

	public boolean isKeyId()
	{
		return isKeyId;
	}

	public void setIsKeyId(boolean isKeyId)
	{
		this.isKeyId = isKeyId;
	}

	public String getDefaultValue()
	{
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue)
	{
		this.defaultValue = defaultValue;
	}

	//名为id或_id的列
	public boolean isIdColumn()
	{
		// Compared ignoring case, so "ID" and "_Id" also count; a null name gives false.
		return "id".equalsIgnoreCase(columnName) || "_id".equalsIgnoreCase(columnName);
	}
}
