/*
 * Collects the cashier service base address and the action names sent with requests, plus one
 * lookup that lets a stored preference override which action fetches the pay-type list.
 */
package com.na517.cashier.config;

import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;

public final class UrlCashierPath {

	/**
	 * This is not final, so it can be reassigned at runtime to send requests to another server.
	 */
	public static String CASHIER_ROOT_URL = "https://pay.cashier.example/AppPaySdkService.ashx/";

	//支付接口地址
	public static final String PAY_API_URL = "pay_api_url";

	//拿支付通道列表
	public static final String GET_PAYTYPE_LIST = "get_paytype_list";
	//获取快捷支付短信验证码
	public static final String GET_QUICK_SMS_CODE = "get_quick_sms_code";
	//确认支付
	public static final String CONFIRM_PAY = "confirm_pay";
	//校验短信验证码
	public static final String CONFIRM_SMS_CODE = "verify_sms_code";
	//预支付
	public static final String ADVANCE_PAY = "advance_pay";
	//修改支付密码
	public static final String MODIFY_PAY_PWD = "modify_pay_pwd";
	//获取开户信息
	public static final String OPEN_ACCOUNT_INFO = "open_account_info";
	//获取余额信息
	public static final String GET_BALANCE_INFO = "get_balance_info";
	//获取银行卡列表
	public static final String GET_CARD_LIST = "get_card_list";
	//发送短信验证码
	public static final String GET_SMS_CODE = "get_sms_code";
	//提交信用卡信息
	public static final String GET_CARD_INFO = "get_card_info";

	/**
	 * Reads "isNeedGetPayList" through the common SPUtils on the application instance; when
	 * nothing is stored it falls back to GET_PAYTYPE_LIST, so the default result is
	 * "get_paytype_list".
	 */
	public static String  getIsNeedGetPayTypeList()
	{
		SPUtils sp = new SPUtils(BaseApplication.getInstance());
		return sp.getValue("isNeedGetPayList", GET_PAYTYPE_LIST);
	}
}
