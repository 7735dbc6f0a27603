/*
 * Lets the user replace their phone number: they enter a new number, request an SMS code for it,
 * and submit that code for validation. The current number from the "content" extra can be toggled
 * between a masked view and the full "contentReal" value. A 60-second CountDownTimer and
 * setCodeLoginEnable keep the send button disabled while a code is pending. sendSMSBusiness and
 * confirSMSBusiness both read the same new-number field, which is locked once a code is sent. On
 * successful validation the number is passed to qSetResult under "loginPhone".
 */
package com.na517.userInformationVerification.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.approval.util.UserRequestUtil;
import com.na517.publiccomponent.common.TitleBarActivity;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.userInformationVerification.cofig.PhoneFormatCheckUtils;
import com.na517.userInformationVerification.data.req.SendSMS;
import com.na517.userInformationVerification.data.req.ValideAuthCode;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Describe:手机号码替换
 */

public class UserVerificationPhoneActivity extends TitleBarActivity {

    /**
     * Counts 60 seconds in 1-second ticks. Each tick shows the whole seconds left in front of the
     * resend text, so 45,300 ms left shows 45. At the end, setCodeLoginEnable re-enables the send
     * button.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btn_get_auth_code.setText((millisUntilFinished / 1000) + getString(R.string.resend));
        }

        @Override
        public void onFinish() {
            setCodeLoginEnable(true);
        }
    };
    TextView tv_content_phone;
    /**
     * True while tv_content_phone shows a masked number; each click on the lock icon flips it.
     */
    boolean isTuoming;
    TextView btn_get_auth_code;
    EditText et_content_new_phone;
    EditText et_content_code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_verification_phone);
        setTitle(getString(R.string.telephone));
        tv_content_phone=findViewById(R.id.tv_content_phone);
        btn_get_auth_code=findViewById(R.id.btn_get_auth_code);
        et_content_new_phone=findViewById(R.id.et_content_new_phone);
        et_content_code=findViewById(R.id.et_content_code);
        try {
            String content = getIntent().getStringExtra("content");
            String contentReal=getIntent().getStringExtra("contentReal");
            ImageView iv_tuomin=findViewById(R.id.iv_tuomin);
            // The starting state follows content: any "*" in it counts as masked with the locked
            // icon, while empty or star-free text starts unlocked.
            if(StringUtils.isNotEmpty(content)){
                if(content.contains("*")){
                    isTuoming=true;
                    iv_tuomin.setImageResource(R.drawable.user_verification_locked);
                }else {
                    iv_tuomin.setImageResource(R.drawable.user_verification_unlocked);
                    isTuoming=false;
                }
            }else {
                iv_tuomin.setImageResource(R.drawable.user_verification_unlocked);
                isTuoming=false;
            }
            iv_tuomin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlocking shows contentReal in full. Locking masks it only when it is
                    // exactly 11 characters long: the first 3 and last 4 stay and the 4 between
                    // become stars, so 12345678901 becomes 123****8901. If contentReal already has
                    // a "*", only the icon changes. Any other length shows content and stays
                    // unlocked.
                    if(isTuoming){
                        iv_tuomin.setImageResource(R.drawable.user_verification_unlocked);
                        tv_content_phone.setText(contentReal);
                        isTuoming=false;
                    }else {
                        iv_tuomin.setImageResource(R.drawable.user_verification_locked);
                        if(contentReal.contains("*")){
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if(contentReal.length()==11) {
                            String head = contentReal.substring(0, 3);
                            String tail = contentReal.substring(contentReal.length() - 4, contentReal.length());
                            int length = contentReal.length() - head.length() - tail.length();
                            String stars="";
                            for (int i = 0; i < length; i++) {
                                stars+="*";
                            }
                            tv_content_phone.setText(head+stars+tail);
                            isTuoming=true;
                        } else {
                            isTuoming=false;
                            tv_content_phone.setText(content);
                        }

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
           // The initial text is content as received, masked or not, matching the icon state
           // chosen above.
           tv_content_phone.setText(content);
            // 发送消息验证码按钮
            btn_get_auth_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Spaces are stripped from the new number before the empty and format checks.
                    // Only a number that PhoneFormatCheckUtils accepts starts the timer, locks the
                    // button and the input, and sends the SMS.
                    String content_phone = et_content_new_phone.getText().toString().trim().replaceAll(" ", "");
                    if (StringUtils.isEmpty(content_phone)) {
                        ToastUtils.showMessage(getString(R.string.newphoneisempty));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (PhoneFormatCheckUtils.isPhoneLegal(content_phone)) {
                        timer.start();
                        setCodeLoginEnable(false);
                        et_content_new_phone.setEnabled(false);
                        sendSMSBusiness();
                    } else {
                        ToastUtils.showMessage(getString(R.string.phoneiserror));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Saving checks only that both fields are filled, then sends the code for validation;
            // the number's format is not checked again here.
            findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!confirmData()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    confirSMSBusiness();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Checks only that both fields are non-empty, using the untrimmed text; confirSMSBusiness
     * trims before sending.
     */
    private boolean confirmData() {
        String content_phone = et_content_new_phone.getText().toString();
        if (StringUtils.isEmpty(content_phone)) {
            ToastUtils.showMessage(getString(R.string.newphoneisempty));
            return false;
        }
        String code_phone = et_content_code.getText().toString();
        if (StringUtils.isEmpty(code_phone)) {
            ToastUtils.showMessage(getString(R.string.entercode));
            return false;
        }
        return true;
    }
    /**
     * Switches the send button between the enabled theme look and a gray disabled look. Only the
     * enabled branch resets the label; while the button is disabled, the timer's ticks supply the
     * text.
     */
    private void setCodeLoginEnable(boolean enable) {
        if (enable) {
            btn_get_auth_code.setEnabled(true);
            btn_get_auth_code.setBackground(getResources().getDrawable(R.drawable.shape_main_theme_color));
            btn_get_auth_code.setText(getString(R.string.getcode));
        } else {
            btn_get_auth_code.setEnabled(false);
            btn_get_auth_code.setBackground(getResources().getDrawable(R.drawable.shape_gray_5));
        }
    }
    public void sendSMSBusiness() {

        // The request carries the new number with spaces removed, type 3 with a fixed content
        // string, and the user, TMC and company numbers from the current AccountInfo.
        SendSMS req = new SendSMS();
        AccountInfo accountInfo = AccountInfo.getAccountInfo();
        req.phone = et_content_new_phone.getText().toString().trim().replaceAll(" ", "");
        req.type = 3;
        req.content = "忘记密码";
        req.userNo = accountInfo.getmUserNo();
        req.tMCNumber = accountInfo.getmTMCNo();
        req.corpNumber = accountInfo.getCompanyID();
        req.packageName = PackageUtils.getPackageName(mContext);

        NetWorkUtils.startLoginByGateway(BaseApplication.getContext(), "https://api-gateway.example",
                "CLBUSSINFOADMINSERVICE", null,
                "bussinfoadminservicepubapi/comment/sendSMS", req, "", new ResponseCallback() {

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // A failed send stops the countdown early and unlocks both the button and
                        // the number field so the user can retry. After a successful send both
                        // stay locked, and onFinish later re-enables only the button.
                        timer.cancel();
                        ToastUtils.showMessage(errorInfo.detailData);
                        setCodeLoginEnable(true);
                        et_content_new_phone.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(String json) {
                        ToastUtils.showMessage(getString(R.string.codeissend));

                    }

                });


    }
    public void confirSMSBusiness() {
        // Held in a final local so that onSuccess returns exactly the number that was sent for
        // validation.
        final String phone = et_content_new_phone.getText().toString().trim().replaceAll(" ", "");
        ValideAuthCode req = new ValideAuthCode();
        req.account = phone;
        req.authCode = et_content_code.getText().toString().trim();
        req.tMCNumber = AccountInfo.getAccountInfo().getmTMCNo();

        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(), "https://api-gateway.example",
                "CLBUSSINFOADMINSERVICE", null,
                "api/loginController/valideAuthCodeForCloud", req,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // A rejected code unlocks the number field again but leaves the timer and
                        // the send button as they are.
                        ToastUtils.showMessage(errorInfo.detailData);
                        et_content_new_phone.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(String json) {
                        // The validated number goes out under "loginPhone", the key that
                        // UserVerificationActivity reads for request code 1001.
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("loginPhone",phone);
                        qSetResult(bundle);
                    }
                }, true);
    }
        /**
         * Accepts 11-character strings made of a 13, 15 or 18 prefix, one character from the class
         * that follows it, and then eight digits, so "13912345678" matches. The match result is
         * printed before it is returned.
         */
        public boolean isMobileNO(String mobiles) {
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

}
