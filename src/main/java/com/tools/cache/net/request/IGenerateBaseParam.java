package com.tools.cache.net.request;

import android.content.Context;

import com.tools.cache.net.model.BaseReqParam;

/**
 * 生成缓存请求的基本参数
 */
public interface IGenerateBaseParam {

	/**
	 * @param context 上下文
	 * @param method  接口方法名
	 * @param content 业务参数（JSON）
	 * @return 请求参数
	 */
	BaseReqParam generateParam(Context context, String method, String content);
}
