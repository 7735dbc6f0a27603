/*
 * Runs the first step of recovering or changing a password. The user types a phone number and may
 * pick a country code. The main button asks LoginSendSMSPresent to send an SMS code. The presenter
 * pulls its request from sendSMSparam and reports back through notifySmsCodeResult or
 * onSmsCodeError. A successful send opens FindPasswordSetPasswordAct with the returned code, the
 * phone and the change-password flag, then closes this screen. Every result callback closes the
 * loading dialog that was opened before the request. A chosen country lives in countryInfo and is
 * sent only while the country label still reads "+" plus its code.
 */
package com.lanvedor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.ConfirSMSDao;
import com.lanvedor.business.accountinformation.ILoginSendSMS;
import com.lanvedor.business.accountinformation.LoginSendSMSPresent;
import com.lanvedor.business.request.model.SendSMSTo;
import com.lanvedor.business.request.model.ValideAuthCodeTo;
import com.lanvedor.login.LoginEditLayout;
import com.lanvedor.model.AccountInfo;
import com.na517.publiccomponent.country.SelectCountryCodeActivity;
import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.R;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import support.Na517SkinManager;
import support.widget.custom.CustomFontButton;

/**
 * 找回密码一级页面
 */
public class ReFindPwdActivity extends BaseActivity implements View.OnClickListener, ILoginSendSMS, ConfirSMSDao {

    private LoginEditLayout mPhoneNumEdit;

    private LoginEditLayout mCodeEdit;

    /**
     * 获取验证码
     */
    private TextView mTvGetCode;
    
    private TextView mTvCountryCode;

    private CustomFontButton mBtn;

    /**
     * Taken from the "isChangePassword" extra. When true, the title changes, the phone is
     * prefilled from the logged-in account, and the flag is forwarded to the next screen.
     */
    private boolean isChangePassword = false;

