/*
 * Runs a two-step security password setup on one screen, with shared state carried between button
 * presses in mFirstInput and the two password fields. The first press with exactly six characters
 * stores the entry, switches the prompt and button to confirm and save, and clears the field. The
 * second press stores the confirmation and calls setSafePsw. If the two entries match, setSafePsw
 * sends MD5 strings of the new security password and the stored login password to the
 * "setSecurityPassWord" operation. On success the cached account info and its saved file are
 * updated before the screen finishes with result code 2.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.utils.AccoundMd5;
import com.lanvedor.utils.MyEditText;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.umeng.analytics.MobclickAgent;

public class SetSafePasswordActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setsafepassword);
        initViews();
    }

    private Button mBtnNextStepAndSave;
    private MyEditText mMyEditText;
    private TextView mTvInsure;
    /**
     * Starts true and is only ever set to false, after a valid first entry. A mismatch on confirm
     * therefore keeps the screen in confirm mode, and only the second entry is retyped.
     */
    private Boolean mFirstInput = true;
    private String mFirstSafePsw;
    private String mSecondSafePsw;

    private void initViews() {
        mBtnNextStepAndSave = (Button) findViewById(R.id.nextStepAndSave_Btn);
        mTvInsure = (TextView) findViewById(R.id.insure_tx);
        mMyEditText = (MyEditText) findViewById(R.id.myedit);
        mTvInsure.setText(getResources().getString(com.na517.R.string.entersafepword));
        mBtnNextStepAndSave.setText(getResources().getString(com.na517.R.string.next));
        setTitle(getResources().getString(com.na517.R.string.safepword_set));
        mBtnNextStepAndSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nextStepAndSave_Btn) {
            //友盟统计
            MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_SFKQAQS_AQMMSZ_XYB_BCAQMM");
            // Input that is not exactly six characters long is ignored at either step. A
            // five-character entry only logs the analytics event.
            if (mMyEditText.getText().toString().length() == 6 && mFirstInput) {
                mFirstSafePsw = mMyEditText.getText().toString();
                mTvInsure.setText(getResources().getString(com.na517.R.string.suresafepword));
                mBtnNextStepAndSave.setText(getResources().getString(com.na517.R.string.save));
                // Cleared so the confirmation starts from an empty field instead of showing the
                // first entry.
                mMyEditText.setText("");
                mFirstInput = false;
            } else if (!mFirstInput && mMyEditText.getText().toString().length() == 6) {
                mSecondSafePsw = mMyEditText.getText().toString();
                setSafePsw();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setSafePsw() {
        // On a mismatch only a toast is shown. mFirstSafePsw is kept, so the next valid entry is
        // compared against it again.
        if (!mSecondSafePsw.equals(mFirstSafePsw)) {
            Toast.makeText(getApplicationContext(), getResources().getString(com.na517.R.string.twopworddiff), Toast.LENGTH_LONG).show();
        } else {
            showLoadingDialog();
            // The request body holds the user number, the MD5 string of the new security password,
            // the MD5 string of the stored login password, and the application scenario copied
            // from the cached account info.
            JSONObject object = new JSONObject();
            object.put("userNO", Na517Application.getInstance().getAccountInfo().getmUserNo());
            //设置安全密码md5Str
            object.put("securityPassword", AccoundMd5.getInstance().getMd5String(mSecondSafePsw));
            //登录密码md5Str
            object.put("password", AccoundMd5.getInstance().getMd5String(Na517Application.getInstance().getAccountInfo().getPassWord()));
            object.put("secuPassApplScen", Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen);
            showLoadingDialog(); 
            NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "setSecurityPassWord", object, new ResponseCallback() {

                @Override
                public void onLoading() {
                }

                @Override
                public void onSuccess(String response) {
                    Toast.makeText(mContext, getResources().getString(com.na517.R.string.setsafepword_success), Toast.LENGTH_LONG).show();
                    // The cache keeps the MD5 string rather than the typed digits, matching what
                    // was sent in the request.
                    Na517Application.getInstance().getAccountInfo().getmInfoTo().securityPassword
                            = AccoundMd5.getInstance().getMd5String(mSecondSafePsw);
                    //是否有效设置  1 有效
                    Na517Application.getInstance().getAccountInfo().getmInfoTo().isSecurityPWDEffect = 1;
                    //保存到本地
                    Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());

                    dismissLoadingDialog();
                    // Result code 2 is used rather than RESULT_OK to report a successful set.
                    SetSafePasswordActivity.this.setResult(2);
                    finish();
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    // On failure nothing cached changes and the screen stays in confirm mode, so
                    // pressing save again retries with the current entry.
                    dismissLoadingDialog();
                    Toast.makeText(mContext, getResources().getString(com.na517.R.string.setsafepword_failed), Toast.LENGTH_LONG).show();
                }
            });
        }


    }
}
