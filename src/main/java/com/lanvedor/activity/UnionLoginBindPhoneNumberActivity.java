/*
 * Lets a user who signs in through a third-party account for the first time bind a phone number,
 * verified by SMS code. setUpView reads the intent extras into fields and builds the greeting and
 * explanatory texts. The send-code button runs the base class code step and LoginSendSMSPresent,
 * which gets this activity as its ILoginSendSMS and reports back through notifySmsCodeResult or
 * onSmsCodeError. The login button checks the inputs and starts BindAccountNumberPresent, which
 * reads request data back through the IBindAccountNumber getters. After binding,
 * notifyIBindAccountNumber logs in automatically with the returned session, so the fields set in
 * setUpView must be filled before any presenter asks for them.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.business.accountinformation.ILoginSendSMS;
import com.lanvedor.business.accountinformation.LoginSendSMSPresent;
import com.lanvedor.business.request.model.PhoneInfo;
import com.lanvedor.business.request.model.SendSMSTo;
import com.lanvedor.business.request.model.UnionLoginAuthenticationRequestParam;
import com.lanvedor.business.request.model.UnionLoginRelationRequestParam;
import com.lanvedor.business.request.model.firstbinding.BindingAnotherModel;
import com.lanvedor.business.request.model.firstbinding.Body;
import com.lanvedor.business.request.model.firstbinding.UserLoginMappingBo;
import com.lanvedor.business.request.model.thirdplatfrom.ThirdPlatfromModel;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.BindAccountNumberPresent;
import com.lanvedor.business.unionlogin.IBindAccountNumber;
import com.lanvedor.business.unionlogin.IUnionAutoLoginListener;
import com.lanvedor.business.unionlogin.IUnionLoginAuthentication;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.business.unionlogin.UnionAutoLoginPresent;
import com.lanvedor.login.ConfirmSmsCodeListener;
import com.lanvedor.login.GetSmsCodeListener;
import com.na517.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DeviceUtil;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/**
 * 绑定手机号
 */

public class UnionLoginBindPhoneNumberActivity extends BaseSmsAuthCodeAct implements View.OnClickListener, IBindAccountNumber, ILoginSendSMS, IUnionLoginAuthentication {

    private EditText mEdtPhoneNumber;
    private TextView mTvSendSmsCheckCode;
    private EditText mEdtSmsCode;
    private Button mBtnLogin;
    private TextView mTvExplain;
    private TextView mTvYellowExplain;
    private ImageView mIvBack;
    private TextView mTvUserName;

    /**
     * Third-party request read from the REQUESTPARAMS extra; getBindingAnotherParams reads its
     * body.businessType, and getThirdPlatfromParams changes and returns this same object, or
     * returns null when the extra was absent.
     */
    private ThirdPlatfromModel mThirdParams;
    /**
     * Keys of the intent extras read in setUpView; a caller starting this activity must put its
     * values under these names.
     */
    public static final String REQUESTPARAMS = "requestParams";
    public static final String THIRD_LOGIN_TYPE = "thirdLoginType";
    public static final String THIRD_LOGIN_TYPE_INT = "thirdLoginTypeint";
    public static final String THIRD_NAME = "third_name";
    public static final String THIRD_UUID = "thirdUuid";
    public static final String OPENID = "openid";

    public String thirdLoginTypeName;
    public String mThirdUuid;
    public String mOpenId;
    /**
     * Passed to the BindAccountNumberPresent constructor; it is 0 when the THIRD_LOGIN_TYPE_INT
     * extra is missing.
     */
    private int logintype;

    @Override
    protected int getInflateLayout() {
        return com.na517.lanvedor.R.layout.activity_unionlogin_bind_phonenumber;
    }

    @Override
    protected void setUpView(View view) {
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvExplain = (TextView) findViewById(com.na517.lanvedor.R.id.tv_explain);
        mTvYellowExplain = (TextView) findViewById(com.na517.lanvedor.R.id.tv_yellow_explain);
        mEdtPhoneNumber = (EditText) findViewById(com.na517.lanvedor.R.id.edit_phone_num);
        mTvSendSmsCheckCode = (TextView) findViewById(com.na517.lanvedor.R.id.send_sms_code);
        mEdtSmsCode = (EditText) findViewById(com.na517.lanvedor.R.id.edit_sms_code_num);
        mBtnLogin = (Button) findViewById(R.id.btn_login_12306);
        mIvBack = (ImageView) findViewById(R.id.iv_back);

        mTvSendSmsCheckCode.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        Intent intent = getIntent();
        String thirdName = intent.getStringExtra(THIRD_NAME);
        // A null or empty third-party name drops the name and shows only the short greeting.
        if (StringUtils.isNotEmpty(thirdName)) {
            mTvUserName.setText("您好，" + thirdName + "!");
        } else {
            mTvUserName.setText("您好！");
        }
        mThirdParams = (ThirdPlatfromModel) intent.getSerializableExtra(REQUESTPARAMS);
        thirdLoginTypeName = intent.getStringExtra(THIRD_LOGIN_TYPE);
        mThirdUuid = intent.getStringExtra(THIRD_UUID);
        mOpenId = intent.getStringExtra(OPENID);
        logintype = intent.getIntExtra(THIRD_LOGIN_TYPE_INT,0);
        //这是您首次使用****登录****，我们需要您进行差旅账号的绑定。
        String explain = "这是您首次使用" + thirdLoginTypeName + "登录" + getString(org.litepal.R.string.app_name) + "，我们需要您进行差旅账号的绑定。";
        //绑定差旅账号后，可用****账号登录****
        String yellowExplain = "绑定差旅账号后，可用" + thirdLoginTypeName + "账号登录" + getString(org.litepal.R.string.app_name);
        mTvExplain.setText(explain);
        mTvYellowExplain.setText(yellowExplain);
    }

