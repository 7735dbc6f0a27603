/*
 * Collects an external contact's name, ID type and number, birthday, gender, phone and optional
 * outside company. It checks these in order and sends one add-contact request through the
 * presenter. Each click goes through onClick: the ID-type and sex dialogs are built once and
 * reused, birthday opens a popup, and company opens SelectCompanyActivity with request code 1000,
 * which onActivityResult reads back. The presenter reports back through renderAddResult. On
 * success it stores the returned contact number into the first entry of
 * presenter.getContactsInfo() and returns that entry as "OuterContact"; on code "111" it returns
 * an empty bundle.
 */
package com.na517.selectpassenger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.na517.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.selectpassenger.model.nmodel.Idcard;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OutContactsIdCardInfoVo;
import com.na517.selectpassenger.model.request.OutContactsInfoVo;
import com.na517.selectpassenger.model.response.OutBaseResponseVo;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.na517.selectpassenger.model.response.PassengerCheckInfo;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.selectpassenger.model.user.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.user.UserInfoTo;
import com.na517.selectpassenger.presenter.AddContactsContract;
import com.na517.selectpassenger.presenter.impl.AddContactsPresenter;
import com.na517.selectpassenger.utils.PassengerUtils;
import com.na517.selectpassenger.widget.Na517IDTypeDialog;
import com.na517.selectpassenger.widget.Na517SingleDialog;
import com.na517.selectpassenger.widget.picker.PopBirthHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

