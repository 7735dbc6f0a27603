/*
 * Lets the user add or edit one reception hotel for a company: the hotel is picked in a
 * place-search screen, the contact fields are typed in, and labels are picked on a label screen.
 * The intent's "data", "add", "companyNo" and "companyName" extras set the record, the mode and
 * the company. The picked place and the label list stay in fields until save. rightBtnClick
 * validates, then hands the activity to a save presenter, which takes the payload from
 * getSaveHotelInfoRequestparm and reports through notifySaveHotelInfoResult. Deleting uses a
 * remove presenter with getRemoveReceptionRequestParam and notifyRemoveReceptionResult.
 * onActivityResult routes the two sub-screen results by request code.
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
import com.lanvedor.business.reception.IBuinessSaveHotelInfo;
import com.lanvedor.business.reception.RemoveReceptionPresent;
import com.lanvedor.business.reception.SaveHotelInfoPresent;
import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryHotelInfo;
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

public class HotelSettingActivity extends BaseActivity implements View.OnClickListener,IBuinessRemoveReception,IBuinessSaveHotelInfo {
	private TextView mTvHotelAddress;
	private EditText mEdtCostomMangerName;
	private EditText mEdtContactPhone;
	private EditText mEdtContactTel;
	private TextView mTvDelete;
	
	// 是否是添加 true:添加，false:修改
	private boolean mIsAdd;
	/**
	 * Labels chosen for the hotel. In edit mode the record's labels are copied into this list
	 * rather than shared, and the label screen's result replaces the list.
	 */
	private ArrayList<LabelValueVo> mChooseLabels = new ArrayList<LabelValueVo>();
	private QueryHotelInfo mHotelInfo;

	private String mCompanyNo;
	private String mCompanyName;
	
	private FlowLinearLayout mFlowLayout;

	/**
	 * These request codes let onActivityResult tell a place-search result from a label result.
	 */
	private static final int CHOOSE_ADDRESS_REQUEST_CODE 	= 1001;
	private static final int LABEL_MANAGE_REQUEST_CODE  = 1002;

	
	/**
	 * Place picked in the search screen. It stays null until one is chosen, and then save keeps
	 * the record's existing name, address and coordinates.
	 */
	private PoiAddressModel mPoiAddress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_setting);
		setTitle("酒店设置");
		setRightTitle("保存");
		initView();
	}
	
	private void initView() {
		
		mHotelInfo = (QueryHotelInfo)getIntent().getSerializableExtra("data");
		// Defaults to add mode when the extra is absent, which hides delete and makes save build a
		// new record.
		mIsAdd = getIntent().getBooleanExtra("add", true);
		
		mCompanyNo = getIntent().getStringExtra("companyNo");
		mCompanyName = getIntent().getStringExtra("companyName");
		
		mTvHotelAddress = (TextView)findViewById(com.na517.R.id.tv_hotel_address);
		TextView hint_1 = (TextView)findViewById(R.id.tv_hotel_name_txt);
		// The red asterisk marks the hotel as required, since rightBtnClick rejects an empty
		// address view.
		hint_1.append(SpannableStringUtils.setTextColor("*      ", getResources().getColor(com.na517.R.color.red)));
		mEdtCostomMangerName = (EditText)findViewById(com.na517.car.R.id.edt_costomer_manager);
		mEdtContactPhone = (EditText)findViewById(com.na517.car.R.id.edt_contact_phone);
		mEdtContactTel = (EditText)findViewById(com.na517.car.R.id.edt_telephone_number);
		
		mTvDelete = (TextView)findViewById(R.id.tv_delete_hotel);
		
		mFlowLayout =  (FlowLinearLayout)findViewById(com.na517.car.R.id.fl_label);
		
		// Delete needs an existing record, so it is hidden in add mode.
		mTvDelete.setVisibility(mIsAdd?View.GONE:View.VISIBLE);
		
		findViewById(R.id.iv_search_logo).setOnClickListener(this);
		findViewById(com.na517.car.R.id.ll_label).setOnClickListener(this);
		mTvDelete.setOnClickListener(this);
		
		// In edit mode the stored name and address fill the address view, so the required check
		// passes without picking a new place. Labels are copied with addAll only when the record
		// has some.
		if(mHotelInfo!=null&&!mIsAdd){
			showTextView(mHotelInfo.hotelName,mHotelInfo.hotelAddress, mTvHotelAddress);
			mEdtCostomMangerName.setText(mHotelInfo.hotelCustomerManager);
			mEdtContactPhone.setText(mHotelInfo.hotelPhone);
			mEdtContactTel.setText(mHotelInfo.hotelTel);
			if(mHotelInfo.labelValus!=null&&mHotelInfo.labelValus.size()!=0){
				mChooseLabels.addAll(mHotelInfo.labelValus);
			}
			setLabels(mFlowLayout,mChooseLabels);
		}
	}
	
	@Override
	public OperateManageInfoRequest getRemoveReceptionRequestParam() {
		OperateManageInfoRequest pararm = new OperateManageInfoRequest();
		
		pararm.keyID = mHotelInfo.keyID;
		pararm.companyName = mCompanyName;
		pararm.companyNo = mCompanyNo;
		return pararm;
	}

	@Override
	public void notifyRemoveReceptionResult() {
		IntentUtils.setResult(mContext, new Bundle());
	}


	@Override
	public QueryHotelInfo getSaveHotelInfoRequestparm() {
		if(mIsAdd){
			mHotelInfo = new QueryHotelInfo();
			mHotelInfo.addUser = Na517Application.getInstance().getAccountInfo().getmUserNo();
		}
		mHotelInfo.companyName = mCompanyName;
		mHotelInfo.companyNo = mCompanyNo;
		mHotelInfo.modifyUser = Na517Application.getInstance().getAccountInfo().getmUserNo();
		if(mPoiAddress!=null){
		mHotelInfo.hotelAddress = mPoiAddress.getPoiaddress();
		mHotelInfo.hotelName = mPoiAddress.getPoiname();
		mHotelInfo.hotelAddreLat = mPoiAddress.getPoilat();
		mHotelInfo.hotelAddreLong = mPoiAddress.getPoilng();
		}
		mHotelInfo.hotelCustomerManager = mEdtCostomMangerName.getText().toString();
		mHotelInfo.hotelPhone = mEdtContactPhone.getText().toString();
		mHotelInfo.hotelTel = mEdtContactTel.getText().toString();
		mHotelInfo.labelValus = mChooseLabels;
		return mHotelInfo;
	}

	@Override
	public void notifySaveHotelInfoResult() {
		ToastUtils.showMessage(mIsAdd?"添加酒店成功":"修改酒店成功");
		IntentUtils.setResult(mContext, new Bundle());
	}
	
	@Override
	public void rightBtnClick() {
		super.rightBtnClick();
		if(StringUtils.isEmpty(mTvHotelAddress.getText().toString())){
			ToastUtils.showMessage("酒店名称不能为空");
			return;
		}else if(!StringUtils.isNumber(mEdtContactPhone.getText().toString())){
			ToastUtils.showMessage("请填写正确的手机号");
			return;
		}else if(!StringUtils.isNumber(mEdtContactTel.getText().toString())){
			ToastUtils.showMessage("请填写正确的座机号");
			return;
		}else
		if(StringUtils.isNotEmpty(mEdtContactPhone.getText().toString())&&mEdtContactPhone.getText().toString().length()!=11){
			Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "您输入的手机号"+mEdtContactPhone.getText().toString()+"为非标准的11位号码，请确认号码是否正确", "重新输入", "继续保存");
			dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
				@Override
				public void onRightClick() {
						SaveHotelInfoPresent present = new SaveHotelInfoPresent(mContext, HotelSettingActivity.this);
						present.saveHotelInfo(mIsAdd);
				}
				
				@Override
				public void onLeftClick() {
				}
			});
			dialog.show();
		}else{
			SaveHotelInfoPresent present = new SaveHotelInfoPresent(mContext, HotelSettingActivity.this);
			present.saveHotelInfo(mIsAdd);
		}
	}
	
	private void showTextView(String title1,String title2,TextView textView) {
		
		textView.setText("");
		textView.append(SpannableStringUtils.setColorAndSize(title1,
				getResources().getColor(
						com.na517.car.R.color.color_949494), (int) (14 * DisplayUtil.DENSITY)));
		textView.append(SpannableStringUtils.setColorAndSize("\n" + title2,
				getResources().getColor(
						com.na517.car.R.color.color_949494), (int) (12 * DisplayUtil.DENSITY)));
	}
	
	@Override
	public void onClick(View v) {
		// The caller's extras are reused, so the company data reaches each sub-screen. This
		// requires the activity to have been started with extras.
		Bundle bundle = getIntent().getExtras();
		switch (v.getId()) {
		case R.id.iv_search_logo:
			// "3" matches the key of the hotel entry in EnterPriseInfoActivity's list, as does the
			// value passed to the remove presenter below.
			bundle.putString("type", "3");
			IntentUtils.startActivityForResult(mContext, ReceptionSearchPlaceActivity.class, bundle, CHOOSE_ADDRESS_REQUEST_CODE);
			break;
		case com.na517.car.R.id.ll_label:
			bundle.putSerializable("selectedLabel",mChooseLabels);
			IntentUtils.startActivityForResult(mContext, ReceptionLabelManagementActvity.class, bundle, LABEL_MANAGE_REQUEST_CODE);
			break;
		case R.id.tv_delete_hotel:
			RemoveReceptionPresent present = new RemoveReceptionPresent(mContext, this, "3");
			present.removeReception();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result other than RESULT_OK leaves the place and the labels unchanged. Otherwise the
		// request code decides which field the returned data replaces.
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode!=RESULT_OK){
			return;
		}
		switch (requestCode) {
		case CHOOSE_ADDRESS_REQUEST_CODE:
			mPoiAddress = (PoiAddressModel) data.getSerializableExtra("searchPlace");
			showTextView(mPoiAddress.getPoiname(),mPoiAddress.getPoiaddress(), mTvHotelAddress);
			break;
		case LABEL_MANAGE_REQUEST_CODE:
			mChooseLabels = (ArrayList<LabelValueVo>) data.getSerializableExtra("selectedLabel");
			setLabels(mFlowLayout,mChooseLabels);
			break;
		}
	}
	
	
	/**
	 * With no labels, the layout is made INVISIBLE and the method returns. Otherwise each name is
	 * paired by index with a colour parsed from getRandomColor. Visibility is set on mFlowLayout,
	 * while colours and data go to the layout passed in, which is that same view at both call
	 * sites.
	 */
	private void setLabels(FlowLinearLayout inFlowLayout,ArrayList<LabelValueVo> lableValue){
		ArrayList<String>  labels = new ArrayList<String>();
		if(lableValue==null||lableValue.size()==0){
			mFlowLayout.setVisibility(View.INVISIBLE);
			return;
		}
		mFlowLayout.setVisibility(View.VISIBLE);
		
		int [] colors = new int[lableValue.size()];
		for(int i=0;i<lableValue.size();i++){
			labels.add(lableValue.get(i).lableValueName);
			colors[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
		}
		inFlowLayout.setColors(colors);
		inFlowLayout.setData(labels);
	}
}
