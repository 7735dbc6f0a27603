/*
 * A form for adding one external contact under a company whose number and name arrive as intent
 * extras, optionally prefilled from a ContactBean. On OK it checks name, appellation and phone,
 * then attaches a new AddOuterContacterPresent to this activity. The activity, as
 * IBuinessAddOuterContacter, supplies the request through getAddOuterContacterRequestParam and
 * receives the outcome in addOuterContacterNotifyResult. Extra details (sex, email, birthday,
 * remark, outer company, position) and labels come back from two child screens through
 * onActivityResult, using request codes 1001 and 1002. Identity cards are read from the
 * application-wide certificateInfoList, which this screen clears on back, on the title-bar left
 * button and after a successful add.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.AddOuterContacterPresent;
import com.lanvedor.business.addressBook.IBuinessAddOuterContacter;
import com.lanvedor.business.request.model.InLableInfoVo;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.ContactBean;
import com.lanvedor.model.OuterContactPosition;
import com.lanvedor.widget.FlowLinearLayout;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OutContactsIdCardInfoVo;
import com.na517.selectpassenger.model.request.OutContactsInfoVo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class AddOuterContactActivity extends BaseActivity implements View.OnClickListener, IBuinessAddOuterContacter {
	private EditText mEtName;
	private EditText mEtPhoneNumber;
	private EditText mEtChneghu;
	private EditText mEtEnglishName;
	private String mEmail;
	private String mCompanyNo;
	private String mCompanyName;
	//传给添加请求的 isrepeatjudge
	private int mIsRepeatAdd;
	/**
	 * Set from the "Contact" extra. Non-null means the form was prefilled, and it also decides
	 * whether "继续添加" after a success resets the form or closes the screen.
	 */
	private ContactBean mContactBean = null;
	/**
	 * These values come back from the more-info screen and are passed into it again on each open,
	 * so it shows the previous choices. They also go straight into the request.
	 */
	private int mSex = 0;
	private String mBirthday;
	private OutCompanyInfo mCompanyInfo;
	private OuterContactPosition mSelectedContactPosition;
	private String mRemark;
	private TextView mTvMoreInfo;
	private Button mBtnOk;
	/**
	 * mLabelIds and mLabelNames are parallel lists in the same order. They stay null until a label
	 * result with at least one group arrives.
	 */
	private List<String> mLabelIds;
	private List<String> mLabelNames;
	private FlowLinearLayout mFlLayoutLabel;
	/**
	 * Holds the label groups returned by the label screen. They are sent back to that screen on
	 * the next open so earlier choices carry over.
	 */
	private ArrayList<OutContacterLabelListResponse> mLabelListRespose = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_outer_contact);
		// The company number and name are read before initView. They are used both in the request
		// and as extras for the two child screens.
		mCompanyNo = getIntent().getStringExtra("companyNo");
		mCompanyName = getIntent().getStringExtra("companyName");
		initIntentData();
		initView();
	}

	private void initIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mContactBean = (ContactBean) bundle.getSerializable("Contact");
		}
	}

	private void initView() {
		setTitle("添加外部联系人");
		mEtName = (EditText) findViewById(com.na517.car.R.id.edt_name);
		mEtPhoneNumber = (EditText) findViewById(com.na517.car.R.id.edt_phone_num);
		mEtChneghu = (EditText) findViewById(R.id.edt_chenghu);
		mEtEnglishName = findViewById(com.na517.R.id.edt_english_name);
		mBtnOk = findViewById(com.na517.car.R.id.btn_ok);
		mTvMoreInfo= findViewById(com.na517.R.id.tv_more_info);
		mFlLayoutLabel = findViewById(R.id.flow_layout_tips);
		findViewById(R.id.ll_tip).setOnClickListener(this);
		mTvMoreInfo.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
		if (mContactBean != null) {
			mEtName.setText(mContactBean.desplayName);
			// replace removes every "+86", not only a leading one, and the result is written back
			// into the bean. The displayed text also drops spaces, dashes and underscores, so "+86
			// 138-0000-0000" shows as "13800000000".
			if(mContactBean.phoneNum.startsWith("+86")){
				mContactBean.phoneNum=mContactBean.phoneNum.replace("+86", "");
			}
			mEtPhoneNumber.setText(mContactBean.phoneNum.replaceAll(" ", "").replaceAll("-", "").replaceAll("_", ""));
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clears the shared identity-card list so cards collected for this unsaved contact do not
		// stay in application-wide state.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Na517Application.getInstance().certificateInfoList.clear();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void leftBtnClick() {
		super.leftBtnClick();
		Na517Application.getInstance().certificateInfoList.clear();
	}
	/**
	 * The bundle is filled only in the label case.
	 */
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
			case com.na517.car.R.id.btn_ok:
				// Checks run in order: name, appellation, phone non-empty, then phone at most 20
				// characters and accepted by isMoblie. Each failure shows a toast and returns
				// early, which is why it tracks the click itself before returning and skips the
				// tracking call at the end.
				if (StringUtils.isNullOrEmpty(mEtName.getText().toString())) {
					ToastUtils.showMessage("姓名不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (StringUtils.isNullOrEmpty(mEtChneghu.getText().toString())) {
					ToastUtils.showMessage("称呼不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				String phone = mEtPhoneNumber.getText().toString().trim();
				if (StringUtils.isNullOrEmpty(phone)) {
					ToastUtils.showMessage("电话号码不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (phone.length() > 20 || !StringUtils.isMoblie(phone)) {
					ToastUtils.showMessage("电话号码格式不正确");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// Each submit creates a fresh presenter and attaches this activity, through which
				// the request parameters are read and the result is reported.
				AddOuterContacterPresent addOuterContacterPresent=new AddOuterContacterPresent(this);
				addOuterContacterPresent.attach(this);
				addOuterContacterPresent.addOuterContacter();
				break;
			// Opens the label screen for result 1002, passing the company and the current label
			// groups.
			case R.id.ll_tip:
				bundle.putString("companyNo", mCompanyNo);
				bundle.putString("companyName", mCompanyName);
				bundle.putSerializable("labelInfo",mLabelListRespose);
				IntentUtils.startActivityForResult(mContext, OuterContacterLabelFliterActivity.class, bundle, 1002);	
				break;
			case com.na517.R.id.tv_more_info:
				// Opens the more-info screen for result 1001 with the current values so it can
				// show them.
				AddStaffMoreInfoActivity.entryStaffMore(this, mCompanyName,mCompanyNo, AddStaffMoreInfoActivity.OUTER_CONTACT_SETTING, mSex, mEmail, mBirthday, mRemark,mCompanyInfo,mSelectedContactPosition, 1001);
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or data-less results are ignored, so earlier values stay as they were.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
			case 1001:
				// Overwrites all six fields together. A missing extra becomes null, and a missing
				// sex falls back to 0.
				mEmail = data.getStringExtra("email");
				mSex = data.getIntExtra("sex", 0);
				mBirthday = data.getStringExtra("birthday");
				mRemark=data.getStringExtra("remark");
				mCompanyInfo=(OutCompanyInfo)data.getSerializableExtra("companyInfo");
				mSelectedContactPosition =(OuterContactPosition) data.getSerializableExtra("positionInfo");
				break;
			case 1002:
				mLabelListRespose=(ArrayList<OutContacterLabelListResponse>) data.getSerializableExtra("lableInfo");
				// A null or empty result returns before rebuilding, so mLabelIds, mLabelNames and
				// the flow layout keep their previous contents.
				if(mLabelListRespose==null||mLabelListRespose.size()==0){
					return;
				}
				mLabelIds=new ArrayList<>();
				mLabelNames=new ArrayList<>();
				for (OutContacterLabelListResponse outContacterLabelListResponse : mLabelListRespose) {
					// A null group ends the scan through break, so groups after it are not read.
					if (outContacterLabelListResponse==null){
						break;
					}
					for (InLableInfoVo inLableInfoVo : outContacterLabelListResponse.lableInfoVos) {
						if (inLableInfoVo.isChoose){
							mLabelIds.add(inLableInfoVo.labelId);
							mLabelNames.add(inLableInfoVo.labelName);
						}
					}
				}
				// There is one colour per chosen label, picked by its index through
				// getRandomColor. Colours are set before setData so the layout can pair each name
				// with colours[i].
				int[] colors = new int[mLabelIds.size()];
				for(int i=0;i<mLabelIds.size();i++){
					colors[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
					mFlLayoutLabel.setColors(colors);
				}
				mFlLayoutLabel.setData(mLabelNames);
				
				break;
			default:
				break;
		}
	}

	@Override
	public InBigAddOutContactsInfoVo getAddOuterContacterRequestParam() {
		//外部联系人信息
		InBigAddOutContactsInfoVo inBigAddOutContactsInfoVo=new InBigAddOutContactsInfoVo();
		// Builds a wrapper carrying the repeat flag and the operator's name and number ("staffNo"
		// extra). The wrapper holds a single contact entry.
		inBigAddOutContactsInfoVo.isrepeatjudge=mIsRepeatAdd;
		AccountInfo accountInfo=Na517Application.getInstance().getAccountInfo();
		inBigAddOutContactsInfoVo.opstaffname=accountInfo.getStaffName();
		inBigAddOutContactsInfoVo.opstaffno=getIntent().getStringExtra("staffNo");
		List<InAddOutContactsInfoVo> inAddOutContactsInfoVoList=new ArrayList<InAddOutContactsInfoVo>();
		InAddOutContactsInfoVo inAddOutContactsInfoVo=new InAddOutContactsInfoVo();
		inAddOutContactsInfoVo.companyname=mCompanyName;
		inAddOutContactsInfoVo.companyno=mCompanyNo;
		// Spaces are removed from the name and appellation. The English name and phone are sent as
		// typed; the phone is not trimmed here, although it was trimmed for validation.
		inAddOutContactsInfoVo.contactname= mEtName.getText().toString().replaceAll(" ", "");
		if(mCompanyInfo!=null){
			inAddOutContactsInfoVo.outcompanyname=mCompanyInfo.outcompanyname;
			inAddOutContactsInfoVo.outcompanyno=mCompanyInfo.outcompanyno;
		}
		OutContactsInfoVo outContactsInfoVo=new OutContactsInfoVo();
		outContactsInfoVo.contactappell=mEtChneghu.getText().toString().replaceAll(" ", "");
		outContactsInfoVo.englishname=mEtEnglishName.getText().toString();
		outContactsInfoVo.gender=mSex;
		outContactsInfoVo.email=mEmail;
		outContactsInfoVo.phone=mEtPhoneNumber.getText().toString();
		outContactsInfoVo.birthday=mBirthday;
		if(mSelectedContactPosition!=null){
			outContactsInfoVo.outpositionno=mSelectedContactPosition.outpositionno;
			outContactsInfoVo.outpositionname=mSelectedContactPosition.outpositionname;
		}
		outContactsInfoVo.lableids=mLabelIds;
		outContactsInfoVo.lablenames=mLabelNames;
		// For every enterprise whose number equals mCompanyNo, all of its departments are
		// appended. Any exception, for example a null enterprise number, is swallowed and leaves
		// whatever was added before it.
		try{
			outContactsInfoVo.deptnos=new ArrayList<String>();
			outContactsInfoVo.deptnames=new ArrayList<String>();
			for (EntAndTmcShortInfo entAndTmcShortInfo:Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList){
				if(entAndTmcShortInfo.enterpriseNum.equals(mCompanyNo)){
					for(DeptInfoTo deptInfoTo:entAndTmcShortInfo.deptInfoList){
						outContactsInfoVo.deptnos.add(deptInfoTo.deptNO);
						outContactsInfoVo.deptnames.add(deptInfoTo.deptName);
					}
				}
			}
		}catch (Exception e){

		}
		// deptname is the operator's own department, not one of the departments gathered above.
		outContactsInfoVo.deptname=accountInfo.getDepartmentName();
		outContactsInfoVo.remarks=mRemark;
		inAddOutContactsInfoVo.outcontactsinfo=outContactsInfoVo;
		// Cards come from the shared application list filled elsewhere. isDefault is mapped to 1
		// or 0.
		List<AddStaffInfoRequestParameter.IdentityCard> identityCardList=Na517Application.getInstance().certificateInfoList;
		List<OutContactsIdCardInfoVo> outContactsIdCardInfoVos=new ArrayList<OutContactsIdCardInfoVo>();
		for (AddStaffInfoRequestParameter.IdentityCard identityCard:identityCardList) {
			OutContactsIdCardInfoVo outContactsIdCardInfoVo=new OutContactsIdCardInfoVo();
			outContactsIdCardInfoVo.identitycardtypename=identityCard.identityCardTypeName;
			outContactsIdCardInfoVo.identitycardtype=identityCard.identityCardType;
			outContactsIdCardInfoVo.identitycardno=identityCard.identityCardNO;
			if(identityCard.isDefault){
				outContactsIdCardInfoVo.isdefaultcard=1;
			}else {
				outContactsIdCardInfoVo.isdefaultcard=0;
			}
			outContactsIdCardInfoVos.add(outContactsIdCardInfoVo);
		}
		inAddOutContactsInfoVo.outcontactsidcardinfos=outContactsIdCardInfoVos;
		inAddOutContactsInfoVoList.add(inAddOutContactsInfoVo);
		inBigAddOutContactsInfoVo.inaddoutcontactsinfos=inAddOutContactsInfoVoList;
		return inBigAddOutContactsInfoVo;
	}

	@Override
	public void addOuterContacterNotifyResult(int mode) {
		// Mode 0 means the contact already exists: choosing "添加" resubmits through a new presenter
		// with mIsRepeatAdd set to 0. Mode 1 means success. Any other mode does nothing.
		if (mode == 0) {
		 //重复添加提示
			Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext);
			dialog.show();
			dialog.setTitle("重复添加提示");
			dialog.setLeftButtonText("取消");
			dialog.setRightButtonText("添加");
			dialog.setContent("外部联系人" + mEtName.getText().toString() + "已存在，是否确认添加？");
			dialog.setOnConfirmDialogListener(new com.tools.common.widget.Na517ConfirmDialog.OnConfirmDialogListener() {

				@Override
				public void onRightClick() {
					mIsRepeatAdd=0;
					AddOuterContacterPresent addOuterContacterPresent=new AddOuterContacterPresent(mContext);
					addOuterContacterPresent.attach(AddOuterContactActivity.this);
					addOuterContacterPresent.addOuterContacter();
				}

				@Override
				public void onLeftClick() {
				}
			});
		}else if(mode==1){
   //添加成功，给提示
			Na517Application.getInstance().certificateInfoList.clear();
			// The shared card list was cleared just above, so a following add starts with no
			// cards. "返回" always closes the screen.
			final Na517ConfirmDialog confirmDialog=new Na517ConfirmDialog(mContext);
			confirmDialog.show();
			confirmDialog.setTitle("添加成功");
			confirmDialog.setLeftButtonText("继续添加");
			confirmDialog.setRightButtonText("返回");
			confirmDialog.setContent("外部联系人已经添加成功！\n您可以继续添加或返回外部联系人管理");
			confirmDialog.setOnConfirmDialogListener(
					new com.tools.common.widget.Na517ConfirmDialog.OnConfirmDialogListener() {
						@Override
						public void onLeftClick() {
							// A blank form is only reset when not prefilled from a contact. The
							// appellation, the labels and mIsRepeatAdd are left unchanged.
							if(mContactBean==null){
								mEtName.setText("");
								mEtPhoneNumber.setText("");
								mEtEnglishName.setText("");
								mSex=0;
								mEmail="";
								mBirthday="";
								mCompanyInfo=null;
								mSelectedContactPosition=null;
								mRemark="";
							}else{
								AddOuterContactActivity.this.finish();
							}
						}

						@Override
						public void onRightClick() {
							AddOuterContactActivity.this.finish();
						}
					});
		}

	}
}
