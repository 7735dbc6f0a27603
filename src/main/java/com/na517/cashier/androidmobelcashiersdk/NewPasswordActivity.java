/*
 * Collects a six-digit payment password twice from one input field and, when both entries match,
 * sends it encrypted either to the account-opening endpoint or through the password-change
 * presenter. The mode comes from the ModifyPayPasswordManager singleton, which must be filled
 * before this screen starts. OpenAcountActivity sets type "openAcount" with account id, phone and
 * SMS code there. onCreate chooses the title from that type and doSetPasswordNet chooses the
 * request from it. Both success paths set SignData.isSetPassword, finish ForgetPasswordActivity if
 * AppManager still tracks one, and close this screen; failures just close it.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.na517.cashier.activity.base.AppManager;
import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.activity.business.ModifyPayPasswordManager;
import com.na517.cashier.bean.SignData;
import com.na517.cashier.bean.request.MOpenAcountRequest;
import com.na517.cashier.bean.request.ModifyPayPwdData;
import com.na517.cashier.config.UrlCashierPath;
import com.na517.cashier.util.EncryptPasswordUtils;
import com.na517.cashier.util.HttpParamsHelper;
import com.na517.cashier.util.MyEditText;
import com.na517.cashier.util.Na517Resource;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class NewPasswordActivity extends BaseCashierActivity {

    /**
     * The first and second entries. Each is captured once, when the field reaches six characters,
     * and both are reset to null on a mismatch.
     */
    private String mFirstPassword = null;
    private String mSecondPassword = null;
    private MyEditText mEditText;
    private View mSetPasswordView,mSetPasswordOkView;
    private TextView mText;
    /**
     * Created with the activity and used only to delay clearing the field after the first entry.
     */
    private Handler mHandLer = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(mContext, "layout", "cashier_activity_new_password"));
        //取得传入的Modify 类型（重置密码或者开户）
        if (ModifyPayPasswordManager.getInstance().getModifyType().equals("openAcount")) {
            setTitle("开户");
        }else {
            setTitle("重置支付密码");
        }

        mEditText = (MyEditText) findViewById(Na517Resource.getIdByName(mContext, "id", "newpassword"));
        mSetPasswordView = findViewById(Na517Resource.getIdByName(mContext, "id", "set_password_view"));
        mSetPasswordOkView = findViewById(Na517Resource.getIdByName(mContext, "id", "set_password_ok_view"));

        showSetPasswordView();
        mText = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "textguide"));
        initNoteText();
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only when the field holds exactly six characters, so shorter input and
                // deletions are ignored. Clearing the field fires this callback again with length
                // 0, which falls through.
                if (s.length() == 6) {
                    if (isEmptyString(mFirstPassword)) {
                        mFirstPassword = s.toString();
                    }else {
                        if (isEmptyString(mSecondPassword)) {
                            mSecondPassword = s.toString();
                        }
                    }

                    // After the first entry only mFirstPassword is set, so the field is cleared
                    // 500 ms later and the prompt switches to the confirm text. Example: typing
                    // 123456 fills the first entry; typing 123456 again fills the second and
                    // reaches the comparison.
                    if (isEmptyString(mFirstPassword) || isEmptyString(mSecondPassword)){
                        mHandLer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mEditText.setText("");
                                resetNoteText();
                            }
                        },500);
                    }else {
                        if (mFirstPassword.equals(mSecondPassword)) {
                            doSetPasswordNet(mFirstPassword);
                        }else {
                            // On a mismatch both entries are dropped and the prompt returns to the
                            // first-entry text, so the user starts over from the first entry.
                            Toast.makeText(mContext,"第一次和第二次不匹配",Toast.LENGTH_SHORT).show();
                            mFirstPassword = null;
                            mSecondPassword = null;
                            initNoteText();
                            mEditText.setText("");
                        }
                    }

                }
            }
        });
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The presenter carries the password-change request built in doSetPasswordNet when the
        // type is not account opening.
        presenter = new CashierPayPresent();
    }

    /**
     * Only null or exactly one space count as empty; no trimming is done.
     */
    private boolean isEmptyString(String s) {
        if (s == null || " ".equals(s)) {
            return true;
        }else{
            return false;
        }
    }

    private void initNoteText() {
        mText.setText("设置6位数支付密码");
    }

    private void resetNoteText() {
        mText.setText("再次输入支付密码以确认");
    }

    //网络请求
    private void doSetPasswordNet(String passworldString) {
        //开户使用的接口和修改密码接口不一致
        if (ModifyPayPasswordManager.getInstance().getModifyType().equals("openAcount")) {
            //加密
            String encryptPass = EncryptPasswordUtils.getEncryptPassword(getApplicationContext(), passworldString);

            // Everything except the password comes from the manager as set by the previous screen;
            // the password is sent only in encrypted form.
            MOpenAcountRequest openAcountRequest = new MOpenAcountRequest();
            openAcountRequest.accountId = ModifyPayPasswordManager.getInstance().getAccountId();
            openAcountRequest.phoneNo = ModifyPayPasswordManager.getInstance().getmPhoneNo();
            openAcountRequest.smsCode = ModifyPayPasswordManager.getInstance().getSmsCode();
            openAcountRequest.payPwd = encryptPass;

            // The body is built with SignData signing info under the same action name that forms
            // the URL path below.
            String requestData = new HttpParamsHelper<>().createHttpParamsString(openAcountRequest, SignData.getPreInfoObject(mContext), "open_account_info");


            // onLoading shows the loading dialog; both onSuccess and onError dismiss it before
            // closing this screen.
            NetWorkUtils.startForCashier(mContext, UrlCashierPath.CASHIER_ROOT_URL + "open_account_info", requestData, new ResponseCallback() {
                @Override
                public void onSuccess(String e) {
                    dismissLoadingDialog();
                    Toast.makeText(mContext,"设置密码成功",Toast.LENGTH_SHORT).show();
                    SignData.isSetPassword = true;
                    // The forgot-password screen is closed too, so the user does not land back
                    // inside that flow.
                    Activity activity = AppManager.getAppManager().findActivity(ForgetPasswordActivity.class);
                    if (activity != null) {
                        activity.finish();
                    }

                    NewPasswordActivity.this.finish();
                }
                @Override
                public void onError(ErrorInfo errorInfo) {
                    dismissLoadingDialog();
                    // An error just closes the screen; no message is shown here.
                    NewPasswordActivity.this.finish();
                }
                @Override
                public void onLoading() {
                    showLoadingDialog();
                }
            });
        }else {
            //加密
            String encryptPass = EncryptPasswordUtils.getEncryptPassword(getApplicationContext(), passworldString);
            //重置密码
            ModifyPayPwdData modifyPayPwdData = new ModifyPayPwdData();
            modifyPayPwdData.accountId = ModifyPayPasswordManager.getInstance().getAccountId();
            modifyPayPwdData.modifyType = ModifyPayPasswordManager.getInstance().getModifyType();

            // Type "2" sends the encrypted old password with a fixed smsCode of "1". Any other
            // type sends an empty old password with the stored SMS code.
            if (ModifyPayPasswordManager.getInstance().getModifyType().equals("2")) {
                modifyPayPwdData.oldPassword = EncryptPasswordUtils.getEncryptPassword(getApplicationContext(), ModifyPayPasswordManager.getInstance().getOldPassword());
                modifyPayPwdData.smsCode = "1";
            }else {
                modifyPayPwdData.oldPassword = "";
                modifyPayPwdData.smsCode = ModifyPayPasswordManager.getInstance().getSmsCode();
            }
            modifyPayPwdData.newPassword = encryptPass;
            presenter.operatePassword(modifyPayPwdData);

        }

    }

    private void showSetPasswordView() {
        mSetPasswordView.setVisibility(View.VISIBLE);
        mSetPasswordOkView.setVisibility(View.GONE);
    }


    @Override
    public void operatorPasswordFail() {
        // The base class handles the failure first; then this screen closes.
        super.operatorPasswordFail();
        this.finish();
    }

    @Override
    public void operatorPasswordSuccess() {
        // Same steps as the account-opening success path: toast, flag, then close
        // ForgetPasswordActivity and this screen.
        Toast.makeText(mContext,"设置密码成功",Toast.LENGTH_SHORT).show();
        SignData.isSetPassword = true;
        Activity activity = AppManager.getAppManager().findActivity(ForgetPasswordActivity.class);
        if (activity != null) {
            activity.finish();
        }
        this.finish();
    }
}
