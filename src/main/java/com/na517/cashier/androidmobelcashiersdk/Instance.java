/*
 * Eagerly created process-wide singleton that holds a key version string and a WeChat ID, set and
 * read through plain getters and setters with no synchronization.
 */
package com.na517.cashier.androidmobelcashiersdk;

/**
 * <p/>
 * 单例模板设计。
 */
public class Instance {

	/**
	 * Built at class-load time, so getInstance never returns null.
	 */
	private static Instance instance = new Instance();
	private String mKeyversion;
	private String mWeixinId;


	private Instance() {
	}

	public static Instance getInstance() {
		return instance;
	}

	public String getKeyVersion() {
		return mKeyversion;
	}

	public void setKeyVersion(String keyversion) {
		mKeyversion = keyversion;
	}

	public String getWeixinId() {
		return mWeixinId;
	}

	public void setWeixinId(String weixinId) {
		this.mWeixinId = weixinId;
	}


}
