/*
 * Lets a signed-in user change the login password by entering the old password, a new one and its
 * confirmation. The confirmation field rates strength as the user types. On submit,
 * checkedPassword reads all three fields and the mIsLeaglePwd flag set by that watcher. Only when
 * it passes are the old and new values stored, and modifyloginpsw then sends their MD5 digests to
 * the gateway. On success the cached password, session and user number are cleared and the login
 * screen is started; on failure a toast is shown.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.login.PasswordCore;
import com.lanvedor.utils.AccoundMd5;
import com.lanvedor.utils.SPUtils;
import com.lanvedor.widget.PasswordGradeView;
import com.na517.approval.util.UserRequestUtil;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import support.widget.custom.CustomFontButton;

/**
 * 修改登陆密码
 */
public class ModifyLoginPasswordActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Old password, new password and its confirmation; the strength rating watches only the
     * confirmation field.
     */
    private EditText mOldSafePsw_Edit, mNewOldSafePsw_Edit,
            mInsureNewOldSafePsw_Edit;
    private CustomFontButton mInsureChangeSafePsw_btn;

    /**
     * These hold the plain text from the old and confirmation fields; modifyloginpsw hashes them
     * when it builds the request.
     */
    private String mOldPswMD5, mNewPswMD5;
    //密码强度
    private PasswordGradeView mGradeView;
    //是否合法密码
    private boolean mIsLeaglePwd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modifyloginpassword);
        setTitle(getResources().getString(com.na517.R.string.changepassword));
        // 自定义字体btn
        mInsureChangeSafePsw_btn = (CustomFontButton) findViewById(R.id.insure2changesafepsw);

        // 旧密码
        mOldSafePsw_Edit = (EditText) findViewById(R.id.oldsafepsw_edt);

        // 新密码
        mNewOldSafePsw_Edit = (EditText) findViewById(R.id.newsafepsw_edt);

        // 确认新密码
        mInsureNewOldSafePsw_Edit = (EditText) findViewById(R.id.insurenewsafepsw_edt);

        mGradeView = (PasswordGradeView) findViewById(R.id.password_grade_view);

        mInsureChangeSafePsw_btn.setOnClickListener(this);
        // 找回登录密码
        findViewById(R.id.tv_find_password).setOnClickListener(this);
        // 密码强度
        mInsureNewOldSafePsw_Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the flag and the grade always match the current
                // confirmation text.
                String password = s.toString();
                if (StringUtils.isNotEmpty(password)) {
                    // 密码强度 0 弱，1，中，2.强
                    int passwordLevel = PasswordCore.caculatorPwdGrade(password);
                    // Only grade 0 blocks submission; every value other than 0 and 2 is treated as
                    // medium and also sets the flag to true.
                    if (passwordLevel == 0) {
                        // 密码强度为弱
                        mIsLeaglePwd = false;
                        // 设置密码提示
                        mGradeView.setGrade(0);
                    }else if (passwordLevel == 2){
                        //密码强度为强
                        mIsLeaglePwd = true;
                        mGradeView.setGrade(2);
                    }else {
                        //密码强度为中
                        mIsLeaglePwd = true;
                        mGradeView.setGrade(1);
                    }

                } else {
                    // Empty input hides the grade with -1 and blocks submission.
                    mIsLeaglePwd = false;
                    // 设置密码提示
                    mGradeView.setGrade(-1);
                }
            }
        });
        //如果用户没有手机号隐藏"找回登录密码"
        if(TextUtils.isEmpty(Na517Application.getInstance().getAccountInfo().getTelePhone())){
            // Recovering the password needs a phone number, so the link is removed when the
            // account has none.
            findViewById(R.id.tv_find_password).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // 提交新密码
            case R.id.insure2changesafepsw:

                MobclickAgent.onEvent(mContext, "WD_AQZX_XGAQMM_WC");

                // The values are read only after validation, so the new password is known to be 6
                // to 20 characters and to match its confirmation.
                if (checkedPassword()) {

                    mOldPswMD5 = mOldSafePsw_Edit.getText().toString();
                    mNewPswMD5 = mInsureNewOldSafePsw_Edit.getText().toString();

                    // 执行修改密码请求
                    modifyloginpsw();
                    // The dialog is shown after the request is issued; both callbacks dismiss it.
                    showLoadingDialog();
                }

                break;
            // 找回登录密码
            case R.id.tv_find_password:
                Intent intent = new Intent(this, ReFindPwdActivity.class);
                intent.putExtra("isChangePassword", true);
                startActivity(intent);
                break;
        }

        // Tracking runs for every click, including ids the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 检查密码是否合法
     * 
     * @return 是否合法
     */
    protected boolean checkedPassword() {

        String mOldPsw_Edit2 = mOldSafePsw_Edit.getText().toString();
        String mNewOldPsw_Edit2 = mNewOldSafePsw_Edit.getText().toString();
        String mInsureNewOldPsw_Edit2 = mInsureNewOldSafePsw_Edit.getText()
                .toString();

        // An empty old password skips this check; a non-empty one must be 6 to 20 characters.
        // Example: "abc12" has 5 characters and gets the old-password message.
        if (!mOldPsw_Edit2.isEmpty()) {

            if (mOldPsw_Edit2.length() < 6 || mOldPsw_Edit2.length() > 20) {
                ToastUtils.showMessage(getResources().getString(
                        com.na517.R.string.oldpworderror));
                return false;
            }

        }

        // An empty new or confirmation entry reports the same mismatch message used when the two
        // differ.
        if (mNewOldPsw_Edit2.isEmpty() || mInsureNewOldPsw_Edit2.isEmpty()) {
            ToastUtils.showMessage(getResources().getString(
                    com.na517.R.string.twopworddiff));
            return false;
        }
        // 判断新密码是否一致
        if (!mNewOldPsw_Edit2.equals(mInsureNewOldPsw_Edit2)) {
            ToastUtils.showMessage(getResources().getString(
                    com.na517.R.string.twopworddiff));
            return false;
        }
        // 判断新密码长度
        if (mNewOldPsw_Edit2.length() < 6 || mNewOldPsw_Edit2.length() > 20) {
            ToastUtils.showMessage(getResources().getString(com.na517.R.string.newpworderror));
            return false;
        }

        // Checked last, so empty, mismatch and length errors are reported before a weak-password
        // message.
        if (!mIsLeaglePwd){
            ToastUtils.showMessage(getResources().getString(com.na517.R.string.newpwordlevelerror));
            return false;
        }

        return true;
    }

    /**
     * 修改登陆密码
     */
    private void modifyloginpsw() {

        // The request carries the user number, MD5 digests of the old and new passwords, and type
        // 1.
        JSONObject object = new JSONObject();
        object.put("userNO", Na517Application.getInstance()
                .getAccountInfo().getmUserNo());
        object.put("oldPassword", AccoundMd5.getInstance().getMd5String(
                mOldPswMD5));
        object.put("password", AccoundMd5.getInstance().getMd5String(mNewPswMD5));
        object.put("type", 1);

        // Posts to the modifyPassWordForCloud path of the CLBUSSINFOADMINSERVICE service, using
        // the user request from UserRequestUtil.
        NetWorkUtils.startByGatewayNew(mContext, "https://gateway.example", "CLBUSSINFOADMINSERVICE", null,
                "api/integrationController/modifyPassWordForCloud", object,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onSuccess(String apiResponse) {
                        Toast.makeText(
                                mContext,
                                getResources().getString(
                                        com.na517.R.string.changepword_success),
                                Toast.LENGTH_LONG).show();
                        dismissLoadingDialog();
                        //成功清空密码
                        Na517Application.getInstance().getAccountInfo().setPassWord("");
                        Na517Application.getInstance().getAccountInfo().setSessionID("");
                        Na517Application.getInstance().getAccountInfo().setmUserNo("");

                        // 本地清除sessionID
                        SPUtils spUtils = new SPUtils(mContext);
                        spUtils.setValue("sessionId", "sessionId");

                        Na517Application.getInstance().getAccountInfo().setPassWord("");

                        Na517Application.getInstance().setAccountInfo(
                                Na517Application.getInstance().getAccountInfo());

                        // 登录
                        IntentUtils.startActivity(ModifyLoginPasswordActivity.this, LoginDlgAct.class, null);
                    }

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // Any error shows the generic failure message; nothing from ErrorInfo is
                        // displayed.
                        Toast.makeText(
                                mContext,
                                getResources().getString(
                                        com.na517.R.string.changepword_failed),
                                Toast.LENGTH_LONG).show();
                        dismissLoadingDialog();
                    }
                });

    }
}
