/*
 * Logs in an overseas mobile user with a phone number, an optional country code and a password.
 * The login button checks that both fields are filled, shows a loading dialog, fetches the SM2
 * public key and only then starts NormalLogin with this activity as its LoginListener.
 * userLoginParam builds the request from the current field values, the SM2-encrypted password, the
 * chosen country and device details. The listener callbacks (success, bind phone, error) each
 * dismiss the dialog. countryInfo is filled only by the country picker's result, which comes back
 * with request code 1.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.NormalLogin;
import com.lanvedor.business.request.model.PhoneInfo;
import com.lanvedor.business.request.model.UserLoginTo;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.config.url.UrlLoginPath;
import com.lanvedor.login.LoginEditLayout;
import com.lanvedor.login.LoginListener;
import com.lanvedor.utils.SM2Util;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.common.utils.SPUtils;
import com.na517.publiccomponent.country.SelectCountryCodeActivity;
import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DeviceUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/**
 * 境外手机用户登录
 */

public class OutLandLoginDlgAct extends BaseActivity implements View.OnClickListener, LoginListener {

    /**
     * The phone and password layouts are the source of truth: the login callbacks re-read their
     * text rather than using mPhone and mUserPwd.
     */
    private LoginEditLayout mPhoneNumEdit;
    private LoginEditLayout mPasswordEdit;
    private TextView mTvCountryCode;

