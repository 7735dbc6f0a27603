/*
 * Checks the signed-in account's password before the user may rebind their phone number. The
 * password field switches between masked and visible text through its right icon, and
 * setPedEditStatus applies the shared visibility flag. Tapping the reset button sends the password
 * and the account's user number to LoginAuxiliaryPresent and shows a loading dialog until a
 * callback arrives. Only a correct password opens BindPhoneActivity and closes this screen.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.LoginAuxiliaryPresent;
import com.lanvedor.login.LoginEditLayout;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/**
 * 修改绑定手机 账号密码校验
 */
public class VertifyPhoneActivity extends BaseActivity {

    /**
     * Starts false, so the field opens masked; each tap on the right icon flips it.
     */
    private boolean mIsCouldSeePwd = false; //是否可以看到密码
    private LoginEditLayout mPasswordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertify_phone);
        setTitle(this.getResources().getString(com.na517.R.string.phonecheck));

        mPasswordEdit = (LoginEditLayout) $(R.id.cv_single_password);
        mPasswordEdit.setEditTextHint(this.getResources().getString(com.na517.R.string.login_password));
        // Applies the masked style and its icon before any tap can change the flag.
        setPedEditStatus();
        mPasswordEdit.setOnRightViewClickLisener(new LoginEditLayout.OnRightViewClickLisener() {
            @Override
            public void onRightViewClick() {
                mIsCouldSeePwd = !mIsCouldSeePwd;
                setPedEditStatus();
            }
        });
        // Input is capped at 20 characters and every space in inserted text is dropped, so typing
        // or pasting "ab c" adds "abc". The filters run in order, so the length cap counts spaces
        // before they are removed.
        mPasswordEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.toString().replaceAll(" ", "");
            }
        }});
        $(R.id.btn_reset_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field stops here with a prompt and sends no request; the click is still
                // tracked before returning.
                if(StringUtils.isEmpty(mPasswordEdit.getEditTextString())){
                    ToastUtils.showMessage(getResources().getString(com.na517.R.string.enterpassword));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                JSONObject params = new JSONObject();
                // The text is trimmed and stripped of spaces again, so the request carries the
                // password with no blanks.
                params.put("passWord", mPasswordEdit.getEditTextString().trim().replaceAll(" ", ""));
                params.put("userNo", Na517Application.getInstance().getAccountInfo().getmUserNo());
                showLoadingDialog();
                LoginAuxiliaryPresent present = new LoginAuxiliaryPresent();
                present.validateAccountPwd(mContext, params, new LoginAuxiliaryPresent.IValidateAssistListener() {
                    @Override
                    public void onValidateResponse(boolean isCorrect) {
                        // The dialog is dismissed on every callback; a wrong password or an
                        // exception leaves the user on this screen with no further message here.
                        dismissLoadingDialog();
                        if(isCorrect){
                            Bundle bundle = new Bundle();
                            // The fixed values 2 and 3 are passed under these keys to the bind
                            // screen.
                            bundle.putInt("bindType", 2);
                            bundle.putInt("bindSoure", 3);
                            IntentUtils.startActivity(mContext, BindPhoneActivity.class, bundle);
                            finish();
                        }
                    }

                    @Override
                    public void onValidateException() {
                        dismissLoadingDialog();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置密码输入框的状态
     */
    private void setPedEditStatus() {
        // Style and right icon change together, so the icon always matches whether the password is
        // shown.
        if (mIsCouldSeePwd) {
            mPasswordEdit.setPasswordCouldSeeStyle();
        } else {
            mPasswordEdit.setPasswordStyle();
        }
        mPasswordEdit.setRightImg(mIsCouldSeePwd ? com.na517.R.drawable.svg_icon_see_pwd : com.na517.R.drawable.svg_icon_not_see_pwd);
    }

}
