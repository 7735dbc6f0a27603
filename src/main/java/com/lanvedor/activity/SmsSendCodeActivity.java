/*
 * Phone verification screen: it shows the bound phone number, sends an SMS code and confirms the
 * code the user types in. The activity serves as the callback for both SendSMSPresent and
 * ConfirSMS. Its param methods build each request from the current account info, and its notify
 * and error methods take the outcome. The "title" intent extra picks the mode. When it is present,
 * the screen sends type 4 and then opens ChangeSafePswActivity. When it is absent, the screen
 * sends type 2 with the TMC and company numbers and then opens BindPhoneActivity.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.ConfirSMS;
import com.lanvedor.business.accountinformation.ConfirSMSDao;
import com.lanvedor.business.accountinformation.SendSMSDao;
import com.lanvedor.business.accountinformation.SendSMSPresent;
import com.lanvedor.business.request.model.SendSMSTo;
import com.lanvedor.business.request.model.ValideAuthCodeTo;
import com.lanvedor.model.AccountInfo;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import support.widget.custom.CustomFontButton;

/**
 * 手机验证页面
 * 
 */

public class SmsSendCodeActivity extends BaseActivity implements SendSMSDao ,
				ConfirSMSDao, View.OnClickListener {
	/**
	 * Each startCountThread call replaces this with a new 60-second timer.
	 */
	private SMSCodeCount mCountDownTimer ;
	private EditText mSmsCodeEdit ;
	/**
	 * A non-empty value selects the password mode and null or empty selects the binding mode.
	 * onCreate, sendSMSparam and notifyConfirSmsResult each branch on it.
	 */
	private String mTitle ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_send_code);
		TextView tv_notice = (TextView) findViewById(R.id.tv_notice);
		CustomFontButton btn ;
		String phonenumble = Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone ;
		tv_notice.setText(String.format("当前绑定的手机号码:%s", phonenumble));
		mTitle = getIntent().getStringExtra("title");
		// In the password mode the confirm button's text is changed to "next"; the binding mode
		// keeps the layout's text.
		if(mTitle!=null && !"".equals(mTitle)){
			setTitle(getIntent().getStringExtra("title"));
			btn = (CustomFontButton) findViewById(R.id.btn);
			btn.setText(getResources().getString(com.na517.R.string.next));
		}else{
			setTitle(getResources().getString(com.na517.R.string.phonecheck));
		}
		
		mSmsCodeEdit = (EditText) findViewById(R.id.edit_sms_code_num);
		// The filter returns the inserted text with all spaces removed, so typing or pasting "12
		// 34" puts "1234" into the field.
		mSmsCodeEdit.setFilters(new InputFilter[]{new InputFilter() {
			
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				source= source.toString().replaceAll(" ", "");
				return source;
			}
		}});
		
		findViewById(R.id.send_sms_code).setOnClickListener(this) ;
		findViewById(R.id.btn).setOnClickListener(this) ;
	}
	
	@Override
	public ValideAuthCodeTo confirSMSParam() {
		ValideAuthCodeTo param = new ValideAuthCodeTo() ;
		param.account = Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone ;
		// The code is trimmed here, matching the emptiness check in onClick.
		param.authCode = mSmsCodeEdit.getText().toString().trim();
		param.url = "";
		param.bussCode = 0;
		param.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
		return param;
	}
	@Override
	public void notifyConfirSmsResult(String mUserNo) {
		dismissLoadingDialog();
		// The same mode test as in onCreate decides the next screen, and this activity finishes in
		// both branches.
		if(mTitle!=null && !"".equals(mTitle)){
			Intent intent = new Intent(this, ChangeSafePswActivity.class);
			intent.putExtra("flag_secret", true);
    		intent.putExtra("pwd", Na517Application.getInstance().getAccountInfo().getPassWord());
    		startActivity(intent);
			finish();
		}else{
			Bundle bundle = new Bundle();
			bundle.putInt("bindType",2);
			bundle.putInt("bindSoure",3);
			IntentUtils.startActivity(mContext, BindPhoneActivity.class,bundle);
			finish();
		}
		
		// The returned user number is stored on the current account info. Other fields, such as
		// the telephone read by this screen, are kept.
		if (mUserNo != null) {
			AccountInfo mAccountInfo = Na517Application.getInstance().getAccountInfo();
			mAccountInfo.setmUserNo(mUserNo);
			Na517Application.getInstance().setAccountInfo(mAccountInfo);
		}
		
	}

	
	@Override
	public void notifyError(String msg) {
		ToastUtils.showMessage(msg);
		dismissLoadingDialog() ;
	}
	
	@Override
	public SendSMSTo sendSMSparam() {
		SendSMSTo param = new SendSMSTo() ;
		param.phone = Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone;
		// Only the binding mode adds the TMC and company numbers; the password mode sends just the
		// phone, type 4 and the user number.
		if(mTitle!=null && !"".equals(mTitle)){
			 param.type = 4;
			}else{
				param.type = 2;
				param.tMCNumber = Na517Application.getInstance().getAccountInfo().getmTMCNo() ;
				param.corpNumber = Na517Application.getInstance().getAccountInfo().getCompanyID() ;
			}
		param.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
		
		return param;
	}


	@Override
	public void notifySmsCodeResult(String result) {
		// The result string is not read; success only shows the "code sent" toast.
		ToastUtils.showMessage(getResources().getString(com.tools.R.string.codeissend));
		dismissLoadingDialog() ;
	}

	@Override
	public void onSmsCodeError(ErrorInfo error) {
		ToastUtils.showMessage(error.getMessage()) ;
		dismissLoadingDialog() ;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_sms_code:
			MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_WJAQMM_HQSJYZM");
			String phonenumble = Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone ;
			TextView tv_notice = (TextView) findViewById(R.id.tv_notice);
			// The notice text and the countdown change before the request is made, so the send
			// button stays disabled for 60 seconds even if sending then fails.
			tv_notice.setText(String.format("验证码已发送至:%s,请在24小时完成验证。", phonenumble));
			startCountThread();
			showLoadingDialog();
			new SendSMSPresent(this).sendSMSBusiness(this);
			break;
		case R.id.btn:
			MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_WJAQMM_HQSJYZM_XYB");
			// A blank or all-whitespace code makes no request and only shows the "enter code"
			// prompt.
			if(!"".equals(mSmsCodeEdit.getText().toString().trim())) {
				showLoadingDialog();
				new ConfirSMS(this).confirSMSBusiness(this);
			}else{
				ToastUtils.showMessage(getResources().getString(com.tools.R.string.entercode));
			}
			break;
		}
		// Click tracking runs for every click, whichever branch was taken.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	public void startCountThread() {
		// The timer runs 60000 ms and ticks every 1000 ms. For example, 45500 ms left is shown as
		// 45 by integer division in onTick.
		mCountDownTimer = new SMSCodeCount(60000,1000) ;
		mCountDownTimer.start();
		findViewById(R.id.send_sms_code).setEnabled(false);
	}
	
	class SMSCodeCount extends CountDownTimer {
		
		public SMSCodeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the button is made clickable and enabled again and shows
			// the "get again" text.
			if(!findViewById(R.id.send_sms_code).isClickable()) {
				findViewById(R.id.send_sms_code).setClickable(true);
			}
			findViewById(R.id.send_sms_code).setEnabled(true);
			((TextView) findViewById(R.id.send_sms_code)).setText(getResources().getString(com.na517.R.string.getrepeat));
		}
		
		
		@Override
		public void onTick(long millisUntilFinished) {
			((TextView) findViewById(R.id.send_sms_code)).setText(millisUntilFinished / 1000 
						+ getResources().getString(com.tools.R.string.resend));
		}
	}
	
}
