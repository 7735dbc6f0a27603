/*
 * Holds process-wide signing state in static fields: the public key and key version used for
 * encryption elsewhere, the prepay bean, and a password flag. The prepay string is stored rather
 * than held in memory. setPreInfo encrypts it with DESCoder and saves it under "pre_info_str", and
 * getPreInfo reads and decrypts that same key, so the two must be used as a pair.
 */
package com.na517.cashier.bean;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.cashier.bean.request.MPrepayInfo;
import com.na517.cashier.util.SPUtils;
import com.na517.cashier.util.crypt.DESCoder;

public class SignData {
	
	private static String public_key;
	private static String key_version;
	private static MPrepayInfo mMPrepayInfo;
	public static boolean isSetPassword = false;//是否设置支付密码。默认false

	/**
	 * This is an instance accessor over static state, so every SignData instance sees the one
	 * value set through setmMPrepayInfo.
	 */
	public MPrepayInfo getmMPrepayInfo() {
		return mMPrepayInfo;
	}
	
	//预支付信息加密存储
	public static void setPreInfo(String preInfo,Context mContext) {
		SPUtils mSPUtils = new SPUtils(mContext);
		DESCoder des = new DESCoder();
		String pre_info_str = des.ebotongEncrypto(preInfo);
		mSPUtils.setValue("pre_info_str", pre_info_str);
	}

	public static String getPreInfo(Context mContext) {
		SPUtils mSPUtils = new SPUtils(mContext);
		String pre_info_str = mSPUtils.getValue("pre_info_str", "");
		DESCoder des = new DESCoder();
		return des.ebotongDecrypto(pre_info_str);
	}
	
	public static JSONObject getPreInfoObject(Context mContext){
		return JSON.parseObject(getPreInfo(mContext));
	}

	public void setmMPrepayInfo(MPrepayInfo mMPrepayInfo) {
		SignData.mMPrepayInfo = mMPrepayInfo;
	}

	public static String getPublicKey() {
		return public_key;
	}

	public static void setPublicKey(String public_key) {
		SignData.public_key = public_key;
	}

	public static String getKeyVersion() {
		return key_version;
	}

	public static void setKeyVersion(String key_version) {
		SignData.key_version = key_version;
	}

}
