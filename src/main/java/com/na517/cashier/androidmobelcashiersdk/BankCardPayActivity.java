/*
 * Drives a bank-card payment screen. It reads the selected card and business type from the
 * launching intent, asks the presenter for the user's saved cards, and shows the card, amount and
 * masked phone number. Requesting an SMS code starts a one-minute countdown on the request link.
 * The pay button then hands the card, the code-request result, the entered code and the device
 * identifier to the presenter. The presenter answers through the callbacks here: card list, code
 * result, payment result, or a redirect to a payment web page, and for the car business type
 * results go back to the caller via qSetResult.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.na517.R;
import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.activity.business.ICashierPayContract;
import com.na517.cashier.bean.response.BankCardInfo;
import com.na517.cashier.bean.response.BankCardPayResult;
import com.na517.cashier.bean.response.GetBankCardInfoResult;
import com.na517.cashier.bean.response.MAdvanceResponse;
import com.na517.cashier.bean.response.PayMsgCodeResult;
import com.na517.cashier.util.GetBankCardIconUtil;
import com.na517.cashier.util.Na517Resource;
import com.na517.cashier.widget.PaySelectBankCardPopUpWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.model.BizType;
import com.tools.common.util.DeviceUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡支付页面
 */
public class BankCardPayActivity extends BaseCashierActivity implements
		ICashierPayContract.IShowBankCardList {
	// 获取验证码倒计时时长
	public static final long GET_SMS_CODE_DISTANCE = 1000 * 60;
	/**
	 * Starts as the card from the intent and is replaced when the user picks another card in the
	 * popup; initView and setBankInfo dereference it, so the "BankCardInfo" extra must be present.
	 */
	private BankCardInfo mBankCardInfo; // 当前报文银行卡信息
	/**
	 * Stays null until the presenter reports a successful code request, and the pay button refuses
	 * to continue while it is null.
	 */
	private PayMsgCodeResult mPayMsgCodeResult = null;
	/**
	 * Defaults to 0 when the extra is missing; compared with BizType.CAR to choose how results are
	 * returned.
	 */
	private int mBizType;
	// 手机验证码
	private String mSmsCode;
	// 获取验证码
	private TextView mGetSmsCodeText;
	/**
	 * Recreated on each accepted code request and cancelled in onDestroy, so no tick updates the
	 * views after the screen is gone.
	 */
	private SMSCodeCount mSMSCodeCount;
	// 是否同意支付协议
	private boolean isAgreement = true;

	private Button mBtnPay;
	private TextView tvCardType, tvBankName, tvPhone, tvCardNum, tvAgrement, tvChangeCard;
	private EditText mEdtCode;

	private AppCompatCheckBox img_check;

	private PaySelectBankCardPopUpWindow popUpWindow;

	/**
	 * Stays empty until showBankCardList gets a non-empty list; the change-card popup is built
	 * from whatever it holds when opened.
	 */
	private List<BankCardInfo> list = new ArrayList<BankCardInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(Na517Resource.getIdByName(mContext, "layout", "cashier_activity_bank_card_pay"));
		// Must run before initView, because initView reads pay_amount and setBankInfo reads the
		// card fields of mBankCardInfo.
		getIntentData();
		presenter.getBankCardInfo();
		initView();
	}

	/**
	 * 获取页面参数
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				mBankCardInfo = (BankCardInfo) bundle.getSerializable("BankCardInfo");
				mBizType = bundle.getInt("BizType");
			}
		}
	}

	private void setBankInfo() {
		tvBankName.setText(mBankCardInfo.bank_name);
		// A card_type of 1 shows the debit label and 2 the credit label; any other value leaves
		// the label text unchanged.
		if (mBankCardInfo.card_type == 1) {
			tvCardType.setText("储蓄卡");
		} else if (mBankCardInfo.card_type == 2) {
			tvCardType.setText("信用卡");
		}
		tvCardNum.setText(StringUtils.hideIdCardNum(mBankCardInfo.card_no, 20));
		tvPhone.setText(hidePhoneNum(mBankCardInfo.phone_no));

		// A lookup result of 0 skips the update, so the layout's existing image stays.
		if (GetBankCardIconUtil.getBankCardIconId(mContext, mBankCardInfo.bank_code) != 0) {
			ImageView iv_bank_icon = (ImageView) findViewById(Na517Resource.getIdByName(mContext, "id", "iv_bank_icon"));
			iv_bank_icon.setImageResource(GetBankCardIconUtil.getBankCardIconId(mContext, mBankCardInfo.bank_code));
		}

	}

	@Override
	public void initPresenter() {
		super.initPresenter();
		// Registers this activity to receive the card-list callback from the presenter.
		presenter = new CashierPayPresent();
		((CashierPayPresent) presenter).setiShowBankCardList(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mSMSCodeCount != null)
			mSMSCodeCount.cancel();
	}

	private void initView() {
		setTitle("银行卡支付");
		// 验证码
		mGetSmsCodeText = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "getveriftcode"));
		mGetSmsCodeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link's text doubles as the countdown state: a request goes out only while it
				// reads the idle prompt, so taps during the countdown do nothing.
				if (isCouldGetSMSCode()) {
					// mPayMsgCodeResult and mSmsCode may still be null here; only the card and
					// device identifier are surely set.
					presenter.setBackParament(mBankCardInfo, mPayMsgCodeResult, mSmsCode, DeviceUtil.getIMEI(mContext));
					presenter.getMsgCode(mBizType);
					// 60 000 ms in 1 000 ms steps, so the label counts down in whole seconds until
					// onFinish restores the prompt.
					mSMSCodeCount = new SMSCodeCount(GET_SMS_CODE_DISTANCE, 1000);
					mSMSCodeCount.start();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tvBankName = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tv_bank_name"));
		tvCardType = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tv_bank_type"));
		tvCardNum = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tv_bank_card_num"));

		mEdtCode = (EditText) findViewById(Na517Resource.getIdByName(mContext, "id", "messageverify_edt"));
		mBtnPay = (Button) findViewById(Na517Resource.getIdByName(mContext, "id", "pay_btn"));
		mBtnPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: a code must have been fetched, the agreement box must be
				// ticked, then the trimmed code must be non-empty.
				if (mPayMsgCodeResult == null) {
					Toast.makeText(mContext, "请先获取验证码", Toast.LENGTH_LONG).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				if (!isAgreement) {
					ToastUtils.showMessage("请先同意安全支付协议");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				mSmsCode = mEdtCode.getText().toString().trim();
				if (!StringUtils.isEmpty(mSmsCode)) {
					// Parameters are set again so the presenter pays with the current card and the
					// code just typed.
					presenter.setBackParament(mBankCardInfo, mPayMsgCodeResult,
							mSmsCode, DeviceUtil.getIMEI(mContext));
					presenter.bankCardPay(false);
				} else {
					Toast.makeText(mContext, "请填写验证码", Toast.LENGTH_LONG).show();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tvPhone = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "phonenum_tv"));
		TextView tvsum = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tv_fee_sum"));
		// pay_amount must be non-null here or screen creation fails.
		tvsum.setText(mBankCardInfo.pay_amount.toString());


		tvAgrement = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "bank_card_pay_agreement_content"));
		tvAgrement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WebViewDisplayActivity.class);
				intent.putExtra("url", "https://cashier.example/Static/Protocol.html");
				mContext.startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		//选择框
		img_check = (AppCompatCheckBox) findViewById(Na517Resource.getIdByName(mContext, "id", "bank_card_pay_agreement"));
		img_check.setOnCheckedChangeListener(new AppCompatCheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The flag starts true, so payment is allowed until the box is unticked.
				isAgreement = isChecked;
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		tvChangeCard = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "bank_card_pay_change"));
		tvChangeCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChangeDialog();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		setBankInfo();
	}

	@Override
	public void notifyPayResult(BankCardPayResult result) {
		// A null result only shows a toast and leaves the screen open.
		if (result == null) {
			Toast.makeText(this, "未知错误", Toast.LENGTH_LONG).show();
			return;
		}
		// The finish step runs only for a non-null result. For CAR the caller gets an
		// empty result bundle; other types open the success page.
		if (mBizType == BizType.CAR.getType()) {
			qSetResult(new Bundle());
		} else {
			qStartActivity(PaySuccessActivity.class);
		}
		finish();
	}

	private void showChangeDialog() {
		// Each call builds a new popup from the current list and card; the old reference is just
		// dropped.
		if (popUpWindow != null)
			popUpWindow = null;
		popUpWindow = new PaySelectBankCardPopUpWindow(this, list, mBankCardInfo, mBizType);
		popUpWindow.showWindows(findViewById(Na517Resource.getIdByName(mContext, "id", "bank_card_pay_base")));

		// 监听窗口里面按钮的点击事件
		popUpWindow.setOnItemClickListener(new PaySelectBankCardPopUpWindow.OnItemClickListener() {
			@Override
			public void OnItemClick(BankCardInfo cardInfo) {
				// Switching cards refreshes the labels but keeps any mPayMsgCodeResult already
				// fetched.
				popUpWindow.dismiss();
				mBankCardInfo = cardInfo;
				setBankInfo();
			}
		});
	}


	/**
	 * 订单支付
	 * 如果需要银行跳转，需要跳转到webview
	 */
	@Override
	public void forwardActivity(MAdvanceResponse response) {
		// Passes the prepay id and method to the web page. For CAR it starts with request code 3
		// so onActivityResult can pass its extras on to this screen's caller; other types expect
		// no result.
		Intent intent = new Intent(mContext, UnionPayWebviewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("Content", response.prepay_id);
		bundle.putString("Type", response.method);
		bundle.putInt("BizType", mBizType);
		intent.putExtras(bundle);
		if (mBizType == BizType.CAR.getType()) {
			startActivityForResult(intent, 3);
		} else {
			mContext.startActivity(intent);
		}
	}

	// 是否可以获取验证码
	private boolean isCouldGetSMSCode() {
		String text = mGetSmsCodeText.getText().toString();
		return "获取验证码".equals(text);
	}

	// 获取验证码计数
	class SMSCodeCount extends CountDownTimer {

		public SMSCodeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Also called directly from notifyMsgCodeResult after a failed request, which resets
			// the link at once so a new request is possible.
			mGetSmsCodeText.setTextColor(ContextCompat.getColor(mContext, R.color.color_119dee));
			mGetSmsCodeText.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			mGetSmsCodeText.setTextColor(ContextCompat.getColor(mContext, R.color.gray_99));
			// Integer division floors the seconds, e.g. 59 400 ms left shows "59s".
			mGetSmsCodeText.setText("重新获取 " + millisUntilFinished / 1000 + "s");
		}
	}

	@Override
	public void showBankCardList(GetBankCardInfoResult bankCardInfoResult) {
		if (bankCardInfoResult != null) {
			// A null result or an empty list leaves the previous list in place.
			if (bankCardInfoResult.card_list != null && bankCardInfoResult.card_list.size() > 0) {
				list = bankCardInfoResult.card_list;
			}
		}
	}

	@Override
	public void notifyMsgCodeResult(boolean isSuccess, PayMsgCodeResult payMsgCodeResult) {
		if (isSuccess) {
			mPayMsgCodeResult = payMsgCodeResult;
		} else {
			if (mSMSCodeCount != null) {
				// cancel stops further ticks; the explicit onFinish then restores the prompt text
				// so isCouldGetSMSCode accepts another request.
				mSMSCodeCount.cancel();
				mSMSCodeCount.onFinish();
			}
			Toast.makeText(this, "获取验证码失败！", Toast.LENGTH_LONG).show();
		}
	}

	// 隐藏手机号
	private static String hidePhoneNum(String phoneNum) {
		StringBuilder hidedPhoneNum = new StringBuilder();
		// Keeps the first three and last four characters and replaces the middle with stars, e.g.
		// 12345678901 becomes 123****8901; substring throws for inputs shorter than seven
		// characters.
		hidedPhoneNum.append(phoneNum.substring(0, 3));
		int hiddenLength = phoneNum.substring(3, phoneNum.length() - 4).length();
		for (int i = 0; i < hiddenLength; i++) {
			hidedPhoneNum.append("*");
		}
		hidedPhoneNum.append(phoneNum.substring(phoneNum.length() - 4, phoneNum.length()));
		return hidedPhoneNum.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the request-code-3 web page passes its extras on to this
		// screen's caller; a result without extras is ignored.
		if (resultCode == RESULT_OK && requestCode == 3) {
			if (data.getExtras() != null) {
				qSetResult(data.getExtras());
			}
		}
	}
}
