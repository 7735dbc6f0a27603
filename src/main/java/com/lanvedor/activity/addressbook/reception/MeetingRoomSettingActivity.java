/*
 * Edits one meeting room record for a company. In add mode the form starts empty; in edit mode the
 * fields are filled from the QueryMeetingInfo passed as "data". The right button validates the
 * input, may ask to confirm a mobile number that is not 11 digits, then saves through
 * SaveMeetingRoomInfoPresent. This activity is that presenter's callback:
 * getSaveMeetingRoomInfoRequestParam supplies the body and notifySaveMeetingRoomInfoResult reports
 * the outcome. Delete works the same way through RemoveReceptionPresent. Labels are picked on a
 * separate screen started for result, and mSelectLists is the one list that is both shown as
 * colored chips and sent on save.
 */
package com.lanvedor.activity.addressbook.reception;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.reception.IBuinessRemoveReception;
import com.lanvedor.business.reception.IBuinessSaveMeetingRoomInfo;
import com.lanvedor.business.reception.RemoveReceptionPresent;
import com.lanvedor.business.reception.SaveMeetingRoomInfoPresent;
import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryMeetingInfo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;

/**
 * 地址簿-客商管理-接待-新增/修改会议室
 */
public class MeetingRoomSettingActivity extends BaseActivity implements View.OnClickListener,
		IBuinessSaveMeetingRoomInfo, IBuinessRemoveReception {

	/** 标签管理 */
	private static final int LABEL_MANAGE_REQUEST_CODE = 1002;

	private EditText mEdtMeetingName; // 会议室名称
	private EditText mEdtOfficeArea; // 所在办公区
	private EditText mEdtAccommNum; // 容纳人数
	private EditText mEdtContacter; // 客户经理
	private EditText mEdtContactPhone; // 联系手机
	private EditText mEdtContactTel; // 联系固话
	private TextView mTvDelete; // 删除按钮
	private FlowLinearLayout mFlowLayout;
	/**
	 * In edit mode it starts as a copy of the room's labels. The label screen's result replaces it
	 * wholesale, and the same reference goes into the save request.
	 */
	private ArrayList<LabelValueVo> mSelectLists = new ArrayList<LabelValueVo>();
	/**
	 * In edit mode the received object is updated in place on save. In add mode a new object
	 * replaces it.
	 */
	private QueryMeetingInfo mMeetingInfo;

	/** 是否是新增 */
	private boolean mIsAdd;
	private String mCompanyNo;
	private String mCompanyName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_room_setting);
		setTitle("会议室设置");
		setRightTitle("保存");
		initView();
	}

	private void initView() {
		mMeetingInfo = (QueryMeetingInfo) getIntent().getSerializableExtra("data");
		mIsAdd = getIntent().getBooleanExtra("add", true);
		mCompanyNo = getIntent().getStringExtra("companyNo");
		mCompanyName = getIntent().getStringExtra("companyName");

		mEdtMeetingName = (EditText) findViewById(R.id.edt_meeting_name);
		mEdtOfficeArea = (EditText) findViewById(R.id.edt_meeting_office_area);
		mEdtAccommNum = (EditText) findViewById(R.id.edt_meeting_accomm_num);
		((TextView) findViewById(R.id.tv_meeting_name_txt)).append(
				SpannableStringUtils.setTextColor("*", getResources().getColor(com.na517.R.color.red)));

		mEdtContacter = (EditText) findViewById(R.id.edt_costomer_manager);
		mEdtContactPhone = (EditText) findViewById(R.id.edt_contact_phone);
		mEdtContactTel = (EditText) findViewById(R.id.edt_telephone_number);
		mTvDelete = (TextView) findViewById(R.id.tv_delete);
		mFlowLayout = (FlowLinearLayout) findViewById(R.id.fl_label);

		mTvDelete.setVisibility(mIsAdd ? View.GONE : View.VISIBLE);
		mTvDelete.setOnClickListener(this);
		findViewById(R.id.ll_label).setOnClickListener(this);

		// Edit mode without a "data" extra leaves the form empty, just like add mode.
		if (!mIsAdd && mMeetingInfo != null) {
			mEdtMeetingName.setText(mMeetingInfo.meetingName);
			mEdtOfficeArea.setText(mMeetingInfo.meetingOfficeArea);
			mEdtAccommNum.setText(mMeetingInfo.meetingRoomAccommNum);
			mEdtContacter.setText(mMeetingInfo.customerManager);
			mEdtContactPhone.setText(mMeetingInfo.linkPhone);
			mEdtContactTel.setText(mMeetingInfo.linkTel);
			if (mMeetingInfo.labelValus != null) {
				mSelectLists.addAll(mMeetingInfo.labelValus);
			}
			setLabels();
		}
	}

	@Override
	public void rightBtnClick() {
		// Checks run in order and stop at the first failure, so an empty name is reported even if
		// the phone number is also wrong.
		if (StringUtils.isEmpty(mEdtMeetingName.getText().toString())) {
			ToastUtils.showMessage("会议室名称不能为空");
			return;
		} else if (!StringUtils.isNumber(mEdtAccommNum.getText().toString())) {
			ToastUtils.showMessage("请填写正确的容纳人数");
			return;
		} else if (!StringUtils.isNumber(mEdtContactPhone.getText().toString())) {
			ToastUtils.showMessage("请填写正确的手机号");
			return;
		} else if (!StringUtils.isNumber(mEdtContactTel.getText().toString())) {
			ToastUtils.showMessage("请填写正确的座机号");
			return;
		}
		// A non-empty mobile number of another length, such as the 7 digits of "1380013", opens
		// the confirm dialog. An empty number skips the dialog and saves directly.
		if (StringUtils.isNotEmpty(mEdtContactPhone.getText().toString()) && mEdtContactPhone.getText().toString().length() != 11) {
			Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "您输入的手机号" + mEdtContactPhone.getText().toString() + "为非标准的11位号码，请确认号码是否正确", "重新输入", "继续保存");
			dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
				@Override
				public void onRightClick() {
					// The right button, "继续保存", saves anyway. The outer activity is passed as the
					// callback because this here is the dialog listener.
					new SaveMeetingRoomInfoPresent(mContext, MeetingRoomSettingActivity.this).saveMeetingRoomInfo(mIsAdd);
				}

				@Override
				public void onLeftClick() {
				}
			});
			dialog.show();
		} else {
			new SaveMeetingRoomInfoPresent(mContext, this).saveMeetingRoomInfo(mIsAdd);
		}
	}

	@Override
	public void onClick(View v) {
		// Forwards this screen's extras to the label screen, with the current selection under
		// "selectedLabel" so it can show what is already chosen.
		Bundle bundle = getIntent().getExtras();
		int id = v.getId();
		if (id == R.id.ll_label) { // 标签管理
			bundle.putSerializable("selectedLabel", mSelectLists);
			IntentUtils.startActivityForResult(mContext, ReceptionLabelManagementActvity.class, bundle, LABEL_MANAGE_REQUEST_CODE);
		} else if (id == R.id.tv_delete) { // 删除会议室
			new RemoveReceptionPresent(mContext, this, "5").removeReception();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public OperateManageInfoRequest getRemoveReceptionRequestParam() {
		OperateManageInfoRequest request = new OperateManageInfoRequest();
		// Relies on mMeetingInfo having come from edit mode, which is the only mode where the
		// delete button is shown.
		request.keyID = mMeetingInfo.keyID;
		request.companyName = mCompanyName;
		request.companyNo = mCompanyNo;
		return request;
	}

	@Override
	public void notifyRemoveReceptionResult() {
		// An empty result bundle tells the previous list screen to reload.
		IntentUtils.setResult(mContext, new Bundle());// 刷新列表
	}

	@Override
	public QueryMeetingInfo getSaveMeetingRoomInfoRequestParam() {
		// In edit mode the form is written onto the received object, so its other fields, such as
		// keyID, carry over into the request.
		if (mIsAdd) {
			mMeetingInfo = new QueryMeetingInfo();
		}
		mMeetingInfo.companyNo = mCompanyNo;
		mMeetingInfo.companyName = mCompanyName;
		mMeetingInfo.meetingName = mEdtMeetingName.getText().toString();
		mMeetingInfo.meetingOfficeArea = mEdtOfficeArea.getText().toString();
		mMeetingInfo.meetingRoomAccommNum = mEdtAccommNum.getText().toString();
		mMeetingInfo.customerManager = mEdtContacter.getText().toString();
		mMeetingInfo.linkPhone = mEdtContactPhone.getText().toString();
		mMeetingInfo.linkTel = mEdtContactTel.getText().toString();
		// Passes the same list reference, not a copy.
		mMeetingInfo.labelValus = mSelectLists;
		return mMeetingInfo;
	}

	@Override
	public void notifySaveMeetingRoomInfoResult() {
		ToastUtils.showMessage(mIsAdd ? "添加会议室成功" : "修改会议室成功");
		IntentUtils.setResult(mContext, new Bundle());// 刷新列表
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancels and other request codes are ignored, so the previous selection stays.
		if (resultCode != RESULT_OK || requestCode != LABEL_MANAGE_REQUEST_CODE) {
			return;
		}
		// Replaces the list reference. The result may be null if the extra is missing, and
		// setLabels handles that.
		mSelectLists = (ArrayList<LabelValueVo>) data.getSerializableExtra("selectedLabel");
		setLabels();
	}

	/**
	 * 设置所点选的标签
	 */
	private void setLabels() {
		if (mSelectLists == null || mSelectLists.size() == 0) {
			// INVISIBLE, rather than GONE, keeps the layout's space.
			mFlowLayout.setVisibility(View.INVISIBLE);
			return;
		}
		ArrayList<String> labels = new ArrayList<String>();
		int[] colors = new int[mSelectLists.size()];
		for (int i = 0; i < mSelectLists.size(); i++) {
			labels.add(mSelectLists.get(i).lableValueName);
			// Colors are picked by index i into a parallel array, so colors[i] goes with
			// labels.get(i).
			colors[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
		}
		mFlowLayout.setVisibility(View.VISIBLE);
		mFlowLayout.setColors(colors);
		mFlowLayout.setData(labels);
	}
}
