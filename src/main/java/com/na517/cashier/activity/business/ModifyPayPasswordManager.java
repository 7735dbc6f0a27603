/*
 * Holds the data shared between the pay-password change screens in a single static instance: one
 * screen stores the modify type, old and new passwords, SMS code, account id and phone number
 * through setters, and a later screen reads them back. Nothing here clears the values, so each one
 * stays until it is overwritten.
 */
package com.na517.cashier.activity.business;

import com.tools.common.util.StringUtils;

//用于修改密码页面之间的数据传递，以便于存储需要用到的数据
public class ModifyPayPasswordManager {


	//存储修改方式
	private String mModifyType;
	//存储旧的支付密码
	private String mOldPassword;
	//accountId
	private String mAcountId;
	//短信验证码
	private String mSmsCode;

	//设置新的密码
	private String mNewPassword;

	private String mPhoneNo;

	/**
	 * The instance is created eagerly and the constructor is private, so getInstance is the only
	 * way in; the fields themselves are not synchronized.
	 */
	private static ModifyPayPasswordManager manager = new ModifyPayPasswordManager();

	private ModifyPayPasswordManager(){
	}

	//表示无密码逻辑下的开卡
	public static final String OPEN_ACOUNT = "openAcount";

	//用于表示旧密码为空的情况下的查询标记   （没有原始密码）
	//代表是使用短信验证码来进行修改的  （无原始密码）
	public static final String NO_OLD_PWD_TYPE = "1";

	//代表是使用旧的支付密码进行修改的 （有旧的原始密码）
	public static final String HAS_OLD_PWD_TYPE = "2";

	//代表使用旧的支付密码进行设置新密码的验证
	public static final String SET_PWD_TYPE = "3";

	public static ModifyPayPasswordManager getInstance(){
		return manager;
	}

	public String getModifyType() {
		return mModifyType;
	}

	public void setModifyType(String mModifyType) {
		this.mModifyType = mModifyType;
	}


	public String getOldPassword() {

		// Unlike the other getters, this one never returns null: a null or empty stored value
		// comes back as "".
		return StringUtils.isEmpty(mOldPassword)?"":mOldPassword;
	}

	public void setOldPassword(String mOldPassword) {
		this.mOldPassword = mOldPassword;
	}

	public String getAccountId() {
		return mAcountId;
	}

	public void setAccountId(String mAcountId) {
		this.mAcountId = mAcountId;
	}

	public String getSmsCode() {
		return mSmsCode;
	}

	public void setSmsCode(String mSmsCode) {
		this.mSmsCode = mSmsCode;
	}

	public String getNewPassword() {
		return mNewPassword;
	}

	public void setNewPassword(String mNewPassword) {
		this.mNewPassword = mNewPassword;
	}

	public String getmPhoneNo() {
		return mPhoneNo;
	}

	public void setmPhoneNo(String mPhoneNo) {
		this.mPhoneNo = mPhoneNo;
	}
}
