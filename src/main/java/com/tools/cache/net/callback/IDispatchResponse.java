package com.tools.cache.net.callback;

/**
 * 缓存请求回调
 */
public interface IDispatchResponse {

	/**
	 * @param result 解压后的返回数据
	 */
	void onSuccess(String result);

	/**
	 * @param result 错误信息
	 */
	void onFail(String result);
}
