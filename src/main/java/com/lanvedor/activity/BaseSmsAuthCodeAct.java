/*
 * Base for screens that request and verify SMS codes; subclasses supply both requests and the view
 * updates. getAuthCodeFromServer validates the number, starts a 60-second countdown that reports
 * remaining seconds each second, and sends the request. A failed request resets the countdown.
 * checkAuthCodeFromServer validates number and code before sending the check. onReceiveSMS can
 * fill in the code from an incoming message once a code has been requested.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;

import com.lanvedor.login.ConfirmSmsCodeListener;
import com.lanvedor.login.GetSmsCodeListener;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.R;

public abstract class BaseSmsAuthCodeAct extends AbsBaseFragmentActivity {
	/**
	 * Countdown length in milliseconds, ticked once per second by startCountThread.
	 */
	public static final long MAX_CHECK_TIME = 60 * 1000;
	protected boolean mIsGettingSmsCode = false;
	private CountDownTimer mCountDownTimer;
	/**
	 * Set to true when a code is requested; nothing in this class sets it back to false.
	 */
	public boolean canMatchCodeFromSMS = false;
	/**
	 * set send code unenable with sec
	 */
	public abstract void setSendCodeUnEnableView(int sec);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * reset send code view
	 */
	public abstract void onResetSendCodeView();

	/**
	 * reset send code
	 */
	public void resetSendCode() {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			// cancel() stops the timer without calling onFinish, so it is called directly to
			// restore the send-code view at once.
			mCountDownTimer.onFinish();
			mIsGettingSmsCode = false;
		}
	}

	public void startCountThread() {
		mCountDownTimer = new SMSCodeCount(MAX_CHECK_TIME, 1000);
		mCountDownTimer.start();
		mIsGettingSmsCode = true;
	}

	class SMSCodeCount extends CountDownTimer {
		public SMSCodeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			onResetSendCodeView();
			mIsGettingSmsCode = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59 500 ms remaining is shown as 59.
			setSendCodeUnEnableView((int) (millisUntilFinished / 1000));
		}
	}

	public boolean verifiMobile(EditText etMobileNo) {
		if (etMobileNo == null) {
			return false;
		}
		String etStr = etMobileNo.getText().toString();
		if (StringUtils.isEmpty(etStr)) {
			ToastUtils.showMessage("请输入手机号");
			etMobileNo.requestFocus();
			return false;
		}

		// Input longer than 20 characters is rejected before the pattern is tried.
		if(etStr.length()>20 || !isMobileNO(etStr)){
			ToastUtils.showMessage("手机号码格式不正确");
			etMobileNo.requestFocus();
			return false;
		}

		return true;
	}

	public boolean isMobileNO(String mobiles) {

		Pattern p = Pattern.compile("^[1][3,4,5,6,7,8,9][0-9]{9}$"); // 验证手机号
		Matcher m = p.matcher(mobiles);
		System.out.println(m.matches() + "---");
		return m.matches();
	}

	public boolean verifiAuthCode(EditText smsCode) {
		if (smsCode == null) {
			return false;
		}
		String etStr = smsCode.getText().toString();
		if (StringUtils.isEmpty(etStr)) {
			ToastUtils.showMessage("验证码不能为空");
			smsCode.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * get auth code from server by mobilenum
	 */
	public void getAuthCodeFromServer(EditText etMobileNo) {
		if (verifiMobile(etMobileNo)) {
			canMatchCodeFromSMS =true;
			showLoadingDialog();
			// The countdown starts before the request is sent; getSmsCodeFail resets it through
			// resetSendCode.
			startCountThread();
			sendGetAuthCodeRequest(new GetSmsCodeListener() {
				@Override
				public void getSmsCodeSuccess() {
					// The success path does not dismiss the loading dialog here; the subclass
					// receives "1".
					onGetAuthdCodeComplete("1");
				}

				@Override
				public void getSmsCodeFail(String errInfo) {
					dismissLoadingDialog();
					ToastUtils.showMessage("网络异常");
					resetSendCode();
				}
			});
		}
	}

	public abstract void sendGetAuthCodeRequest(GetSmsCodeListener listener);

	public void checkAuthCodeFromServer(EditText etMobileNo,EditText etSmsCode) {
		if(verifiMobile(etMobileNo) && verifiAuthCode(etSmsCode)){
		showLoadingDialog();
		sendCheckAuthCodeRequest(new ConfirmSmsCodeListener() {
			@Override
			public void confirmSmsCodeSuccess() {
				onCheckAuthCodeComplete("1");
			}

			@Override
			public void confirmSmsCodeFail(String errInfo) {
				dismissLoadingDialog();
				ToastUtils.showMessage("验证码验证失败");
			}
		});
		}
	}

	public abstract void sendCheckAuthCodeRequest(
			ConfirmSmsCodeListener listener);

	public void onReceiveSMS(String mes) {
		try {
			// Only messages containing the app_name string and 验证码 are considered; any exception,
			// such as from a null message, is caught and printed.
			if (canMatchCodeFromSMS && mes.contains(mContext.getString(R.string.app_name)) && mes.contains("验证码")) {
				Pattern pattern = Pattern.compile("[0-9]{4,6}");
				Matcher matcher = pattern.matcher(mes);
				String authCode="";
				// The last run of 4–6 digits wins: in "订单 8821 验证码 654321" the code used is
				// 654321.
				while (matcher.find()) {
					authCode =matcher.group(0);
				}
				if(StringUtils.isNotEmpty(authCode)){
					onGetAuthCodeFromSms(authCode);
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	public abstract void onGetAuthCodeFromSms(String code);

	public abstract void onCheckAuthCodeComplete(String s);

	public abstract void onGetAuthdCodeComplete(String s);
}
