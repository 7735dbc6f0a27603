/*
 * Returns early when the login result or its user info is null, and changes nothing in either
 * case.
 */
package com.lanvedor.utils;

import com.lanvedor.business.response.model.LoginResultTo;

public class AccountHelper {
	public static void checkAndFixExtendInfo(LoginResultTo loginResultTo) {
		if (loginResultTo == null) {
			return;
		}
		if(loginResultTo.userInfoTo == null){
			return;
		}
	}

}
