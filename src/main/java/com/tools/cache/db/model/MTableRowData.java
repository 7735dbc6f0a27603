/*
 * One row of values, in the same order as the batch's column-name list.
 */
package com.tools.cache.db.model;

import java.util.List;

//一行数据，按列顺序全部以字符串表示
public class MTableRowData
{
	public List<String> rowData;
}
