/*
 * Salary card of one employee at one company: card number and account name, the bank's short and
 * full names, an on/off state with its text, and who added or modified it.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * 员工工资卡信息
 */
public class StaffBankInfoVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String companyNO;

	public String staffNO;

	/** 银行卡号 */
	public String bankAccountCipher;

	/** 开户名 */
	public String accountNameCipher;

	/** 开户行简称 */
	public String bankShortName;

	/** 开户行全称 */
	public String bankName;

	/** 状态：1 开启，0 禁用 */
	public int states;

	public String statesDes;

	public String addTime;

	public String addUser;

	public String modifyUser;
}
