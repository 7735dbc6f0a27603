/*
 * Basic app information carried in cache data requests: the device token.
 */
package com.tools.cache.net.model;

//应用基本信息
public class AppBaseInfo extends CacheModel {
	public String deviceToken;	//设备唯一码
}
