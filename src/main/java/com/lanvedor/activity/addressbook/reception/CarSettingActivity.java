/*
 * Lets the user add or edit one vehicle record for a company: car type, plate, contact manager,
 * mobile, landline and a set of labels. The launching intent supplies the existing record under
 * "data", the add/edit flag under "add", and the company number and name; these and the label list
 * are fields that every method reads. Saving starts in rightBtnClick, which validates the form and
 * hands the activity to a save presenter as its callback. The activity supplies the payload
 * through getSaveVehicleInfoRequestParam and handles the outcome in notifySaveVehicleInfoResult.
 * Deleting follows the same pattern with the remove presenter, getRemoveReceptionRequestParam and
 * notifyRemoveReceptionResult.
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
import com.lanvedor.business.reception.IBuinessSaveVehicleInfo;
import com.lanvedor.business.reception.RemoveReceptionPresent;
import com.lanvedor.business.reception.SaveVehicleInfoPresent;
import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryVehicleInfo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.na517.car.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;

public class CarSettingActivity extends BaseActivity implements IBuinessRemoveReception,View.OnClickListener,IBuinessSaveVehicleInfo{
	private EditText mEdtCarType;
	private EditText mEdtCarLicense;
	private EditText mEdtContacter;
	private EditText mEdtContactPhone;
	private EditText mEdtContactTel;
	private TextView mTvDelete;
	private FlowLinearLayout mFlowLayout;
	private View mViewLabel;
	/**
	 * Labels currently chosen for the vehicle. The whole list is replaced, not merged, both by the
	 * edit record's list in initView and by the list returned from the label screen. It is sent as
	 * labelValus on save.
	 */
	private ArrayList<LabelValueVo> mSelectLists = new ArrayList<LabelValueVo>();
	private QueryVehicleInfo mCarInfo;
	
	// 是否是添加 true:添加，false:修改
	private boolean mIsAdd;
	private String mCompanyNo;
	private String mCompanyName;
	
	/**
	 * Request code for the label screen. onActivityResult takes any RESULT_OK result as the label
	 * list because this is the only screen this activity starts for a result.
	 */
	private static int LABEL_MANAGE_REQUEST_CODE  = 1002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_setting);
		setTitle("用车设置");
		setRightTitle("保存");
		initView();
	}
	
	
	private void initView() {
		
		mCarInfo = (QueryVehicleInfo)getIntent().getSerializableExtra("data");
		// Defaults to add mode when the extra is absent, so the delete button stays hidden and
		// save builds a fresh record.
		mIsAdd = getIntent().getBooleanExtra("add", true);
		
		mCompanyNo = getIntent().getStringExtra("companyNo");
		mCompanyName = getIntent().getStringExtra("companyName");
		
		mEdtCarType = (EditText)findViewById(R.id.edt_car_type);
		mEdtCarLicense = (EditText)findViewById(R.id.edt_car_license);
		
		TextView carTypeLabel = (TextView)findViewById(R.id.tv_car_name_txt);
        // A red asterisk marks type and plate as the two fields rightBtnClick rejects when empty.
        carTypeLabel.append(SpannableStringUtils.setTextColor("*", getResources().getColor(com.na517.R.color.red)));
        
        TextView carLicenseLabel = (TextView)findViewById(R.id.tv_car_license_txt);
        carLicenseLabel.append(SpannableStringUtils.setTextColor("*", getResources().getColor(com.na517.R.color.red)));
		
		mEdtContacter = (EditText)findViewById(R.id.edt_costomer_manager);
		mEdtContactPhone = (EditText)findViewById(R.id.edt_contact_phone);
		mEdtContactTel = (EditText)findViewById(R.id.edt_telephone_number);
		
		mTvDelete = (TextView)findViewById(R.id.tv_delete);
		
		mFlowLayout =  (FlowLinearLayout)findViewById(R.id.fl_label);
		mViewLabel = findViewById(R.id.ll_label);
		
		// Delete needs an existing record, so it is hidden in add mode.
		mTvDelete.setVisibility(mIsAdd?View.GONE:View.VISIBLE);
		
		mTvDelete.setOnClickListener(this);
		mViewLabel.setOnClickListener(this);
		
		// Prefills only in edit mode when a record was passed. The label list is taken by
		// reference from the record, and later label edits replace the field rather than change
		// that list.
		if(!mIsAdd&&mCarInfo!=null){
			mEdtCarType.setText(mCarInfo.carName);
			mEdtCarLicense.setText(mCarInfo.carLicensePlate);
			mEdtContacter.setText(mCarInfo.customerManager);
			mEdtContactPhone.setText(mCarInfo.linkPhone);
			mEdtContactTel.setText(mCarInfo.linkTel);
			mSelectLists = mCarInfo.labelValus;
			setLabels();
		}
	}
	
	

	@Override
	public OperateManageInfoRequest getRemoveReceptionRequestParam() {
		OperateManageInfoRequest pararm = new OperateManageInfoRequest();
		
		pararm.keyID = mCarInfo.keyID;
		pararm.companyName = mCompanyName;
		pararm.companyNo = mCompanyNo;
		return pararm;
	}

	@Override
	public void notifyRemoveReceptionResult() {
		IntentUtils.setResult(this, null);
	}
	
	@Override
	public void rightBtnClick() {
		if(StringUtils.isEmpty(mEdtCarType.getText().toString())){
			ToastUtils.showMessage("车辆类型不能为空");
			return;
		}else if(StringUtils.isEmpty(mEdtCarLicense.getText().toString())){
			ToastUtils.showMessage("车辆牌照不能为空");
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
						SaveVehicleInfoPresent present = new SaveVehicleInfoPresent(mContext, CarSettingActivity.this);
						present.saveVehicleInfo(mIsAdd);
				}
				
				@Override
				public void onLeftClick() {
				}
			});
			dialog.show();
		}else{
			SaveVehicleInfoPresent present = new SaveVehicleInfoPresent(mContext, CarSettingActivity.this);
			present.saveVehicleInfo(mIsAdd);
		}
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle = getIntent().getExtras();
		switch (v.getId()) {
		case R.id.ll_label:
			bundle.putSerializable("selectedLabel",mSelectLists);
			IntentUtils.startActivityForResult(mContext, ReceptionLabelManagementActvity.class, bundle, LABEL_MANAGE_REQUEST_CODE);
			break;
		case R.id.tv_delete:
			// "4" matches the key of the vehicle entry in EnterPriseInfoActivity's list.
			RemoveReceptionPresent present = new RemoveReceptionPresent(mContext, this, "4");
			present.removeReception();
			break;
		}
		// Every click is reported to the analytics tracker after it is handled.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	

	@Override
	public QueryVehicleInfo getSaveVehicleInfoRequestParam() {
		if(mIsAdd){
			mCarInfo = new QueryVehicleInfo();
		}
		mCarInfo.carName = mEdtCarType.getText().toString();
		mCarInfo.carLicensePlate = mEdtCarLicense.getText().toString();
		mCarInfo.customerManager = mEdtContacter.getText().toString();
		mCarInfo.companyNo = mCompanyNo;
		mCarInfo.companyName = mCompanyName;
		
		mCarInfo.linkPhone = mEdtContactPhone.getText().toString();
		mCarInfo.linkTel = mEdtContactTel.getText().toString();
		mCarInfo.labelValus = mSelectLists;
		return mCarInfo;
	}
	


	@Override
	public void notifySaveVehicleInfoResult() {
		ToastUtils.showMessage(mIsAdd?"添加车辆成功":"修改车辆成功");
		IntentUtils.setResult(this, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode!=RESULT_OK){
			return;
		}
		mSelectLists = (ArrayList<LabelValueVo>) data.getSerializableExtra("selectedLabel");
		setLabels();
	}
	
	/**
	 * With no labels, the flow layout is made INVISIBLE (it keeps its space) and the method
	 * returns. Otherwise each label name is paired by index with a colour string from
	 * getRandomColor, parsed by Color.parseColor, so names and colours line up one to one. For
	 * example, three labels give a three-element colour array.
	 */
	private void setLabels(){
		ArrayList<String>  labels = new ArrayList<String>();
		if(mSelectLists==null||mSelectLists.size()==0){
			mFlowLayout.setVisibility(View.INVISIBLE);
			return;
		}
		int [] colors = new int[mSelectLists.size()];
		for(int i=0;i<mSelectLists.size();i++){
			labels.add(mSelectLists.get(i).lableValueName);
			colors[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
		}
		mFlowLayout.setVisibility(View.VISIBLE);
		mFlowLayout.setColors(colors);
		mFlowLayout.setData(labels);
	}
}
