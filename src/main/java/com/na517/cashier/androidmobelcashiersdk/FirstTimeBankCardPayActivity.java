/*
 * First-time bank card payment screen: it shows the card details passed in through the Intent,
 * collects a phone number and an SMS code, and sends both to the presenter to request a code and
 * then pay. The presenter reports back through notifyMsgCodeResult, notifyPayResult and
 * forwardActivity. A countdown timer locks the "get code" label while a code request is pending.
 * The pay button stays blocked until a code request has succeeded. For the CAR business type,
 * results are returned to the caller through qSetResult instead of opening the success screen.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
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
import com.na517.cashier.bean.response.BankCardDetailInfo;
import com.na517.cashier.bean.response.BankCardPayResult;
import com.na517.cashier.bean.response.MAdvanceResponse;
import com.na517.cashier.bean.response.PayMsgCodeResult;
import com.na517.cashier.util.GetBankCardIconUtil;
import com.na517.cashier.util.Na517Resource;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;

/**
 * 首次添加银行卡支付
 */
public class FirstTimeBankCardPayActivity extends BaseCashierActivity {

    private TextView mGetSmsCodeText;//获取验证码按钮

    /**
     * Length of the resend lock in milliseconds; with the 1000 ms tick the label counts down from
     * about 59s.
     */
    public final static long GET_SMS_CODE_DISTANCE = 60000;
    /**
     * Replaced by a new timer on each accepted tap; the failure path in notifyMsgCodeResult
     * cancels the current one.
     */
    private SMSCodeCount mSMSCodeCount;
    private AppCompatCheckBox checkBox;
    private AppCompatCheckBox check_normal;
    private EditText mEdtPhone;
    private EditText mEdtMsgCode;
    private String mCardNo;
    private String mPhone;
    private String mSmsCode;
    private String mAccountName, mIdNum;

    private BankCardDetailInfo mBankCardDetailInfo;

    private Context mContext;
    private int mBizType;
    /**
     * Stays null until notifyMsgCodeResult reports success, and the pay button refuses to proceed
     * while it is null.
     */
    private PayMsgCodeResult mPayMsgCodeResult = null;

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Replaces whatever presenter the base class set up, so every presenter call below goes to
        // a CashierPayPresent.
        this.presenter = new CashierPayPresent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        setContentView(Na517Resource.getIdByName(this, "layout", "cashier_activity_firsttime_bank_card_pay"));
        setTitle("添加银行卡");