    /**
     * Restores the send-code label after a failed send; onSmsCodeError calls it.
     */
    @Override
    public void onResetSendCodeView() {
        mTvSendSmsCheckCode.setText("重新获取");
    }

    /**
     * recLen is the number of seconds left, so 45 shows "45s后重新获取".
     */
    @Override
    public void setSendCodeUnEnableView(int recLen) {
        //剩余s
        mTvSendSmsCheckCode.setText(recLen + "s后重新获取");
    }

    @Override
    public void onClick(View v) {
        // The ids come from two R classes, com.na517.R and com.na517.lanvedor.R, matching the ones
        // each view was found with in setUpView.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == com.na517.lanvedor.R.id.send_sms_code) {
            // A code is sent only for a valid number while no request is pending
            // (mIsGettingSmsCode false), so repeat taps do nothing; the button stays disabled
            // until notifySmsCodeResult or onSmsCodeError enables it again.
            if (verifiMobile(mEdtPhoneNumber)) {//检测手机号
                if (!mIsGettingSmsCode) {
                    getAuthCodeFromServer(mEdtPhoneNumber);//发送获取验证码请求
                    new LoginSendSMSPresent(this).sendSMSBusiness(mContext);
                    mTvSendSmsCheckCode.setEnabled(false);
                }
            }
        } else if (id == R.id.btn_login_12306) {
            // An empty phone number gets its own message before verifiMobile runs, then the code
            // is checked for emptiness, and only when both pass is the binding request sent.
            if (StringUtils.isEmpty(mEdtPhoneNumber.getText().toString())) {
                //绑定的手机号码不能为空
                ToastUtils.showMessage("绑定的手机号码不能为空！");
            } else if (verifiMobile(mEdtPhoneNumber)) {
                if (StringUtils.isEmpty(mEdtSmsCode.getText().toString())) {
                    //验证码不能为空
                    ToastUtils.showMessage("验证码不能为空！");
                } else {
                    new BindAccountNumberPresent(mContext, this, this,logintype).bindAccountNumber();
                }
            }
        }
        // Tracking runs for every click, back included, after the branch has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //第三方登录绑定
    @Override
    public UnionLoginRelationRequestParam iBindAccountNumberRequest() {
        // Built from the text in the views when the presenter calls, so it carries what is typed
        // at that moment, plus the uuid from the intent.
        UnionLoginRelationRequestParam param = new UnionLoginRelationRequestParam();
        param.ip = StringUtils.getLocalIP(mContext);
        param.phoneNo = mEdtPhoneNumber.getText().toString();
        param.thirdUuid = mThirdUuid;
        param.valiCode = mEdtSmsCode.getText().toString();
        return param;
    }

    @Override
    public BindingAnotherModel getBindingAnotherParams() {
        BindingAnotherModel model = new BindingAnotherModel();
        model.body = new Body();
        // The voucher is the openid, and falls back to the third-party uuid when the openid is
        // null or empty.
        model.body.setThirdLoginVoucher(StringUtils.isNotEmpty(mOpenId) ? mOpenId : mThirdUuid);
        // businessType 25 is sent as login type 11 and any other value passes through, so 3 stays
        // 3.
        if (mThirdParams.body.businessType == 25) {
            model.body.setLoginType(11);
        } else {
            model.body.setLoginType(mThirdParams.body.businessType);
        }
        model.body.setLoginTypeDesc(thirdLoginTypeName);
        model.body.setPhoneNum(mEdtPhoneNumber.getText().toString());
        model.body.setAuthCode(mEdtSmsCode.getText().toString());
        // The secondary login type is fixed to 0 with the phone-number description.
        model.body.setSubLoginType(0);
        model.body.setSubLoginTypeDesc("手机号");
        model.body.notCheckUserFlag = true;

        UserLoginMappingBo userLoginMappingBo = new UserLoginMappingBo();
        // The mapping's login voucher is the typed phone number, the same value as phoneNum.
        userLoginMappingBo.setLoginVoucher(mEdtPhoneNumber.getText().toString());
        model.body.setUserLoginMappingBo(userLoginMappingBo);
        return model;
    }

    @Override
    public BindingAnotherModel getBindingListParams() {
        // This screen supplies no list-binding data.
        return null;
    }

