/*
 * Collects an applicant's personal details for joining a company and submits them. The company
 * name and number arrive as intent extras. The ID type is chosen in a separate selector activity,
 * whose result fills the type fields. On submit, phone, email and ID number are validated first
 * and then required fields are checked. Only then is a presenter created with this activity as
 * callback; it reads the request body from applyJoinCompanyParam and reports back through
 * notifyApplyJoinResult or notifyError, both of which close the loading dialog.
 */
package com.lanvedor.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvedor.Na517Application;
import com.lanvedor.business.accountinformation.ApplyJoinCompanyUserInfoPresent;
import com.lanvedor.business.accountinformation.ApplyJoinCompanyUserInforDao;
import com.lanvedor.business.request.model.InvitationInfoTo;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 完善信息界面 **/
public class ApplyJoinCompanyActivity extends AbsBaseFragmentActivity
		implements View.OnClickListener, ApplyJoinCompanyUserInforDao {

	private TextView mBack, mAtention;

	private EditText mEmail, mName, mPhoneNum, mId;

	private Button mSubMit;

	private RelativeLayout mApplyCompanyIdButton;// 证件类型选择布局

	private CheckedTextView mAle, mFmale;

	// 证件类型选择的请求码
	private static final int ID_RESULT = 2003;

	/**
	 * Stays 0 until a sex option is tapped; applyJoinCompanyParam sends 1 as 男 and any other value
	 * as 女.
	 */
	private int mSex;

	private String mTypeName;// 选中的证件类型

	/**
	 * Stays 0 until the selector returns a result, and is passed to the selector each time it
	 * opens.
	 */
	private int mTypeId;// 选中的证件类型id

	private TextView mIdname;

	/**
	 * Filled from the CompanyName and CompanyNo extras; mAtenttion appears in the prompt, and both
	 * are sent as the enterprise name and number.
	 */
	private String mAtenttion, mCompanyNo;

	@Override
	protected int getInflateLayout() {
		return R.layout.apply_insert_company_userinfomation_layout;
	}

	@Override
	protected void setUpView(View view) {

		mBack = (TextView) $(R.id.apply_company_back_button);

		mEmail = (EditText) $(R.id.apply_company_email_edt);

		mName = (EditText) $(R.id.apply_company_name_edt);

		mPhoneNum = (EditText) $(R.id.apply_company_pheonenum_edt);

		mId = (EditText) $(R.id.apply_company_id_edt);

		mSubMit = (Button) $(R.id.apply_company_submit_button);

		mApplyCompanyIdButton = (RelativeLayout) $(R.id.apply_company_idetification_rl);

		mIdname = (TextView) $(R.id.apply_company_idetification_tx);

		mAtention = (TextView) $(R.id.apply_company_atention);

		mAle = (CheckedTextView) $(R.id.apply_company_checkbox_male);

		mFmale = (CheckedTextView) $(R.id.apply_company_checkbox_fmale);

		// 获取 传递过来的数据
		Intent intent = getIntent();
		mAtenttion = intent.getStringExtra("CompanyName");
		mCompanyNo = intent.getStringExtra("CompanyNo");
		// If the CompanyName extra is absent, string concatenation inserts the text "null" into
		// the prompt.
		mAtention.setText("请完善个人信息，完善后即可加入" + mAtenttion + "企业");

		mApplyCompanyIdButton.setOnClickListener(this);
		mSubMit.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mAle.setOnClickListener(this);
		mFmale.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply_company_idetification_rl:
			// 最后选择的证件类型id。
			Intent intent = new Intent(ApplyJoinCompanyActivity.this, IdTypeSelectorActivity.class);
			intent.putExtra("typeId", mTypeId);
			startActivityForResult(intent, ID_RESULT);
			break;
		case R.id.apply_company_submit_button:
			// The format checks run before isSelectorAll. An empty email or phone is therefore
			// reported as a format error, while an empty name passes them and reaches the 请完善资料信息
			// message.
			if (isMobileNO(mPhoneNum.getText().toString().trim()) && isEmail(mEmail.getText().toString().trim())
					&& isIDCard()) {
				if (isSelectorAll()) {
					// 网络请求
					ApplyJoinCompanyUserInfoPresent present = new ApplyJoinCompanyUserInfoPresent(
							ApplyJoinCompanyActivity.this);
					// The loading dialog shown next is dismissed by whichever callback, result or
					// error, the presenter invokes.
					present.applayJoinBusiness(mContext);
					showLoadingDialog();
				} else {
					Toast.makeText(mContext, "请完善资料信息!", 1).show();
				}
			} else {
				// Only the first failing check is reported, in the order email, phone, ID card,
				// which is not the order they are tested above.
				if (!isEmail(mEmail.getText().toString().trim())) {
					Toast.makeText(mContext, "请填正确的邮箱号！", 1).show();
				} else if (!isMobileNO(mPhoneNum.getText().toString().trim())) {
					Toast.makeText(mContext, "请填正确的手机号！", 1).show();
				} else if (!isIDCard()) {
					Toast.makeText(mContext, "请填正确的身份证号！", 1).show();
				}
			}
			break;
		case R.id.apply_company_back_button:
			finish();
			break;
		case R.id.apply_company_checkbox_male:

			mSex = 1;
			mAle.setChecked(true);
			mFmale.setChecked(false);
			break;
		case R.id.apply_company_checkbox_fmale:
			mSex = 0;
			mFmale.setChecked(true);
			mAle.setChecked(false);
			break;
		default:
			break;
		}
		// Runs for every click, including the back button after finish() has been called.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ID_RESULT && Activity.RESULT_OK == resultCode) {
			// An OK result must carry an idName extra, since toString is called on it directly.
			mIdname.setText(data.getStringExtra("idName").toString().trim());
			mTypeId = data.getIntExtra("typeId", 0);
			// The name is kept in mTypeName for the request, while isIDCard compares the text
			// shown in mIdname.
			mTypeName = data.getStringExtra("idName").toString().trim();
		}
	}

	/**
	 * 数据声明
	 */
	@Override
	public InvitationInfoTo applyJoinCompanyParam() {
		InvitationInfoTo item = new InvitationInfoTo();
		item.inviteeName = mName.getText().toString().trim();// 姓名

		// 用户性别
		item.inviteeSex = mSex;
		if (mSex == 1) {
			item.inviteeSexName = "男";
		} else {
			item.inviteeSexName = "女";
		}

		item.inviteePhone = mPhoneNum.getText().toString().trim();

		item.inviteeEmail = mEmail.getText().toString().trim();

		// 企业编码
		item.enterpriseNumber = mCompanyNo;

		item.enterpriseName = mAtenttion;

		// 用户选择的证件类型
		item.inviteeIdenCardType = mTypeId;
		item.inviteeIdenCardTypeName = mTypeName;

		item.inviteeIdenCardNumber = mId.getText().toString().trim();

		// 邀请类型
		item.invitationType = 0;
		// Fixed values: invitation type 0, source 2 and state 0; the type and state names are the
		// string "0".
		item.invitationTypeName = "0";

		// 申请来源
		item.applicationSource = 2;
		item.applicationSourceName = "通过口令邀请";

		// 邀请状态
		item.invitationStates = 0;
		item.invitationStatesName = "0";

		item.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();

		return item;
	}

	/**
	 * 返回结果
	 */
	@Override
	public void notifyApplyJoinResult(String mData) {
		dismissLoadingDialog();
		Toast.makeText(mContext, "发送成功，等待审核", 1).show();
		finish();
	}

	@Override
	public void notifyError(String msg) {
		dismissLoadingDialog();
		ToastUtils.showMessage(msg);
	}

	/**
	 * Tests only emptiness without trimming, so a field of spaces passes here.
	 */
	public boolean isSelectorAll() {
		if (mName.getText().toString().isEmpty() || mPhoneNum.getText().toString().isEmpty()
				|| mEmail.getText().toString().isEmpty() || mIdname.getText().toString().isEmpty()
				|| mId.getText().toString().isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	// 匹配手机号
	public boolean isMobileNO(String mobiles) {
		// Eleven digits starting with 1, second digit 3–9: 13812345678 matches, 12812345678 does
		// not.
		Pattern p = Pattern.compile("^1[3-9]\\d{9}$");
		Matcher m = p.matcher(mobiles);
		System.out.println(m.matches() + "---");
		return m.matches();
	}

	// 匹配邮箱号
	public boolean isEmail(String email) {
		Pattern p = null;
		Matcher m = null;
		boolean b = false;
		p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		m = p.matcher(email);
		b = m.matches();
		return b;
	}

	// 匹配身份证
	public boolean isIDCard() {
		// Any other ID type, or none chosen, skips the format check and counts as valid.
		if ("身份证".equals(mIdname.getText().toString().trim())) {
			String sfz = mId.getText().toString().trim();
			// 15 digits: a first digit other than 0, seven more digits, month 00–12, day 00–31,
			// then three digits. The 18-digit form has a four-digit year not starting with 0 and
			// must end in a digit or X.
			Pattern p1 = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$"); // 15位身份证
			Pattern p2 = Pattern
					.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}[0-9Xx]$"); // 18位身份证
			Matcher m = p1.matcher(sfz);
			Matcher m1 = p2.matcher(sfz);
			// A match of either pattern falls through to return true.
			if (m.matches()) {

			} else if (m1.matches()) {

			} else {
				return false;
			}
		}
		return true;
	}

}
