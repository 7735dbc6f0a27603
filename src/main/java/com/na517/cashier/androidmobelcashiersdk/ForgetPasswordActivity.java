/*
 * Reset-payment-password screen: it shows the account being reset and offers two paths. If the
 * user remembers the password, the screen records the account ID and modify type "2" in the shared
 * ModifyPayPasswordManager and opens the old-password entry screen. If the user has forgotten it,
 * the screen records modify type "1" and opens phone-number confirmation with SMS code type "4".
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.activity.business.ModifyPayPasswordManager;
import com.na517.cashier.util.Na517Resource;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * @Description: 重置支付密码界面
 */

public class ForgetPasswordActivity extends BaseCashierActivity {
    private RelativeLayout mRlRremeber,mRlForget;
    private TextView mIsPayFor;
    /**
     * The initial empty strings only remain when there is no Intent; getStringExtra returns null
     * for a missing extra, so these can be null afterwards.
     */
    private String mAccountId = "";
    private String mPhoneNum = "";

    @Override
    public void initPresenter() {
        super.initPresenter();
        this.presenter = new CashierPayPresent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "cashier_activity_forget_password"));
        setTitle("重置支付密码");
        mRlRremeber = (RelativeLayout) findViewById(Na517Resource.getIdByName(this, "id", "rememberpassword_rl"));
        mRlForget = (RelativeLayout) findViewById(Na517Resource.getIdByName(this, "id", "forgetpassword_rl"));
        mIsPayFor = (TextView) findViewById(Na517Resource.getIdByName(this, "id", "resetpasswordtitle_tv"));
        Intent intent = getIntent();
        if(intent != null){
            mAccountId = intent.getStringExtra("accountId");
            mPhoneNum = intent.getStringExtra("phoneNum");
            // The account ID is shown as received, so a missing extra displays the text "null".
            mIsPayFor.setText("您正在为" + mAccountId + "重置支付密码");
        }

        /*
        记得密码，去修改
         */
        mRlRremeber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ForgetPasswordActivity.this, WriteOldPasswordActivity.class));
                ModifyPayPasswordManager.getInstance().setAccountId(mAccountId);
                ModifyPayPasswordManager.getInstance().setModifyType("2");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        /*
        忘记密码，进行重置
         */
        mRlForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the modify type is stored on this path; the account ID and phone number
                // travel to the next screen as Intent extras.
                ModifyPayPasswordManager.getInstance().setModifyType("1");
                
                goConfirmPhoneAct(ForgetPasswordActivity.this, mAccountId, mPhoneNum, "4");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The extra keys here are the names the confirmation screen must read; renaming them on either
     * side breaks the handoff.
     */
    public void goConfirmPhoneAct(Context con, String accountId, String num, String smsCodeType) {
        Intent goIntent = new Intent(con, PhoneNumConfirmActivity.class);
        goIntent.putExtra("intentconstants_extart_confirm_accountid", accountId);
        goIntent.putExtra("intentconstants_extart_confirm_phone_num", num);
        goIntent.putExtra("intentconstants_extart_confirm_sms_code_type", smsCodeType);
        con.startActivity(goIntent);
    }


}