    @Override
    public ThirdPlatfromModel getThirdPlatfromParams() {
        // Returns null when the intent carried no request params.
        if (mThirdParams == null){
            return null;
        }
        // Changes the shared mThirdParams in place: the voucher becomes the openid, even when that
        // is null, and voucher login is switched on, so later readers of the object see these
        // values.
        mThirdParams.body.thirdLoginVoucher = mOpenId;
        mThirdParams.body.useVoucherLogin = true;
        return mThirdParams;
    }

    @Override
    public UnionLoginAuthenticationRequestParam getUnionLoginAuthenticationRequestParam() {
        // This screen supplies no authentication params.
        return null;
    }

    @Override
    public void notifyUnionLoginAuthenticationSuccess(LoginResultTo response) {
        // Nothing happens unless the response is present and reports bind as true; only then is it
        // handed to LoginSuccessHander.
        if (response != null && response.bind) {
            ToastUtils.showMessage("绑定成功");
            LoginSuccessHander.manageIntent(response, this);
        }
    }

    @Override
    public void notifyUnionLoginBindSuccess() {

    }

    /**
     * Reads response fields directly, so it expects a non-null result. The userNO and sessionID
     * from the binding result become the credentials of the automatic login.
     */
    @Override
    public void notifyIBindAccountNumber(LoginResultTo response) {
        resetSendCode();//重置验证码
        //登录参数
        JSONObject loginVo = new JSONObject();
        loginVo.put("userNO", response.userNO);
        loginVo.put("bundleIdentifier", PackageUtils.getPackageName(mContext));
        loginVo.put("sessionID", response.sessionID);
        loginVo.put("loginSourcePlat", 0);

        PhoneInfo phoneInfo = new PhoneInfo();
        phoneInfo.deviceIdentifier = Na517Application.getInstance().getPushId();
        phoneInfo.phoneManufacturer = Na517Application.getInstance().getMobileType();
        phoneInfo.ipAddress = DeviceUtil.getNetIPAdress(mContext);
        // The version code is turned into a string by concatenating it with "".
        phoneInfo.appVersion = "" + PackageUtils.getVersionCode(mContext);
        phoneInfo.deviceModel = android.os.Build.MODEL;
        DisplayMetrics dm = new DisplayMetrics();
        // The resolution comes from the default display metrics as width*height, for example
        // 1080*2340.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        phoneInfo.systemVersion = android.os.Build.VERSION.RELEASE;
        phoneInfo.deviceResolution = dm.widthPixels + "*" + dm.heightPixels;
        // phoneInfo is turned into a fastjson object tree and nested under phoneInfoVo.
        loginVo.put("phoneInfoVo", JSONObject.toJSON(phoneInfo));
        // The success callback does nothing here, and a failure shows the error code text as a
        // toast.
        UnionAutoLoginPresent unionAutoLoginPresent = new UnionAutoLoginPresent(new IUnionAutoLoginListener() {
            @Override
            public void notifyAutoLoginSuccess(LoginResultTo loginResultTo) {

            }

            @Override
            public void notifyAutoLoginFail(String errorCode) {
                ToastUtils.showMessage(errorCode);
            }
        });
        unionAutoLoginPresent.login(mContext, loginVo, true);
    }

    @Override
    public void notifyUnionLoginAuthenticationError() {

    }

    /**
     * These SMS hooks from the base class are left empty; code sending on this screen goes through
     * LoginSendSMSPresent.
     */
    @Override
    public void onGetAuthCodeFromSms(String msgbody) {

    }

    @Override
    public void onGetAuthdCodeComplete(String code) {

    }

    @Override
    public void onCheckAuthCodeComplete(String code) {

    }

    /**
     * 获取短信验证码
     */
    @Override
    public void sendGetAuthCodeRequest(GetSmsCodeListener listener) {

    }

    /**
     * 短信验证码校验
     */
    @Override
    public void sendCheckAuthCodeRequest(ConfirmSmsCodeListener listener) {

    }

    @Override
    public SendSMSTo sendSMSparam() {
        SendSMSTo sendSMSTo = new SendSMSTo();
        sendSMSTo.type = 12;//第三方登录绑定差旅验证码登录
        sendSMSTo.content = "三方登录绑定差旅验证码登录";
        // Uses the phone number in the view when the presenter asks, not the number checked at
        // click time.
        sendSMSTo.phone = mEdtPhoneNumber.getText().toString();
        sendSMSTo.packageName = PackageUtils.getPackageName(mContext);
        return sendSMSTo;
    }

    @Override
    public void notifySmsCodeResult(String result) {

        // The result string is not used; success only closes the loading dialog and enables the
        // send button again.
        dismissLoadingDialog();
        mTvSendSmsCheckCode.setEnabled(true);
        ToastUtils.showMessage("验证码已发送到您的手机，请注意查收");
    }

    @Override
    public void onSmsCodeError(ErrorInfo error) {
        // After a failure the stored code and the label are reset and the button is enabled again,
        // so the user can retry at once.
        ToastUtils.showMessage(error.getMessage());
        dismissLoadingDialog();
        resetSendCode();//重置验证码
        onResetSendCodeView();
        mTvSendSmsCheckCode.setEnabled(true);
    }
}
