/*
 * Screen for changing the login password. On creation it sends the phone number and phone state
 * code from the intent to the server to fetch its password rule, then uses the rule's message as
 * the new-password hint. Typing in the confirmation field updates a strength bar. Tapping complete
 * runs the local checks, then the server's composition rules, then fetches the SM2 public key, and
 * only then sends the encrypted passwords. On success it clears the session and cached account
 * data and opens the login screen.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.data.bean.JudgePasswordBean;
import com.lanvedor.login.Criteria;
import com.lanvedor.login.PasswordCore;
import com.lanvedor.utils.SM2Util;
import com.lanvedor.utils.SPUtils;
import com.lanvedor.widget.PasswordGradeView;
import com.na517.lanvedor.R;
import com.na517.costcenter.utils.CCSPUtils;
import com.na517.publiccomponent.model.AccountInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.cache.CacheCompont;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/**
 * Field values are read when a button is tapped, so validation and the request always see the
 * latest text.
 */
public class ChangePasswordActivity extends BaseActivity {

    private PasswordGradeView mGradeView;
    private EditText mPassword;
    private EditText mNewPassword;
    private EditText mNewPassword2;

    /**
     * Both values come from the intent in initData and are sent again in the change request, so
     * the two requests use the same account identity.
     */
    private String mPhoneNumber = "";
    private String phoneStateCode = "";

    /**
     * Stays null until the rule request succeeds; both checks then skip the server rule, so a
     * failed or slow rule fetch leaves only the non-empty, match and equality checks.
     */
    private JudgePasswordBean mJudgePasswordBean;


