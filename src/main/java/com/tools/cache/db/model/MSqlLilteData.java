/*
 * One subkey's batch change: keys to delete and rows to write.
 */
package com.tools.cache.db.model;

import java.util.List;

//一个子键的表数据变更
public class MSqlLilteData
{
	public List<String> deleteKeys;				//待删除记录的主键值
	public List<MTableRowData> updateRowData;	//待写入的行
}
