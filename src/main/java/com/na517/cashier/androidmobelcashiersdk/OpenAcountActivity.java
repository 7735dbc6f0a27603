/*
 * Drives account opening. The user enters a phone number, requests an SMS code, then submits the
 * code with an encrypted login password through the CashierPayPresent presenter. The SMS link's
 * own text doubles as the cooldown state: a 60-second CountDownTimer rewrites it every second, and
 * a new request is allowed only once it shows the idle label again. On confirmSuccess the account
 * id, phone and code are stored in the ModifyPayPasswordManager singleton with type "openAcount",
 * and NewPasswordActivity is started to set the payment password.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.activity.business.ICashierPayContract;
import com.na517.cashier.activity.business.ModifyPayPasswordManager;
import com.na517.cashier.bean.request.ConfirmSmsCodePwdData;
import com.na517.cashier.bean.response.GetSmsCodeData;
import com.na517.cashier.util.EncryptPasswordUtils;
import com.na517.cashier.util.Na517Resource;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.StringUtils;

public class OpenAcountActivity extends BaseCashierActivity {
    private String mAcountId;

    private EditText mEditPhoneNo;
    private EditText mEditCode;
    private EditText mEditPwd;

    private Button mNextBtn;

    private TextView mTextViewGetSMS;

    /**
     * The SMS request object is rebuilt on every request. The confirm object is created once in
     * onCreate and refilled on each submit.
     */
    private GetSmsCodeData mRequesrCodeData;
    private ConfirmSmsCodePwdData mRequesrConfirmCodeData;

    private SMSCodeCount mSMSCodeCount;

    public static final long GET_SMS_CODE_DISTANCE = 60 * 1000;

    //重新获取验证码
    class SMSCodeCount extends CountDownTimer {

        public SMSCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restoring the idle label is what lets isCouldGetSMSCode return true again.
            mTextViewGetSMS.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down; for example 59500 ms shows "59s".
            mTextViewGetSMS.setText("重新获取 " + millisUntilFinished / 1000 + "s");
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(Na517Resource.getIdByName(mContext, "layout", "cashier_activity_open_acount"));
        setTitle("开户");

        // The account id comes from the launching intent's "account_id" extra and is sent with
        // both requests.
        mAcountId = getIntent().getStringExtra("account_id");
        mRequesrConfirmCodeData = new ConfirmSmsCodePwdData();

        initView();
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter = new CashierPayPresent();
    }

    //初始化
    public void initView() {
        mEditPhoneNo = (EditText) findViewById(Na517Resource.getIdByName(mContext, "id", "openacount_phonenum_tv"));
        mEditCode = (EditText) findViewById(Na517Resource.getIdByName(mContext, "id", "openacount_messageverify_edt"));
        mEditPwd = (EditText) findViewById(Na517Resource.getIdByName(mContext, "id", "openacount_loginpassword_edt"));

        mTextViewGetSMS = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "openacount_getveriftcode"));
        mTextViewGetSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = mEditPhoneNo.getText().toString();
                // An empty phone number only shows a toast. The number's format is not checked.
                if (phoneNum == null || phoneNum.isEmpty()) {
                    Toast.makeText(mContext, "请输入手机号码!", Toast.LENGTH_LONG).show();
                } else if (isCouldGetSMSCode()) {
                    //判断是否可以获取验证码，可以则获取验证码
                    mRequesrCodeData = new GetSmsCodeData();
                    mRequesrCodeData.accountId = mAcountId;
                    // Code type "2" is used both for this request and for the confirmation below.
                    mRequesrCodeData.codeType = "2";
                    mRequesrCodeData.phoneNum = phoneNum;

                    presenter.getSmsCode(mRequesrCodeData);

                    // The countdown starts as soon as the request is sent, without waiting for the
                    // reply. getSmsCodeFail cancels it.
                    mSMSCodeCount = new SMSCodeCount(60 * 1000, 1000);
                    mSMSCodeCount.start();
                }
                // The click is reported to analytics whether or not a code was requested.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mNextBtn = (Button) findViewById(Na517Resource.getIdByName(mContext, "id", "openacount_button1"));
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCouldClickNext()) {
                    mRequesrConfirmCodeData.accountId = mAcountId;
                    mRequesrConfirmCodeData.codetype = "2";
                    // Only the phone number is trimmed. The code is used as typed, and the
                    // password is encrypted before sending.
                    mRequesrConfirmCodeData.phoneNum = mEditPhoneNo.getText().toString().trim();
                    mRequesrConfirmCodeData.loginPwd = pwd(mEditPwd.getText().toString());
                    mRequesrConfirmCodeData.smsCode = mEditCode.getText().toString();

                    presenter.confirmSmsCode(mRequesrConfirmCodeData);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private boolean isCouldGetSMSCode() {
        // While the countdown text is showing, the label does not match, so further taps do
        // nothing.
        String value = mTextViewGetSMS.getText().toString();
        if ("获取验证码".equals(value)) {
            return true;
        }else {
            return false;
        }
    }

    public String pwd(String pw){
        return EncryptPasswordUtils.getEncryptPassword(mContext, pw);
    }

    @Override
    public void confirmSuccess() {
        super.confirmSuccess();
        //验证码校验成功，进入设置支付密码
        ModifyPayPasswordManager.getInstance().setModifyType("openAcount");
        // The values are read from the fields again here rather than from the submitted request
        // object.
        ModifyPayPasswordManager.getInstance().setSmsCode(mEditCode.getText().toString());
        ModifyPayPasswordManager.getInstance().setAccountId(mAcountId);
        ModifyPayPasswordManager.getInstance().setmPhoneNo(mEditPhoneNo.getText().toString());
        Intent intent = new Intent(mContext, NewPasswordActivity.class);
        startActivity(intent);
        // This screen is finished, so going back from the password screen skips it.
        this.finish();
    }

    private boolean isCouldClickNext() {
        // Only the code and password are required here; the phone number is not checked before
        // submitting.
        if (StringUtils.isEmpty(mEditCode.getText().toString())) {
            Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(mEditPwd.getText().toString())) {
            Toast.makeText(mContext, "请输入登录密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void getSmsCodeFail(String errorMsg) {
        super.getSmsCodeFail(errorMsg);
        if (mSMSCodeCount != null) {
            // cancel stops further ticks, and calling onFinish directly resets the label so a new
            // code can be requested at once.
            mSMSCodeCount.cancel();//取消倒计时
            mSMSCodeCount.onFinish();
        }
        Toast.makeText(mContext,errorMsg, Toast.LENGTH_SHORT).show();
    }

}
