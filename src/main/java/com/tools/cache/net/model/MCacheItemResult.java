/*
 * Server result for one cache key: a return code where 0 marks the item invalid, a stop-caching
 * flag and per-table data.
 */
package com.tools.cache.net.model;

import java.util.ArrayList;

//缓存项结果
public class MCacheItemResult extends CacheModel {
	public String cacheKey;						//缓存键
	public int returnType;						//0-缓存项无效
	public boolean signNotCache;				//不再缓存
	public ArrayList<MTableCacheData> tableData;	//各表数据
}
