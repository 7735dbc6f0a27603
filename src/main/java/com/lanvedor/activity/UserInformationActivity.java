/*
 * Shows and edits the current user's profile: name and sex can be changed, while phone, document
 * types, email, departments and base city are only displayed. onResume repaints everything from
 * the cached account info each time the screen returns. Pressing 完成 checks the name and starts
 * ModifiUserInfoPresent, which gets its request from modifiuserInfoParam; on success only the
 * cached name and sex are updated. Coming back from the document screen with RESULT_OK starts
 * QueryUserInfoPresent, whose answer reaches notifyQueryUserInfo and repaints the view.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.ModifiUserInfoDoneDao;
import com.lanvedor.business.accountinformation.ModifiUserInfoPresent;
import com.lanvedor.business.accountinformation.QueryUserInfoDao;
import com.lanvedor.business.accountinformation.QueryUserInfoPresent;
import com.lanvedor.business.request.model.ModifiUserInfoRequestBean;
import com.lanvedor.business.request.model.QueryUserInfoTo;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.model.IdentityCardInfoTo;
import com.na517.publiccomponent.model.StaffExtendsInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.TextSelectorRadioButton;

/**
 * 修改个人资料
 */
public class UserInformationActivity extends BaseActivity implements View.OnClickListener, ModifiUserInfoDoneDao,QueryUserInfoDao {

