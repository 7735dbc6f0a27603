/*
 * Verifies the user with an SMS code and the login password before a pay password is reset, after
 * which it hands over to NewPasswordActivity. Intent extras supply the phone number, account id
 * and code type, with fallbacks when they are empty. Tapping the get-code label sends a request
 * through the presenter and starts a 60-second countdown, and the label's own text acts as the
 * state that blocks repeat requests. Next checks both fields, encrypts the password and asks the
 * presenter to confirm. On success the SMS code, account id and a modify type are stored in the
 * ModifyPayPasswordManager singleton.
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

/**
 * 类作用描述 短信验证码获取页面
  */
public class PhoneNumConfirmActivity extends BaseCashierActivity {
    private TextView mPhoneNumText;
    private EditText mSmsCodeText;
    private EditText mLoginPwdText;
    private Button mBtnNext;
    /* 获取短信验证码数据 */
    private GetSmsCodeData mRequesrCodeData;
    /* 确认短信验证码数据 */
    private ConfirmSmsCodePwdData mRequesrConfirmCodeData;

    private String mPhoneNum="";
    private String mAccountId="demo_account";
    /*22	修改支付密码*/
    private String mCodeType="22";
    public static final String CODE_TYPE_SET_PAY_PWD="22";
    public static final String CODE_TYPE_OPEN_ACOUNT="openAcount";
    /* 4	查询支付密码 */
    public static final String CODE_TYPE_SEARCH_PAY_PWD="4";
    private SMSCodeCount mSMSCodeCount;
    private TextView mGetSmsCodeText;
    /* 获取验证码倒计时时间 */
    public static final long GET_SMS_CODE_DISTANCE=1000*60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = PhoneNumConfirmActivity.this;
        setContentView(getLayout("cashier_activity_resetpassword_verify"));
        setTitle("重置支付密码");

