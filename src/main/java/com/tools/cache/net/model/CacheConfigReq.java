/*
 * Request body for fetching cache configuration: app, company, four-part business version and
 * phone details.
 */
package com.tools.cache.net.model;

//获取缓存配置的请求参数
public class CacheConfigReq extends CacheModel {
	public String appID;			//应用标识
	public String companyID;		//公司标识
	public String busiVersion;		//业务版本（4段）
	public PhoneModel phoneModel;	//手机信息
}
