/*
 * Top-level cache fetch reply: return code, delay before the next request in milliseconds, and the
 * item result.
 */
package com.tools.cache.net.model;

//获取缓存数据的返回
public class MCacheResult extends CacheModel {
	public int returnType;				//0-空返回
	public long nextRequestSpan;		//下次请求间隔(毫秒)
	public MCacheItemResult itemResult;	//缓存项结果
}