    /**
     * Filled only by confirmData for its emptiness checks; nothing else in this class reads them.
     */
    private String mPhone;
    private String mUserPwd;
    /**
     * Toggled by the password field's right icon; false (masked) on start.
     */
    private boolean mIsCouldSeePwd = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_land_login);
        setTitle(getResources().getString(com.na517.R.string.jinwaishouji));
        initView();
    }

    /**
     * Binds the views, sets hints and input filters, applies the initial password style and
     * registers the click handlers.
     */
    private void initView() {
        mPhoneNumEdit = (LoginEditLayout) $(R.id.cv_single_mobile);
        mPasswordEdit = (LoginEditLayout) $(R.id.cv_single_password);
        mTvCountryCode = (TextView) $(com.na517.car.R.id.tv_country_code);

        mPhoneNumEdit.setEditTextHint(getResources().getString(com.na517.R.string.enterphone));
        mPasswordEdit.setEditTextHint(getResources().getString(com.na517.R.string.enterpassword));

        // A text class keyboard lets letters and symbols be entered as well as digits, so numbers
        // with prefixes can be typed.
        mPhoneNumEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // LengthFilter caps the field at 30 characters, then the second filter removes spaces from
        // each inserted chunk; pasting "138 0013" inserts "1380013".
        mPhoneNumEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), new InputFilter() {
            public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                return src.toString().replaceAll(" ", "");
            }
        }});
        // The password gets the same space stripping with a 20-character cap.
        mPasswordEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new InputFilter() {
            public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                return src.toString().replaceAll(" ", "");
            }
        }});

        // Applies the masked style and the closed-eye icon before any toggle happens.
        setPwdStatus();

        mTvCountryCode.setOnClickListener(this);
        $(R.id.btn_outland_login).setOnClickListener(this);
        mPasswordEdit.setOnRightViewClickLisener(new LoginEditLayout.OnRightViewClickLisener() {
            @Override
            public void onRightViewClick() {
                // Flips the flag first so that setPwdStatus restyles the field for the new state.
                mIsCouldSeePwd = !mIsCouldSeePwd;
                setPwdStatus();
            }
        });
    }

    /**
     * Switches between the visible and masked password styles and picks the matching eye icon from
     * mIsCouldSeePwd.
     */
    private void setPwdStatus() {
        if (mIsCouldSeePwd) {
            mPasswordEdit.setPasswordCouldSeeStyle();
        } else {
            mPasswordEdit.setPasswordStyle();
        }
        mPasswordEdit.setVisibility(View.VISIBLE);
        mPasswordEdit.setRightImg(mIsCouldSeePwd ? com.na517.R.drawable.svg_icon_see_pwd : com.na517.R.drawable.svg_icon_not_see_pwd);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_outland_login:
                // Hides the keyboard before validation, so an error toast is not covered by it.
                ToastUtils.hideKeyboard(mContext);
                if (confirmData()) {
                    showLoadingDialog();
                    // Login starts only inside the key callback, because userLoginParam encrypts
                    // the password with SM2Util and needs the key first.
                    final NormalLogin mNormalLogin = new NormalLogin(this);
                    SM2Util.getPublicKey(mContext, new SM2Util.Callback() {
                        @Override
                        public void onSuccess() {
                            mNormalLogin.login(mContext);
                        }
                    });
                }
                break;
            case com.na517.car.R.id.tv_country_code:
                // Request code 1 must match the check in onActivityResult.
                IntentUtils.startActivityForResult(mContext, SelectCountryCodeActivity.class, null, 1);
                break;
        }
        // Click tracking runs for every click, including a login click that fails validation.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Null until a country is picked; while null, no state code or country is sent.
     */
    private CountryInfoModel countryInfo;

    /**
     * Returns false and shows the field's hint as a toast for the first empty field, phone first
     * and then password.
     */
    private boolean confirmData() {
        mPhone = mPhoneNumEdit.getEditTextString();
        mUserPwd = mPasswordEdit.getEditTextString();

        if (StringUtils.isEmpty(mPhone)) {
            ToastUtils.showMessage(getResources().getString(com.na517.R.string.enterphone));
            return false;
        }
        if (StringUtils.isEmpty(mUserPwd)) {
            ToastUtils.showMessage(getResources().getString(com.na517.R.string.enterpassword));
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or any other request code keeps the previous selection.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Reads the picked country from the "country_code" extra and shows it as "+code" in
            // the label.
            countryInfo = (CountryInfoModel) data.getExtras().getSerializable("country_code");
            mTvCountryCode.setText("+" + countryInfo.getCode());
        }
    }

    @Override
    public void onBindPhone(LoginResultTo loginResultTo) {
        dismissLoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfo", loginResultTo);
        bundle.putInt("bindSoure", 1);
        bundle.putString("bindAccountName", mPhoneNumEdit.getEditTextString());
        bundle.putString("bindAccountPwd", mPasswordEdit.getEditTextString());
        IntentUtils.startActivity(mContext, BindPhoneActivity.class, bundle);
    }

    @Override
    public void onLoginSuccess(LoginResultTo loginResultTo) {
        dismissLoadingDialog();
        String userName = mPhoneNumEdit.getEditTextString();
        String passWord = mPasswordEdit.getEditTextString();
        Na517Application.getInstance().getAccountInfo().setPassport(userName);
        Na517Application.getInstance().getAccountInfo().setPassWord(passWord);
        if (loginResultTo != null) {
            if (loginResultTo.userInfoTo != null) {
                Na517Application.getInstance().getAccountInfo().setTelePhone(loginResultTo.userInfoTo.telephone);
            }
        }

        LoginSuccessHander.manageIntent(loginResultTo,
                OutLandLoginDlgAct.this);

        //登录成功之后清除tmc_result标识
        SPUtils mSpUtils = new SPUtils(BaseApplication.getContext());
        mSpUtils.remove("tmc_result");
    }

    @Override
    public UserLoginTo userLoginParam() {
        UserLoginTo userLoginInfo = new UserLoginTo();

        // Trims and strips spaces again, although the input filter already removes typed spaces.
        userLoginInfo.userName = mPhoneNumEdit.getEditTextString().trim().replaceAll(" ", "");
        // Sends the password SM2-encrypted; plain text never goes into this request object.
        userLoginInfo.password = SM2Util.sm2Encrypt(mPasswordEdit.getEditTextString());
        userLoginInfo.loginType = 0;
        userLoginInfo.loginTypeName = "0";
        userLoginInfo.ip = "";
        userLoginInfo.machineCode = "";
        userLoginInfo.bundleIdentifier = PackageUtils.getPackageName(mContext);
        userLoginInfo.version = PackageUtils.getVersionName(mContext);

        // The country is sent only if the label still shows exactly "+" plus the picked code; for
        // example, code 44 requires the text "+44".
        if (countryInfo != null && !TextUtils.isEmpty(mTvCountryCode.getText()) && ((mTvCountryCode.getText().toString()).equals("+" + countryInfo.getCode()))) {
            userLoginInfo.phoneStateCode = countryInfo.getCode() + "";
            userLoginInfo.phoneCountry = countryInfo.getCountry();
        }

        userLoginInfo.phoneInfoVo = new PhoneInfo();
        userLoginInfo.phoneInfoVo.deviceIdentifier = Na517Application.getInstance().getPushId();
        userLoginInfo.phoneInfoVo.phoneManufacturer = Na517Application.getInstance().getMobileType();
        userLoginInfo.phoneInfoVo.ipAddress = DeviceUtil.getNetIPAdress(mContext);
        userLoginInfo.phoneInfoVo.appVersion = PackageUtils.getVersionCode(mContext) + "";
        userLoginInfo.phoneInfoVo.deviceModel = android.os.Build.MODEL;
        // 获取屏幕的宽度和高度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        userLoginInfo.phoneInfoVo.systemVersion = android.os.Build.VERSION.RELEASE;
        // Written as width*height in pixels, for example "1080*2340".
        userLoginInfo.phoneInfoVo.deviceResolution = dm.widthPixels + "*" + dm.heightPixels;

        return userLoginInfo;
    }

    @Override
    public UserLoginTo userLoginThridParam() {
        // This screen has no third-party login, so it supplies no third-party parameters.
        return null;
    }

    @Override
    public void onErrorMsg(ErrorInfo info) {
        // Clears the loading dialog and shows the server or network message as a toast.
        dismissLoadingDialog();
        ToastUtils.showMessage(info.getMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a login request still in flight under its URL tag, so it cannot call back into a
        // destroyed activity.
        NetWorkUtils.cancelRequestByTag(UrlLoginPath.USERLOGIN);
    }

}
