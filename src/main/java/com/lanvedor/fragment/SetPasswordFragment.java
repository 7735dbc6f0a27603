/*
 * Runs a set-password screen that checks the phone number with an SMS code. initIntent reads the
 * phone details and asks SetPasswordPresent for the password rules, which come back through
 * notifyJudge. While the user types, a strength grade is shown. On submit, the fields are checked
 * locally and against those rules, an SM2 public key is fetched, and the encrypted password is
 * stored in mEncryptedPwd. The presenter then reads the request through setPasswordParam or
 * setPasswordParamsNew, and the result callbacks decide where the user goes next.
 */
package com.lanvedor.fragment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.business.accountinformation.ILoginSendSMS;
import com.lanvedor.business.accountinformation.LoginSendSMSPresent;
import com.lanvedor.business.accountinformation.SetPasswordDao;
import com.lanvedor.business.accountinformation.SetPasswordPresent;
import com.lanvedor.business.request.model.Body;
import com.lanvedor.business.request.model.SendSMSTo;
import com.lanvedor.business.request.model.SetPassModel;
import com.lanvedor.business.request.model.SetPasswordRequestBean;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.config.url.UrlLoginPath;
import com.lanvedor.data.bean.JudgePasswordBean;
import com.lanvedor.login.Criteria;
import com.lanvedor.login.PasswordCore;
import com.lanvedor.utils.ComponentUtil;
import com.lanvedor.utils.SM2Util;
import com.lanvedor.widget.PasswordGradeView;
import com.na517.approval.util.UserRequestUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.R;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import support.Na517SkinManager;

/**
 * The presenters call back into this fragment through SetPasswordDao and ILoginSendSMS, both to
 * read request parameters and to report results.
 */
public class SetPasswordFragment extends AbstractBaseFragment implements View.OnClickListener, SetPasswordDao,ILoginSendSMS {
    @Override
    public int getContentView() {
        return com.na517.lanvedor.R.layout.frag_set_password;
    }
    protected EditText mPwdEdit1;
    protected EditText mPwdEdit2;
    protected EditText mAuthCodeEdit;
    private Button mBtn;
    private View mTopView;
    private String mPwd;
    private String authCode;
    private EditText mSingleCode;

