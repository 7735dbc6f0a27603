/*
 * One table's reply: whether all subkeys came back, column names in the same order as row values,
 * and data per subkey.
 */
package com.tools.cache.net.model;

import java.util.HashMap;
import java.util.List;

//一张表的返回数据
public class MTableCacheData extends CacheModel {
	public String tableName;					//表名
	public boolean isAllSubKeyReturn;			//是否返回了全部子键
	public List<String> tableColumns;			//列名，与行数据顺序一致
	public HashMap<String, MCacheData> subKeyData;	//子键 -> 数据
}
