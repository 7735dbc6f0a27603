/*
 * Shared constants: relative service paths, component keys that the strategies switch on in
 * componentsList, and request codes for page navigation.
 */
package com.na517.userInformationVerification.cofig;

/**
 * 配置参数辅助类
 */
public interface ConfigParams {
	String USER_SEND_SMS_ACTION = "bussinfoadminservicepubapi/comment/sendSMS"; //获取验证码

	/**
	 * These paths have no host or leading slash, so they work only once joined to a base address.
	 */
	String VALIDEAUTHCODEFORCLOUD = "api/loginController/valideAuthCodeForCloud";
	String UPDATESTAFFCONFIRMMARK = "api/staffController/updateStaffConfirmMark";
	String CHECKSTAFFINFO = "api/staffController/checkStaffInfo";
	String QUERYCONFIG = "api/personalConfirm/query";//配置
	String MODIFYSTAFFINFO = "api/staffController/modifyStaffInfo";//修改员工信息
	String CHANGESTAFFCURRENTDEPT =  "api/deptController/changeStaffCurrentDept";//更改当前部门
	
	
	//配置
	String identityCardInfos = "identityCardInfos"; //证件信息
	/**
	 * These key strings are case labels in the strategies' switches, so they must stay
	 * compile-time constants and match the componentsList keys exactly.
	 */
	String currentDepartment = "currentDepartment"; //当前部门
	String name = "name"; //中文名
	String englishName = "englishName"; //英文名
	String gender = "gender"; //性别
	String phone = "phone"; //手机
	String email = "email"; //邮箱
	String birthDay = "birthDay"; //出生日期
	String nationality = "nationality"; //国籍
	String staffBankInfo = "staffBankInfo"; //开户行信息
	String deptUserPositionMappingList = "deptUserPositionMappingList"; //部门信息
	
	//页面跳转请求码
	int REQUESTNATIONAL = 1000; // 国籍
	int REQUESTPHONE = 1001; // 手机
	int REQUESTCREDENTIALS = 1002; // 证件信息
	int REQUESTBANK = 1003;//银行
}
