/*
 * Request body for fetching one cache item's data, bundling business version, phone details, app
 * information and the item requested.
 */
package com.tools.cache.net.model;

//获取缓存数据的请求参数
public class MCacheArg extends CacheModel {
	public String busiVersion;			//业务版本（4段）
	public PhoneModel context;			//手机信息
	public AppBaseInfo baseInfo;		//基本信息
	public MCacheItemArg cacheItem;		//请求的缓存项
}
