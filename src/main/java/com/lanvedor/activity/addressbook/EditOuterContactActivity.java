/*
 * Edits one external contact and saves or deletes it through presenter objects that receive this
 * activity as their callback. initData fills the form from the intent extras and copies the
 * contact's certificates into the app-wide certificateInfoList. onResume rebuilds the request's
 * certificate list from that shared list each time the screen shows. It also sets the certificate
 * type, gender and birthday views from it. Company, position and label pickers return through
 * onActivityResult. The interface methods build the request objects and handle the results. The
 * shared list is cleared in onDestroy.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.ChoiceCompanyActivity;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessModifyOuterContactsInfo;
import com.lanvedor.business.addressBook.IBuinessRemoveOutContactsInfo;
import com.lanvedor.business.addressBook.ModifyOuterContactsInfoPresent;
import com.lanvedor.business.addressBook.RemoveOutContactsInfoPresent;
import com.lanvedor.business.addressBook.requst.InOutContactsInfoVo;
import com.lanvedor.business.request.model.InLableInfoVo;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.model.OuterContactPosition;
import com.lanvedor.widget.FlowLinearLayout;
import com.lanvedor.widget.picker.PopBirthHelper;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter.IdentityCard;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OutContactsIdCardInfoVo;
import com.na517.selectpassenger.model.request.OutContactsInfoVo;
import com.na517.selectpassenger.model.response.AddressBookOutContactsInfo;
import com.na517.selectpassenger.model.response.OutContactsIdcardInfo;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*编辑外部联系人信息*/
public class EditOuterContactActivity extends BaseActivity implements View.OnClickListener,IBuinessRemoveOutContactsInfo,IBuinessModifyOuterContactsInfo{
    /**
     * These three request codes tell onActivityResult which picker is returning, so they must stay
     * distinct from one another.
     */
    private static final int CHOOSE_COMPANY_REQUEST_CODE = 1001;//选择外部联系人公司标识
    private static final int CHOOSE_POSITION_REQUEST_CODE = 1002;//选择外部联系人职位标识
    private static final int CHOOSE_LABEL_REQUEST_CODE = 1003;//选择外部联系人标签标识