        // Must run before initView, which immediately reads mBankCardDetailInfo and mCardNo.
        getIntentData();
        initView();
    }

    private void initView() {
        mEdtMsgCode = (EditText)findViewById(Na517Resource.getIdByName(mContext, "id", "messageverify_edt"));
        mEdtPhone = (EditText)findViewById(Na517Resource.getIdByName(mContext, "id", "phonenum_tv"));

        TextView tv_bank_name = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tv_bank_name"));
        tv_bank_name.setText(mBankCardDetailInfo.bank_name);

        TextView tv_bank_card_num = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tv_bank_card_num"));
        TextView tv_bank_type = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tv_bank_type"));
        TextView tv_content = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "bank_card_pay_agreement_content"));

        TextView tv_pay_amount = (TextView)findViewById(Na517Resource.getIdByName(mContext, "id", "tv_fee_sum"));
        // Shows the double's default string form, so an amount of 100 displays as "100.0" and
        // 100.5 as "100.5".
        tv_pay_amount.setText(""+mBankCardDetailInfo.pay_amount.doubleValue());
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewDisplayActivity.class);
                intent.putExtra("url", "https://sy.cashier.example/Static/Protocol.html");
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 1储蓄卡 2信用卡
        if (mBankCardDetailInfo.card_type == 1) {
            // Any card_type other than 1 or 2 leaves the type label as the layout defines it.
            tv_bank_type.setText("储蓄卡");
        } else if (mBankCardDetailInfo.card_type == 2) {
            tv_bank_type.setText("信用卡");
        }

        tv_bank_card_num.setText(mCardNo);

        checkBox = (AppCompatCheckBox) findViewById(Na517Resource.getIdByName(this, "id", "bank_card_pay_agreement"));
        check_normal = (AppCompatCheckBox) findViewById(Na517Resource.getIdByName(this, "id", "bank_card_pay_normal"));

        mGetSmsCodeText = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "getveriftcode"));
        mGetSmsCodeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The label text doubles as the lock: during the countdown it reads "重新获取 Ns", so
                // isCouldGetSMSCode fails and repeated taps are ignored.
                if (isCouldGetSMSCode() && checkDataValid(false)) {
                    // Parameters are pushed to the presenter before each request, so it always
                    // sees the latest phone number read by checkDataValid.
                    presenter.setFirstTimeParament(mBankCardDetailInfo, mPayMsgCodeResult, mSmsCode, mCardNo, mAccountName, mIdNum, mPhone, check_normal.isChecked());
                    presenter.getMsgCode(mBizType);
                    // The countdown starts as soon as the request is sent, without waiting for the
                    // result; a failed request later cancels it in notifyMsgCodeResult.
                    mSMSCodeCount = new SMSCodeCount(GET_SMS_CODE_DISTANCE, 1000);
                    mSMSCodeCount.start();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Button pay_btn = (Button) findViewById(Na517Resource.getIdByName(mContext, "id", "pay_btn"));
        pay_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checked before the agreement box, so a user who has no code is told to fetch one
                // first.
                if(mPayMsgCodeResult == null){
                    Toast.makeText(mContext, "请先获取验证码", Toast.LENGTH_LONG).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (checkBox.isChecked()) {
                    // Passing true also reads and requires the SMS code, which the code request
                    // path skips.
                    if (checkDataValid(true)) {

                        presenter.setFirstTimeParament(mBankCardDetailInfo, mPayMsgCodeResult, mSmsCode, mCardNo, mAccountName, mIdNum, mPhone, check_normal.isChecked());
                        presenter.bankCardPay(true);
                    }
                } else {
                    Toast.makeText(mContext, "请先同意安全支付协议", Toast.LENGTH_LONG).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A result of 0 means no icon is mapped for this bank code, so the layout's default image
        // is kept.
        int resid = GetBankCardIconUtil.getBankCardIconId(mContext, mBankCardDetailInfo.bank_code);
        if (resid != 0) {

            ((ImageView) findViewById(Na517Resource.getIdByName(mContext, "id", "iv_bank_icon"))).setImageResource(GetBankCardIconUtil.getBankCardIconId(mContext, mBankCardDetailInfo.bank_code));
        }
        ((ImageView) findViewById(Na517Resource.getIdByName(mContext, "id", "bank_card_pay_edit"))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit icon just closes this screen, returning to the screen that opened it so
                // the card can be entered again.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Reads the phone field into mPhone on every call, so callers must run this before handing
     * mPhone to the presenter. The ID number is not an input on this screen; it comes from the
     * Intent extras. The first failing check shows a toast and returns false.
     */
    private boolean checkDataValid(boolean isSubmit) {
        mPhone = mEdtPhone.getText().toString().trim();
        if (StringUtils.isEmpty(mPhone)) {
            Toast.makeText(this, "请填电话号码", Toast.LENGTH_LONG).show();
            return false;
        }
        if (!(StringUtils.validateIdCard(mIdNum))) {
            Toast.makeText(this, "证件号不正确", Toast.LENGTH_LONG).show();
            return false;
        }
        if (isSubmit) {
            // The SMS code field is only read when submitting; during a code request mSmsCode
            // keeps its previous value.
            mSmsCode = mEdtMsgCode.getText().toString().trim();
            if (StringUtils.isEmpty(mSmsCode)) {
                Toast.makeText(this, "请填写短信验证码", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /**
     * @Description: 读取跳转到本页面时传入的数据
     */

    private void getIntentData() {
        Intent intent_this = getIntent();
        if (intent_this != null) {
            Bundle bundle = intent_this.getExtras();
            if (bundle != null) {

                mBankCardDetailInfo = (BankCardDetailInfo) bundle.getSerializable("BankCardDetail");
                mCardNo = bundle.getString("CardNo");
                // Defaults to -1 when the extra is absent, which takes the non-CAR branches below.
                mBizType = bundle.getInt("BizType", -1);
                mAccountName = bundle.getString("name");
                mIdNum = bundle.getString("ids");

            }
        }
    }

    /*
     * @Description: 支付结果返回后的界面跳转处
     */
    @Override
    public void notifyPayResult(BankCardPayResult payResult) {
        // A null result shows a generic error and leaves the screen open so the user can retry.
        if(payResult == null){
            Toast.makeText(this, "未知错误", Toast.LENGTH_LONG).show();
            return;
        }
        // CAR flows hand an empty result bundle back to the caller; other flows open the success
        // screen. Both paths close this activity.
        if(mBizType == BizType.CAR.getType()){
            qSetResult(new Bundle());
        }else {
            qStartActivity(PaySuccessActivity.class);
        }
        finish();
    }

    @Override
    public void forwardActivity(MAdvanceResponse result) {
        // Opens a web payment page with the prepay content and method from the presenter's
        // response.
        Intent intent = new Intent(mContext, UnionPayWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Content", result.prepay_id);
        bundle.putString("Type", result.method);
        bundle.putInt("BizType", mBizType);
        intent.putExtras(bundle);
        // Request code 3 is matched in onActivityResult, which passes the web page's extras back
        // for CAR flows; other flows start the page without waiting for a result.
        if(mBizType == BizType.CAR.getType()){
            startActivityForResult(intent, 3);
        }else {
            mContext.startActivity(intent);
        }
    }


    /**
     * Inner class so it can update mGetSmsCodeText directly; the label text it writes is what
     * isCouldGetSMSCode tests.
     */
    class SMSCodeCount extends CountDownTimer {

        public SMSCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restoring this exact text is what unlocks the code button again, so it must match
            // the string in isCouldGetSMSCode.
            mGetSmsCodeText.setText("获取验证码");
            mGetSmsCodeText.setTextColor(ContextCompat.getColor(mContext, R.color.color_119dee));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59999 ms left shows "重新获取 59s".
            mGetSmsCodeText.setText("重新获取 " + millisUntilFinished / 1000 + "s");
            mGetSmsCodeText.setTextColor(ContextCompat.getColor(mContext, R.color.gray_99));
        }

    }

    private boolean isCouldGetSMSCode() {
        // Any other label text, including the countdown text, means a request is still in its lock
        // period.
        return "获取验证码".equals(mGetSmsCodeText.getText().toString());
    }

    @Override
    public void notifyMsgCodeResult(boolean result, PayMsgCodeResult payMsgCodeResult) {
        if (result) {
            mPayMsgCodeResult = payMsgCodeResult;
        } else {
            // Calling onFinish by hand after cancel restores the label at once, because a
            // cancelled CountDownTimer does not call onFinish itself.
            if(mSMSCodeCount != null){
                mSMSCodeCount.cancel();
                mSMSCodeCount.onFinish();
            }
            Toast.makeText(this, "获取验证码失败！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request code 3 is forwarded; other results are ignored.
        if(resultCode == RESULT_OK) {
            if (requestCode == 3) {
                if(data.getExtras() != null) {
                    qSetResult(data.getExtras());
                }
            }
        }
    }
}
