/*
 * Builds an RSA signature for any object. It serialises the object to JSON with fastjson, turns
 * the top-level fields into key=value pairs sorted by text and joined with &, and signs those
 * bytes with a private key chosen by the SDK's key version. The signature is returned in Base64.
 */
package com.na517.cashier.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.na517.cashier.androidmobelcashiersdk.Instance;
import com.na517.cashier.util.crypt.Base64Helper;
import com.na517.cashier.util.sign.RsaHelper;

import java.security.PrivateKey;

public class SignUtils<T> {
	/** 定义 签名模式 **/
	public String signMode(T mData) {
		if (mData == null) {
			return "";
		}
		/* 转换为 去掉 { } 的String, 采用 fastjson */
		String mDataToString = JSON.toJSONString(mData);
		/* 开始 转换成 符合签名的 Key = Value格式 */
		mDataToString = mDataToString.substring(1, mDataToString.length() - 1);
		mDataToString = mDataToString.replace(":", "=");

		// For {"b":2,"a":1} this gives "b"=2 and "a"=1, which sort and join to a=1&b=2 once the
		// quotes are dropped.
		PaySort mUnSignArray = new PaySort(mDataToString.split(","));
		String[] mSignArray = mUnSignArray.sort();
		String mNewString = "";
		for (String str : mSignArray) {
			mNewString = mNewString + str + "&";
		}
		mNewString = mNewString.substring(0, mNewString.length() - 1);
		mNewString = mNewString.replace("\"", "");
		Log.v("out", "排序后：" + mNewString);
		/* 根据 Array 签名 */
		String mSign = "";
		String mPrivateKeyString = "YOUR_RSA_PRIVATE_KEY_XML_A";
		// Key version 1, or any value other than 2 or 3, selects the second key; only 2 and 3 keep
		// the first.
		boolean signMode = "1".equals(Instance.getInstance().getKeyVersion());
		if (signMode) {
			Log.i("e", "SignUtils");
			mPrivateKeyString = "YOUR_RSA_PRIVATE_KEY_XML_B";
		}else{
			if (!"2".equals(Instance.getInstance().getKeyVersion()) && !"3".equals(Instance.getInstance().getKeyVersion())) {
				mPrivateKeyString = "YOUR_RSA_PRIVATE_KEY_XML_B";
			}
		}
		PrivateKey Private = RsaHelper
				.decodePrivateKeyFromXml(mPrivateKeyString);
		byte[] test = RsaHelper.signData(mNewString.getBytes(), Private);
		mSign = Base64Helper.encode(test);
		Log.v("out", mSign);
		return mSign;
	}
}
