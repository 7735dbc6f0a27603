/*
 * Maps a bank code to a drawable id, found by name through Na517Resource; for example, "Abc"
 * becomes "bank_abc".
 */
package com.na517.cashier.util;

import android.content.Context;

/**
 * 类描述：获取银行卡icon工具
 */
public class GetBankCardIconUtil {

	/**
	 * 根据字符串内容来区别不同小图标
	 */
	public static int getBankCardIcon(Context context, String info) {
		// A null info throws NullPointerException here, before any lookup.
		String resName = "bank_"+info.toLowerCase();

		switch (info) {

			default:

		}

		return Na517Resource.getIdByName(context, "drawable", resName);

	}

	public static int  getBankCardIconId(Context context,String bankName)
	{


		String resName = "bank_"+bankName.toLowerCase();


		return Na517Resource.getIdByName(context, "drawable", resName);

	}
}
