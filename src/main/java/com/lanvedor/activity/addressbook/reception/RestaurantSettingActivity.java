/*
 * Edits one restaurant entry of a company. The same form serves adding and changing, chosen by the
 * "add" extra, and in change mode it is prefilled from the "data" extra. The place is picked on
 * ReceptionSearchPlaceActivity and labels on ReceptionLabelManagementActvity; onActivityResult
 * stores their results in mPoiAddress and mChooseLabels. The title-bar save button validates the
 * form and starts SaveRestaurantInfoPresent, and the delete button starts RemoveReceptionPresent.
 * The activity serves both through its interface methods, building requests from form state and
 * the company fields, and sets an empty result when one finishes.
 */
package com.lanvedor.activity.addressbook.reception;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.reception.IBuinessRemoveReception;
import com.lanvedor.business.reception.IBuinessSaveRestaurantInfo;
import com.lanvedor.business.reception.RemoveReceptionPresent;
import com.lanvedor.business.reception.SaveRestaurantInfoPresent;
import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryRestaurantInfo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;

/**
 * 地址簿-客商管理-接待-新增/修改餐厅信息
 * 
 */
public class RestaurantSettingActivity extends BaseActivity implements View.OnClickListener,
		IBuinessSaveRestaurantInfo, IBuinessRemoveReception {

	/**
	 * The two request codes tell apart the screens opened from onClick when their results reach
	 * onActivityResult.
	 */
	private static final int CHOOSE_ADDRESS_REQUEST_CODE = 1001;
	/** 标签管理 */
	private static final int LABEL_MANAGE_REQUEST_CODE = 1002;
	private TextView mTvRestaurantNameAndAddress; // 选中餐厅名称和地址
	private EditText mEdtCostomerManagerName; // 客户经理
	private EditText mEdtContactPhone;// 联系手机
	private EditText mEdtContactTel;// 联系固话
	private TextView mTvDelete; // 删除按钮

	/** 点选了的标签数据 */
	private ArrayList<LabelValueVo> mChooseLabels = new ArrayList<LabelValueVo>();
	/** 标签试图 */
	private FlowLinearLayout mFlowLayout;
	/** 选中的地址对象 */
	private PoiAddressModel mPoiAddress;

	/** 是否是新增 */
	private boolean mIsAdd;
	/** 要修改/添加的餐厅数据 */
	private QueryRestaurantInfo mRestaurantInfo;
	/** 公司ID */
	private String mCompanyNo;
	/** 公司名称 */
	private String mCompanyName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restaurant_setting);
		setTitle("餐厅设置");
		setRightTitle("保存"); // 显示右上角保存按钮

		initView();
	}

	private void initView() {

		// In change mode this holds the entry being edited; in add mode it may be absent, and a
		// new object is built when saving.
		mRestaurantInfo = (QueryRestaurantInfo) getIntent().getSerializableExtra("data");
		// Falls back to add mode when the extra is missing.
		mIsAdd = getIntent().getBooleanExtra("add", true);
		mCompanyNo = getIntent().getStringExtra("companyNo");
		mCompanyName = getIntent().getStringExtra("companyName");

		// 设置餐厅名称和地址
		mTvRestaurantNameAndAddress = (TextView) findViewById(R.id.tv_restaurant_name);
		// 设置餐厅选地址必填提示标签
		((TextView) findViewById(R.id.tv_restaurant_name_txt)).append(
		SpannableStringUtils.setTextColor("*", getResources().getColor(com.na517.R.color.red)));

		mEdtCostomerManagerName = (EditText) findViewById(com.na517.car.R.id.edt_costomer_manager);
		mEdtContactPhone = (EditText) findViewById(com.na517.car.R.id.edt_contact_phone);
		mEdtContactTel = (EditText) findViewById(com.na517.car.R.id.edt_telephone_number);
		mTvDelete = (TextView) findViewById(R.id.tv_delete_restaurant);

		mFlowLayout = (FlowLinearLayout) findViewById(com.na517.car.R.id.fl_label);

		// Delete is shown only when editing an existing entry.
		mTvDelete.setVisibility(mIsAdd ? View.GONE : View.VISIBLE);

		findViewById(R.id.iv_search_logo).setOnClickListener(this);
		findViewById(com.na517.car.R.id.ll_label).setOnClickListener(this);
		mTvDelete.setOnClickListener(this);

		// Prefills only in change mode with data present. Labels are copied into mChooseLabels,
		// the list that label management and the save request use.
		if (mRestaurantInfo != null && !mIsAdd) {
			showTextView(mRestaurantInfo.restaurantName, mRestaurantInfo.restaurantAddress, mTvRestaurantNameAndAddress); // 餐厅名称和地址
			mEdtCostomerManagerName.setText(mRestaurantInfo.restaurantCustomerManager); // 客户经理
			mEdtContactPhone.setText(mRestaurantInfo.restaurantPhone); // 联系手机
			mEdtContactTel.setText(mRestaurantInfo.restaurantTel); // 联系固话

			if (mRestaurantInfo.labelValus != null && mRestaurantInfo.labelValus.size() != 0) {
				mChooseLabels.addAll(mRestaurantInfo.labelValus);
			}
			setLabels(mFlowLayout, mChooseLabels);
		}
	}

	@Override
	public void rightBtnClick() {
		// Checks run in order and stop at the first failure: restaurant text present, phone
		// numeric, landline numeric.
		if (StringUtils.isEmpty(mTvRestaurantNameAndAddress.getText().toString())) {
			ToastUtils.showMessage("餐厅不能为空");
			return;
		}

		if (!StringUtils.isNumber(mEdtContactPhone.getText().toString())) {
			ToastUtils.showMessage("请填写正确的手机号");
			return;
		}

		if (!StringUtils.isNumber(mEdtContactTel.getText().toString())) {
			ToastUtils.showMessage("请填写正确的座机号");
			return;
		}

		// A non-empty phone whose length is not 11 is not rejected but confirmed. For example,
		// "1380013800" (10 digits) opens the dialog, where the right button saves and the left
		// button does nothing.
		if(StringUtils.isNotEmpty(mEdtContactPhone.getText().toString())&&mEdtContactPhone.getText().toString().length()!=11){
			Na517ConfirmDialog dialog=new Na517ConfirmDialog(mContext, "您输入的手机号"+mEdtContactPhone.getText().toString()+"为非标准的11位号码，请确认号码是否正确", "重新输入", "继续保存");
			dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
				@Override
				public void onRightClick() {
					new SaveRestaurantInfoPresent(mContext, RestaurantSettingActivity.this).saveRestaurantInfo(mIsAdd);
				}

				@Override
				public void onLeftClick() {

				}
			});
			dialog.show();

		}else{
			new SaveRestaurantInfoPresent(mContext, this).saveRestaurantInfo(mIsAdd);

		}

	}

	@Override
	public void onClick(View v) {
		// The incoming extras, including company number and name, are forwarded to the opened
		// screen. They get "type" set to "2" for the place search, or the current labels under
		// "selectedLabel".
		Bundle mExtras = getIntent().getExtras();
		int id = v.getId();
		if (id == R.id.iv_search_logo) { // 搜索我的地址
			mExtras.putString("type", "2");
			IntentUtils.startActivityForResult(mContext, ReceptionSearchPlaceActivity.class, mExtras,
					CHOOSE_ADDRESS_REQUEST_CODE);
		} else if (id == com.na517.car.R.id.ll_label) { // 标签管理
			mExtras.putSerializable("selectedLabel", mChooseLabels);
			IntentUtils.startActivityForResult(mContext, ReceptionLabelManagementActvity.class, mExtras, LABEL_MANAGE_REQUEST_CODE);
		} else if (id == R.id.tv_delete_restaurant) { // 删除餐厅
			// The remover is created with type "2"; this activity answers it through
			// getRemoveReceptionRequestParam and notifyRemoveReceptionResult.
			new RemoveReceptionPresent(mContext, this, "2").removeReception();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public OperateManageInfoRequest getRemoveReceptionRequestParam() {
		OperateManageInfoRequest request = new OperateManageInfoRequest();
		// Uses the keyID of the entry passed in, which exists in change mode, the only mode where
		// delete is shown.
		request.keyID = mRestaurantInfo.keyID;
		request.companyName = mCompanyName;
		request.companyNo = mCompanyNo;
		return request;
	}

	@Override
	public void notifyRemoveReceptionResult() {
		// An empty result bundle signals the caller to refresh its list.
		IntentUtils.setResult(mContext, new Bundle());// 刷新列表
	}

	@Override
	public QueryRestaurantInfo getSaveRestaurantInfoRequestparm() {
		// Add mode builds a fresh object stamped with the current user as creator. Change mode
		// updates the passed-in object, so keyID and any fields not set below go back as they
		// were.
		if (mIsAdd) {
			mRestaurantInfo = new QueryRestaurantInfo();
			mRestaurantInfo.addUser = Na517Application.getInstance().getAccountInfo().getmUserNo();
		}

		mRestaurantInfo.companyName = mCompanyName;
		mRestaurantInfo.companyNo = mCompanyNo;

		// Name, address and coordinates change only when a place was picked on this screen, so an
		// edited entry otherwise keeps its stored values. Coordinates are sent as strings, e.g.
		// 39.9 becomes "39.9".
		if (mPoiAddress != null) {
			mRestaurantInfo.restaurantName=mPoiAddress.getPoiname();
			// 地址
			mRestaurantInfo.restaurantAddress = mPoiAddress.getPoiaddress();
			mRestaurantInfo.restaurantAddreLat = String.valueOf(mPoiAddress.getPoilat());
			mRestaurantInfo.restaurantAddreLong = String.valueOf(mPoiAddress.getPoilng());
		}
		// 客户经理
		mRestaurantInfo.restaurantCustomerManager = mEdtCostomerManagerName.getText().toString();
		// 餐厅手机
		mRestaurantInfo.restaurantPhone = mEdtContactPhone.getText().toString();
		// 座机号
		mRestaurantInfo.restaurantTel = mEdtContactTel.getText().toString();
		// 点选标签
		mRestaurantInfo.labelValus = mChooseLabels;

		// The current user is recorded as modifier in both modes.
		mRestaurantInfo.modifyUser = Na517Application.getInstance().getAccountInfo().getmUserNo();
		return mRestaurantInfo;

	}

	@Override
	public void notifySaveRestaurantInfoResult() {
		ToastUtils.showMessage(mIsAdd ? "添加餐厅成功" : "修改餐厅成功");
		
		IntentUtils.setResult(mContext, new Bundle());// 刷新列表
	}

	/**
	 * 餐厅名称和地址赋值
	 * 
	 * @param name
	 * @param address
	 * @param tv
	 */
	private void showTextView(String name, String address, TextView tv) {
		// Clearing first makes repeated calls replace the text rather than add to it. The name is
		// drawn at 14 and the address, on a new line, at 12, each times DisplayUtil.DENSITY and
		// truncated: at density 2 that is 28 and 24.
		tv.setText("");
		tv.append(SpannableStringUtils.setColorAndSize(name, getResources()
				.getColor(com.na517.car.R.color.color_949494), (int) (14 * DisplayUtil.DENSITY)));
		tv.append(SpannableStringUtils.setColorAndSize("\n" + address, getResources()
				.getColor(com.na517.car.R.color.color_949494), (int) (12 * DisplayUtil.DENSITY)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed returns leave the form unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case CHOOSE_ADDRESS_REQUEST_CODE: // 选择地址
			// The picked place is kept for the save request, and its name and address are shown.
			mPoiAddress = (PoiAddressModel) data.getSerializableExtra("searchPlace");
			showTextView(mPoiAddress.getPoiname(), mPoiAddress.getPoiaddress(), mTvRestaurantNameAndAddress);
			break;
		case LABEL_MANAGE_REQUEST_CODE:
			// The returned list replaces the previous selection entirely, then the labels are
			// redrawn.
			mChooseLabels = (ArrayList<LabelValueVo>) data.getSerializableExtra("selectedLabel");
			setLabels(mFlowLayout, mChooseLabels);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置所点选的标签
	 * 
	 * @param fl
	 * @param chooseLabels
	 */
	private void setLabels(FlowLinearLayout fl, ArrayList<LabelValueVo> chooseLabels) {

		ArrayList<String> labels = new ArrayList<String>();
		// INVISIBLE hides the label area while keeping its space in the layout.
		if (chooseLabels == null || chooseLabels.size() == 0) {
			mFlowLayout.setVisibility(View.INVISIBLE);
			return;
		} else {
			mFlowLayout.setVisibility(View.VISIBLE);
		}

		int i = 0;
		// colors runs parallel to labels: entry i is the string from getRandomColor(i) parsed with
		// Color.parseColor.
		int[] colors = new int[chooseLabels.size()];
		for (LabelValueVo model : chooseLabels) {
			labels.add(model.lableValueName);
			colors[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
			i++;
		}
		fl.setColors(colors);
		fl.setData(labels);
	}

}
