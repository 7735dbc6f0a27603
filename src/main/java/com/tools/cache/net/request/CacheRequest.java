/*
 * Posts a request body through NetworkRequest.startSync and turns the server's reply into an
 * IDispatchResponse callback.
 */
package com.tools.cache.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tools.cache.net.callback.IDispatchResponse;
import com.tools.cache.util.ZipUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.Base64Utils;

import java.io.IOException;

public class CacheRequest {

	public void sendRequest(final String rootUrl, String content, final IDispatchResponse dispatchResponse) {
		NetworkRequest.startSync(rootUrl, content, new ResponseCallback() {

			@Override
			public void onLoading() {
				
			}

			@Override
			public void onSuccess(String result) {
				JSONObject jsonObject = JSON.parseObject(result);
				// With success true and a data field, the payload is Base64 text of compressed
				// data, which is decoded and then uncompressed before onSuccess. If success is
				// true but data is missing, neither callback runs.
				if (jsonObject.getBoolean("success")) {
					if (jsonObject.getString("data") != null) {
						try {
							String data = ZipUtils.uncompress(Base64Utils.decode(jsonObject.getString("data")));
							dispatchResponse.onSuccess(data);
						} catch (IOException e) {
							// Decode or uncompress failures, a false success flag and transport
							// errors all pass the same message to onFail.
							dispatchResponse.onFail("\u6570\u636e\u5904\u7406\u9519\u8bef");
							e.printStackTrace();
						}
					}
				}else {
					dispatchResponse.onFail("\u6570\u636e\u5904\u7406\u9519\u8bef");
				}
			}

			@Override
			public void onError(ErrorInfo error) {
				dispatchResponse.onFail("\u6570\u636e\u5904\u7406\u9519\u8bef");
			}
		});
	}
}