    /**
     * Written only by the strength watcher: false for grade 1 or empty text, true otherwise.
     */
    private boolean mIsLeaglePwd = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setTitle("修改登录密码");
        initView();
        initData();
    }

    private void initData() {
        mPhoneNumber = getIntent().getStringExtra("phone");
        phoneStateCode = getIntent().getStringExtra("phoneStateCode");
        JSONObject requestData = new JSONObject();
        requestData.put("voucher", mPhoneNumber);
        requestData.put("phoneStateCode", phoneStateCode);
        // True only when both the session id and the user number are non-empty; it is passed as
        // both of the last two flags of the gateway call.
        boolean hasSession = !StringUtils.isNullOrEmpty(Na517Application.getInstance().getAccountInfo().getSessionID())
                && !StringUtils.isNullOrEmpty(Na517Application.getInstance().getAccountInfo().getmUserNo());
        com.tools.common.network.NetWorkUtils.startByLoginGatewayNew(ChangePasswordActivity.this, "https://gateway.example",
                "CLLOGINBUSSINFOADMINSERVICE", null,
                "api/loginController/pwdSecurityRule", requestData, "",
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String data) {
                        Log.i("TAG", data);
                        // Parsed into mJudgePasswordBean, which both complete-button checks read.
                        mJudgePasswordBean = JSON.parseObject(data, JudgePasswordBean.class);
                        // The hint shows the server's rule text before the user types, so it
                        // matches the message later shown on a rule failure.
                        mNewPassword.setHint(mJudgePasswordBean.ruleMsg);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // A failed rule fetch is only logged: no toast, and mJudgePasswordBean
                        // stays null.
                        Log.i("TAG", errorInfo.mErrorCode + ":" + errorInfo.detailData);
                    }

                }, true, hasSession,hasSession);
    }

    private void initView() {
        mPassword = (EditText) $(R.id.change_pwd_old_pwd);
        mNewPassword = (EditText) $(R.id.change_pwd_new_pwd);
        mNewPassword2 = (EditText) $(R.id.change_pwd_new_pwd2);
        mGradeView = (PasswordGradeView) $(R.id.password_grade_view);

        // The watcher is on the confirmation field, so the strength bar reflects the second entry,
        // not the first.
        mNewPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                if (StringUtils.isNotEmpty(password)) {
                    // Grade mapping: 1 gives bar 0 and marks the password illegal, 3 gives bar 2,
                    // and any other value (for example 2) gives bar 1 and marks it legal.
                    int grade = PasswordCore.caculatorPwdGrade2(password);
                    switch (grade) {
                        case 1:
                            //错误
                            mIsLeaglePwd = false;
                            mGradeView.setGrade(0);
                            break;
                        case 3:
                            //强
                            mIsLeaglePwd = true;
                            mGradeView.setGrade(2);
                            break;
                         default:
                             mIsLeaglePwd = true;
                             mGradeView.setGrade(1);
                             break;
                    }
                } else {
                    mIsLeaglePwd = false;
                    // Empty text sets the bar to -1, which clears it rather than showing the
                    // weakest level.
                    mGradeView.setGrade(-1);
                }
            }
        });

        findViewById(R.id.change_pwd_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Passes the same phone number on, so the recovery screen starts on this account.
                bundle.putString("phone", mPhoneNumber);//用户账号
                IntentUtils.startActivity(ChangePasswordActivity.this, ReFindPwdActivity.class, bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        findViewById(R.id.change_pwd_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.hideKeyboard(mContext);
                // The && short-circuits, so the rule check and its toast run only after the local
                // checks pass. changePassword runs only from the key callback, so it never sends
                // before the public key has been fetched.
                if (checkedPassword() && checkedPasswordByJudge()) {
                    SM2Util.getPublicKey(mContext, new SM2Util.Callback() {
                        @Override
                        public void onSuccess() {
                            changePassword();
                        }
                    });
                }
                // Tracking runs on every tap, whether or not validation passed.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Checks stop at the first failure, which shows one toast. Example with a 8–20 rule: empty old
     * password gives the old-password message; "abc12" typed twice matches but has length 5 < 8,
     * so it fails the length step. Only newPwd1 is length-checked, which is enough because it must
     * equal newPwd2.
     */
    protected boolean checkedPassword() {
        String oldPwd,newPwd1,newPwd2;
        oldPwd = mPassword.getText().toString();
        newPwd1 = mNewPassword.getText().toString();
        newPwd2 = mNewPassword2.getText().toString();
        if (oldPwd.isEmpty()) {
            ToastUtils.showMessage(getResources()
                    .getString(com.na517.R.string.oldpworderror));
            return false;
        }
        if (newPwd1.isEmpty() || newPwd2.isEmpty() || !newPwd1.equals(newPwd2)) {
            ToastUtils.showMessage(getResources()
                    .getString(com.na517.R.string.twopworddiff));
            return false;
        }
        if (mJudgePasswordBean != null && (newPwd1.length() < mJudgePasswordBean.minPasswordLength
                || newPwd1.length() > mJudgePasswordBean.maxPasswordLength)) {
            ToastUtils.showMessage(getResources()
                    .getString(com.na517.R.string.newpworderror));
            return false;
        }
        return true;
    }


    /**
     * Makes two passes per rule. A required type missing from the password fails the rule. Any
     * type that is present adds to the count. Example: number (required), letter and character
     * rules with minimum 2, and "abc12345": the digit is present, and number plus letter give a
     * count of 2, so it passes. "abcdefgh" fails the required number. Unknown types neither fail
     * nor count, and duplicate types count twice.
     */
    private boolean checkedPasswordByJudge() {
        //  字母、数字、特殊字符，required 为1  几个必须存在，minCompositioNnumber数量，

        if (mJudgePasswordBean == null){
            return true;
        }
        String newPwd = mNewPassword.getText().toString();
        boolean isRuleMatch = true;
        int ruleMatchNumber = 0;
        for (JudgePasswordBean.CompositionRules rules : mJudgePasswordBean.compositionRules) {
            if (rules.required == 1) {
                //必须包含
                if (rules.compositionType.equals("number") &&
                        !Criteria.isContainDigetal(newPwd)) {
                    isRuleMatch = false;
                } else if (rules.compositionType.equals("character") &&
                        !Criteria.inputJudge(newPwd)) {
                    isRuleMatch = false;
                } else if (rules.compositionType.equals("letter") &&
                        !(Criteria.isContainLowCase(newPwd) || Criteria.isContainUpCase(newPwd))) {
                    isRuleMatch = false;
                } else if (rules.compositionType.equals("upperLetter") &&
                        !Criteria.isContainUpCase(newPwd)) {
                    isRuleMatch = false;
                } else if (rules.compositionType.equals("lowerLetter") &&
                        !Criteria.isContainLowCase(newPwd)) {
                    isRuleMatch = false;
                }

            }
            if (rules.compositionType.equals("number") &&
                    Criteria.isContainDigetal(newPwd)) {
                ruleMatchNumber++;
            } else if (rules.compositionType.equals("character") &&
                    Criteria.inputJudge(newPwd)) {
                ruleMatchNumber++;
            } else if (rules.compositionType.equals("letter") &&
                    (Criteria.isContainLowCase(newPwd) || Criteria.isContainUpCase(newPwd))) {
                ruleMatchNumber++;
            } else if (rules.compositionType.equals("upperLetter") &&
                    Criteria.isContainUpCase(newPwd)) {
                ruleMatchNumber++;
            } else if (rules.compositionType.equals("lowerLetter") &&
                    Criteria.isContainLowCase(newPwd)) {
                ruleMatchNumber++;
            }

        }
        // A missing required type and too few types both show the same ruleMsg.
        if (!isRuleMatch){
            ToastUtils.showMessage(mJudgePasswordBean.ruleMsg);
        }else if (ruleMatchNumber < mJudgePasswordBean.minCompositioNnumber){
            ToastUtils.showMessage(mJudgePasswordBean.ruleMsg);
        }
        return isRuleMatch&&ruleMatchNumber>=mJudgePasswordBean.minCompositioNnumber;
    }

    private void changePassword() {
        String oldPassword = mPassword.getText().toString();
        String password = mNewPassword.getText().toString();
        JSONObject requestData = new JSONObject();
        // Both passwords are SM2-encrypted, and the key in SM2Util.KEY is sent with them, so the
        // server receives only ciphertext plus the key used.
        requestData.put("oldPassword", SM2Util.sm2Encrypt(oldPassword));
        requestData.put("password", SM2Util.sm2Encrypt(password));
        requestData.put("account", mPhoneNumber);
        requestData.put("phoneStateCode", phoneStateCode);
        requestData.put("publicKey", SM2Util.KEY);
        NetWorkUtils.startByGatewayNew(ChangePasswordActivity.this, "https://gateway.example",
                "CLBUSSINFOADMINSERVICE", null,
                "api/loginController/3.0/modifyPassWordForCloud", requestData, "",
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showMessage("修改成功，请使用新密码登录");
                        // On success the cache is closed and the password, session id and user
                        // number are blanked, so the old login cannot be reused.
                        CacheCompont.closeCache();
                        Na517Application.getInstance().getAccountInfo().setPassWord("");
                        Na517Application.getInstance().getAccountInfo().setSessionID("");
                        Na517Application.getInstance().getAccountInfo().setmUserNo("");
                        // Overwrites the stored "sessionId" entry with the literal text
                        // "sessionId".
                        new SPUtils(mContext).setValue("sessionId", "sessionId");
                        Na517Application.getInstance().companyIndex = 1;
                        AccountInfo.clearData();
                        CCSPUtils.clear(mContext);
                        // Sets the account object again after its fields were cleared, so the
                        // application holds the blanked state.
                        Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());
                        // The login screen opens before this one finishes, so Back cannot return
                        // to the password form.
                        IntentUtils.startActivity(ChangePasswordActivity.this, LoginDlgAct.class, null);
                        finish();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // On failure the server's message is shown and the screen stays open with
                        // the entries intact, so the user can retry.
                        ToastUtils.showMessage(errorInfo.getMessage());
                        Log.i("TAG", errorInfo.mErrorCode + ":" + errorInfo.detailData);
                    }

                }, true);
    }
}