    /**
     * Built when the fragment is constructed, with this fragment as its view, so initView and
     * onClick can use it straight away.
     */
    SetPasswordPresent setPassword = new SetPasswordPresent(this);
    @Override
    public void initView() {
        mTopView = $(com.na517.lanvedor.R.id.top_view);
        // mSingleCode and mAuthCodeEdit are looked up by the same id, cv_single_code.
        // checkedParams reads the code only through mAuthCodeEdit.
        mSingleCode = (EditText)$(com.na517.lanvedor.R.id.cv_single_code);
        mTvGetCode = (TextView)$(com.na517.lanvedor.R.id.tv_get_code);
        mTvGetCode.setOnClickListener(this);
        mPwdEdit1 = (EditText) $(com.na517.lanvedor.R.id.edit_password1);
        mPwdEdit2 = (EditText) $(com.na517.lanvedor.R.id.edit_password2);
        mAuthCodeEdit = (EditText) $(com.na517.lanvedor.R.id.cv_single_code);
        mGradeView = (PasswordGradeView) $(com.na517.lanvedor.R.id.password_grade_view);
        textViewDes = (TextView)$(com.na517.lanvedor.R.id.set_pwd_des);
        mBtn = (Button) $(com.na517.lanvedor.R.id.btn);
        mBtn.setOnClickListener(this);
        setTopView(mTopView);
        setBtn(mBtn);
        // initIntent runs only after textViewDes is bound, because notifyJudge writes the rule
        // message into that view.
        initIntent();

        // Read once, when the view is built. setPasswordIssuccessResult picks its branch from this
        // value.
        mLoginType = Na517Application.getInstance().getAccountInfo().getLoginType();
        mPwdEdit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString();
                if (StringUtils.isNotEmpty(pwd)){
                    // The strength level maps to a zero-based grade: 1 becomes 0, 3 becomes 2, and
                    // any other value becomes 1. For example, a level of 2 shows grade 1.
                    int level = PasswordCore.caculatorPwdGrade2(pwd);
                    if (level == 1){
                        mGradeView.setGrade(0);
                    }else if (level == 3){
                        mGradeView.setGrade(2);
                    }else{
                        mGradeView.setGrade(1);
                    }
                } else {
                    // An empty field sets grade -1, so clearing the input resets the strength
                    // view.
                    mGradeView.setGrade(-1);
                }
            }
        });
    }
    private PasswordGradeView mGradeView;
    private JudgePasswordBean mJudgePasswordBean;
    /**
     * Hook for subclasses; it does nothing here and receives the top view during initView.
     */
    protected void setTopView(View topView) {

    }

    private TextView mTvGetCode,textViewDes;

    private String phoneNumber;
    private String phoneStateCode;
    private String phoneCountry;

    /**
     * If the activity has no intent, the phone fields stay null and the rule request is still sent
     * with them.
     */
    private void initIntent() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            phoneNumber = intent.getStringExtra("phoneNumber");
            phoneStateCode = intent.getStringExtra("phoneStateCode");
            phoneCountry = intent.getStringExtra("phoneCountry");
            // When no country is given, both the country and the state code are replaced, so a
            // state code passed without a country is dropped in favour of 86.
            if(TextUtils.isEmpty(phoneCountry)){
                phoneCountry = "CN";
                phoneStateCode = "86";
            }
        }
        setPassword.getJudgePwd(mContext, phoneNumber, phoneStateCode);
    }

    /**
     * Also stores the trimmed-free auth code text in authCode, which setPasswordParamsNew later
     * reads. The checks run in order and stop at the first failure, so only one toast is shown.
     */
    protected boolean checkedParams() {
        authCode = mAuthCodeEdit.getText().toString();

        String pwd1 = mPwdEdit1.getText().toString();
        String pwd2 = mPwdEdit2.getText().toString();
        if (StringUtils.isEmpty(authCode)) {
            ToastUtils.showMessage("请输入验证码");
            return false;
        }

        if (StringUtils.isEmpty(pwd1) || StringUtils.isEmpty(pwd2)) {
            ToastUtils.showMessage("完善密码信息");
            return false;
        }

        if (!pwd1.equals(pwd2)) {
            ToastUtils.showMessage("两次输入密码不相同");
            return false;
        }
        return true;
    }

    /**
     * Set only in the public-key callback in onClick. It is null until the first submit gets that
     * far.
     */
    private String mEncryptedPwd;
    @Override
    public SetPasswordRequestBean setPasswordParam() {
        SetPasswordRequestBean setPassRequestBean = new SetPasswordRequestBean();
        setPassRequestBean.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        setPassRequestBean.password = mEncryptedPwd;
        return setPassRequestBean;
    }

    private String mLoginType;
    @Override
    public void setPasswordIssuccessResult(String result) {
        dismissLoadingDialog();
        // The null checks on the activity and its intent come first, so the extra is read only
        // when both exist. A change-password flow takes priority over the login type.
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getBooleanExtra("isChangePassword", false)) {
            // The plain text mPwd is stored in the account, and the same account object is passed
            // back to setAccountInfo after being changed.
            Na517Application.getInstance().getAccountInfo().setPassWord(mPwd);
            Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());

            // 如果开通了H5首页
            if (Na517Application.getInstance().isH5Home()) {
                ComponentUtil.loadHome(mContext);
            } else {
                Intent in = new Intent(getActivity(), TravelMainActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(in);
            }

            return;
        }

        // For an SMS login, if the account has no info object the user is sent back to the login
        // dialog. Otherwise the LoginResultTo passed in the activity intent under loginResult is
        // handed to LoginSuccessHander.
        if ("smsLogin".equals(mLoginType)) {
            Na517Application.getInstance().getAccountInfo().setPassWord(mPwd);
            Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());
            if (Na517Application.getInstance().getAccountInfo().getmInfoTo() == null) {
                ToastUtils.showMessage(getString(com.na517.R.string.setpword_relogin));
                IntentUtils.startActivity(mContext, LoginDlgAct.class);
            } else {
                LoginSuccessHander.manageIntent(
                        (LoginResultTo) getActivity().getIntent().getSerializableExtra("loginResult"), getActivity());
            }
        } else if ("registerLogin".equals(mLoginType)) {
            // 访问直接登录接口：
            JSONObject loginParams = new JSONObject();
            // The user name comes from the account's info object, and the new encrypted password
            // is sent straight to the login call, so the user is logged in without typing it
            // again.
            loginParams.put("userName", Na517Application.getInstance().getAccountInfo().getmInfoTo().userName);// 用户名
            loginParams.put("password", mEncryptedPwd);// 密码
            loginParams.put("loginType", 0);
            loginParams.put("loginTypeName", "0");
            loginParams.put("ip", "");
            loginParams.put("machineCode", "");
            // Sends the login through the gateway helper. On success the response is parsed into a
            // LoginResultTo for LoginSuccessHander, and on error only the message is shown.
            NetWorkUtils.startByGatewayNew(mContext, "https://gateway.example", "CLLOGINBUSSINFOADMINSERVICE", null,
                    UrlLoginPath.USERLOGIN, loginParams,
                    UserRequestUtil.getUserRequest(), new ResponseCallback() {
                        @Override
                        public void onLoading() {

                        }

                        @Override
                        public void onSuccess(String response) {
                            LoginResultTo result = JSON.parseObject(response,
                                    LoginResultTo.class);
                            LoginSuccessHander.manageIntent(
                                    result, mContext);
                        }

                        @Override
                        public void onError(ErrorInfo error) {
                            ToastUtils.showMessage(error.getMessage());
                        }
                    });

        } else {
            // Any other login type just confirms success and closes the activity.
            ToastUtils.showMessage(getString(com.na517.R.string.setsuccess));
            getActivity().finish();
        }
    }

    @Override
    public void notifyError(String message) {
        ToastUtils.showMessage(message);
        dismissLoadingDialog();
    }

    @Override
    public SetPassModel setPasswordParamsNew() {
        SetPassModel setPassModel = new SetPassModel();
        setPassModel.version = PackageUtils.getVersionCode(Na517Application.getContext());
        Body body = new Body();
        body.setAuthCode(authCode);
        body.setNumber(phoneNumber);
        body.setPhoneStateCode(phoneStateCode);
        body.setPhoneCountry(phoneCountry);

        body.setPassword(mEncryptedPwd);
        body.setPublicKey(SM2Util.KEY);
        body.setTMCNumber(Na517Application.getInstance().getAccountInfo().getmTMCNo());
        body.setType("1");
        body.setUserNo(Na517Application.getInstance().getAccountInfo().getmUserNo());
        setPassModel.body = body;
        return setPassModel;
    }
    @Override
    public void notifySetPassSucess(String result) {
        dismissLoadingDialog();
        ToastUtils.showMessage(getString(com.na517.R.string.setsuccess));
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getBooleanExtra("isChangePassword", false)) {
            Na517Application.getInstance().getAccountInfo().setPassWord(mPwd);
            Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());
            Intent in = new Intent(getActivity(), TravelMainActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(in);
            return;
        }
        Na517Application.getInstance().getAccountInfo().setPassWord(mPwd);
        Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());
        getActivity().finish();
    }

    @Override
    public void notifySetPassError(String result) {
        dismissLoadingDialog();
        ToastUtils.showMessage(result);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.na517.lanvedor.R.id.btn) {
            // The analytics event fires on every press, even when the checks below fail.
            MobclickAgent.onEvent(mContext, "DLY_YZMDL_XYB_SZMM");
            ToastUtils.hideKeyboard(mContext);
            // The && stops early, so the server rule check and its toast run only after the basic
            // field checks pass.
            if (checkedParams() && checkedPasswordByJudge()) {
                showLoadingDialog();
                // The public key is fetched before encrypting. mPwd and mEncryptedPwd are set only in
                // this callback, so the request built after it reads the new values.
                SM2Util.getPublicKey(mContext,new SM2Util.Callback() {
                    @Override
                    public void onSuccess() {
                        mPwd = mPwdEdit1.getText().toString();
                        // mEncryptedPwd holds the SM2 ciphertext, not an MD5 digest. That ciphertext is
                        // the password sent in every request, while mPwd keeps the plain text that
                        // is stored in the account after success.
                        mEncryptedPwd = SM2Util.sm2Encrypt(mPwd);
                        // The subclass hook receives the ciphertext before the presenter sends the
                        // request.
                        onSetPassword(mEncryptedPwd);
                        setPassword.setPasswordByAuth(mContext);
                    }
                });
            }
        } else if (id == com.na517.lanvedor.R.id.tv_get_code) {
            // The path that returns early still records the click, so each tap is tracked once on
            // either path.
            if (StringUtils.isEmpty(phoneNumber)) {
                ToastUtils.showMessage(getString(com.na517.R.string.enterphone));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The countdown starts and the button is disabled before the SMS request goes out, so
            // repeated taps cannot send a second code. onSmsCodeError undoes both.
            timer.start();
            setCodeLoginEnable(false);
            LoginSendSMSPresent sms = new LoginSendSMSPresent(this);
            sms.sendSMSBusiness(getContext());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Hook for subclasses to style or wrap the submit button. It does nothing here.
     */
    protected void setBtn(Button btn) {
    }

    protected void onSetPassword(String pwd) {

    }
    /**
     * true re-enables the get-code view with the theme colour and the resend text. false disables
     * it and greys it out; the countdown then supplies its text.
     */
    private void setCodeLoginEnable(boolean update) {
        if (update) {
            mTvGetCode.setEnabled(true);
            mTvGetCode.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, com.na517.lanvedor.R.color.main_theme_color));
            mTvGetCode.setText(getString(com.na517.R.string.resendcode));
        } else {
            mTvGetCode.setEnabled(false);
            mTvGetCode.setTextColor(getResources().getColor(com.na517.car.R.color.color_949494));
        }
    }
    /**
     * Counts down 60 seconds in 1-second ticks. onTick shows whole seconds, for example 59500 ms
     * shows as 59. Both callbacks check isAdded, because the timer can still fire after the
     * fragment is detached.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (mContext != null && isAdded()) {
                mTvGetCode.setText(millisUntilFinished / 1000 + mContext.getString(R.string.resend));
            }
        }
        @Override
        public void onFinish() {
            if (mContext != null && isAdded()) {
                setCodeLoginEnable(true);
            }
        }
    };

    /**
     *  加盐规则
     */
    private final static String SALETABLE = "47390b39-692a-4ed5-bbbb-15ccb2016c5955959049-8f3d-4ae6-843a-e6b1";
    /**
     * Pads the password with the tail of SALETABLE, starting at an index equal to the password's
     * length. For example, a five-character password gets SALETABLE from index 5 on, so the result
     * is as long as SALETABLE. A password longer than SALETABLE makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public String subStringMD5(String password){
        int subStartIndex = password.length();
        String subString = SALETABLE.substring(subStartIndex);
       return password+subString;
    }

    /**
     * Hashes the platform-default bytes of pwd and writes each byte as two hex digits. A negative
     * byte is shifted into 0–255, so -1 becomes 255, which is "ff". Values below 16 get a leading
     * zero, so 10 becomes "0a". The result is 32 upper-case characters, or null if MD5 is not
     * available.
     */
    public String md5(String pwd) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(pwd.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < messageDigest.length; i++) {
                int byteInt = messageDigest[i];
                if (byteInt < 0)
                    byteInt += 256;
                if (byteInt < 16)
                    hexString.append("0");
                hexString.append(Integer.toHexString(byteInt));
            }
            return hexString.toString().toUpperCase();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**短信验证码*/
    @Override
    public SendSMSTo sendSMSparam() {
        // Also records an analytics event each time the presenter asks for the parameters. The
        // phone fields are the ones initIntent resolved.
        SendSMSTo sendSMSTo = new SendSMSTo();
        MobclickAgent.onEvent(mContext, "DLY_ZHMM_SJZHMM_HQDXYZM_CF");
        sendSMSTo.phone = phoneNumber;
        sendSMSTo.phoneStateCode = phoneStateCode;
        sendSMSTo.phoneCountry = phoneCountry;
        // 类型 5：忘记密码
        sendSMSTo.type = 5;
        sendSMSTo.content = "忘记密码";
        sendSMSTo.packageName = PackageUtils.getPackageName(mContext);
        return sendSMSTo;

    }

    @Override
    public void notifySmsCodeResult(String result) {
        // Only confirms that the code was sent. The countdown started in onClick keeps running.
        ToastUtils.showMessage(getString(R.string.codeissend));

    }

    @Override
    public void onSmsCodeError(ErrorInfo errorInfo) {
        // An empty error message gives no toast, but the timer is still cancelled and the get-code
        // view is reset to its resend state.
        if (!StringUtils.isEmpty(errorInfo.getMessage())) {
            ToastUtils.showMessage(errorInfo.getMessage());
        }
        timer.cancel();
        mTvGetCode.setEnabled(true);
        mTvGetCode.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, com.na517.lanvedor.R.color.main_theme_color));
        mTvGetCode.setText(getString(com.na517.R.string.resendcode));
    }
    /*** 密码校验**/
    private boolean checkedPasswordByJudge() {
        // Until notifyJudge answers the rule request made in initIntent, the check passes and the
        // server applies its rule.
        if (mJudgePasswordBean == null) {
            return true;
        }
        String pwd = mPwdEdit1.getText().toString();
        boolean compositionRequired = true;
        int compositionNumber = 0;
        // A required type the password lacks fails the whole check. Every rule whose
        // type is present adds one to the count, required or not, so duplicate entries count twice
        // and unknown types neither count nor fail.
        for (JudgePasswordBean.CompositionRules compositionRules : mJudgePasswordBean.compositionRules) {
            if(compositionRules.required == 1) {
                if ((compositionRules.compositionType.equals("number") && !Criteria.isContainDigetal(pwd))
                        || (compositionRules.compositionType.equals("character") && !Criteria.inputJudge(pwd))
                        || ((compositionRules.compositionType.equals("letter")) && !(Criteria.isContainLowCase(pwd) || Criteria.isContainUpCase(pwd)))
                        || ((compositionRules.compositionType.equals("upperLetter")) && !Criteria.isContainUpCase(pwd))
                        || ((compositionRules.compositionType.equals("lowerLetter")) && !Criteria.isContainLowCase(pwd))) {
                    compositionRequired = false;
                }
            }
            if((compositionRules.compositionType.equals("number") && Criteria.isContainDigetal(pwd))
                    || (compositionRules.compositionType.equals("character") && Criteria.inputJudge(pwd))
                    || ((compositionRules.compositionType.equals("letter")) && (Criteria.isContainLowCase(pwd) || Criteria.isContainUpCase(pwd)))
                    || ((compositionRules.compositionType.equals("upperLetter")) && Criteria.isContainUpCase(pwd))
                    || ((compositionRules.compositionType.equals("lowerLetter")) && Criteria.isContainLowCase(pwd))){
                compositionNumber++;
            }
        }
        // Both kinds of failure show the same ruleMsg. A missing required type is reported first,
        // and the minimum is tested only when all required types are present.
        if(!compositionRequired) {
            ToastUtils.showMessage(mJudgePasswordBean.ruleMsg);
        }
        else if (compositionNumber < mJudgePasswordBean.minCompositioNnumber) {
            ToastUtils.showMessage(mJudgePasswordBean.ruleMsg);
        }
        if(compositionRequired && compositionNumber >= mJudgePasswordBean.minCompositioNnumber ) {
            return true;
        }
        return false;
    }
    @Override
    public void notifyJudge(JudgePasswordBean judgePasswordBean) {
        // After this runs, checkedPasswordByJudge enforces these rules, and the rule text is shown
        // under the password fields.
        mJudgePasswordBean = judgePasswordBean;
        textViewDes.setText(judgePasswordBean.ruleMsg);
    }
}