    /**
     * Stays null until a country comes back from SelectCountryCodeActivity. Both request builders
     * check it against the label text before using it.
     */
    private CountryInfoModel countryInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.na517.lanvedor.R.layout.activity_find_pwd);
        setTitle(getResources().getString(com.na517.R.string.zhaohuimima));
        initView();
        // Read after initView, so the phone field already exists when it is prefilled.
        isChangePassword = getIntent().getBooleanExtra("isChangePassword", false);
        if (isChangePassword) {
            setTitle(getResources().getString(com.na517.R.string.changepassword));
            AccountInfo account = Na517Application.getInstance().getAccountInfo();
            mPhoneNumEdit.getEditText().setText(account.getTelePhone());
        }
        // Applied after the account phone, so an explicit "phone" extra wins when both are
        // present.
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            mPhoneNumEdit.getEditText().setText(phone);
        }
    }

    private void initView() {
        mCodeEdit = (LoginEditLayout) $(com.na517.lanvedor.R.id.cv_single_code);
        mPhoneNumEdit = (LoginEditLayout) $(com.na517.lanvedor.R.id.cv_single_mobile);
        mTvGetCode = (TextView) $(com.na517.lanvedor.R.id.tv_get_code);
        mTvCountryCode = (TextView) $(com.na517.car.R.id.tv_country_code);
        mBtn = (CustomFontButton) $(com.na517.lanvedor.R.id.btn_outland_login);

        // Shows the code as plain characters and accepts letters as well as digits.
        mCodeEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // The first filter caps the field at 50 characters. The second strips spaces from each
        // inserted chunk, so pasting "138 0000 0000" yields "13800000000".
        mPhoneNumEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                return charSequence.toString().replaceAll(" ", "");
            }
        }});
        // Same space stripping for the code, capped at 20 characters.
        mCodeEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                return charSequence.toString().replaceAll(" ", "");
            }
        }});
        mPhoneNumEdit.setEditTextHint(getResources().getString(com.na517.R.string.enterphone));
        mCodeEdit.setEditTextHint(getResources().getString(R.string.entercode));

        mTvGetCode.setOnClickListener(this);
        mTvCountryCode.setOnClickListener(this);
        mBtn.setEnabled(true);
        mBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The main button requests the SMS code. The country label opens the country picker.
        if (id == com.na517.lanvedor.R.id.btn_outland_login) {
            //获取短信验证码
            if (StringUtils.isEmpty(mPhoneNumEdit.getEditTextString())) {
                // The click is tracked before the early return, so an empty-phone click is still
                // recorded.
                ToastUtils.showMessage(getResources().getString(com.na517.R.string.enterphone));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            //禁用按钮
            setCodeLoginEnable(false);
            // The presenter calls back into this activity for its parameters and later for the
            // result. The loading dialog shown next is closed only in those result callbacks.
            LoginSendSMSPresent smsPresent = new LoginSendSMSPresent(this);
            showLoadingDialog();
            smsPresent.sendSMSBusiness(this);
        } else if (id == com.na517.car.R.id.tv_country_code) {// 国家选择
            // Request code 1 is the value onActivityResult checks for.
            IntentUtils.startActivityForResult(mContext, SelectCountryCodeActivity.class, null, 1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 验证数据
     *
     * @return
     */
    private boolean confirmData() {
        //手机号码不能为空
        if (StringUtils.isEmpty(mPhoneNumEdit.getEditTextString())) {
            ToastUtils.showMessage("请输入手机号");
            return false;
        }
        //验证码不能为空
        if (StringUtils.isEmpty(mCodeEdit.getEditTextString())) {
            ToastUtils.showMessage("请输入短信验证码");
            return false;
        }
        return true;
    }

    /**
     * 短信码倒计时效果
     *
     * @param isEnable
     */
    private void setCodeLoginEnable(boolean isEnable) {
        // true restores the theme color and the "get code" text. false only greys the label and
        // disables it, leaving the text for the countdown's onTick to overwrite.
        if (isEnable) {
            mTvGetCode.setEnabled(true);
            mTvGetCode.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, com.na517.lanvedor.R.color.main_theme_color));
            mTvGetCode.setText(getResources().getString(R.string.getcode));
        } else {
            mTvGetCode.setEnabled(false);
            mTvGetCode.setTextColor(getResources().getColor(com.na517.car.R.color.color_949494));
        }
    }

    @Override
    public SendSMSTo sendSMSparam() {
        SendSMSTo sendSMSTo = new SendSMSTo();
        MobclickAgent.onEvent(mContext, "DLY_ZHMM_SJZHMM_HQDXYZM");
        // Trims the phone and removes any inner spaces before sending.
        sendSMSTo.phone = mPhoneNumEdit.getEditTextString().trim().replaceAll(" ", "");
        // Country data goes out only when the label matches the stored country. For example, code
        // 852 needs the label "+852". Otherwise phoneStateCode and phoneCountry stay unset.
        if (countryInfo != null && !TextUtils.isEmpty(mTvCountryCode.getText())
                && mTvCountryCode.getText().toString().equals("+" + countryInfo.getCode())) {
            sendSMSTo.phoneStateCode = countryInfo.getCode() + "";
            sendSMSTo.phoneCountry = countryInfo.getCountry();
        }
        // Fixed type and content values for this kind of SMS request.
        sendSMSTo.type = 5;
        sendSMSTo.content = "忘记密码";
        sendSMSTo.packageName = PackageUtils.getPackageName(mContext);
        return sendSMSTo;
    }

    @Override
    public void notifySmsCodeResult(String authCode) {
        dismissLoadingDialog();
        ToastUtils.showMessage(getResources().getString(R.string.codeissend));
        Intent intent = new Intent(mContext, FindPasswordSetPasswordAct.class);
        intent.putExtra("isChangePassword", this.isChangePassword);
        intent.putExtra("authCode", authCode);
        intent.putExtra("phoneNumber", mPhoneNumEdit.getEditTextString().trim());
        // The state code comes from the label with "+" removed, so "+86" becomes "86" and an empty
        // label gives "". The country name is added only when one was picked.
        intent.putExtra("phoneStateCode", mTvCountryCode.getText().toString().replace("+", ""));
        if (countryInfo != null) {
            intent.putExtra("phoneCountry", countryInfo.getCountry());
        }
        startActivity(intent);
        // Finishing removes this screen, so back from the next step does not return here.
        finish();
    }

    @Override
    public void onSmsCodeError(ErrorInfo errorInfo) {
        dismissLoadingDialog();
        if (!StringUtils.isEmpty(errorInfo.getMessage())) {
            ToastUtils.showMessage(errorInfo.getMessage());
        }
        timer.cancel();
        mTvGetCode.setEnabled(true);
        mTvGetCode.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, com.na517.lanvedor.R.color.main_theme_color));
        mTvGetCode.setText(getResources().getString(R.string.getcode));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Expects data to carry a CountryInfoModel under "country_code" whenever the picker
        // returns RESULT_OK.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            countryInfo = (CountryInfoModel) bundle.getSerializable("country_code");
            mTvCountryCode.setText("+" + countryInfo.getCode());
        }
    }

    @Override
    public ValideAuthCodeTo confirSMSParam() {
        MobclickAgent.onEvent(mContext, "DLY_ZHMM_SJZHMM_TJ");
        ValideAuthCodeTo to = new ValideAuthCodeTo();
        to.account = mPhoneNumEdit.getEditTextString().trim();
        if (countryInfo != null && !TextUtils.isEmpty(mTvCountryCode.getText())
                && mTvCountryCode.getText().toString().equals("+" + countryInfo.getCode())) {
            to.phoneStateCode = countryInfo.getCode() + "";
            to.phoneCountry = countryInfo.getCountry();
        }
        to.authCode = mCodeEdit.getEditTextString().trim();
        // url, bussCode and userNo are sent as empty, zero and empty.
        to.url = "";
        to.bussCode = 0;
        to.userNo = "";
        return to;
    }

    @Override
    public void notifyConfirSmsResult(String userId) {
        dismissLoadingDialog();
        MobclickAgent.onEvent(mContext, "DLY_YZMDL_XYB");
        // Both branches open FindPasswordSetPasswordAct and finish, differing only in the flag
        // they pass. Only the recovery branch touches the stored account.
        if (isChangePassword) {
            Intent intent = new Intent(mContext, FindPasswordSetPasswordAct.class);
            intent.putExtra("isChangePassword", true);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(mContext, FindPasswordSetPasswordAct.class);
            intent.putExtra("isChangePassword", false);
            startActivity(intent);
            finish();
            // finish() does not end this method, so this still runs. A non-null userId replaces
            // the application account with a new AccountInfo holding just that user number.
            if (userId != null) {
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.setmUserNo(userId);
                Na517Application.getInstance().setAccountInfo(accountInfo);
            }
        }

    }

    @Override
    public void notifyError(String errorMessage) {
        dismissLoadingDialog();
        ToastUtils.showMessage(errorMessage);
    }

    /**
     * Counts 60 seconds in 1-second ticks. onTick shows whole seconds left: 42,500 ms becomes "42"
     * plus the resend text. onFinish re-enables the get-code label.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetCode.setText(millisUntilFinished / 1000 + getResources().getString(R.string.resend));
        }

        @Override
        public void onFinish() {
            setCodeLoginEnable(true);
        }
    };
}
