/*
 * Builds the request body for a cashier call. The data, prepay info and action are wrapped in
 * MRequsetBase with fixed at, v and sign type values. A signature of the data from SignUtils is
 * added, and the whole object is serialized to JSON and Base64-encoded.
 */
package com.na517.cashier.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.cashier.bean.request.MRequsetBase;
import com.na517.cashier.util.crypt.Base64Helper;

public class HttpParamsHelper<M> {

	/**
	 * 处理http请求带入的参数
	 * @param mRequsetData 请求data数据
	 * @param mPrepayinfo 预支付信息
	 * @param mAction 请求动作
	 * @return Base64编码后的参数
	 */
	public String createHttpParamsString(M mRequsetData, JSONObject mPrepayinfo, String mAction) {

		MRequsetBase mRequest = new MRequsetBase();
		mRequest.setPrepayinfo(mPrepayinfo);
		mRequest.setA(mAction);
		mRequest.setAt("2");
		mRequest.setV("1.3.1-1");
		mRequest.setSigntype("RSA");
		mRequest.setD(mRequsetData);

		SignUtils<M> signUtil = new SignUtils<M>();
		String sign = signUtil.signMode(mRequsetData);
		mRequest.setSign(sign);

		String params = JSON.toJSONString(mRequest);
		// getBytes uses the platform default charset, which is UTF-8 on Android.
		params = Base64Helper.encode(params.getBytes());
		return params;
	}
}
