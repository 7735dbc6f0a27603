/*
 * Carries a staff member's number and name as a serializable pair.
 */
package com.na517.selectpassenger.model.response;

import java.io.Serializable;

public class OverStaffInfo implements Serializable{

	// 员工编号
	public String staffNO;
	
	// 员工姓名
	public String staffName;
}
