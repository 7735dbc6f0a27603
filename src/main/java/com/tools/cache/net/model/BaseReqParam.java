/*
 * Common envelope for every cache call: client type, device, product, version, method name,
 * compressed business data and signature.
 */
package com.tools.cache.net.model;

//缓存接口请求的基本参数
public class BaseReqParam extends CacheModel {
	public int clienttype;		//客户端类型 1-手机 2-平板
	public String data;			//业务参数，压缩后Base64编码
	public String mcode;		//设备唯一码
	public String pid;			//产品标识
	public String version;		//应用版本号
	public String method;		//接口方法名
	public String sign;			//签名
}
