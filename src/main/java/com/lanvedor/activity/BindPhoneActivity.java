/*
 * Binds a phone number to a user account, either to finish a third-party or SMS login (bindType 1)
 * or to replace the logged-in user's number (bindType 2). onCreate reads the bindType, bindSoure
 * and userInfo extras and adjusts the title and buttons to match, and onClick handles the four
 * clickable views. Getting a code hands the activity, as ILoginSendSMS, to LoginSendSMSPresent:
 * sendSMSparam builds the request, and the other two callbacks react to the outcome while a
 * 60-second timer locks the button. A successful bind either continues the login through
 * loginContinue or updates the global AccountInfo and closes. countryInfo, set from the country
 * picker, feeds every request only while the country label still shows "+" plus its code.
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
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.LoginAuxiliaryPresent;
import com.lanvedor.business.accountinformation.ILoginSendSMS;
import com.lanvedor.business.accountinformation.LoginSendSMSPresent;
import com.lanvedor.business.request.model.BindAccountPhoneReq;
import com.lanvedor.business.request.model.SendSMSTo;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.login.LoginEditLayout;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.AuthSignModule;
import com.lanvedor.utils.ComponentUtil;
import com.na517.publiccomponent.common.utils.SPUtils;
import com.na517.publiccomponent.country.SelectCountryCodeActivity;
import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.R;
import com.tools.common.BaseApplication;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.CustomFontButton;
import support.widget.custom.SkinShapeTextView;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener , ILoginSendSMS {

    private LoginEditLayout mPhoneNumEdit;
    private TextView mTvCountryCode;

    private LoginEditLayout mCodeEdit;
    private TextView mTvGetCode;

    private CustomFontButton mBtn;
    private SkinShapeTextView mNotBindBtn;
    /**
     * Null until a country is returned to onActivityResult; each request builder re-checks it
     * against mTvCountryCode's text before adding country fields.
     */
    private CountryInfoModel countryInfo;
    private TextView mTvBindPhoneTip;
    /**
     * May be null, and loginContinue does nothing unless both it and its userInfoTo are present.
     */
    private LoginResultTo mLoginUserInfo;//第三方登陆 返回的用户信息

    /**
     * Defaults to 1 when the extra is missing; onCreate treats any value other than 1 as the
     * new-phone layout.
     */
    private int bindType;//1 为绑定手机 2为绑定新手机
    /**
     * Defaults to 1; loginContinue acts only on 1 (third-party) and 2 (SMS login), and
     * sendSMSparam adds the current account's ids only for 3.
     */
    private int bindSoure;

    private LoginAuxiliaryPresent mBindPresent;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.na517.lanvedor.R.layout.activity_bind_phone);
        // initView has to run first because the bindType branch below changes views it looks up.
        initView();

        bindType = getIntent().getIntExtra("bindType", 1);
        bindSoure = getIntent().getIntExtra("bindSoure", 1);
        mLoginUserInfo = (LoginResultTo) getIntent().getSerializableExtra("userInfo");
        
        // Only the first-bind case offers the skip button, which continues the login without a
        // phone.
        if(bindType==1){//绑定手机
        	setTitle(getResources().getString(com.na517.R.string.bindphone));
            mNotBindBtn.setVisibility(View.VISIBLE);
        }
        else{//绑定新手机
        	setTitle(getResources().getString(com.na517.R.string.bindnewphone));
        	mTvBindPhoneTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        	mTvBindPhoneTip.setText(getResources().getString(com.na517.R.string.setnewphone));
        	mBtn.setText(getResources().getString(com.na517.R.string.ip_complete));
        	mNotBindBtn.setVisibility(View.GONE);
        }

    }

    private void initView(){
        // Created here so the presenter exists before any click can reach onClick.
        mBindPresent = new LoginAuxiliaryPresent();
        mTvBindPhoneTip = (TextView)$(com.na517.lanvedor.R.id.tv_bind_phone_tip);
        mCodeEdit = (LoginEditLayout) $(com.na517.lanvedor.R.id.cv_single_code);
        mPhoneNumEdit = (LoginEditLayout) $(com.na517.lanvedor.R.id.cv_single_mobile);
        mTvGetCode = (TextView) $(com.na517.lanvedor.R.id.tv_get_code);
        mTvCountryCode = (TextView) $(com.na517.car.R.id.tv_country_code);


        mBtn = (CustomFontButton) $(com.na517.lanvedor.R.id.btn_outland_login);
        mNotBindBtn = (SkinShapeTextView) $(com.na517.lanvedor.R.id.btn_not_bind);

        // Visible-password input shows the code as typed and allows letters as well as digits.
        mCodeEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // The phone field is capped at 50 characters, and the second filter drops spaces from each
        // inserted text, so typing a single space inserts nothing.
        mPhoneNumEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[\\ ]";
                return source.toString().replaceAll(speChat, "");
            }
        }});
        // The same space stripping applies to the code field, with a 20-character cap.
        mCodeEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[\\ ]";
                return source.toString().replaceAll(speChat, "");
            }
        }});
        mPhoneNumEdit.setEditTextHint(getResources().getString(com.na517.R.string.enterphone));
        mCodeEdit.setEditTextHint(getResources().getString(R.string.entercode));

        // All four clickable views share onClick, which tells them apart by view id.
        mTvGetCode.setOnClickListener(this);
        mTvCountryCode.setOnClickListener(this);
        mBtn.setOnClickListener(this);
        mNotBindBtn.setOnClickListener(this);
		
    }

    @Override
    public void onClick(View v) {
        // Read before the switch so the bind callback writes the number as it was when the button
        // was pressed.
        final String phoneNum = mPhoneNumEdit.getEditTextString();
        switch (v.getId()) {
            case com.na517.lanvedor.R.id.btn_outland_login:
                // The early return skips the trackViewOnClick call at the end, so the click is
                // recorded here first.
                if(!confirmData()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The dialog is dismissed in the callback whatever the result; on false nothing
                // else happens here and the screen stays open.
                showLoadingDialog();
                // Kept final so the callback can read the country fields that were actually sent.
                final BindAccountPhoneReq bindReq = getBindPhoneReq();
                mBindPresent.bindPhoneWithAccount(mContext, bindReq, new LoginAuxiliaryPresent.ILoginAssistListener() {
                    @Override
                    public void onLoginAssistCheckDone(boolean result) {
                        dismissLoadingDialog();
                        if(result){
                            if(bindType==1){
                                loginContinue(true);
                            }else if(bindType ==2){
                            	// The new-phone case edits the logged-in account in place; the
                            	// country fields are overwritten only when both were set on the
                            	// request, meaning a matching country was chosen.
                            	AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
                                if(accountInfo.getmInfoTo()!=null)
                                {
                                    accountInfo.getmInfoTo().telephone=phoneNum;

                                    if(StringUtils.isNotEmpty(bindReq.getPhoneCountry())&& StringUtils.isNotEmpty(bindReq.getPhoneStateCode())){
                                        accountInfo.getmInfoTo().phoneStateCode=bindReq.getPhoneStateCode();
                                        accountInfo.getmInfoTo().phoneCountry=bindReq.getPhoneCountry();
                                    }
                                }
                                // Finishes even when getmInfoTo() is null and the local copy could
                                // not be updated.
                                BindPhoneActivity.this.finish();
                            }
                        }
                    }
                });
                break;
            case com.na517.car.R.id.tv_country_code:
                // Request code 1 is what onActivityResult checks for when the chosen country comes
                // back.
                IntentUtils.startActivityForResult(mContext, SelectCountryCodeActivity.class,null,1);

                break;
            case com.na517.lanvedor.R.id.tv_get_code:
                // Only emptiness is checked; the number's format is left to the server.
                if(StringUtils.isEmpty(phoneNum)){
                    ToastUtils.showMessage(getResources().getString(com.na517.R.string.enterphone));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The countdown starts before the request goes out, so the button stays locked
                // until onSmsCodeError cancels the timer and restores it.
                timer.start();
                setCodeLoginEnable(false);
                new LoginSendSMSPresent(this).sendSMSBusiness(this);
                break;
            case com.na517.lanvedor.R.id.btn_not_bind:
                loginContinue(false);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
    //登录成功后，继续登录
	private void loginContinue(boolean hasPhone) {
		
		// Without the login result there is nothing to continue, so the method returns without
		// finishing the activity.
		if(mLoginUserInfo!=null&&mLoginUserInfo.userInfoTo!=null){
            if(hasPhone){
                mLoginUserInfo.userInfoTo.telephone=mPhoneNumEdit.getEditTextString().trim();

                // A country is attached only if the label still reads "+" plus its code, e.g.
                // countryInfo code 86 with label "+86" gives phoneStateCode "86".
                if(countryInfo!=null && !TextUtils.isEmpty(mTvCountryCode.getText()) && mTvCountryCode.getText().toString().equals("+" + countryInfo.getCode())){
                    mLoginUserInfo.userInfoTo.phoneStateCode=""+countryInfo.getCode();
                    mLoginUserInfo.userInfoTo.phoneCountry=countryInfo.getCountry();
                }
            }
            
			// The third-party path keeps the existing account, fills in the passport and password
			// passed as extras, and leaves navigation to LoginSuccessHander; it neither cancels
			// the timer nor calls finish here.
			if(bindSoure==1){//第三方登录
				Na517Application.getInstance().getAccountInfo().setPassport(getIntent().getStringExtra("bindAccountName"));
		    	Na517Application.getInstance().getAccountInfo().setPassWord(getIntent().getStringExtra("bindAccountPwd"));
		    	Na517Application.getInstance().getAccountInfo().setTelePhone(mLoginUserInfo.userInfoTo.telephone);
		    

				LoginSuccessHander.manageIntent(mLoginUserInfo, this);
				new SPUtils(BaseApplication.getContext()).remove("tmc_result");

			}else if(bindSoure==2){//手机号登录
				// The SMS-login path stores the session id and builds a fresh AccountInfo from the
				// login result.
				com.lanvedor.utils.SPUtils spUtils = new com.lanvedor.utils.SPUtils(mContext);
    			spUtils.setValue("sessionId", mLoginUserInfo.sessionID);
    			
				AccountInfo mAccountInfo = new AccountInfo();
		        mAccountInfo.setmUserNo(mLoginUserInfo.userNO);
		        mAccountInfo.setmInfoTo(mLoginUserInfo.userInfoTo);
		        mAccountInfo.setSessionID(mLoginUserInfo.sessionID);
                mAccountInfo.setLoginType("smsLogin");
                mAccountInfo.setTelePhone(mLoginUserInfo.userInfoTo.telephone);
		        
		        if (mLoginUserInfo.userInfoTo.entAndTmcShortInfoList != null
		                && !mLoginUserInfo.userInfoTo.entAndTmcShortInfoList.isEmpty()) {
		            EntAndTmcShortInfo entAndTmcShortInfo = null;
		            //默认选择第一个企业，如果有企业id则根据企业id 查找
		            
		            entAndTmcShortInfo = mLoginUserInfo.userInfoTo.entAndTmcShortInfoList.get(0);
		            // The first enterprise is the fallback; the loop replaces it with the entry
		            // whose enterprise number equals the account's company id, if one exists.
		            for (EntAndTmcShortInfo tsi: mLoginUserInfo.userInfoTo.entAndTmcShortInfoList)
		            {
		                if(tsi.getEnterpriseNum().equals(mAccountInfo.getCompanyID())){
		                    entAndTmcShortInfo= tsi;
		                    break;
		                }
		            }
	
		            mAccountInfo.setEntAndTmcShortInfo(entAndTmcShortInfo);
		            mAccountInfo.setmStaffID(mLoginUserInfo.userInfoTo.userNO);
		            // The pay staff number comes from the chosen enterprise entry, while the staff
		            // id is the user number.
		            mAccountInfo.setmStaffIDForPay(entAndTmcShortInfo.getStaffNO());
		            mAccountInfo.setmCompanyID(entAndTmcShortInfo.getEnterpriseNum());
		            // 部门使用id
		            List<DeptInfoTo> deptInfoToList= entAndTmcShortInfo.getDeptInfoList();
		            // The first department is taken as the default; the full list is still stored
		            // below even when it is empty or null.
		            if (deptInfoToList!= null && deptInfoToList.size() > 0)
		            {
		                mAccountInfo.setDepartmentID(deptInfoToList.get(0).deptNO);
		                mAccountInfo.setDepartmentName(deptInfoToList.get(0).deptName);
		                mAccountInfo.setPositionID(deptInfoToList.get(0).positionNO);
		            }
		            // 部门列表
		            mAccountInfo.setDeptList(deptInfoToList);
	
		            // 是否管理员
		            mAccountInfo.setAdmin(entAndTmcShortInfo.isAdmin);
		            // TMCNumber
		            mAccountInfo.setmTMCNo(entAndTmcShortInfo.gettMCNumber());
		            // 公司名
		            mAccountInfo.setCompanyName(entAndTmcShortInfo.getEntName());
		            // TMCName
		            mAccountInfo.setTMCName(entAndTmcShortInfo.gettMCName());
		            // 员工姓名
		            mAccountInfo.setStaffName(mLoginUserInfo.userInfoTo.userName);
		        }
		        // Installed globally before the next lines, which read and change the account
		        // through getInstance().
		        Na517Application.getInstance().setAccountInfo(mAccountInfo);
			    AuthSignModule auth = new AuthSignModule();
				auth.body.companyNo=mAccountInfo.getCompanyID();
				auth.body.tmcNo= mAccountInfo.getmTMCNo();
				auth.body.userNo=mAccountInfo.getmUserNo();
		    	 Na517Application.getInstance().getAccountInfo().setPassport(getIntent().getStringExtra("bindAccountName"));
		    	 // SMS login has no password, so an empty one is stored.
		    	 Na517Application.getInstance().getAccountInfo().setPassWord("");
		     	Bundle bundle = new Bundle();
		    	 bundle.putSerializable("loginResult",mLoginUserInfo);
		        // The home target depends on isH5Home; the native home is started with the task
		        // cleared.
		        if (Na517Application.getInstance().isH5Home()) {
		            ComponentUtil.loadHome(mContext);
		        } else {
		            IntentUtils.startActivityForClearTask(mContext, TravelMainActivity.class);
		        }

	        // Cancelled so the countdown's onTick stops updating views once the screen is gone.
	        timer.cancel();
			finish();
			}
			
		}

		
	}

    private BindAccountPhoneReq getBindPhoneReq(){
        BindAccountPhoneReq req =new  BindAccountPhoneReq();
        // Spaces are stripped again here, for text that reached the field without passing through
        // the filters.
        req.setAccount(mPhoneNumEdit.getEditTextString().trim().replaceAll(" ",""));
        req.setAuthCode(mCodeEdit.getEditTextString().trim().replaceAll(" ",""));
        req.setBussCode(1);
        // The same label check as elsewhere decides whether country data is sent.
        if(countryInfo!=null&& !TextUtils.isEmpty(mTvCountryCode.getText())&&mTvCountryCode.getText().toString().equals("+" + countryInfo.getCode())){
            req.setPhoneCountry(countryInfo.getCountry());
            req.setPhoneStateCode(""+countryInfo.getCode());
        }

        // Any exception while reading the ids is swallowed, leaving the TMC and user number unset,
        // and the request is still returned.
        try {
            // A first bind takes the ids from the login result's first enterprise; a new-phone
            // bind takes them from the current global account.
            if(bindType==1){
                if(mLoginUserInfo!=null&&mLoginUserInfo.userInfoTo!=null&&mLoginUserInfo.userInfoTo.entAndTmcShortInfoList != null
                        && !mLoginUserInfo.userInfoTo.entAndTmcShortInfoList.isEmpty()){
                    req.setTMCNumber(mLoginUserInfo.userInfoTo.entAndTmcShortInfoList.get(0).tMCNumber);
                    req.setUserNo(mLoginUserInfo.userNO);
                }
            }else if(bindType==2){
                req.setTMCNumber(Na517Application.getInstance().getAccountInfo().getmTMCNo());
                req.setUserNo(Na517Application.getInstance().getAccountInfo().getmUserNo());
            }
        }catch (Exception e){}
        return req;
    }

    /**
     * The phone is checked before the code, so at most one toast is shown per press.
     */
    private boolean confirmData(){
        if(StringUtils.isEmpty(mPhoneNumEdit.getEditTextString())){
            ToastUtils.showMessage(getResources().getString(com.na517.R.string.enterphone));
            return false;
        }
        if(StringUtils.isEmpty(mCodeEdit.getEditTextString())){
            ToastUtils.showMessage(getResources().getString(R.string.entercode));
            return false;
        }

        return true;
    }
    //设置状态
    private void setCodeLoginEnable(boolean btnState) {
        // Enabling restores the theme color and the "get code" label; disabling only greys the
        // view and leaves the label to the countdown.
        if (btnState) {
            mTvGetCode.setEnabled(true);
            mTvGetCode.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,com.na517.lanvedor.R.color.main_theme_color));
            mTvGetCode.setText(getResources().getString(R.string.getcode));
        } else {
            mTvGetCode.setEnabled(false);
            mTvGetCode.setTextColor(getResources().getColor(com.na517.car.R.color.color_949494));
        }
    }

    /**
     * Runs 60 s with 1 s ticks; integer division shows whole seconds, e.g. 59,400 ms left gives
     * "59" followed by the resend text.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetCode.setText(millisUntilFinished / 1000 + getResources().getString(R.string.resend));

        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button becomes usable again.
            setCodeLoginEnable(true);
        }
    };

    @Override
    public SendSMSTo sendSMSparam() {
        // Records an analytics event each time the SMS request is built.
        MobclickAgent.onEvent(mContext, "DLY_ZHMM_SJZHMM_HQDXYZM");
        SendSMSTo sendSMSTo = new SendSMSTo();
        sendSMSTo.phone = mPhoneNumEdit.getEditTextString().trim().replaceAll(" ","");
        // The SMS type depends only on bindType: 15 for a first bind, 3 for any other value.
        if(bindType==1){
            sendSMSTo.type = 15;
        }else{
            sendSMSTo.type = 3;
        }
        sendSMSTo.content = "忘记密码";
        
        // For bindSoure 3 the ids come from the logged-in account.
        if(bindSoure==3){
        	 sendSMSTo.userNo=Na517Application.getInstance().getAccountInfo().getmUserNo();
             sendSMSTo.tMCNumber=Na517Application.getInstance().getAccountInfo().getmTMCNo();
             sendSMSTo.corpNumber=Na517Application.getInstance().getAccountInfo().getCompanyID();
        }
        if(countryInfo!=null&& !TextUtils.isEmpty(mTvCountryCode.getText())&&mTvCountryCode.getText().toString().equals("+" + countryInfo.getCode())){
            sendSMSTo.phoneCountry=countryInfo.getCountry();
            sendSMSTo.phoneStateCode=""+countryInfo.getCode();
        }

        // When the login result has enterprises, its ids are written last and so replace any set
        // by the bindSoure 3 branch.
        if(mLoginUserInfo!=null&&mLoginUserInfo.userInfoTo!=null&&mLoginUserInfo.userInfoTo.entAndTmcShortInfoList != null
                && !mLoginUserInfo.userInfoTo.entAndTmcShortInfoList.isEmpty()){
            sendSMSTo.userNo=mLoginUserInfo.userNO;
            sendSMSTo.tMCNumber=mLoginUserInfo.userInfoTo.entAndTmcShortInfoList.get(0).tMCNumber;
            sendSMSTo.corpNumber=mLoginUserInfo.userInfoTo.entAndTmcShortInfoList.get(0).enterpriseNum;
        }

        // The app's package name is sent with every SMS request.
        sendSMSTo.packageName=PackageUtils.getPackageName(mContext);

        return sendSMSTo;
    }

    @Override
    public void notifySmsCodeResult(String result) {
        ToastUtils.showMessage(getResources().getString(R.string.codeissend));
    }

    @Override
    public void onSmsCodeError(ErrorInfo errorInfo) {
        // The server message is shown only if it is non-empty; either way the countdown stops and
        // the button goes back to its enabled look, as in setCodeLoginEnable(true).
        if (!StringUtils.isEmpty(errorInfo.getMessage())) {
            ToastUtils.showMessage(errorInfo.getMessage());
        }
        timer.cancel();
        mTvGetCode.setEnabled(true);
        mTvGetCode.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,com.na517.lanvedor.R.color.main_theme_color));
        mTvGetCode.setText(getResources().getString(R.string.getcode));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the country picker's request code 1 is handled; on RESULT_OK the extras are read
        // directly, so a result without data would fail here.
        if(requestCode==1){
            if(resultCode==Activity.RESULT_OK){
                countryInfo = (CountryInfoModel) data.getExtras().getSerializable("country_code");
                // Writing "+" plus the code makes the label match countryInfo, which the request
                // builders require before they send country fields.
                mTvCountryCode.setText("+" + countryInfo.getCode());
            }
        }
    }


}
