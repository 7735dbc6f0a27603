/*
 * Shows one contact's details, received in the launching intent as a serialized PersonalDetail,
 * and hides or masks phone, email and position according to the senior-executive flag and the
 * privacy type. onCreate binds the views, then initData fills in what the intent already holds
 * and, for a non-null record with a name, starts a QueryStaffInfoDesPresent query. That presenter
 * gets its request from queryStaffInfoRequestParam and hands the fuller record to
 * notifyQueryStaffInfoResult, which rewrites the phone, email, gender icon, department and
 * position text. setWatermark runs after initData because it reads mPersonalInfo. The call and
 * message icons use the phone held in mPersonalInfo, which the result callback may replace.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessQueryStaffInfoDes;
import com.lanvedor.business.addressBook.QueryStaffInfoDesPresent;
import com.lanvedor.business.addressBook.model.PersonalDetail;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.widget.WatermarkView;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.List;

public class PersonalInformationActivity extends BaseActivity implements
		View.OnClickListener, IBuinessQueryStaffInfoDes {

	private TextView mTvCircleName;
	private TextView mTvName;
	private TextView mTvEnName;
	private TextView mTvPhone;
	private TextView mTvCountryCode;
	private TextView mTvEmail;
	private TextView mTvDeptinfo;
	private TextView mTvPosition;
	private ImageView mIvPhone;
	private ImageView mIvMessage;
	/**
	 * Contact record taken from the intent extra "PersonalDetail"; it stays null when the extra is
	 * missing. Its phone is overwritten by the query result when the privacy type is 0.
	 */
	private PersonalDetail mPersonalInfo;
	private LinearLayout mLayoutPhone;
	private View mViewDivider1;
	private LinearLayout mLayoutEmail;
	private View mViewDivider2;
	private LinearLayout mLayoutPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_information);
		setTitle("个人信息");
		initView();
		initData();
		// Must come after initData, which sets the mPersonalInfo this method reads.
		setWatermark();
	}

	private void setWatermark() {
		// With no contact record there is no company number to match, so no watermark is shown.
		if (mPersonalInfo == null)
			return;
		List<EntAndTmcShortInfo> mList = Na517Application.getInstance()
				.getAccountInfo().getmInfoTo().getEntAndTmcShorInfo();
		// 水印
		WatermarkView mWatermarkView = (WatermarkView) findViewById(R.id.wv_view);
		// Looks for the signed-in user's enterprise entry whose number equals the contact's
		// companyNO; the first match ends the loop whether or not it enables the watermark.
		for (EntAndTmcShortInfo entAndTmcShortInfo : mList) {
			if (mPersonalInfo.companyNO.equals(entAndTmcShortInfo.enterpriseNum)) {
				if (entAndTmcShortInfo.isDisplayWatermark == 1) {
					mWatermarkView.setVisibility(View.VISIBLE);
					String name = Na517Application.getInstance()
							.getAccountInfo().getmInfoTo().getUserName();
					String telePhone = Na517Application.getInstance()
							.getAccountInfo().getmInfoTo().getTelephone();
					// Keeps only the last four digits, e.g. "13812345678" becomes "5678"; numbers
					// of four digits or fewer are used whole.
					if (telePhone.length() > 4) {
						telePhone = telePhone.substring(telePhone.length() - 4);
					}
					// Watermark text is the user name followed by the phone tail; when the name is
					// null the content is null.
					String content = name!= null?name + telePhone:name;
					mWatermarkView.setContent(content);
				}
				break;
			}

		}

	}

	private void initData() {
		PersonalDetail personalDetail = (PersonalDetail) getIntent()
				.getSerializableExtra("PersonalDetail");
		mPersonalInfo = personalDetail;
		// Everything below, including the remote query, is skipped when there is no record or its
		// name is empty, leaving the layout defaults on screen.
		if (mPersonalInfo != null && !StringUtils.isNullOrEmpty(mPersonalInfo.name)) {
			mTvCircleName
					.setText(CommonContactDeptVo.getName2Char(mPersonalInfo.name));
			mTvCircleName.setBackgroundDrawable(CommonContactDeptVo
					.getDrawable(mPersonalInfo.headIconColor));

			mTvName.setText(mPersonalInfo.name);

			// The senior-executive flag is checked before the privacy type, so it hides the
			// contact rows and both action icons and shows the senior-executive notice whatever
			// the privacy type is.
			if (mPersonalInfo.isSeniorExecutive == 1) {
				mLayoutPhone.setVisibility(View.GONE);
				mViewDivider1.setVisibility(View.GONE);
				mLayoutEmail.setVisibility(View.GONE);
				mLayoutPosition.setVisibility(View.GONE);
				mViewDivider2.setVisibility(View.GONE);
				findViewById(R.id.iv_phone).setVisibility(View.GONE);
				findViewById(R.id.iv_message).setVisibility(View.GONE);
				findViewById(R.id.tv_seniorexecutive).setVisibility(View.VISIBLE);
			} else if (mPersonalInfo.staffPrivacyType == 1) { // 手机邮箱全不可见，不能打，不能发
				mLayoutPhone.setVisibility(View.GONE);
				mViewDivider1.setVisibility(View.GONE);
				mLayoutEmail.setVisibility(View.GONE);
				mLayoutPosition.setVisibility(View.GONE);
				mViewDivider2.setVisibility(View.GONE);
				mIvPhone.setVisibility(View.GONE);
				mIvMessage.setVisibility(View.GONE);
			} else if (mPersonalInfo.staffPrivacyType == 2) { // 手机邮箱部分可见，显示隐藏后的手机和邮箱，
																// 不能打，不能发
				mLayoutPosition.setVisibility(View.GONE);
				// Privacy type 2 keeps the phone and email rows but shows masked values, and
				// removes the call and message icons.
				mViewDivider2.setVisibility(View.GONE);
				mIvPhone.setVisibility(View.GONE);
				mIvMessage.setVisibility(View.GONE);
				if (StringUtils.isEmpty(mPersonalInfo.phone)) {

					mLayoutPhone.setVisibility(View.GONE);

				} else {
					mLayoutPhone.setVisibility(View.VISIBLE);
					if (StringUtils.isNotEmpty(mPersonalInfo.phoneStateCode)) {
						mTvCountryCode.setText("+"+mPersonalInfo.phoneStateCode);
					}
					String phone = hidePhone(mPersonalInfo.phone);
					mTvPhone.setText(phone);
					if(StringUtils.isEmpty(phone)){
						mLayoutPhone.setVisibility(View.GONE);
					}

				}

				mTvEmail.setText(StringUtils.hideEmail(mPersonalInfo.mail));

			}

			// Only place the detail query starts; its answer comes back through
			// notifyQueryStaffInfoResult.
			new QueryStaffInfoDesPresent(mContext, this).queryStaffInfoDes();
		}
	}

	private void initView() {
		mTvCircleName = (TextView) findViewById(R.id.tv_circle_contacter_name);
		mTvName = (TextView) findViewById(R.id.tv_contacter_name);
		mTvEnName = (TextView) findViewById(R.id.tv_en_name);
		mIvPhone = (ImageView) findViewById(R.id.iv_phone);
		mIvMessage = (ImageView) findViewById(R.id.iv_message);
		mTvPhone = (TextView) findViewById(R.id.tv_phonenumber);
		mTvCountryCode = (TextView) findViewById(com.na517.car.R.id.tv_country_code);
		mTvEmail = (TextView) findViewById(R.id.tv_mail);
		mTvDeptinfo = (TextView) findViewById(R.id.tv_deptinfo_name);
		mTvPosition = (TextView) findViewById(R.id.tv_position);

		mLayoutPhone = (LinearLayout) findViewById(R.id.ll_contact_phone);
		mViewDivider1 = findViewById(R.id.v_contacter_divide);
		mLayoutEmail = (LinearLayout) findViewById(R.id.layout_email);
		mViewDivider2 = findViewById(R.id.view_line2);
		mLayoutPosition = (LinearLayout) findViewById(R.id.layout_position);
		
		mIvPhone.setOnClickListener(this);
		mIvMessage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Shows a confirm dialog with the name and raw phone; only the right button dials.
		case R.id.iv_phone:

			if (!StringUtils.isEmpty(mPersonalInfo.phoneStateCode)) {
				String countryAreaCode =mPersonalInfo.phoneStateCode;
			}

			Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,
					mPersonalInfo.name + " " + mPersonalInfo.phone,
					getString(com.m7.imkfsdk.R.string.cancel), getString(R.string.call));
			dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

				@Override
				public void onRightClick() {
					// Prefixes "+" and the state code when one is present, e.g. code "86" and
					// phone "13800000000" dial "+8613800000000".
					String stateCode = StringUtils
							.isEmpty(mPersonalInfo.phoneStateCode) ? ""
							: "+" + mPersonalInfo.phoneStateCode;
					IntentUtils.call(mContext, stateCode + mPersonalInfo.phone);

				}

				@Override
				public void onLeftClick() {				
					
				}
			});
			dialog.show();
			break;
		case R.id.iv_message:

			// Same prefix rule as the call button, applied to the SMS recipient.
			String stateCode = StringUtils.isEmpty(mPersonalInfo.phoneStateCode) ? ""
					: "+" + mPersonalInfo.phoneStateCode;
			
			IntentUtils.sendSms(mContext,
					stateCode + mPersonalInfo.phone);
			break;
		}
		// Runs after either branch, so both icons are tracked.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Called by the presenter; mPersonalInfo is non-null here because the query starts only after
	 * initData's null check.
	 */
	@Override
	public InCurrentStaffSimpleInfoVo queryStaffInfoRequestParam() {
		// 查询请求参数
		InCurrentStaffSimpleInfoVo inWrap = new InCurrentStaffSimpleInfoVo();
		inWrap.companyNO = mPersonalInfo.companyNO;
		inWrap.staffNO = mPersonalInfo.staffNO;
		return inWrap;
	}

	@Override
	public void notifyQueryStaffInfoResult(AddStaffInfoRequestParameter parameter) {
		if (!StringUtils.isNullOrEmpty(parameter.englishName)) {
			mTvEnName.setText("(" + parameter.englishName + ")");
		}
		// Falls back to "+86" when the response carries no state code, replacing any code set
		// earlier in initData.
		if (StringUtils.isNotEmpty(parameter.phoneStateCode)) {
			mTvCountryCode.setText("+"+parameter.phoneStateCode);
			
		}else{
			mTvCountryCode.setText("+86");
		}
		// Any non-zero privacy type shows masked phone and email; only type 0 shows them in full.
		if (mPersonalInfo.staffPrivacyType != 0) {
			mTvPhone.setText(hidePhone(parameter.phoneNO));
			mTvEmail.setText(StringUtils.hideEmail(parameter.email));
		} else {
			if(StringUtils.isEmpty(parameter.phoneNO)){
				
				mLayoutPhone.setVisibility(View.GONE);
				
			}else{
				
				mTvPhone.setText(parameter.phoneNO);
			}
			mTvEmail.setText(parameter.email);
			
			// Copying the fresh number into mPersonalInfo makes the call and SMS buttons use it.
			mPersonalInfo.phone = parameter.phoneNO;
		}
		// Gender 1 shows the male icon; every other value shows the female icon.
		if (parameter.gender == 1) {
			mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.male, 0);
		} else {
			mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.female, 0);
		}
		List<OutQueryDeptTo> deptList = parameter.deptInfoList;
		if (deptList != null && deptList.size() > 0) {
			// Joins department names with "、", e.g. ["A", "B"] gives "A、B"; append adds to
			// whatever text the view already holds.
			for (int i = 0; i < deptList.size(); i++) {
				if (i == deptList.size() - 1) {
					mTvDeptinfo.append(deptList.get(i).deptName);
				} else {
					mTvDeptinfo.append(deptList.get(i).deptName + "、");
				}
			}
		}

		// Management-line position is set first; the professional-line position is appended on a
		// new line, or after the existing text when no management position came back.
		if (!StringUtils.isNullOrEmpty(parameter.positionName))
			mTvPosition.setText("管理线-" + parameter.positionName);
		if (!StringUtils.isNullOrEmpty(parameter.majorPositionName))
			mTvPosition.append("\n专业线-" + parameter.majorPositionName
					);


	}

	/**
	 * Returns null for empty input, "****" for seven characters or fewer, else keeps the first
	 * three and everything from index 7, e.g. "13812345678" gives "138****5678".
	 */
	public String hidePhone(String phone) {
		if (StringUtils.isEmpty(phone)) {
			return null;
		}
		if (phone.length() <= 7) {
			return "****";
		} else {
			return phone.substring(0, 3) + "****"
					+ phone.substring(7, phone.length());
		}
	}

}
