/*
 * Serializable row data for the over-standard list: who the staff member is, whether and how they
 * exceed the standard, and which optional parts the row shows.
 */
package com.na517.business.standard.adapter;

import java.io.Serializable;

public class TSViolateListBean implements Serializable {

	//姓名
	public String staffName;
	
	//职员Id
	public String staffId;

	public boolean isOuterContact;

	public boolean isMoreDeptNo;

	//是否超标
	public boolean isOverStandard;

	//超标描述内容
	public String violateContent;

	//标准值
	public String standardValue;

	//是否显示标准值
	public boolean isShowStandardValue;

	//是否显示申请
	public boolean isShowApply;

}
