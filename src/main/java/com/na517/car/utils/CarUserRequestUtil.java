/*
 * Builds a CarUserQuest from the current CarAccountInfo's staff, company, department and TMC
 * fields, serialises it to JSON with fastjson and returns it Base64-encoded, or returns an empty
 * string when no account info is available.
 */
package com.na517.car.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.request.CarUserQuest;

public class CarUserRequestUtil
{
	public static String getUserRequest()
	{
		CarUserQuest uQ = new CarUserQuest();
		CarAccountInfo accountInfo = CarAccountInfo.getAccountInfo();
		if (accountInfo == null)
			return "";

		uQ.sid = accountInfo.getmStaffIDForPay();
		uQ.uid = accountInfo.getmUserNo();

		uQ.uname = accountInfo.getStaffName();
		uQ.entNo = accountInfo.getCompanyID();
		uQ.entName = accountInfo.getCompanyName();
		uQ.depNo = accountInfo.getDepartmentID();
		uQ.depName = accountInfo.getDepartmentName();
		uQ.tmcno = accountInfo.getmTMCNo();
		uQ.tmcname = accountInfo.getTMCName();

		String jsonStr = JSON.toJSONString(uQ);
		// NO_WRAP keeps the Base64 output on a single line with no trailing newline, and getBytes
		// uses the platform default charset.
		return new String(Base64.encode(jsonStr.getBytes(), Base64.NO_WRAP));
	}

}
