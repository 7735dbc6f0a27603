package com.lanvedor.activity;

import android.content.Intent;

public class FindPasswordPhoneConfirmAct extends RegPhoneConfirmAct{


	@Override
	protected void setTopbar() {
		super.setTopbar();
		mTopbar.showConfig("找回手机密码");
	}

	/**
	 * Opens FindPasswordSetPasswordAct with the phone number under "phoneNumber", where its SetPasswordFragment reads it.
	 */
	@Override
	protected void nextIntent() {
		Intent intent = new Intent(mContext, FindPasswordSetPasswordAct.class);
		intent.putExtra("phoneNumber", mPhoneNum);
		startActivity(intent);
	}
}
