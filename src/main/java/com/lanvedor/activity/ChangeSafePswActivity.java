/*
 * Screen for a six-character security password, in one of two modes chosen by the boolean intent
 * extra "flag_secret". When it is true, the user sets a new security password: the old field is
 * hidden, and the login password passed as "pwd" is sent with it. Otherwise the user changes an
 * existing one by giving the old security password. Both paths require six-character entries and a
 * matching confirmation, and send MD5 hashes from AccoundMd5 to the user service. On success they
 * store the new hash and an effect flag in the cached account info, save it to file, and close the
 * screen.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.utils.AccoundMd5;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.umeng.analytics.MobclickAgent;

import support.widget.custom.CustomFontButton;

/**
 * The activity is its own click listener, and only the confirm button is registered with it.
 */
public class ChangeSafePswActivity extends BaseActivity implements View.OnClickListener{
    
    private EditText mOldSafePsw_Edit;
    
    private EditText mNewOldSafePsw_Edit;
    
    private EditText mInsureNewOldSafePsw_Edit;
    
    private CustomFontButton mInsureChangeSafePsw_btn;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changesafepsw);
        
        mInsureChangeSafePsw_btn = (CustomFontButton)findViewById(R.id.insure2changesafepsw);
        mOldSafePsw_Edit = (EditText)findViewById(R.id.oldsafepsw_edt);
        mNewOldSafePsw_Edit = (EditText)findViewById(R.id.newsafepsw_edt);
        mInsureNewOldSafePsw_Edit = (EditText)findViewById(R.id.insurenewsafepsw_edt);
        
        mInsureChangeSafePsw_btn.setOnClickListener(this);
        
        // The same extra is read again in onClick, so the title, the hidden old field and the
        // submit path always agree.
        if(getIntent().getBooleanExtra("flag_secret", false)){
            setTitle(getResources().getString(com.na517.R.string.setsafepword));
            mOldSafePsw_Edit.setVisibility(View.GONE);
        } else {
            setTitle(getResources().getString(com.na517.R.string.changesafeword));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.insure2changesafepsw:
                // The analytics event fires on every tap, before any validation.
                MobclickAgent.onEvent(mContext,"WD_AQZX_AQMM_AQMMGL_GGAQMM_QD");
                if(getIntent().getBooleanExtra("flag_secret", false)){
                    settingSafePsw();
                } else {
                    changesafepsw();
                }
                break;
        }
        // View tracking runs after every click, including ones that fail validation.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
    /**
     * 强制设置安全密码
     */
    private void settingSafePsw(){
        String newstr;
        String insureNewPsw;
        newstr = mNewOldSafePsw_Edit.getText().toString();
        insureNewPsw = mInsureNewOldSafePsw_Edit.getText().toString();
        if(newstr.length() == 6
                && insureNewPsw.length() == 6){
            if(!newstr.equals(insureNewPsw)){
                Toast.makeText(
                        mContext,
                        getResources().getString(com.na517.R.string.twopworddiff),
                        Toast.LENGTH_LONG).show();
            } else {
                // The loading dialog opens only once a request is about to go out, and both
                // callbacks dismiss it.
                showLoadingDialog();
                JSONObject requestData = new JSONObject();
                requestData.put("userNO", Na517Application.getInstance().getAccountInfo()
                        .getmUserNo());
                requestData.put("securityPassword",
                        AccoundMd5.getInstance().getMd5String(newstr));
                // The login password from the intent is hashed the same way and sent with the new
                // security password.
                String password = getIntent().getStringExtra("pwd");
                requestData.put("password",
                        AccoundMd5.getInstance().getMd5String(password));
                NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH,
                        "setSecurityPassWord",
                        requestData, new ResponseCallback() {
                            
                            @Override
                            public void onSuccess(String data) {
                                Toast.makeText(
                                        mContext,
                                        getResources().getString(com.na517.R.string.setsafepword_success),
                                        Toast.LENGTH_LONG).show();
                                // The cached value uses the same getMd5String hash as the request,
                                // so the local copy matches what was sent.
                                Na517Application
                                        .getInstance()
                                        .getAccountInfo()
                                        .getmInfoTo().securityPassword = AccoundMd5
                                        .getInstance().getMd5String(newstr);
                                // Setting isSecurityPWDEffect to 1 records that a security
                                // password now exists. The account info is then written to file so
                                // this survives a restart.
                                Na517Application.getInstance().getAccountInfo()
                                        .getmInfoTo().isSecurityPWDEffect = 1;
                                Na517Application.getInstance()
                                        .saveAccountInfoToFile(
                                                Na517Application.getInstance()
                                                        .getAccountInfo());
                                dismissLoadingDialog();
                                finish();
                            }
                            
                            @Override
                            public void onLoading() {
                            }
                            
                            @Override
                            public void onError(ErrorInfo errorInfo) {
                                // On failure this path keeps the screen open, so the user can try
                                // again without re-entering.
                                dismissLoadingDialog();
                                Toast.makeText(
                                        mContext,
                                        getResources().getString(com.na517.R.string.setsafepword_failed),
                                        Toast.LENGTH_LONG).show();
                            }
                        });
            }
        }else{
            Toast.makeText(mContext,
                    getResources().getString(com.na517.R.string.enter6safepword),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Change mode: needs the old, new and confirmation entries. If the old or new entry is empty,
     * the method returns without any message. The length and match checks follow.
     */
    private void changesafepsw() {
        String oldstr;
        String newstr;
        String insureNewPsw;
        oldstr = mOldSafePsw_Edit.getText().toString();
        newstr = mNewOldSafePsw_Edit.getText().toString();
        insureNewPsw = mInsureNewOldSafePsw_Edit.getText().toString();
        
        if(oldstr != null && newstr != null
                && !oldstr.isEmpty() && !newstr.isEmpty()){
            // All three entries must be exactly 6 characters. Example: old "123456", new "654321",
            // confirm "654321" passes; a 5-character old entry shows the enter-six message.
            if(newstr.length() == 6
                    && oldstr.length() == 6
                    && insureNewPsw.length() == 6){
                if(!newstr.equals(insureNewPsw)){
                    Toast.makeText(
                            mContext,
                            getResources().getString(com.na517.R.string.twopworddiff),
                            Toast.LENGTH_LONG).show();
                } else {
                    showLoadingDialog();
                    JSONObject requestData = new JSONObject();
                    requestData.put("userNO", Na517Application.getInstance()
                            .getAccountInfo().getmUserNo());
                    // The server gets the hash of the old security password to verify it, and the
                    // hash of the new one to store.
                    requestData.put("securityPassword",
                            AccoundMd5.getInstance().getMd5String(oldstr));
                    requestData.put("newSecurityPassword",
                            AccoundMd5.getInstance().getMd5String(newstr));
                    NetWorkUtils.start(mContext,
                            UrlUserPath.USER_ROOT_PATH,
                            "changeSecurityPassword",
                            requestData, new ResponseCallback() {
                                
                                @Override
                                public void onSuccess(String result) {
                                    Na517Application
                                            .getInstance()
                                            .getAccountInfo()
                                            .getmInfoTo().securityPassword = AccoundMd5
                                            .getInstance().md5(newstr);
                                    // Marks the security password as in effect, then saves the
                                    // account info to file so the change survives a restart.
                                    Na517Application.getInstance().getAccountInfo()
                                            .getmInfoTo().isSecurityPWDEffect = 1;
                                    Na517Application
                                            .getInstance()
                                            .saveAccountInfoToFile(
                                                    Na517Application
                                                            .getInstance()
                                                            .getAccountInfo());
                                    Toast.makeText(
                                            mContext,
                                            getResources().getString(com.na517.R.string.setsafepword_success),
                                            Toast.LENGTH_LONG).show();
                                    dismissLoadingDialog();
                                    finish();
                                }
                                
                                @Override
                                public void onError(ErrorInfo errorInfo) {
                                    dismissLoadingDialog();
                                    Toast.makeText(
                                            mContext,
                                            getResources().getString(com.na517.R.string.setsafepword_failed),
                                            Toast.LENGTH_LONG).show();
                                    // Unlike the set path, a failed change closes the screen after
                                    // the failure toast.
                                    finish();
                                }
                                
                                @Override
                                public void onLoading() {
                                }
                            });
                }
            } else {
                //只允许输入六位安全密码
                Toast.makeText(mContext,
                        getResources().getString(com.na517.R.string.enter6safepword),
                        Toast.LENGTH_LONG).show();
            }
        }
    }
    
    
}
