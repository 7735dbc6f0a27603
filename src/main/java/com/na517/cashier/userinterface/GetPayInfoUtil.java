/*
 * Reads prepay info and stores or reads the WeChat id in shared preferences. The id is kept
 * DES-encrypted through DESCoder, so setWeixinId and getWeixinId must be used together.
 */
package com.na517.cashier.userinterface;

import android.content.Context;

import com.na517.cashier.util.SPUtils;
import com.na517.cashier.util.crypt.DESCoder;

public class GetPayInfoUtil {

	/**
	 * 获取预支付信息
	 */
	public static String getPrePayInfo(Context mContext) {
		SPUtils mSPUtils = new SPUtils(mContext);
		// Returns the value stored under "PREPAYINFO" as is, with no decryption, unlike the
		// pre_info_str entry that SignData encrypts; returns an empty string when unset.
		return mSPUtils.getValue("PREPAYINFO", "");
	}

	/**
	 * 获取微信id
	 */
	public static String getWeixinId(Context mContext) {
		SPUtils mSPUtils = new SPUtils(mContext);
		String mWeixinId = mSPUtils.getValue("WeixinId", "");
		DESCoder des = new DESCoder();
		return des.ebotongDecrypto(mWeixinId);
	}

	/**
	 * 设置微信id，加密存储
	 */
	public static void setWeixinId(Context mContext, String mWeixinId) {
		SPUtils mSPUtils = new SPUtils(mContext);
		DESCoder des = new DESCoder();
		mWeixinId = des.ebotongEncrypto(mWeixinId);
		mSPUtils.setValue("WeixinId", mWeixinId);
	}

}
