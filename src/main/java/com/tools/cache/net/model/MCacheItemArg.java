/*
 * One requested cache key, with its place in the request batch and the local sync status of each
 * subkey, nested by table name and then subkey.
 */
package com.tools.cache.net.model;

import java.util.HashMap;

//请求的缓存项
public class MCacheItemArg extends CacheModel {
	public String cacheKey;			//缓存键
	public String requestExtraData;	//扩展参数
	public int curRequestIndex;		//本批第几次请求
	public String requestBatchNo;	//请求批号
	public HashMap<String, HashMap<String, MCacheStatus>> cacheStatus;	//表名 -> 子键 -> 状态
}
