/*
 * Screen that collects a phone number and an SMS code, then sends one of several requests chosen
 * by the "type" and "bussCode" intent extras. setUpView reads the extras, binds the views, and
 * wires filters and watchers so the main button is enabled only while both fields hold text. The
 * send-code button starts the base class's code fetch and a SendSMSPresent request; this class
 * supplies the payload through sendSMSparam. The main button picks the register, confirm-code or
 * NormalLogin path, and this class supplies the matching *Param payload and result callbacks.
 * Success callbacks mostly advance the StepView, open FindPasswordSetPasswordAct and close this
 * screen. Error callbacks dismiss the loading dialog and then either show a message or reset the
 * send-code state.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.business.NormalLogin;
import com.lanvedor.business.accountinformation.ConfirSMSDao;
import com.lanvedor.business.accountinformation.ConfirSMSPresent;
import com.lanvedor.business.accountinformation.RegisterDao;
import com.lanvedor.business.accountinformation.RegisterPresent;
import com.lanvedor.business.accountinformation.SendSMSDao;
import com.lanvedor.business.accountinformation.SendSMSPresent;
import com.lanvedor.business.accountinformation.SmsLoginDao;
import com.lanvedor.business.request.model.PhoneInfo;
import com.lanvedor.business.request.model.RegistUserTo;
import com.lanvedor.business.request.model.SendSMSTo;
import com.lanvedor.business.request.model.SmsLoginRequestBean;
import com.lanvedor.business.request.model.UserLoginTo;
import com.lanvedor.business.request.model.ValideAuthCodeTo;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.login.ConfirmSmsCodeListener;
import com.lanvedor.login.GetSmsCodeListener;
import com.lanvedor.login.LoginListener;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.widget.StepView;
import com.lanvedor.widget.Topbar;
import com.na517.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DeviceUtil;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import support.Na517SkinManager;
import support.widget.custom.CustomFontButton;

public class SmsCodeLoginAct extends BaseSmsAuthCodeAct implements ConfirSMSDao, RegisterDao,SmsLoginDao,View.OnClickListener, LoginListener, SendSMSDao {

    protected EditText mPhoneNumEdt;
    protected EditText mSmsCodeEdit;


    protected Topbar mTopbar;
    private StepView mStepView;
    protected CheckedTextView mCheckText;
    private CustomFontButton mBtn;
    protected CustomFontButton mSmsCodeTextView;
    private TextView mBack;
    /**
     * Value of the "type" extra, 0 when absent; together with mBussCode it selects which request
     * the main button sends in onClick.
     */
    private int mType;
    /**
     * Trimmed phone text, captured each time sendSMSparam builds a payload.
     */
    protected String mPhoneNum;
    /**
     * Value of the "topbardes" extra; shown in the top bar and compared in setBtn against four
     * fixed titles to choose the button label.
     */
    private String mTopBarDes;
    /**
     * Value of the "bussCode" extra, 0 when absent; when it is 1, payloads carry numbers from the
     * current AccountInfo and a confirm success in type 3 returns the phone to the caller.
     */
    private int mBussCode;

    @Override
    protected int getInflateLayout() {
        return com.na517.lanvedor.R.layout.act_phone_confirm;
    }

    @Override
    protected void setUpView(View v) {
        // Must run before initView, because setTopbar and setBtn read mTopBarDes, which is set
        // here.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getIntExtra("type", 0);
            mBussCode=intent.getIntExtra("bussCode",0);
            mTopBarDes = intent.getStringExtra("topbardes");
        }
    }

    private void initView() {
        mTopbar = (Topbar) $(R.id.topbar);
        mStepView = (StepView) $(com.na517.lanvedor.R.id.step_view);
        mPhoneNumEdt = (EditText) $(com.na517.lanvedor.R.id.edit_phone_num);
        mSmsCodeEdit = (EditText) $(com.na517.lanvedor.R.id.edit_sms_code_num);
        mSmsCodeTextView = (CustomFontButton) $(com.na517.lanvedor.R.id.send_sms_code);
        mBack = (TextView) $(com.na517.lanvedor.R.id.sms_layout_back_button);
        mSmsCodeTextView.setOnClickListener(this);
        mBtn = (CustomFontButton) $(com.na517.lanvedor.R.id.btn);
        mBtn.setOnClickListener(this);
        mCheckText = (CheckedTextView) $(com.na517.lanvedor.R.id.agree_text);

        // These setup calls run after all views are bound, since each one configures a view found
        // above.
        setTopbar();
        setCheckText(mCheckText);
        setStepView(mStepView);
        setBtn(mBtn);
        // Called once up front so the button starts disabled while both fields are empty, before
        // any watcher has fired.
        setBtnEnableStatus();
        // The returned string replaces each inserted chunk, so spaces never reach the field; for
        // example, pasting "138 0000" inserts "1380000".
        mPhoneNumEdt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.toString().replaceAll(" ", "");
            }
        }});
        mSmsCodeEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.toString().replaceAll(" ", "");
            }
        }});

        // Back text closes the screen without sending any request.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCheckText.setChecked(!mCheckText.isChecked());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Both watchers re-check the button after every edit, so clearing either field disables it
        // again.
        mPhoneNumEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnEnableStatus();
            }
        });
        mSmsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnEnableStatus();
            }
        });
    }

    private void setBtnEnableStatus() {
        // The button is enabled only when both fields are non-empty; phone "13800000000" with code
        // "" leaves it disabled.
        if (StringUtils.isNotEmpty(mPhoneNumEdt.getText().toString()) && StringUtils.isNotEmpty(mSmsCodeEdit.getText().toString())) {
            mBtn.setEnabled(true);
        } else {
            mBtn.setEnabled(false);
        }
    }


    protected void setTopbar() {
        mTopbar.showConfig(mTopBarDes);
    }

    /**
     * Calls the base-class code check and then next() in sequence, using the two input fields.
     */
    protected void onBtnClick(View v) {
        checkAuthCodeFromServer(mPhoneNumEdt, mSmsCodeEdit);
        next();
    }

    /**
     * 进入设置密码页
     */
    protected void next() {
        MobclickAgent.onEvent(mContext,"DLY_YZMDL_XYB");

        // The step indicator advances before the password-setting screen is started.
        mStepView.next();
        Intent intent = new Intent(mContext, FindPasswordSetPasswordAct.class);
        startActivity(intent);
    }

    /**
     * 带登录类型进入设置密码页
     */
    protected void next(String loginType) {
        // Same as next(), but it adds the "loginType" extra and fires no analytics event.
        mStepView.next();
        Intent intent = new Intent(mContext, FindPasswordSetPasswordAct.class);
        intent.putExtra("loginType",loginType);
        startActivity(intent);
    }

    /**
     * 设置按钮定义
     */
    protected void setBtn(CustomFontButton btn) {
        // Stays null when the title matches none of the four strings, and the button is then given
        // null text; the titles are distinct, so at most one branch applies.
        String name = null;
        if("找回手机密码".equals(mTopBarDes)){
            name = "提交";
        }
        if("手机注册".equals(mTopBarDes)){
            name = "注册";
        }
        if("验证码登录".equals(mTopBarDes)){
            name = "下一步";
        }
        if("手机绑定".equals(mTopBarDes)){
            name = "完成";
        }
        btn.setText(name);
    }

    /**
     * 定义stepview步骤描述
     */
    protected void setStepView(StepView stepView) {
        // Double-brace initialisation: an anonymous ArrayList subclass fills in the two step
        // labels.
        stepView.setStepList(new ArrayList<String>() {{
            add("1输入手机号");
            add("2设置密码");
        }});
    }


    /**
     * 设置协议类型
     */
    protected void setCheckText(CheckedTextView text) {
        // isShowCheckText returns false here, so the box is hidden and forced to checked; a
        // subclass can override it to show the box.
        if (isShowCheckText()) {
            text.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.GONE);
            text.setChecked(true);
        }
        // setText first and then append, so the clickable agreement link follows the plain prefix
        // text.
        text.setText("我已阅读并同意");
        SpannableString spannableString = new SpannableString("517用户协定");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in the theme colour and underlined instead of the default link
                // style.
                ds.setColor(Na517SkinManager.getColorArgbByContext(mContext, com.na517.lanvedor.R.color.main_theme_color));  //设置链接文字颜色
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                ToastUtils.showMessage("onTextClick........");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        // The span covers the whole link string, from 0 to its length.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops a coloured background on tap; LinkMovementMethod is what
        // routes taps to the span's onClick.
        text.setHighlightColor(Color.TRANSPARENT);
        text.append(spannableString);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 是否显示协议的类型
     */
    protected boolean isShowCheckText() {
        return false;
    }

    @Override
    public SendSMSTo sendSMSparam() {
        MobclickAgent.onEvent(mContext,"DLY_ZHMM_SJZHMM_HQDXYZM");

        // The phone has all spaces removed and the content is fixed; with bussCode 1 the user, TMC
        // and company numbers are copied from the current AccountInfo.
        SendSMSTo smsTo = new SendSMSTo();
        smsTo.phone = mPhoneNumEdt.getText().toString().trim().replaceAll(" ", "");
        smsTo.type = mType;
        smsTo.content = "忘记密码";
        if(mBussCode==1){
            smsTo.userNo=Na517Application.getInstance().getAccountInfo().getmUserNo();
            smsTo.tMCNumber=Na517Application.getInstance().getAccountInfo().getmTMCNo();
            smsTo.corpNumber=Na517Application.getInstance().getAccountInfo().getCompanyID();
        }
        mPhoneNum = mPhoneNumEdt.getText().toString().trim();
        return smsTo;
    }

    @Override
    public void notifySmsCodeResult(String phoneStr) {
        // phoneStr is not read; the user only gets a fixed toast.
        dismissLoadingDialog();
        ToastUtils.showMessage("验证码已发送到您的手机，请注意查收");
    }

    @Override
    public void onSmsCodeError(ErrorInfo error) {
        dismissLoadingDialog();
        // A failed send clears the base class's send-code state so the user can ask again.
        resetSendCode();
    }

    @Override
    public void onResetSendCodeView() {
        // Final label once the countdown is over.
        mSmsCodeTextView.setText("重新获取");
    }

    @Override
    public void setSendCodeUnEnableView(int sec) {
        // Countdown label; for example, sec 42 shows "42s后重新获取".
        mSmsCodeTextView.setText(sec + "s后重新获取");
    }

    @Override
    public ValideAuthCodeTo confirSMSParam() {
        MobclickAgent.onEvent(mContext,"DLY_ZHMM_SJZHMM_TJ");

        // The user number is taken from the account only when bussCode is 1 and is empty
        // otherwise; url is always empty.
        ValideAuthCodeTo smsTo = new ValideAuthCodeTo();
        smsTo.account = mPhoneNumEdt.getText().toString().trim().replaceAll(" ", "");
        smsTo.authCode = mSmsCodeEdit.getText().toString().trim();
        smsTo.url="";
        smsTo.bussCode=mBussCode;
        if(mBussCode==1){
            smsTo.userNo=Na517Application.getInstance().getAccountInfo().getmUserNo();
        }else{
            smsTo.userNo="";
        }

        return smsTo;
    }

    @Override
    public void notifyConfirSmsResult( String userNo) {
        dismissLoadingDialog();
        // Binding path: it returns the phone under "bingphonenumber" with
        // UserInformationActivity's result code and updates the stored telephone before closing.
        // Every other case checks the code, moves on to the password screen and closes.
        if(mType==3&&mBussCode==1){
            Intent intent=new Intent();
            intent.putExtra("bingphonenumber",mPhoneNumEdt.getText().toString().trim());
            setResult(UserInformationActivity.RESPONSE_BINGDPHONUMBER,intent);
            Na517Application.getInstance().getAccountInfo().getmInfoTo().setTelephone(mPhoneNumEdt.getText().toString().trim());
            finish();

        }else{
            checkAuthCodeFromServer(mPhoneNumEdt, mSmsCodeEdit);
            next();
            finish();
        }

        // Runs after either branch. Outside bussCode 1, a non-null userNo replaces the stored
        // account with a new AccountInfo that holds only that userNo.
        if(userNo!=null&&mBussCode!=1){
            AccountInfo account=new AccountInfo();
            account.setmUserNo(userNo);
            Na517Application.getInstance().setAccountInfo(account);
        }

    }

    @Override
    public void notifyError(String msg) {
        // The message is shown before the dialog is dismissed; the send-code state is left as it
        // is.
        ToastUtils.showMessage(msg);
        dismissLoadingDialog();
    }

    @Override
    public RegistUserTo registerParam() {
        // Registration from this screen sends an empty password, email and url; only the phone and
        // code carry values.
        RegistUserTo registUserTo = new RegistUserTo();
        registUserTo.password = "";
        registUserTo.phoneNo = mPhoneNumEdt.getText().toString().trim().replaceAll(" ", "");
        registUserTo.authCode = mSmsCodeEdit.getText().toString().trim();

        registUserTo.email="";
        registUserTo.url = "";
        return registUserTo;
    }

    @Override
    public void registerResult(String msg) {

        ToastUtils.showMessage(msg);

        // After a successful register it follows the same check, next and finish path as a confirm
        // success.
        checkAuthCodeFromServer(mPhoneNumEdt, mSmsCodeEdit);
        next();
        finish();
    }

    @Override
    public void registerError(String msg) {
        dismissLoadingDialog();
        ToastUtils.showMessage(msg);
    }

    /**
     * The callbacks left empty take no action here; the login flow in this class goes through
     * onLoginSuccess instead.
     */
    @Override
    public void notifySmsLoginResult(LoginResultTo loginResultTo) {

    }

    @Override
    public void onLoginSuccess(LoginResultTo loginResultTo) {
        // The stored account gets the trimmed phone as passport and an empty password, then the
        // same object is passed back to setAccountInfo.
        checkAuthCodeFromServer(mPhoneNumEdt, mSmsCodeEdit);
        Na517Application.getInstance().getAccountInfo().setPassport(mPhoneNumEdt.getText().toString().trim());
        Na517Application.getInstance().getAccountInfo().setPassWord("");
        Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());

        next();
        finish();
    }

    @Override
    public void onErrorMsg(ErrorInfo errorInfo) {
        dismissLoadingDialog();
        resetSendCode();
    }

    @Override
    public SmsLoginRequestBean smsLoginParam() {
        // Fixed values: type 2, loginType and loginTypeName "0", and an empty ip and machine code.
        SmsLoginRequestBean smsLoginRequestBean=new SmsLoginRequestBean();
        smsLoginRequestBean.phone= mPhoneNumEdt.getText().toString().trim().replaceAll(" ", "");
        smsLoginRequestBean.authCode=mSmsCodeEdit.getText().toString().trim();
        smsLoginRequestBean.type=2;
        smsLoginRequestBean.loginType="0";
        smsLoginRequestBean.loginTypeName="0";
        smsLoginRequestBean.ip="";
        smsLoginRequestBean.machineCode="";
        return smsLoginRequestBean;
    }

    @Override
    public void onBindPhone(LoginResultTo loginResultTo) {

    }

    @Override
    public void onGetAuthCodeFromSms(String authCode) {

    }

    @Override
    public void onGetAuthdCodeComplete(String url) {

    }

    @Override
    public void onCheckAuthCodeComplete(String url) {

    }

    @Override
    public void sendGetAuthCodeRequest(GetSmsCodeListener listener) {

    }

    @Override
    public void sendCheckAuthCodeRequest(ConfirmSmsCodeListener listener) {

    }

    @Override
    public UserLoginTo userLoginParam() {
        UserLoginTo userLoginTo = new UserLoginTo();
        userLoginTo.authCode = mSmsCodeEdit.getText().toString().trim();
        userLoginTo.userName = mPhoneNumEdt.getText().toString().trim().replaceAll(" ", "");
        userLoginTo.loginType = 0;
        userLoginTo.loginTypeName = "0";
        userLoginTo.ip ="";
        userLoginTo.machineCode = "";
        // Both version fields are the version code turned into a string.
        userLoginTo.bundleIdentifier = PackageUtils.getPackageName(mContext);
        userLoginTo.version = "" + PackageUtils.getVersionCode(mContext);
        userLoginTo.phoneInfoVo = new PhoneInfo();
        userLoginTo.phoneInfoVo.deviceIdentifier = Na517Application.getInstance().getPushId();
        userLoginTo.phoneInfoVo.phoneManufacturer = Na517Application.getInstance().getMobileType();
        userLoginTo.phoneInfoVo.ipAddress = DeviceUtil.getNetIPAdress(mContext);
        userLoginTo.phoneInfoVo.appVersion = "" + PackageUtils.getVersionCode(mContext);
        userLoginTo.phoneInfoVo.deviceModel = Build.MODEL;
        DisplayMetrics dm = new DisplayMetrics();
        // The display metrics fill the resolution string as width*height, for example "1080*2340".
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        userLoginTo.phoneInfoVo.systemVersion = android.os.Build.VERSION.RELEASE;
        userLoginTo.phoneInfoVo.deviceResolution =dm.widthPixels + "*" + dm.heightPixels;
        return userLoginTo;
    }

    @Override
    public UserLoginTo userLoginThridParam() {
        // No third-party login payload is provided from this screen.
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.na517.lanvedor.R.id.send_sms_code) {
            MobclickAgent.onEvent(mContext,"DLY_YZMDL_HQYZM");

            // A code is requested only when verifiMobile accepts the phone and no request is
            // already in flight, so repeated taps during a fetch do nothing.
            if(verifiMobile(mPhoneNumEdt)&&!mIsGettingSmsCode){
                getAuthCodeFromServer(mPhoneNumEdt);
                showLoadingDialog();
                new SendSMSPresent(SmsCodeLoginAct.this).sendSMSBusiness(SmsCodeLoginAct.this);
            }
        } else if (id == com.na517.lanvedor.R.id.btn) {
            // The send-code state is reset and the loading dialog shown before dispatch;
            // combinations outside the four listed send no request.
            resetSendCode();
            showLoadingDialog();
            if(mType==1){
                //注册走注册接口
                new RegisterPresent(SmsCodeLoginAct.this).registerBusiness(mContext);
            }else if(mType==5&&mBussCode==0){
                //通过确认验证码走确认验证码接口
                MobclickAgent.onEvent(mContext,"DLY_ZHMM_SJZHMM_HQDXYZM");

                new ConfirSMSPresent(SmsCodeLoginAct.this).confirSMSBusiness(SmsCodeLoginAct.this);

            }else if(mType==6&&mBussCode==0){
                //通过验证码登录
                new NormalLogin(SmsCodeLoginAct.this).login(mContext);
            }else if(mType==3&&mBussCode==1){
                MobclickAgent.onEvent(mContext,"WD_GRXX_SJBD_YZMHQ");
                new ConfirSMSPresent(SmsCodeLoginAct.this).confirSMSBusiness(SmsCodeLoginAct.this);
            }
        }
        // Every click is reported for tracking, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
