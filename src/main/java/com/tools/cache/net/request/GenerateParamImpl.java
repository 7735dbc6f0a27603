/*
 * Builds the common envelope that every request is sent in, wrapping a method name and its JSON
 * content.
 */
package com.tools.cache.net.request;

import android.content.Context;

import com.tools.cache.net.model.BaseReqParam;
import com.tools.cache.util.PhoneUtil;
import com.tools.cache.util.ZipUtils;
import com.tools.common.util.Base64Utils;
import com.tools.common.util.DeviceUtil;
import com.tools.common.util.Md5Sign;
import com.tools.common.util.PackageUtils;

import java.io.IOException;

public class GenerateParamImpl implements IGenerateBaseParam {
	
	@Override
	public BaseReqParam generateParam(Context context, String method, String content) {
		BaseReqParam requestParamBasic = new BaseReqParam();
		// Large and extra-large screens count as tablets and send 2, and all others send 1.
		requestParamBasic.clienttype = PhoneUtil.isTabletDevice(context) ? 2 : 1;
		String request = "";
		try {
			// The content is compressed and then Base64-encoded, the reverse of what CacheRequest
			// does to replies. On IOException, data is empty.
			request = Base64Utils.encode(ZipUtils.compress(content));
		} catch (IOException e) {
			request = "";
		}
		requestParamBasic.data = request;
		requestParamBasic.mcode = DeviceUtil.getDeviceUniqueID(context);
		requestParamBasic.pid = "YOUR_PRODUCT_ID";
		requestParamBasic.version = PackageUtils.getVersionCode(context) + "";
		requestParamBasic.method = method;
		// The signature hashes data with a fixed suffix, so it must be computed after data is
		// assigned.
		requestParamBasic.sign = Md5Sign.md5(requestParamBasic.data + "YOUR_SIGN_KEY");
		return requestParamBasic;
	}
}