public class AddAssignOutPassengerActivity extends TitleBarMVPActivity<AddContactsContract.Presenter> implements AddContactsContract.View,View.OnClickListener {
	EditText et_id_number,et_passenger_name,et_phone;
	/**
	 * Type code chosen in the ID dialog and read only at submit. It stays 0 if no type was picked,
	 * and submit overrides it with 99 when the type name is "其他".
	 */
	private int mIdCardType;
	private TextView tv_birthday,tv_componey_name,tv_id_type,tv_sex;
	/**
	 * Set only by onActivityResult. While null, no outside company number or name goes into the
	 * request.
	 */
	private OutCompanyInfo mOutCompanyInfo;
	/**
	 * Both dialogs are created on first click and kept, so later clicks reuse the same instance
	 * and listener.
	 */
	Na517IDTypeDialog na517IDTypeDialog,sexDialog;
	/**
	 * Taken from extra "ext.biz_type". HOTEL makes the ID type optional and switches the success
	 * text; a missing extra leaves null and follows the non-hotel path.
	 */
	BizType bizType;
	/**
	 * Defaults to 1 when the extra is absent and is sent as outContactsSourceType.
	 */
	int tripType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bizType= (BizType) getIntent().getSerializableExtra("ext.biz_type");
		tripType=getIntent().getIntExtra("tripType", 1);
		setContentView(R.layout.sp_addassign_outpassenger);
		// initView must run after setContentView so findViewById finds the views. initListener
		// must come after initView because it registers clicks on the tv_ fields that initView
		// assigns.
		initView();
		initListener();
	}

	private void initView() {
		setTitle("添加外部联系人");
		et_passenger_name= (EditText) findViewById(R.id.et_passenger_name);
		et_id_number= (EditText) findViewById(R.id.et_id_number);
		tv_birthday= (TextView) findViewById(R.id.tv_birthday);
		et_phone= (EditText) findViewById(R.id.et_phone);
		tv_componey_name= (TextView) findViewById(R.id.tv_componey_name);
		tv_id_type= (TextView) findViewById(R.id.tv_id_type);
		tv_sex= (TextView) findViewById(R.id.tv_sex);

	}

	private void initListener() {
		findViewById(R.id.btn_ok).setOnClickListener(this);
		tv_id_type.setOnClickListener(this);
		tv_birthday.setOnClickListener(this);
		tv_sex.setOnClickListener(this);
		tv_componey_name.setOnClickListener(this);
	}




	@Override
	public void initPresenter() {
		presenter=new AddContactsPresenter(this);
	}

	@Override
	public void showErrorView(String msg) {

	}

	@Override
	public void renderAddResult(OutBaseResponseVo responseVo) {
		if (responseVo.result) {

			String message;
			if (bizType == BizType.HOTEL) {
				message = "添加外部入住人成功，并已将此入住人保存为您所在部门的‘外部联系人’。";
			} else {
				message = "添加外部乘机人成功，并已将此乘机人保存为您所在部门的‘外部联系人’。";
			}

			// Copies the server-assigned contact number into the stored contact, so the
			// FrequentContacts built in onConfrim carries it.
			presenter.getContactsInfo().inaddoutcontactsinfos.get(0).opstaffno = responseVo.contactNO ;
			final Na517SingleDialog alertDialog = new Na517SingleDialog(mContext,"添加成功",message,"确定");
			alertDialog.setOnConfirmDialogListener(new Na517SingleDialog.OnConfirmDialogListener() {
				@Override
				public void onConfrim() {
					Bundle bundle = new Bundle();
					bundle.putSerializable("OuterContact", InAddOutContactsInfoVo.convertToFrequentContacts(presenter.getContactsInfo().inaddoutcontactsinfos.get(0)));
					qSetResult(bundle);
				}
			});
			// A non-cancelable dialog can only be closed through the confirm button, so the result
			// is always set through qSetResult.
			alertDialog.setCancelable(false);
			alertDialog.show();
		}else if(!responseVo.result&&responseVo.code!=null&&responseVo.code.equals("111")){
			final Na517SingleDialog alertDialog = new Na517SingleDialog(mContext,"重复添加提示","外部联系人"+et_passenger_name.getText().toString()+"已存在","确定");
			alertDialog.setOnConfirmDialogListener(new Na517SingleDialog.OnConfirmDialogListener() {
				@Override
				public void onConfrim() {
					Bundle bundle = new Bundle();
					qSetResult(bundle);
				}
			});
			alertDialog.setCancelable(false);
			alertDialog.show();
		} else {
			// Any other failure only shows the server message and keeps the form open for editing.
			ToastUtils.showMessageLong(responseVo.msg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the company picker launched with code 1000 is handled here.
		if (resultCode != RESULT_OK || requestCode != 1000) {
			return;
		}
		Bundle bundle = data.getExtras();
		if (bundle == null) {
			return;
		}
		// 1.设置公司名
		mOutCompanyInfo = (OutCompanyInfo) bundle.getSerializable("Company");
		// A null company leaves the earlier selection and label unchanged.
		if (mOutCompanyInfo != null) {
			tv_componey_name.setText(mOutCompanyInfo.outcompanyname);
		}
	}


	/**
	 * Checks run in a fixed order, and the first failure shows a toast and returns before any
	 * request is built. The rest of the code reads only the fields assigned here.
	 */
	private void saveOuterPassengerInfo(){

		AccountInfo account = AccountInfo.getAccountInfo();

		// 1.名字
		String name = et_passenger_name.getText().toString().trim();
		if(StringUtils.isNullOrEmpty(name)){
			ToastUtils.showMessage("请填写姓名！");
			return;
		}
		InAddOutContactsInfoVo contactsInfoVo = new InAddOutContactsInfoVo();
		contactsInfoVo.contactname = name;
		// A name with special characters is blanked. Uppercasing turns, for example, "li" into
		// "LI".
		if(StringUtils.isHasSpecialChar(contactsInfoVo.contactname,true)){
			contactsInfoVo.contactname = "";
		}
		contactsInfoVo.contactname = contactsInfoVo.contactname.toUpperCase();
		//检测入住人姓名
		PassengerCheckInfo nameCheckInfo = PassengerUtils.addNameDetect(name);
		if (nameCheckInfo.code != 1) {//姓名含有非法字符
			contactsInfoVo.contactname = "";
			ToastUtils.showMessage(nameCheckInfo.message);
			return;
		}

		// 2.证件
		OutContactsIdCardInfoVo idCardInfoVo = null;// 乘机人证件信息
		String idTypeName = tv_id_type.getText().toString();
		// For HOTEL an empty type name passes, so the card is sent with an empty type name.
		if(StringUtils.isNullOrEmpty(idTypeName)){
			if(bizType!=BizType.HOTEL){
				ToastUtils.showMessage("请选择证件类型！");
				return;
			}
		}
		String idCardNo = et_id_number.getText().toString().trim();
		if(StringUtils.isNullOrEmpty(idCardNo)){
			ToastUtils.showMessage("请填写证件号！");
			return;
		}
		idCardInfoVo = new OutContactsIdCardInfoVo();
		idCardInfoVo.isdefaultcard = 1;//默认证件标志
		idCardInfoVo.identitycardtype = mIdCardType;
		idCardInfoVo.identitycardno = idCardNo;
		idCardInfoVo.identitycardtypename = idTypeName;
		// The fixed text "其他" forces type 99, whatever was stored in mIdCardType.
		if(idCardInfoVo.identitycardtypename.equals("其他")){
			idCardInfoVo.identitycardtype = 99;
		}
		// 3.其他信息-乘机人信息-信息
		OutContactsInfoVo outContactsInfoVo = new OutContactsInfoVo();
		outContactsInfoVo.birthday = tv_birthday.getText().toString();//出生日期
		if(StringUtils.isNullOrEmpty(outContactsInfoVo.birthday)){
			ToastUtils.showMessage("请选择生日！");
			return ;
		}
		// Appends a midnight time, so a birthday text B is sent as "B 00:00:00".
		outContactsInfoVo.birthday=outContactsInfoVo.birthday +" 00:00:00";
		String sex=tv_sex.getText().toString();
		if(StringUtils.isNullOrEmpty(sex)){
			ToastUtils.showMessage("请选择性别！");
			return ;
		}
		String phone=et_phone.getText().toString().trim();
		if(StringUtils.isNullOrEmpty(phone)){
			ToastUtils.showMessage("请填写手机号！");
			return ;
		}
		// 男为0，女为1
		outContactsInfoVo.gender=sex.equals("男") ? 0 : 1;
		// Strips inner spaces, so "138 0000 0000" becomes "13800000000".
		outContactsInfoVo.phone = phone.replaceAll(" ", "");
		if(mOutCompanyInfo != null){
			contactsInfoVo.outcompanyno=mOutCompanyInfo.outcompanyno;
			contactsInfoVo.outcompanyname=mOutCompanyInfo.outcompanyname;
		}
		contactsInfoVo.companyno=account.getCompanyID();
		contactsInfoVo.companyname=account.getCompanyName();
		contactsInfoVo.outcontactsinfo=outContactsInfoVo;
		contactsInfoVo.outcontactsidcardinfos=new ArrayList<>();
		contactsInfoVo.outcontactsidcardinfos.add(idCardInfoVo);
		// The appellation is the cleaned, uppercased name, not the raw input.
		contactsInfoVo.outcontactsinfo.contactappell = contactsInfoVo.contactname;
		contactsInfoVo.outContactsSourceType = tripType;
		InBigAddOutContactsInfoVo  vo=new InBigAddOutContactsInfoVo();
		// 必填
		vo.isrepeatjudge=0;
		vo.opstaffname=account.getStaffName();
		vo.opstaffno=account.getmStaffIDForPay();
		vo.inaddoutcontactsinfos=new ArrayList<>();

		// Gathers department numbers and names from the user's entries whose enterpriseNum equals
		// the current company ID. Both lists are created first, so an exception in the loop leaves
		// them partly filled rather than null, and the save still proceeds.
		try {
			contactsInfoVo.outcontactsinfo.deptnos = new ArrayList<String>();
			contactsInfoVo.outcontactsinfo.deptnames = new ArrayList<String>();
			UserInfoTo userInfo = account.getmInfoTo();
			String companyno = account.getCompanyID();
			for (EntAndTmcShortInfo shortInfo : userInfo.entAndTmcShortInfoList){
				if (shortInfo.enterpriseNum.equals(companyno)) {
					for (DeptInfoTo deptInfoTo : shortInfo.deptInfoList) {
						contactsInfoVo.outcontactsinfo.deptnos.add(deptInfoTo.getDeptNO());
						contactsInfoVo.outcontactsinfo.deptnames.add(deptInfoTo.getDeptName());
					}
				}
			}
		}catch (Exception e){

		}
		vo.inaddoutcontactsinfos.add(contactsInfoVo);
		presenter.addContacts(vo);
	}


	@Override
	public void showErrorMsg(String msg) {
		ToastUtils.showMessage(msg);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_ok:
				saveOuterPassengerInfo();
				break;
			case R.id.tv_id_type:
				if(na517IDTypeDialog==null){
					na517IDTypeDialog=new Na517IDTypeDialog(AddAssignOutPassengerActivity.this);
					na517IDTypeDialog.setIDcardTypeListener(new Na517IDTypeDialog.IIDcardTypeDialog() {
						@Override
						public void onSelectPosition(Idcard idcard) {
							// Dialog type 1 is stored as 18; every other type is passed through
							// unchanged.
							mIdCardType=idcard.type==1 ? 18 : idcard.type;
							tv_id_type.setText(idcard.name);
						}
					});
				}
				na517IDTypeDialog.show();
				break;
			case R.id.tv_birthday:
				PopBirthHelper popBirthHelper=new PopBirthHelper(this);
				popBirthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
					@Override
					public void onClickOk(String birthday) {
						tv_birthday.setText(birthday);
					}
				});
				popBirthHelper.show(v);
				break;
			case R.id.tv_sex:
				if(sexDialog==null){
					sexDialog=new Na517IDTypeDialog(AddAssignOutPassengerActivity.this,1);
					sexDialog.setIDcardTypeListener(new Na517IDTypeDialog.IIDcardTypeDialog() {
						@Override
						public void onSelectPosition(Idcard idcard) {
							// Only the label is stored here; gender is derived from this text at
							// submit.
							tv_sex.setText(idcard.name);
						}
					});
				}
				sexDialog.show();
				break;
			case R.id.tv_componey_name:
				Bundle bundle = new Bundle();
				AccountInfo account = AccountInfo.getAccountInfo();
				bundle.putString("companyNo", account.getCompanyID());
				bundle.putString("companyName", account.getCompanyName());
				// Request code 1000 must match the check in onActivityResult for the chosen
				// company to be applied.
				IntentUtils.startActivityForResult(mContext, SelectCompanyActivity.class, bundle, 1000);
				break;
		}
		// Runs for every clicked view, including IDs no case handles.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onLeftClose() {

	}


}
