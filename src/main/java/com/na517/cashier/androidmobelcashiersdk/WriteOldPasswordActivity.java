/*
 * Collects the old pay password and enables the next button only while the input is exactly 6
 * characters long. The text watcher keeps mOldpassword current and switches the button's
 * background, focusability and clickability. On click, the password and modify type "2" are stored
 * in the ModifyPayPasswordManager singleton, NewPasswordActivity is opened, and this screen
 * finishes.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.activity.business.ModifyPayPasswordManager;
import com.na517.cashier.util.MyEditText;
import com.na517.cashier.util.Na517Resource;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 类作用描述 输入旧密码界面
  */
public class WriteOldPasswordActivity extends BaseCashierActivity {
    private MyEditText mEditText;
    private TextView mNextBtn;
    private Context mContext;
    private String mOldpassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initView, which uses mContext for every resource lookup.
        mContext=this;
        setContentView(Na517Resource.getIdByName(this, "layout", "cashier_activity_write_old_pass_word"));
        setTitle("重置支付密码");
        initView();
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter=new CashierPayPresent();
    }

    private void initView(){
        mEditText=(MyEditText) findViewById(Na517Resource.getIdByName(mContext,"id","oldpassword"));
        mNextBtn = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "nextbtn"));
        mNextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the value last captured by the text watcher, so the stored value is
                    // the current input.
                    ModifyPayPasswordManager.getInstance().setOldPassword(mOldpassword);
                    ModifyPayPasswordManager.getInstance().setModifyType("2");
                    Intent intent = new Intent(WriteOldPasswordActivity.this, NewPasswordActivity.class);
                    startActivity(intent);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        // Runs after setOnClickListener, which makes a view clickable. Disabling the button here
        // keeps it inactive until 6 characters are typed.
        mNextBtn.setFocusable(false);
        mNextBtn.setClickable(false);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updated on every edit, including deletions, so it always matches the field's
                // text.
                mOldpassword = s.toString();
                Log.v("out",""+mOldpassword.length());
                // Only a length of exactly 6 enables the button. For example, 5 or 7 characters
                // switches it back to the grey background and blocks clicks.
                if(mOldpassword.length()==6){
                    mNextBtn.setBackgroundResource(Na517Resource.getIdByName(mContext, "drawable", "cashier_btn_background_orange"));
                    mNextBtn.setFocusable(true);
                    mNextBtn.setClickable(true);
                }
                else{
                    mNextBtn.setBackgroundResource(Na517Resource.getIdByName(mContext, "drawable", "cashier_btn_background"));
                    mNextBtn.setFocusable(false);
                    mNextBtn.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
