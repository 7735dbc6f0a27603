/*
 * Contract for a business check on a staff-update request; the implementation returns the
 * resulting CheckParams.
 */
package com.na517.userInformationVerification.cofig;

import com.na517.userInformationVerification.data.CheckParams;
import com.na517.userInformationVerification.data.req.UpdateStaffInfoReq;

public interface BusinessCheckCallBack {
	
	/**
	 * 业务检测
	 * @return 检测参数
	 */
	public CheckParams checkDone(UpdateStaffInfoReq req);
}