	private RelativeLayout mIdetification_rl;// 证件信息点击条
	private TextSelectorRadioButton mCheckedTextViewBoy;// 男
	private TextSelectorRadioButton mCheckedTextViewGirl;// 女
	private RelativeLayout mBindPhonenumber_rl;// 绑定手机点击条
	private TextView mTvIdetification; // 已有证件
	private TextView mTvPhoneNum;// 绑定手机号
	private TextView mTvDeptinfo;//部门信息
	private TextView mTvMail;
	private EditText mEditTextName;// 名字
	/**
	 * 1 means male and any other value is treated as female; it is sent as gender.
	 */
	private int mSex;// 性别
    private TextView tv_base_city;
    private LinearLayout layout_base_city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_infomation_detal_page);
		setUpView();
		setTitle("修改个人信息");
		setRightTitle("完成");
	}

	/**
	 * Only finds views and attaches listeners; their content is filled in initView from onResume,
	 * which follows onCreate.
	 */
	protected void setUpView() {
		UserInfoTo info = Na517Application.getInstance().getAccountInfo().getmInfoTo();
		if (info != null) {
			mSex = info.sex;
		}
		mEditTextName = (EditText) $(R.id.name_edt);
		mCheckedTextViewBoy = (TextSelectorRadioButton) $(R.id.checkbox_male);
		mCheckedTextViewGirl = (TextSelectorRadioButton) $(R.id.checkbox_fmale);
		mBindPhonenumber_rl = (RelativeLayout) $(R.id.bingphonenumber_rl);
		mTvMail = (TextView) $(R.id.mail_tx);
		mIdetification_rl = (RelativeLayout) $(R.id.idetification_rl);
		mTvIdetification = (TextView) $(R.id.idetification_tx);
		mTvPhoneNum = (TextView) $(R.id.bangding_phone_text);
		mTvDeptinfo = (TextView) $(R.id.tv_deptinfo_name) ;
		tv_base_city = (TextView) $(R.id.tv_base_city);
		layout_base_city = (LinearLayout) $(R.id.layout_base_city);
		// initView replaces this listener with one that only shows a toast, so after the first
		// resume email clicks never reach onClick's switch.
		mTvMail.setOnClickListener(this);

		mCheckedTextViewBoy.setOnClickListener(this);
		mCheckedTextViewGirl.setOnClickListener(this);
		mBindPhonenumber_rl.setOnClickListener(this);
		mIdetification_rl.setOnClickListener(this);
		$(R.id.tv_salary_card_info).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repainting on every return makes changes made on the phone and document screens appear
		// without a reload.
		UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
		initView(userInfoTo);
	}

	private void initView(UserInfoTo userInfoTo) {
		mEditTextName.setText(userInfoTo.getUserName());
		mSex = userInfoTo.sex;
		// Any sex other than 1, including unknown values, checks the female button.
		if (userInfoTo.sex == 1) {
			mCheckedTextViewBoy.setChecked(true);
			mCheckedTextViewGirl.setChecked(false);
		} else {
			mCheckedTextViewBoy.setChecked(false);
			mCheckedTextViewGirl.setChecked(true);
		}
		// The phone text changes only for authenticated numbers; otherwise it keeps its previous
		// text. With phoneStateCode "86" the prefix is "+86  " followed by the number, and an
		// empty code gives no prefix.
		if (userInfoTo.isTelephoneAuthed == 1) {// 0 未认证 1 认证
			//手机+国际区号
            String phoneNum = StringUtils.isEmpty(userInfoTo.phoneStateCode) ? "" : "+" + userInfoTo.phoneStateCode + "  ";
            mTvPhoneNum.setText(phoneNum + userInfoTo.telephone);
		}
		mTvMail.setText(userInfoTo.email);
		mTvMail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastUtils.showMessage("修改邮箱请到PC端进行修改");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Document type names are joined, each followed by two spaces; for two cards the text is
		// "身份证  护照  ".
		ArrayList<IdentityCardInfoTo> idCardList = userInfoTo.getComIdentityCardInfoTos(Na517Application.getInstance().getAccountInfo().getCompanyID());
		// 拼装 证件信息
		if (idCardList != null && idCardList.size() != 0) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < idCardList.size(); i++) {
				builder.append(String.valueOf(idCardList.get(i).identityCardTypeName));
				builder.append("  ");
			}
			mTvIdetification.setText(builder.toString());
		} else {
			mTvIdetification.setText("");
		}
		
		EntAndTmcShortInfo info=Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();
		if(info!=null){
			List<DeptInfoTo> deptinfos=info.getDeptInfoList();
			// Names are joined with "、" and no trailing separator, e.g. A, B, C gives "A、B、C"; an
			// empty or null list leaves the old text.
			if(deptinfos!=null&&deptinfos.size()>0){	
				mTvDeptinfo.setText("");
				for (int i = 0; i < deptinfos.size(); i++) {
					if(i==deptinfos.size()-1){
						mTvDeptinfo.append(deptinfos.get(i).deptName);
					}else {
						mTvDeptinfo.append(deptinfos.get(i).deptName+"、");
					}
				}
			}

			List<StaffExtendsInfo> staffExtendsInfoList = info.staffExtendsInfoList;
			if (staffExtendsInfoList != null && !staffExtendsInfoList.isEmpty()) {

				StringBuffer cityBuffer = new StringBuffer();
				for (StaffExtendsInfo item : staffExtendsInfoList) {
					if (item == null || StringUtils.isEmpty(item.attributeName)) {
						continue;
					}

					// Only "baseCity" values that split on "-" into exactly two parts count, and
					// the second part is kept: "A-B" gives "B", while "A" or "A-B-C" is skipped.
					if (item.attributeName.equals("baseCity") && !StringUtils.isEmpty(item.attributeValue)) {
						String[] strs = item.attributeValue.split("-");
						if (strs.length == 2) {
							cityBuffer.append(strs[1]).append("、");
						}
					}
				}

				// The trailing "、" is cut off; the row is hidden when no city qualifies. If the
				// extends list is null or empty, visibility stays as it was.
				if (cityBuffer.length() != 0) {
					layout_base_city.setVisibility(View.VISIBLE);
					tv_base_city.setText(cityBuffer.substring(0, cityBuffer.length() - 1));
				} else {
					layout_base_city.setVisibility(View.GONE);
				}
			}
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.bingphonenumber_rl: //手机号
			MobclickAgent.onEvent(mContext, "WD_GRXX_SJ");
			// An unauthenticated phone opens binding with bindType 2 and bindSoure 3; an
			// authenticated one opens verification. Neither is started for a result.
			if (Na517Application.getInstance().getAccountInfo().getmInfoTo().isTelephoneAuthed == 0) {//0未验证,1已验证
				Bundle bundle = new Bundle() ;
				bundle.putInt("bindType", 2);
				bundle.putInt("bindSoure", 3);
				IntentUtils.startActivity(mContext, BindPhoneActivity.class, bundle);
			} else {
				startActivity(new Intent(this, VertifyPhoneActivity.class));
			}
			break;
		case R.id.checkbox_fmale://女
			MobclickAgent.onEvent(mContext, "WD_GRXX_XB");
			// Only local state and buttons change; the server sees the new sex only when 完成 is
			// pressed.
			mSex = 0;
			mCheckedTextViewGirl.setChecked(true);
			mCheckedTextViewBoy.setChecked(false);
			break;
		case R.id.checkbox_male://男
			MobclickAgent.onEvent(mContext, "WD_GRXX_XB");
			mSex = 1;
			mCheckedTextViewBoy.setChecked(true);
			mCheckedTextViewGirl.setChecked(false);
			break;

        case R.id.tv_salary_card_info:
            // 我的银行卡信息
            IntentUtils.startActivity(mContext, MySalaryCardInfoActivity.class);
            break;
		case R.id.idetification_rl://证件信息
			MobclickAgent.onEvent(mContext, "WD_GRXX_ZJ");
			Intent inte = new Intent(this, UserInfoIdTypeActivity.class);
			// RESPONSE_CONFIRID serves as the request code and is matched in onActivityResult
			// together with RESULT_OK.
			startActivityForResult(inte, RESPONSE_CONFIRID);
			break;
		}
		// Runs for every click, including ids the switch ignores.
		SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
	}

	public static int RQUEST_BINGDPHONUMBER = 0;

	public static int RESPONSE_BINGDPHONUMBER = 1;

	/**
	 * Request code for the document screen; onActivityResult reacts to it only when the result is
	 * RESULT_OK.
	 */
	public static int RESPONSE_CONFIRID = 2009;

	@Override
	public void rightBtnClick() {
		//检查用户名
		if(StringUtils.isEmpty(mEditTextName.getText().toString().trim())){
			ToastUtils.showMessage("个人姓名不能为空");
			return;
		}
		// 提交个人信息
		new ModifiUserInfoPresent(this).modifiUserInfoBusiness(this);
	}

	@Override
	public ModifiUserInfoRequestBean modifiuserInfoParam() {
		// Shown when the request is built and dismissed in the success or error callback.
		showLoadingDialog();
		ModifiUserInfoRequestBean modifiUserInfoRequestBean = new ModifiUserInfoRequestBean();
		AccountInfo info =Na517Application.getInstance().getAccountInfo();
		// All spaces are removed before sending, e.g. "A B" becomes "AB".
		modifiUserInfoRequestBean.name = mEditTextName.getText().toString().trim().replaceAll(" ","") ;  
		modifiUserInfoRequestBean.gender = mSex; // 性别
		modifiUserInfoRequestBean.mUserNO = info.getmUserNo(); // 个人用户编号
		modifiUserInfoRequestBean.staffNO = info.getmStaffID();  //员工编号
		modifiUserInfoRequestBean.companyNO = info.getCompanyID();  //企业编号
		
		return modifiUserInfoRequestBean ; 
	}

	@Override
	public void notifyModifiUserInfoIsSucceed(String reStr) {
		dismissLoadingDialog();
		
		ToastUtils.showMessage("修改个人信息成功");
        // The cached object is changed in place and then set back. sexName comes from mSex: 1
        // gives 男 and anything else gives 女.
        UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        userInfoTo.userName=mEditTextName.getText().toString();
        userInfoTo.sexName=mSex==1?"男":"女";
        userInfoTo.sex=mSex;

        Na517Application.getInstance().getAccountInfo().setmInfoTo(userInfoTo);
		
	}
	@Override
	public void notifyError(String errMsg) {
		ToastUtils.showMessage(errMsg);
		dismissLoadingDialog();
	}


	@Override
	public QueryUserInfoTo queryUserInfoParam() {
		 // The query is keyed only by the user number.
		 QueryUserInfoTo to = new QueryUserInfoTo() ; 
		 to.userNo=Na517Application.getInstance().getAccountInfo().getmUserNo() ; 
		return to;
	}

	@Override
	public void notifyQueryUserInfo(UserInfoTo infoTo) {
		// This method only repaints. Because onResume repaints from the cache first, the server
		// data replaces it only when this callback arrives.
		initView(infoTo);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Sets the phone text from the "bingphonenumber" extra, but only for request code 0 with
		// result 1.
		if (requestCode == RQUEST_BINGDPHONUMBER && resultCode == RESPONSE_BINGDPHONUMBER) {
			mTvPhoneNum.setText(data.getStringExtra("bingphonenumber"));
		} else if (requestCode == RESPONSE_CONFIRID && resultCode == RESULT_OK) {
			// After documents are saved, user info is fetched again, and notifyQueryUserInfo shows
			// it.
			new QueryUserInfoPresent(this).queryUserInfoBusiness(this);
		}
	}
	
}
