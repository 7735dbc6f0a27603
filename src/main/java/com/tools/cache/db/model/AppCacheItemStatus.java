/*
 * Stored row tracking sync progress for one cache key, subkey and table. CacheCompont counts the
 * row as usable only when IsValid is true and IsConfigValid is 1, and counts a table as complete
 * only when every such row is also IsFinish.
 */
package com.tools.cache.db.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

//子缓存项状态（缓存键 + 子键 + 表名 一条）
public class AppCacheItemStatus extends CacheDataSupport
{
	@Row(keyId = true)
	public String keyId;			//CacheKey + CacheSubKey + TableName
	public String CacheKey;			//缓存键
	public String CacheSubKey;		//子键
	public String TableName;		//表名
	public String BreakPoint;		//断点
	public String CheckSign;		//校验标识
	public boolean IsFinish;		//是否同步完成
	public boolean IsValid;			//是否有效
	public boolean IsDelete;		//是否已删除
	public int IsConfigValid;		//配置是否有效 1-有效
	public int IsFirstFinish;		//首次同步是否完成 1-完成
	public int MaxDataSize;			//单次最大数据量
	public long ModifyTime;			//修改时间(毫秒)
	public String busiTime;			//业务时间
	public String clientExSign;		//客户端扩展标识
}
