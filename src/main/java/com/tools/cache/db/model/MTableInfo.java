/*
 * Stored row per table, keyed by tableName, recording its cache key, key column, subkey column and
 * whether all subkeys have arrived.
 */
package com.tools.cache.db.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

//缓存表信息
public class MTableInfo extends CacheDataSupport
{
	@Row(keyId = true)
	public String tableName;			//表名
	public String cacheKey;				//所属缓存键
	public String keyId;				//表的主键列名
	public String subKey;				//表的子键列名
	public boolean isAllSubKeyReturn;	//服务端是否返回了全部子键
}
