/*
 * Stored row for one cache item, keyed by cacheKey and read and written through CacheDataSupport.
 * isValid, priorityTime and isInUsed decide whether the scheduler picks the item up.
 */
package com.tools.cache.db.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

import java.util.List;

//缓存项（服务端缓存配置中的一项，按cacheKey存于表AppCacheItem）
public class AppCacheItem extends CacheDataSupport
{
	@Row(keyId = true)
	public String cacheKey;			//缓存键
	public int isValid;				//是否有效 1-有效
	public int isInUsed;			//是否正在同步 1-是
	public long priorityTime;		//优先时间(毫秒)，早于当前时间的缓存项参与调度
	public long modifyTime;			//配置修改时间
	public int defaultUpdateSpan;	//默认更新间隔(秒)
	public long ValidFinishTime;	//最近一次同步完成时间(毫秒)
	public List<AppCacheTableInfo> cacheTableList;	//缓存表配置（不入库）
}