        // Intent data must be read before initViewData, which masks mPhoneNum, and before any
        // click handler copies these fields into a request.
        doIntentData();
        initView();
        initViewData();
        // Each request object is created once and reused on every click, with its fields
        // overwritten each time. The listeners only read them when clicked, so creating them after
        // initView is enough.
        mRequesrCodeData=new GetSmsCodeData();
        mRequesrConfirmCodeData=new ConfirmSmsCodePwdData();
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter=new CashierPayPresent();
    }

    private void doIntentData(){
        mPhoneNum= getIntent().getStringExtra("intentconstants_extart_confirm_phone_num");
        if(StringUtils.isEmpty(mPhoneNum))
            mPhoneNum="";
        mAccountId = getIntent().getStringExtra("intentconstants_extart_confirm_accountid");
        if(StringUtils.isEmpty(mAccountId))
            mAccountId="demo_account";
        mCodeType = getIntent().getStringExtra("intentconstants_extart_confirm_sms_code_type");
        if(StringUtils.isEmpty(mCodeType))
            mCodeType=CODE_TYPE_SET_PAY_PWD;
    }

    private void initViewData(){
        setPhoneNumText(mPhoneNum);
    }

    private void initView(){
        mPhoneNumText= (TextView) findViewById(getId("phonenum_tv"));
        mSmsCodeText= (EditText) findViewById(getId("messageverify_edt"));
        mGetSmsCodeText= (TextView) findViewById(getId("getveriftcode"));
        mLoginPwdText= (EditText) findViewById(getId("loginpassword_edt"));
        mBtnNext= (Button) findViewById(getId("button1"));

        mGetSmsCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works only while the label reads exactly "获取验证码". During a countdown it reads
                // something like "重新获取 42s", so taps are ignored until onFinish restores the text.
                // The layout's initial text must match for the first tap to work.
                if(isCouldGetSMSCode()){
                    mRequesrCodeData.accountId=mAccountId;
                    mRequesrCodeData.codeType=mCodeType;
                    mRequesrCodeData.phoneNum=mPhoneNum;
                    presenter.getSmsCode(mRequesrCodeData);
                    // A new timer is built for each request, ticking once a second for 60000 ms.
                    // The first tick at about 59999 ms shows "重新获取 59s".
                    mSMSCodeCount=new SMSCodeCount(GET_SMS_CODE_DISTANCE,1000);
                    mSMSCodeCount.start();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /*下一步按钮点击事件*/
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs must be non-empty. Only emptiness is checked, so format and length
                // are left to the server.
                if(isCouldClickNext()){
                    mRequesrConfirmCodeData.accountId=mAccountId;
                    mRequesrConfirmCodeData.codetype=mCodeType;
                    mRequesrConfirmCodeData.phoneNum=mPhoneNum;
                    // The login password is encrypted before it is sent, while the SMS code is
                    // sent as typed.
                    mRequesrConfirmCodeData.loginPwd=pwd(mLoginPwdText.getText().toString());
                    mRequesrConfirmCodeData.smsCode=mSmsCodeText.getText().toString();
                    presenter.confirmSmsCode(mRequesrConfirmCodeData);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private int getId(String id){
        return Na517Resource.getIdByName(this,"id",id);
    }

    private int getLayout(String layout){
        return Na517Resource.getIdByName(this,"layout",layout);
    }

    /**
     * 密码加密
     * @param paypwd
     * 密码
     * @return
     */
    public String pwd(String paypwd) {
        return EncryptPasswordUtils.getEncryptPassword(mContext,paypwd);
    }

    /**
     * Expects a non-null string, which doIntentData guarantees by substituting "" for an empty
     * extra.
     */
    private void setPhoneNumText(String num){
        // 号码不足 11 位时无法打码，直接显示
        if(num.length()<11){
            mPhoneNumText.setText(num);
            return;
        }
        // Keeps the first 3 and the characters at indexes 7 to 10, for example "12345678901"
        // becomes "123****8901". Any characters past index 10 are dropped.
        String mNum=num.substring(0,3)+"****"+num.substring(7,11);
        mPhoneNumText.setText(mNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so it does not keep writing to the label after the activity is
        // destroyed.
        if(mSMSCodeCount!=null){
            mSMSCodeCount.cancel();
        }
    }

    /**
     * 获取验证码倒计时类
     */
    class SMSCodeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SMSCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mGetSmsCodeText.setText("获取验证码");
        }

        /**
         * Callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 1500 ms left shows "1s".
            mGetSmsCodeText.setText("重新获取 "+millisUntilFinished / 1000+"s");
        }
    }

    /**
     * 是否可以获取验证码
     * @return
     */
    private boolean isCouldGetSMSCode(){
        return "获取验证码".equals(mGetSmsCodeText.getText().toString());
    }

    /**
     * 是否可以进行下一步
     * @return
     */
    private boolean isCouldClickNext() {
        if (StringUtils.isEmpty(mSmsCodeText.getText().toString())) {
            Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isEmpty(mLoginPwdText.getText().toString())) {
            Toast.makeText(mContext, "请输入登录密码", Toast.LENGTH_SHORT).show();
            return false;
        }else{
            return true;
        }
    }

    /**
     * 确认验证码成功
     */
    @Override
    public void confirmSuccess() {
        // Type "22" maps to modify type "3" and type "4" maps to "1". Any other type, such as
        // "openAcount", sets no modify type here.
        if(mCodeType.equals(CODE_TYPE_SET_PAY_PWD)){
            ModifyPayPasswordManager.getInstance().setModifyType("3");
        } else if(mCodeType.equals(CODE_TYPE_SEARCH_PAY_PWD)){
            ModifyPayPasswordManager.getInstance().setModifyType("1");
        }
        ModifyPayPasswordManager.getInstance().setSmsCode(mSmsCodeText.getText().toString());
        ModifyPayPasswordManager.getInstance().setAccountId(mAccountId);
        Intent intent=new Intent(mContext,NewPasswordActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 获取短信验证码失败回调
     *
     * @param msg
     */
    @Override
    public void getSmsCodeFail(String msg) {
        super.getSmsCodeFail(msg);
        if(mSMSCodeCount!=null){
            mSMSCodeCount.cancel();
            // cancel alone does not invoke onFinish, so it is called directly to restore "获取验证码"
            // and let the user request a code again at once.
            mSMSCodeCount.onFinish();
        }
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