    /**
     * Filled from the "idCards" extra and read only in initData, where its values seed the shared
     * certificate list.
     */
    private Map<String, OutContactsIdcardInfo> mOutcontactsidcardinfomap;//外部联系人证件信息map集合
    private RadioGroup mSexRadioGroup;//性别
    /**
     * Stays null until a company is picked; it is then passed to the position picker.
     */
    private OutCompanyInfo mCompanyInfo;//外部联系人公司信息
    private FlowLinearLayout mFlowLayoutLabels;// 显示选中标签的布局
    /**
     * Null until the position picker returns; it is sent back to that picker so the picker can
     * show the current choice.
     */
    private OuterContactPosition mSelectedContactPosition;//外部联系人职位信息
    private EditText mEdtChenghu;//称呼文本框
    private TextView mEdtRemark;//备注文本框
    private TextView mTvBidrthDay;//外部联系人生日时间选择框
    private EditText mEdtMail;//外部联系人邮箱文本框
    private EditText mEdtOuterName;//外部联系人姓名
    private EditText mEdtEnglishName;//外部联系人英文名字
    private EditText mEdtPhoneNumber;//外部联系人手机号码
    private TextView mTvPositionName;//外部联系人职位名称
    private TextView mTvId;//证件类型
    private TextView mTvCompanyName;//外部联系人公司名称
    /**
     * Must be present in the "data" extra, because initData reads its fields without a null check.
     * Picker results and the birthday picker write into it, and the request builders read from it.
     */
    private AddressBookOutContactsInfo mOutContactsInfo;//外部联系人信息
    /**
     * The owning company number and name come from the intent, or from the contact when the extra
     * is empty; they are echoed into both the request and the result.
     */
    private String mCompanyNo;//公司编号
    private String mCompanyName;//公司名称
    /**
     * Starts empty and is replaced by each label-picker result; it is sent back to the label
     * picker on the next open.
     */
    private ArrayList<OutContacterLabelListResponse> mLabelListRespose=new ArrayList<OutContacterLabelListResponse>();//拉取标签数据
    /**
     * mLabelIds and mLabelNames are filled in the same order, so index i of one matches index i of
     * the other; both go into the modify request as they are.
     */
    private ArrayList<String> mLabelIds;//标签ID
    private ArrayList<String> mLabelNames;//标签名
    /**
     * One request object is shared by the save flow. onResume fills its certificate list,
     * modifyOutContactsInfoRequestParam fills the rest, and modifyOutContactsInfoNotifyReslt reads
     * it back to build the result.
     */
    private InAddOutContactsInfoVo mModifyContactsInfoRequestParam=new InAddOutContactsInfoVo();//修改外部联系人请求参数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_outer_contact);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
    }
    /**
     * 初始化控件
     */
    private void initView(){
        setTitle("编辑外部联系人信息");
        // The right title serves as the save action, and rightBtnClick below submits; the left
        // text reads as cancel.
        setRightTitle("保存");
        mTitleBar.setLeftText("取消");
        mEdtOuterName= (EditText) findViewById(R.id.edt_name);
        mEdtChenghu= (EditText) findViewById(R.id.edt_chenghu);
        mEdtEnglishName= (EditText) findViewById(R.id.edt_english_name);
        mTvPositionName= (TextView) findViewById(R.id.tv_position);
        mTvCompanyName= (TextView) findViewById(R.id.tv_company_name);
        mFlowLayoutLabels= (FlowLinearLayout) findViewById(R.id.flow_layout_tips);
        mEdtPhoneNumber= (EditText) findViewById(R.id.edt_phone_num);
        mEdtMail= (EditText) findViewById(R.id.edt_email);
        mTvId= (TextView) findViewById(R.id.tv_id);
        mTvBidrthDay= (TextView) findViewById(R.id.tv_birthday);
        mSexRadioGroup= (RadioGroup) findViewById(R.id.rg_gender);
        mEdtRemark= (EditText) findViewById(R.id.edt_remark);

        // Only these views open pickers or dialogs; the name, appellation, phone, email and remark
        // fields are edited in place.
        mTvPositionName.setOnClickListener(this);
        mTvCompanyName.setOnClickListener(this);
        mFlowLayoutLabels.setOnClickListener(this);
        mTvId.setOnClickListener(this);
        mTvBidrthDay.setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
    }
    /**
     * 初始化数据
     */
    private void initData(){
        mOutContactsInfo=(AddressBookOutContactsInfo)getIntent().getSerializableExtra("data");
        mOutcontactsidcardinfomap=(Map)getIntent().getSerializableExtra("idCards");
        mCompanyNo=getIntent().getStringExtra("companyNo");
        mCompanyName=getIntent().getStringExtra("companyName");
        // Intent values take priority. For example, when "companyNo" is missing or empty, the
        // contact's own companyno is used instead; the same rule applies to the company name.
        if(StringUtils.isEmpty(mCompanyNo)){
            if(mOutContactsInfo!=null){
                mCompanyNo=mOutContactsInfo.companyno;
            }
        }
        if(StringUtils.isEmpty(mCompanyName)){
            if(mOutContactsInfo!=null){
                mCompanyName=mOutContactsInfo.companyname;
            }
        }
        // Spaces are removed from the name for display; validation and the request strip spaces
        // the same way.
        mEdtOuterName.setText(mOutContactsInfo.contactname.replaceAll(" ", ""));
        mEdtChenghu.setText(mOutContactsInfo.contactappell);
        mEdtEnglishName.setText(mOutContactsInfo.englishname);
        mTvCompanyName.setText(mOutContactsInfo.outcompanyname);
        mTvPositionName.setText(mOutContactsInfo.outpositionname);
        // New lists are made so that later label changes do not alter the contact's own lists;
        // addAll copies the elements into them.
        mLabelIds = new ArrayList<String>();
        mLabelNames = new ArrayList<String>();
        if (mOutContactsInfo.lablenames!=null&&mOutContactsInfo.lablenames.size()!=0){
            mLabelIds.addAll(mOutContactsInfo.lableids);
            mLabelNames.addAll(mOutContactsInfo.lablenames);
            // Each label gets a color by its index through getRandomColor, parsed by
            // Color.parseColor; for three labels, indexes 0 to 2 are used.
            int [] colors=new int[mOutContactsInfo.lablenames.size()];
            for (int i=0;i<mOutContactsInfo.lablenames.size();i++){
                colors[i]= Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
                mFlowLayoutLabels.setColors(colors);
            }
            mFlowLayoutLabels.setData(mOutContactsInfo.lablenames);
        }
        mEdtPhoneNumber.setText(mOutContactsInfo.phone);
        mEdtMail.setText(mOutContactsInfo.email);
        // The birthday is only formatted for display here; the saved value stays in
        // mOutContactsInfo.birthday.
        mTvBidrthDay.setText(TimeUtils.getFormatTimeStr(mOutContactsInfo.birthday,"yyyy-MM-dd"));
        // A gender of 1 selects the man button; any other value selects the woman button.
        mSexRadioGroup.check(mOutContactsInfo.gender==1?R.id.rb_man:R.id.rb_woman);
        mEdtRemark.setText(mOutContactsInfo.remarks);

        // Without an "idCards" extra, the shared certificate list is left untouched, so onResume
        // works with whatever it already holds.
        if (mOutcontactsidcardinfomap==null){
            return;
        }
        //清空证件信息
        Na517Application.getInstance().certificateInfoList.clear();
        //保存证件信息到全局变量
        for (OutContactsIdcardInfo outContactsIdcardInfo : mOutcontactsidcardinfomap.values()) {
            // Each certificate becomes an IdentityCard with its key, numbers and type copied over;
            // isDelete and isDefault are not set here.
            IdentityCard iDCardInfoVo = new IdentityCard();
            iDCardInfoVo.keyID = outContactsIdcardInfo.keyid;
            iDCardInfoVo.identityCardNO = outContactsIdcardInfo.identitycardno;
            iDCardInfoVo.identityCardType = outContactsIdcardInfo.identitycardtype;
            iDCardInfoVo.identityCardTypeName = outContactsIdcardInfo.identitycardtypename;
            iDCardInfoVo.cardNO = outContactsIdcardInfo.cardNO;
            Na517Application.getInstance().certificateInfoList.add(iDCardInfoVo);
        }
    }
    @Override
    public void rightBtnClick() {
        //修改外部联系人
        modifyOutContactsInfo();
    }

    @Override
    protected void onResume() {
        // Runs after initData on first display and again after each return from a child screen, so
        // the form always reflects the current shared certificate list.
        super.onResume();
        if (Na517Application.getInstance().certificateInfoList != null && Na517Application.getInstance().certificateInfoList.size() != 0) {
            //先筛选出删除了默认身份证
            List<IdentityCard> delete = new ArrayList<IdentityCard>();
            for (IdentityCard idCard : Na517Application.getInstance().certificateInfoList) {
                for (IdentityCard iDCard : Na517Application.getInstance().certificateInfoList) {
                    if (idCard.isDelete != iDCard.isDelete && idCard.identityCardTypeName.equals(iDCard.identityCardTypeName)) {
                        if (idCard.isDelete == 1) {
                            idCard.isDelete = 0;
                            idCard.identityCardNO = iDCard.identityCardNO;
                            delete.add(iDCard);
                        } else {
                            iDCard.isDelete = 0;
                            iDCard.identityCardNO = idCard.identityCardNO;
                            delete.add(idCard);
                        }
                    }
                }
            }
            // Removal is done after both loops, because removing from the list while iterating it
            // with for-each would throw ConcurrentModificationException.
            Na517Application.getInstance().certificateInfoList.removeAll(delete);

            // The request's certificate list is rebuilt from scratch on every resume. It includes
            // entries marked deleted, so their isdelete flag reaches the server;
            // liveCertificateInfoList keeps only the non-deleted ones for the views.
            mModifyContactsInfoRequestParam.outcontactsidcardinfos=new ArrayList<>();
            List<IdentityCard> liveCertificateInfoList = new ArrayList<IdentityCard>();
            for (IdentityCard certificateInfo : Na517Application.getInstance().certificateInfoList) {
                if (certificateInfo.isDelete != 1) {
                    liveCertificateInfoList.add(certificateInfo);
                }
                //给编辑外部联系人请求参数的证件集合赋值
                OutContactsIdCardInfoVo outContactsIdCardInfoVo=new OutContactsIdCardInfoVo();
                // isdefaultcard is 0 when the card's isDefault is true and 1 otherwise.
                outContactsIdCardInfoVo.isdefaultcard=certificateInfo.isDefault ? 0 : 1;
                outContactsIdCardInfoVo.identitycardtype=certificateInfo.identityCardType;
                outContactsIdCardInfoVo.identitycardtypename=certificateInfo.identityCardTypeName;
                outContactsIdCardInfoVo.identitycardno=certificateInfo.identityCardNO;
                outContactsIdCardInfoVo.cardno=certificateInfo.cardNO;
                outContactsIdCardInfoVo.keyid=certificateInfo.keyID;
                outContactsIdCardInfoVo.isdelete=certificateInfo.isDelete;
                mModifyContactsInfoRequestParam.outcontactsidcardinfos.add(outContactsIdCardInfoVo);
            }

            if (liveCertificateInfoList.size() == 0) {//没有证件时清空证件类型，性别和生日恢复可编辑
                // With no live certificate, the type text is emptied. Calling check and then
                // clearCheck leaves gender unselected, and both gender and birthday become
                // editable again.
                mTvId.setText("");
                mSexRadioGroup.check(mOutContactsInfo.gender == 1 ? R.id.rb_man : R.id.rb_woman);
                mSexRadioGroup.clearCheck();
                for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                    mSexRadioGroup.getChildAt(i).setEnabled(true);

                }
                mTvBidrthDay.setEnabled(true);
            }
            // Non-default cards are applied in order, each overwriting the last. The first default
            // card is applied and then stops the loop. Example: a passport followed by a default
            // ID card makes the passport set the views first, after which the ID card fixes gender
            // and birthday and locks them.
            for (IdentityCard idCards : liveCertificateInfoList) {
                if (!idCards.isDefault) {
                    if (!idCards.isDefault && "身份证".equals(idCards.identityCardTypeName)) {
                        mTvId.setText(idCards.identityCardTypeName);
                        //性别
                        if (StringUtils.getIdCardSex(idCards.identityCardNO) == 0) {
                            mSexRadioGroup.check(R.id.rb_man);
                        } else {
                            mSexRadioGroup.check(R.id.rb_woman);
                        }
                        for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                            mSexRadioGroup.getChildAt(i).setEnabled(false);
                        }
                        //生日
                        mTvBidrthDay.setText(StringUtils.getBirthInfo(idCards.identityCardNO));
                        mTvBidrthDay.setEnabled(false);
                    } else {
                        // A non-ID card only shows its type name; gender goes back to the
                        // contact's stored value and both fields stay editable.
                        mTvId.setText(idCards.identityCardTypeName);
                        mSexRadioGroup.check(mOutContactsInfo.gender == 1 ? R.id.rb_man : R.id.rb_woman);
                        for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                            mSexRadioGroup.getChildAt(i).setEnabled(true);
                        }
                        mTvBidrthDay.setEnabled(true);

                    }
                } else {
                    mTvId.setText(idCards.identityCardTypeName);
                    if ("身份证".equals(idCards.identityCardTypeName)) {
                        //性别
                        if (StringUtils.getIdCardSex(idCards.identityCardNO) == 0) {
                            //男
                            mSexRadioGroup.check(R.id.rb_man);
                        } else {
                            //女
                            mSexRadioGroup.check(R.id.rb_woman);
                        }

                        //生日
                        mTvBidrthDay.setText(StringUtils.getBirthInfo(idCards.identityCardNO));
                        for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                            mSexRadioGroup.getChildAt(i).setEnabled(false);
                        }
                        mTvBidrthDay.setEnabled(false);
                    } else {
                        // For a default card that is not an ID card, the gender selection is
                        // cleared and left for the user to choose.
                        mSexRadioGroup.clearCheck();
                        for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                            mSexRadioGroup.getChildAt(i).setEnabled(true);
                        }

                        mTvBidrthDay.setEnabled(true);
                    }
                    // Stops at the first default card, so cards after it never change the views.
                    break;
                }

            }

        } else {
            // Reached when the shared list is null or empty; the certificate type text is cleared.
            mTvId.setText("");
            if (mTvId.getText().toString().equals("身份证")) {
                mSexRadioGroup.check(mOutContactsInfo.gender == 1 ? R.id.rb_man : R.id.rb_woman);
                mSexRadioGroup.clearCheck();
                for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                    mSexRadioGroup.getChildAt(i).setEnabled(true);
                }
                mTvBidrthDay.setEnabled(true);
            }
        }
    }

    /**
     * 修改外部联系人
     */
    private void modifyOutContactsInfo(){
        // Checks run in order, and the first failure shows a toast and stops. Name and appellation
        // are tested with spaces removed, but the phone is not. For example, "138 0000 0000" is 13
        // characters long and is rejected by the 11-character length check.
        if(StringUtils.isEmpty(mEdtOuterName.getText().toString().replace(" ",""))){
            ToastUtils.showMessage("外部联系人姓名不能为空");
            return;
        }
        if(StringUtils.isEmpty(mEdtChenghu.getText().toString().replace(" ",""))){
            ToastUtils.showMessage("外部联系人称呼不能为空");
            return;
        }
        if(StringUtils.isEmpty(mEdtPhoneNumber.getText().toString())){
            ToastUtils.showMessage("外部联系人手机号码不能为空");
            return;
        }
        if(mEdtPhoneNumber.getText().toString().length()!=11){
            ToastUtils.showMessage("外部联系人手机号码格式不正确");
            return;
        }
        // A new presenter is made for each save and given this activity as its callback.
        ModifyOuterContactsInfoPresent present=new ModifyOuterContactsInfoPresent(mContext,this);
        present.modifyOuterContactInfo();
    }
    @Override
    public void onClick(View v) {
        // The bundle is built for every click but is filled only by the three picker cases.
        Bundle bundle=new Bundle();
        switch (v.getId()){
            //修改出生日期
            case R.id.tv_birthday:
                showBirthdaySelection();
                break;
            case R.id.btn_delete://点击删除
                removeOutContactsInfo();
                break;
            case R.id.tv_company_name:
                // The pickers receive the contact's own companyno and companyname, not mCompanyNo
                // or mCompanyName.
                bundle.putString("companyNo", mOutContactsInfo.companyno);
                bundle.putString("companyName", mOutContactsInfo.companyname);
                IntentUtils.startActivityForResult(mContext, ChoiceCompanyActivity.class,bundle,CHOOSE_COMPANY_REQUEST_CODE);
                break;
            case R.id.tv_position:
                // position and companyInfo are null until their pickers have returned once.
                bundle.putSerializable("position",mSelectedContactPosition);
                bundle.putSerializable("companyInfo",mCompanyInfo);
                bundle.putString("companyNo", mOutContactsInfo.companyno);
                bundle.putString("companyName", mOutContactsInfo.companyname);
                IntentUtils.startActivityForResult(mContext, OuterContactPositionActivity.class,bundle,CHOOSE_POSITION_REQUEST_CODE);
                break;
            case R.id.flow_layout_tips:
                bundle.putString("companyNo", mOutContactsInfo.companyno);
                bundle.putString("companyName", mOutContactsInfo.companyname);
                bundle.putSerializable("labelInfo", mLabelListRespose);
                IntentUtils.startActivityForResult(mContext,OuterContacterLabelFliterActivity.class,bundle,CHOOSE_LABEL_REQUEST_CODE);
                break;
            case R.id.tv_id:
                // Opened without a request code; its changes come back only through the shared
                // certificate list that onResume reads.
                IntentUtils.startActivity(mContext,CredentialsListActivity.class);
                break;
        }
        // Reports the click to the Sensors Data autotrack helper after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * 移除联系人
     */
    private void removeOutContactsInfo(){
        Na517ConfirmDialog confirmDialog=new Na517ConfirmDialog(mContext);
        confirmDialog.show();
        // The content and button texts are set after show; the removal text includes the contact's
        // full name.
        confirmDialog.setContent("是否确定删除外部联系人"+mOutContactsInfo.contactname);
        confirmDialog.setLeftButtonText("取消");
        confirmDialog.setRightButtonText("确定删除");
        confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // The remove presenter is created only when the user confirms; the left button
                // does nothing here.
                RemoveOutContactsInfoPresent removeOutContactsInfoPresent=new RemoveOutContactsInfoPresent(mContext,EditOuterContactActivity.this);
                removeOutContactsInfoPresent.removeOutContactsInfo();
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with non-null data is handled, so a cancelled picker leaves the form as
        // it was.
        if(resultCode== RESULT_OK){
            if(data!=null){
                switch (requestCode){
                    case CHOOSE_COMPANY_REQUEST_CODE://选择外部联系人公司返回
                        // The pick is written into the contact's outcompanyno and outcompanyname,
                        // which the modify request reads. mCompanyInfo is kept for the position
                        // picker.
                        mCompanyInfo=(OutCompanyInfo)data.getSerializableExtra("Company");
                        mTvCompanyName.setText(mCompanyInfo.outcompanyname);
                        mOutContactsInfo.outcompanyno=mCompanyInfo.outcompanyno;
                        mOutContactsInfo.outcompanyname=mCompanyInfo.outcompanyname;
                        break;
                    case CHOOSE_POSITION_REQUEST_CODE://选择外部联系人职位返回
                        mSelectedContactPosition=(OuterContactPosition)data.getSerializableExtra("contactPosition");
                        // A null result clears the shown position name and returns; only the text
                        // view changes in this case.
                        if(mSelectedContactPosition==null){
                            mTvPositionName.setText("");
                            return;
                        }
                        mTvPositionName.setText(mSelectedContactPosition.outpositionname);
                        mOutContactsInfo.outpositionname=mSelectedContactPosition.outpositionname;
                        mOutContactsInfo.outpositionno=mSelectedContactPosition.outpositionno;
                        break;
                    case CHOOSE_LABEL_REQUEST_CODE://选择外部联系人标签
                        // The label lists are rebuilt from the isChoose flags across all groups.
                        // Example: group one has A chosen and group two has B and C chosen, which
                        // gives names [A, B, C], ids in the same order, and colors for indexes 0
                        // to 2.
                        mLabelListRespose = (ArrayList<OutContacterLabelListResponse>)data.getSerializableExtra("lableInfo");
                        mLabelNames = new ArrayList<String>();
                        mLabelIds = new ArrayList<String>();
                        // An empty or absent result clears the label display and leaves both lists
                        // empty, so a save sends no labels.
                        if (mLabelListRespose==null||mLabelListRespose.size()==0){
                            mFlowLayoutLabels.setData(mLabelNames);
                            return;
                        }
                        for (OutContacterLabelListResponse outContacterLabelListResponse:mLabelListRespose){
                            // A null group ends the scan, so groups after it are not read.
                            if (outContacterLabelListResponse==null){
                                break;
                            }
                            for (InLableInfoVo lableInfo: outContacterLabelListResponse.lableInfoVos){
                                if (lableInfo.isChoose){
                                    mLabelNames.add(lableInfo.labelName);
                                    mLabelIds.add(lableInfo.labelId);
                                }
                            }
                        }
                        int [] colors=new int[mLabelIds.size()];
                        for (int i=0;i<mLabelIds.size();i++){
                            colors[i]= Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
                            mFlowLayoutLabels.setColors(colors);
                        }
                        mFlowLayoutLabels.setData(mLabelNames);
                        break;
                }
            }

        }
    }

    @Override
    public InOutContactsInfoVo removeOutContactsInfoRequestParam() {
        //构建删除外部联系人请求参数
        InOutContactsInfoVo inOutContactsInfoVo = new InOutContactsInfoVo();
        // The key and owning company number come from the contact, while the operator name and
        // staff id come from the logged-in account.
        inOutContactsInfoVo.keyID = mOutContactsInfo.keyid;
        inOutContactsInfoVo.companyNO = mOutContactsInfo.companyno;
        inOutContactsInfoVo.opStaffName = Na517Application.getInstance().getAccountInfo().getStaffName();
        inOutContactsInfoVo.opStaffNo =Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        return inOutContactsInfoVo;
    }

    @Override
    public void removeOutContactsInfoNotifyResult() {
        // Returns result code 1001 with an empty intent and closes the screen.
        setResult(1001,new Intent());
        finish();
    }

    @Override
    public InAddOutContactsInfoVo modifyOutContactsInfoRequestParam() {
        // The outside company number comes from the contact, updated by the company picker, while
        // its name is read from the text view. outcontactsidcardinfos is not set here; it holds
        // what the last onResume built.
        mModifyContactsInfoRequestParam.outcompanyno=mOutContactsInfo.outcompanyno;
        mModifyContactsInfoRequestParam.outcompanyname=mTvCompanyName.getText().toString();
        mModifyContactsInfoRequestParam.companyname=mCompanyName;
        mModifyContactsInfoRequestParam.companyno=mCompanyNo;
        mModifyContactsInfoRequestParam.opstaffno= Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        mModifyContactsInfoRequestParam.opstaffname= Na517Application.getInstance().getAccountInfo().getStaffName();
        mModifyContactsInfoRequestParam.contactname=mEdtOuterName.getText().toString().replaceAll(" ", "");
        mModifyContactsInfoRequestParam.contactno=mOutContactsInfo.contactno;

        OutContactsInfoVo outContactsInfoVo=new OutContactsInfoVo();
        outContactsInfoVo.keyid=mOutContactsInfo.keyid;
        outContactsInfoVo.contactappell=mEdtChenghu.getText().toString();
        outContactsInfoVo.englishname=mEdtEnglishName.getText().toString();
        // The man button gives 1; the woman button or no selection gives 0.
        outContactsInfoVo.gender=(mSexRadioGroup.getCheckedRadioButtonId()==R.id.rb_man?1:0);
        outContactsInfoVo.email=mEdtMail.getText().toString();
        outContactsInfoVo.phone=mEdtPhoneNumber.getText().toString();
        // Comes from mOutContactsInfo.birthday, which only the date picker updates; a birthday
        // shown from an ID card in onResume is not copied here.
        outContactsInfoVo.birthday=mOutContactsInfo.birthday;
        outContactsInfoVo.deptnos=mOutContactsInfo.deptnos;
        outContactsInfoVo.deptnames=mOutContactsInfo.deptnames;
        outContactsInfoVo.remarks=mEdtRemark.getText().toString();
        outContactsInfoVo.contactnamecolor=mOutContactsInfo.contactnamecolor;
        outContactsInfoVo.outpositionno=mOutContactsInfo.outpositionno;
        outContactsInfoVo.outpositionname=mTvPositionName.getText().toString();
        outContactsInfoVo.lableids=mLabelIds;
        outContactsInfoVo.lablenames=mLabelNames;
        mModifyContactsInfoRequestParam.outcontactsinfo=outContactsInfoVo;

        return mModifyContactsInfoRequestParam;
    }

    @Override
    public void modifyOutContactsInfoNotifyReslt() {

        // Builds the result from the request that was just sent, not from a server response, so
        // the caller receives exactly what was submitted.
        OutContactsInfo outContactsInfo=new OutContactsInfo();

        outContactsInfo.companyno=mCompanyNo;
        outContactsInfo.companyname=mCompanyName;
        outContactsInfo.contactno=mModifyContactsInfoRequestParam.contactno;
        outContactsInfo.contactname=mModifyContactsInfoRequestParam.contactname;
        outContactsInfo.outcompanyno=mModifyContactsInfoRequestParam.outcompanyno;
        outContactsInfo.outcompanyname=mModifyContactsInfoRequestParam.outcompanyname;

        outContactsInfo.keyid=mModifyContactsInfoRequestParam.outcontactsinfo.keyid;
        outContactsInfo.contactappell=mModifyContactsInfoRequestParam.outcontactsinfo.contactappell;
        outContactsInfo.englishname=mModifyContactsInfoRequestParam.outcontactsinfo.englishname;
        outContactsInfo.gender=mModifyContactsInfoRequestParam.outcontactsinfo.gender;
        outContactsInfo.phone=mModifyContactsInfoRequestParam.outcontactsinfo.phone;
        outContactsInfo.birthday=mModifyContactsInfoRequestParam.outcontactsinfo.birthday;
        outContactsInfo.outpositionno=mModifyContactsInfoRequestParam.outcontactsinfo.outpositionno;
        outContactsInfo.outpositionname=mModifyContactsInfoRequestParam.outcontactsinfo.outpositionname;
        outContactsInfo.remarks=mModifyContactsInfoRequestParam.outcontactsinfo.remarks;
        outContactsInfo.email=mModifyContactsInfoRequestParam.outcontactsinfo.email;
        outContactsInfo.lableids=mModifyContactsInfoRequestParam.outcontactsinfo.lableids;
        outContactsInfo.contactnamecolor=mModifyContactsInfoRequestParam.outcontactsinfo.contactnamecolor;
        outContactsInfo.lablenames=mModifyContactsInfoRequestParam.outcontactsinfo.lablenames;
        outContactsInfo.deptnos=mModifyContactsInfoRequestParam.outcontactsinfo.deptnos;

        // Skips entries marked deleted and keys each card by type name followed by card number.
        // Two cards with the same type name and number therefore collapse into one entry.
        Map<String, OutContactsIdcardInfo> outContactsIdcardInfoMap = new HashMap<String, OutContactsIdcardInfo>();
        if (mModifyContactsInfoRequestParam.outcontactsidcardinfos != null && mModifyContactsInfoRequestParam.outcontactsidcardinfos.size() != 0) {
            for (OutContactsIdCardInfoVo outContactsIdCardInfo : mModifyContactsInfoRequestParam.outcontactsidcardinfos) {
                if (outContactsIdCardInfo.isdelete==1){
                    continue;
                }
                OutContactsIdcardInfo outContacterIdCardInfo = new OutContactsIdcardInfo();
                outContacterIdCardInfo.identitycardno = outContactsIdCardInfo.identitycardno;
                outContacterIdCardInfo.identitycardtypename = outContactsIdCardInfo.identitycardtypename;
                outContacterIdCardInfo.keyid = outContactsIdCardInfo.keyid;
                outContacterIdCardInfo.cardNO = outContactsIdCardInfo.cardno;
                outContacterIdCardInfo.identitycardtype = outContactsIdCardInfo.identitycardtype;
                outContacterIdCardInfo.isdelete=outContactsIdCardInfo.isdelete;
                outContactsIdcardInfoMap.put(outContactsIdCardInfo.identitycardtypename + outContactsIdCardInfo.identitycardno, outContacterIdCardInfo);
            }
        }
        outContactsInfo.outContactsIdCardInfoMap = outContactsIdcardInfoMap;
        Bundle b = new Bundle();
        b.putSerializable("data", outContactsInfo);
        // Hands the bundle back through IntentUtils.setResult; this method does not call finish
        // itself.
        IntentUtils.setResult(mContext, b);
    }
    /**
     * 显示日期选择器
     */
    private void showBirthdaySelection() {
        PopBirthHelper birthHelper = new PopBirthHelper(mContext);
        // The picker is anchored to the title bar. An empty date is ignored, and a non-empty one
        // is shown at once.
        birthHelper.show(mTitleBar);
        birthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String date) {
                if (!StringUtils.isEmpty(date)) {
                    mTvBidrthDay.setText(date);
                    if(date.contains("-")){
                        // A date such as "1990-05-17" splits into year 1990, month 5 and day 17.
                        // These go to getFormatDate, and " 00:00:00" is appended to form the
                        // stored value. A date without "-" is shown but not stored.
                        String[] birthdayParts = mTvBidrthDay.getText().toString().split("-");
                        String timeStamp= TimeUtils.getFormatDate(Integer.parseInt(birthdayParts[0]), Integer.parseInt(birthdayParts[1]), Integer.parseInt(birthdayParts[2]))+" 00:00:00";
                        mOutContactsInfo.birthday=timeStamp;
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the shared list before super.onDestroy, so the next screen that uses it does not
        // see this contact's certificates.
        Na517Application.getInstance().certificateInfoList.clear();
        super.onDestroy();
    }
}
