/*
 * Edits an existing staff member. The staff passed in the intent extra "staffInfo" is copied into
 * a working AddStaffInfoRequestParameter and shown, and a query presenter then fetches fuller
 * details that replace that working copy. The position, department, country-code and credentials
 * screens feed their choices back into the working copy. The credentials list is shared through
 * the application singleton's certificateInfoList, which onResume reads back and onDestroy clears.
 * The title-bar button checks the form and starts the update presenter, which pulls values through
 * updateStaffInfoRequestParam. The delete button confirms, then starts the delete presenter, whose
 * success callback removes local database rows.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.DeleteStaffInfoPresent;
import com.lanvedor.business.addressBook.IBuinessDeleteStaffInfo;
import com.lanvedor.business.addressBook.IBuinessQueryStaffInfoDes;
import com.lanvedor.business.addressBook.IBuinessUpdateStaffInfo;
import com.lanvedor.business.addressBook.QueryStaffInfoDesPresent;
import com.lanvedor.business.addressBook.UpdateStaffInfoPresent;
import com.lanvedor.business.addressBook.model.PositionInfoTo;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.widget.picker.PopBirthHelper;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.country.SelectCountryCodeActivity;
import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.IdentyCardTable;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SkinSwitch;

/**
 * 修改员工
 */
public class ModifyStaffActivity extends BaseActivity implements IBuinessQueryStaffInfoDes,
        IBuinessDeleteStaffInfo, IBuinessUpdateStaffInfo, View.OnClickListener {

    /**
     * Request codes that tell results apart in onActivityResult; the country-code picker uses the
     * literal 1, so neither of these may be 1.
     */
    private static final int CHOOSE_POSITION_REQUEST_CODE = 1001;
    private static final int CHOOSE_DEPT_REQUEST_CODE = 1002;

    private EditText mEdtOuterName;
    private EditText mEdtPhoneNumber;
    private EditText mEdtEnglishName;
    private TextView mTvPositionName;
    private TextView mTvDeptName;
    private SkinSwitch mTvSeniorExecutive;
    private TextView mTvId;
    private EditText mEdtMail;
    private RadioGroup mSexRadioGroup;
    private TextView mTvBidrthDay;
    /**
     * Local switch state: set in initData from isSeniorExecutive (0 is false, any other value
     * true), flipped on each click, and written back as 1 or 0 only when the update request is
     * built.
     */
    private boolean mIsSenoirExecutive;
    // 要修改的员工的原始信息
    private CoWorkerVo mOrigialStaffInfo;
    // 要修改的员工信息的来源
    private AddStaffInfoRequestParameter mResponseStaffInfo;
    /**
     * Set only by the country-code picker result; updateStaffInfoRequestParam uses it only if the
     * label still shows "+" followed by its code.
     */
    private CountryInfoModel countryInfo;
    private TextView mTvCountryCode;//手机号码国家代码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_staff);
        initView();
    }

    /**
     * Binds the views and their click listeners, builds the working copy from the intent extra,
     * renders it, then starts the detail query whose callback renders again.
     */
    private void initView() {
        setTitle("修改员工");
        setRightTitle("完成");
        mEdtOuterName = (EditText) findViewById(R.id.edt_name);
        mEdtPhoneNumber =(EditText)findViewById(R.id.edt_phone_num);
        mEdtEnglishName = (EditText) findViewById(R.id.edt_english_name);
        mTvPositionName = (TextView) findViewById(R.id.tv_position);
        mTvDeptName = (TextView) findViewById(R.id.tv_dept_name);
        mTvSeniorExecutive = (SkinSwitch) findViewById(R.id.iv_open_seniorexecutive);
        mTvId = (TextView) findViewById(R.id.tv_id);
        mEdtMail = (EditText) findViewById(R.id.edt_email);
        mSexRadioGroup = (RadioGroup) findViewById(R.id.rg_gender);
        mTvBidrthDay = (TextView) findViewById(R.id.tv_birthday);
        mTvCountryCode = (TextView) findViewById(R.id.tv_country_code);

        mTvCountryCode.setOnClickListener(this);
        mTvPositionName.setOnClickListener(this);
        mTvDeptName.setOnClickListener(this);
        mTvSeniorExecutive.setOnClickListener(this);
        mTvId.setOnClickListener(this);
        mTvBidrthDay.setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);

        // 获取打开这个界面时传过来的员工信息
        mOrigialStaffInfo = (CoWorkerVo) getIntent().getSerializableExtra("staffInfo");
        // The department list starts empty, so a staff member with no DeptPositionInfo keeps an
        // empty list and initData shows the company name instead.
        mResponseStaffInfo = new AddStaffInfoRequestParameter();
        mResponseStaffInfo.deptInfoList = new ArrayList<>();
        if (mOrigialStaffInfo.DeptPositionInfo != null && mOrigialStaffInfo.DeptPositionInfo.size() != 0) {
            for (FlightDeptPositionInfo item : mOrigialStaffInfo.DeptPositionInfo) {
                OutQueryDeptTo deptTo = new OutQueryDeptTo();
                // Each department entry becomes an OutQueryDeptTo tagged with the staff's company
                // number, the shape the department chooser receives and returns.
                deptTo.companyNO = mOrigialStaffInfo.CompanyNO;
                deptTo.deptName = item.deptName;
                deptTo.deptNO = item.deptNO;
                mResponseStaffInfo.deptInfoList.add(deptTo);
            }
        }
        // Positions, birthday, phone country code and ID cards are not copied here and stay at
        // their defaults until the query result replaces the whole object, so the first initData
        // call skips them.
        mResponseStaffInfo.gender = mOrigialStaffInfo.Sex;
        mResponseStaffInfo.englishName = mOrigialStaffInfo.EnglishName;
        mResponseStaffInfo.staffNO = mOrigialStaffInfo.StaffNO;
        mResponseStaffInfo.name = mOrigialStaffInfo.Name;
        mResponseStaffInfo.companyNO = mOrigialStaffInfo.CompanyNO;
        mResponseStaffInfo.companyName = mOrigialStaffInfo.CompanyName;
        mResponseStaffInfo.phoneNO = mOrigialStaffInfo.PhoneNum;
        mResponseStaffInfo.email = mOrigialStaffInfo.Email;
        mResponseStaffInfo.userNO = mOrigialStaffInfo.userNo;
        mResponseStaffInfo.isSeniorExecutive = mOrigialStaffInfo.IsSeniorExecutive;

        // 初始化界面
        initData();

        // The presenter asks queryStaffInfoRequestParam for the company and staff numbers and, on
        // success, calls notifyQueryStaffInfoResult.
        new QueryStaffInfoDesPresent(mContext,this).queryStaffInfoDes();
    }

    /**
     * Renders the working copy; runs once with the intent data and again with the query result.
     * The position label lists the professional line first, then the management line on a new
     * line: with both set it reads "专业线-A\n管理线-B"; with only the management line, "管理线-B".
     */
    private void initData() {
        mEdtOuterName.setText(mResponseStaffInfo.name);
        mEdtPhoneNumber.setText(mResponseStaffInfo.phoneNO);
        if(StringUtils.isNotEmpty(mResponseStaffInfo.phoneStateCode)){
            mTvCountryCode.setText("+"+mResponseStaffInfo.phoneStateCode);
        }
        mEdtEnglishName.setText(mResponseStaffInfo.englishName);
        if (StringUtils.isNotEmpty(mResponseStaffInfo.majorPositionName))
            mTvPositionName.setText("专业线-" + mResponseStaffInfo.majorPositionName);
        if (StringUtils.isNotEmpty(mResponseStaffInfo.positionName)) {
            if(StringUtils.isNotEmpty(mResponseStaffInfo.majorPositionName))
                mTvPositionName.append("\n");
            mTvPositionName.append("管理线-" + mResponseStaffInfo.positionName);
        }
        // Each department name is followed by a space, so two departments A and B give "A B "; an
        // empty list falls back to the company name.
        if (mResponseStaffInfo.deptInfoList != null && mResponseStaffInfo.deptInfoList.size() != 0) {
            StringBuilder deptNameInfo = new StringBuilder();
            for (OutQueryDeptTo item : mResponseStaffInfo.deptInfoList) {
                deptNameInfo.append(item.deptName + " ");
            }
            mTvDeptName.setText(deptNameInfo.toString());
        } else {
            mTvDeptName.setText(mResponseStaffInfo.companyName);
        }
        boolean isSeniorExecutive=!(mResponseStaffInfo.isSeniorExecutive==0);
        mIsSenoirExecutive = isSeniorExecutive;
        mTvSeniorExecutive.setChecked(isSeniorExecutive);
        mEdtMail.setText(mResponseStaffInfo.email);
        if (mResponseStaffInfo.birthday != null) {
            // The date is formatted as yyyy-MM-dd; a null birthday leaves the label's existing
            // text.
            mTvBidrthDay.setText(new SimpleDateFormat("yyyy-MM-dd").format(mResponseStaffInfo.birthday));
        }

        // Gender 1 checks the man button; any other value, 0 included, checks the woman button.
        mSexRadioGroup.check(mResponseStaffInfo.gender == 1 ? R.id.rb_man : R.id.rb_woman);
        if(mResponseStaffInfo.identityCardInfoList != null && mResponseStaffInfo.identityCardInfoList.size() != 0) {
            // Appends to the shared list rather than replacing it; onResume and
            // notifyQueryStaffInfoResult then point the working copy's list at this shared list.
            Na517Application.getInstance().certificateInfoList.addAll(mResponseStaffInfo.identityCardInfoList);
        }
    }

    /**
     * Sets the credential label and decides whether gender and birthday can be edited. It walks
     * the cards, skipping and counting those with isDelete 1, and stops at the first non-deleted
     * default card. Before that stop, a non-default ID card locks the fields and any other card
     * unlocks them, so later entries override earlier ones. For example, [passport, default ID
     * card] first unlocks for the passport, then locks and stops at the ID card.
     */
    private void initIdCardInfoView() {
        // 如果证件列表为空
        if(mResponseStaffInfo.identityCardInfoList == null || mResponseStaffInfo.identityCardInfoList.size() == 0) {
            // No credentials: the label is cleared and the method returns before the loop.
            mTvId.setText("");
            if(mTvId.getText().toString().equals("身份证")) {
                mSexRadioGroup.clearCheck();
                for(int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                    mSexRadioGroup.getChildAt(i).setEnabled(true);
                }
                mTvBidrthDay.setEnabled(true);
                mSexRadioGroup.check(mResponseStaffInfo.gender == 1 ? R.id.rb_man : R.id.rb_woman);
            }
            return;
        }

        // 证件为“身份证”时，根据证件号填充性别、出生年月并禁止编辑；其他证件时，性别、出生年月可编辑

        // 被删除的证件的数量
        int count = 0;
        for(AddStaffInfoRequestParameter.IdentityCard item : mResponseStaffInfo.identityCardInfoList){
            if(item.isDelete == 1) {
                count ++;
                continue;
            }
            // The default card sets the final state; the break keeps later cards from overriding
            // it.
            if (item.isDefault ) {
                mTvId.setText(item.identityCardTypeName);
                if("身份证".equals(item.identityCardTypeName)) {
                    // getIdCardSex returning 0 checks woman and anything else checks man. The
                    // birthday is taken from the card number, and both inputs are disabled so they
                    // match the card.
                    if(StringUtils.getIdCardSex(item.identityCardNO) == 0) {
                        mSexRadioGroup.check(R.id.rb_woman);
                    } else {
                        mSexRadioGroup.check(R.id.rb_man);
                    }
                    // 设置男女按钮不可点击
                    for(int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                        mSexRadioGroup.getChildAt(i).setEnabled(false);
                    }

                    mTvBidrthDay.setText(StringUtils.getBirthInfo(item.identityCardNO));
                    mTvBidrthDay.setEnabled(false);
                }else {
                    mSexRadioGroup.check(mResponseStaffInfo.gender == 1 ? R.id.rb_man : R.id.rb_woman);
                    for(int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                        mSexRadioGroup.getChildAt(i).setEnabled(true);
                    }
                    mTvBidrthDay.setEnabled(true);
                }
                break;
            }
            // 非默认证件
            if(!item.isDefault && "身份证".equals(item.identityCardTypeName)) {
                mTvId.setText(item.identityCardTypeName);
                if(StringUtils.getIdCardSex(item.identityCardNO) == 0) {
                    mSexRadioGroup.check(R.id.rb_woman);
                }else {
                    mSexRadioGroup.check(R.id.rb_man);
                }
                // 设置男女按钮不可点击
                for(int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                    mSexRadioGroup.getChildAt(i).setEnabled(false);
                }

                mTvBidrthDay.setText(StringUtils.getBirthInfo(item.identityCardNO));
                mTvBidrthDay.setEnabled(false);
            }else {
                mTvId.setText(item.identityCardTypeName);
                mSexRadioGroup.check(mResponseStaffInfo.gender == 1 ? R.id.rb_man : R.id.rb_woman);
                for(int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                    mSexRadioGroup.getChildAt(i).setEnabled(true);
                }
                mTvBidrthDay.setEnabled(true);
            }
        }
        // When every entry is marked deleted, the staff counts as having no credential and the
        // label is cleared.
        if(count == mResponseStaffInfo.identityCardInfoList.size()) {
            mTvId.setText("");
            if(mTvId.getText().toString().equals("身份证")) {
                mSexRadioGroup.clearCheck();
                for(int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                    mSexRadioGroup.getChildAt(i).setEnabled(true);
                }
                mTvBidrthDay.setEnabled(true);
                mSexRadioGroup.check(mResponseStaffInfo.gender == 1 ? R.id.rb_man : R.id.rb_woman);
            }
        }
    }

    /**
     * Each click builds a bundle carrying companyNo, which only the pickers read. The tracking
     * call runs at the end, so the early return for deleting oneself makes its own tracking call
     * first.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("companyNo", mResponseStaffInfo.companyNO);
        switch (v.getId()) {
            case R.id.iv_open_seniorexecutive:
                // Only the local flag changes; nothing is sent until the completion button is
                // pressed.
                mIsSenoirExecutive = !mIsSenoirExecutive;
                mTvSeniorExecutive.setChecked(mIsSenoirExecutive);
                break;
            case R.id.tv_position: // 修改员工职位
                bundle.putString("companyNoParam",  mResponseStaffInfo.companyNO);
                IntentUtils.startActivityForResult(mContext, SelectPositionActivity.class, bundle, CHOOSE_POSITION_REQUEST_CODE);
                break;
            case R.id.tv_dept_name: // 修改员工部门
                // 修改部门
                bundle.putInt("type", 2);
                bundle.putString("tmcNo", mResponseStaffInfo.tmcNO);
                bundle.putSerializable("deptList", mResponseStaffInfo.deptInfoList);
                IntentUtils.startActivityForResult(mContext, ChoiceDepartmentActivity.class, bundle, CHOOSE_DEPT_REQUEST_CODE);
                break;
            case R.id.tv_id: // 选择证件
                // The shared list and the working copy now refer to the same list object, so edits
                // made on the credentials screen are visible when onResume reads the shared list
                // back.
                Na517Application.getInstance().certificateInfoList = mResponseStaffInfo.identityCardInfoList;
                IntentUtils.startActivity(mContext, CredentialsListActivity.class);
                break;
            case R.id.tv_birthday: // 选择出生日期
                showBirthdaySelection();
                break;
            case R.id.btn_delete: // 删除员工
                // 如果是本人界面给出提示
                if(Na517Application.getInstance().getAccountInfo().getmStaffIDForPay().equals(mOrigialStaffInfo.StaffNO)) {
                    ToastUtils.showMessage("不可删除本人");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext);
                dialog.show();
                dialog.setContent("会将该员工从所在部门移除并删除此人，是否确认？");
                dialog.setLeftButtonText("取消");
                dialog.setRightButtonText("确认");

                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onRightClick() {
                        // “确认”
                        new DeleteStaffInfoPresent(mContext,ModifyStaffActivity.this).deleteStaffInfo();
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
                break;
            case R.id.tv_country_code:
                // 选择手机号码国家代码
                IntentUtils.startActivityForResult(mContext, SelectCountryCodeActivity.class, null, 1);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void rightBtnClick() {
        // 保存员工
        if (StringUtils.isEmpty(mEdtOuterName.getText().toString())) {
            ToastUtils.showMessage("姓名不能为空");
        } else {

            String phoneNumber = mEdtPhoneNumber.getText().toString().replaceAll("-","").replaceAll(" ","");
            if(StringUtils.isEmpty(phoneNumber)){
                ToastUtils.showMessage("电话号码不能为空");
            }else {
                if(phoneNumber.length() > 20 || !StringUtils.checkFigure(phoneNumber))
                    ToastUtils.showMessage("电话号码格式不正确");
                else {
                    UpdateStaffInfoPresent presnet = new UpdateStaffInfoPresent();
                    // attach comes before updateStaffInfo so the presenter can call back
                    // updateStaffInfoRequestParam and notifyUpdateStaffInfoResult; the loading
                    // dialog is dismissed in the latter.
                    presnet.attach(this);
                    presnet.updateStaffInfo(true);
                    showLoadingDialog();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and whenever the credentials screen returns; it rebinds the working
        // copy to the shared list before redrawing the credential state.
        mResponseStaffInfo.identityCardInfoList = Na517Application.getInstance().certificateInfoList;
        initIdCardInfoView();
    }

    /**
     * 查询员工信息
     */
    @Override
    public InCurrentStaffSimpleInfoVo queryStaffInfoRequestParam() {
        // Built from the intent data rather than the working copy, so the query targets the staff
        // the screen was opened with.
        InCurrentStaffSimpleInfoVo staffInfoRequestParam = new InCurrentStaffSimpleInfoVo();
        staffInfoRequestParam.companyNO = mOrigialStaffInfo.CompanyNO;
        staffInfoRequestParam.staffNO = mOrigialStaffInfo.StaffNO;
        return staffInfoRequestParam;
    }

    @Override
    public void notifyQueryStaffInfoResult(AddStaffInfoRequestParameter staffInfoRequestParam) {
        // Replaces the working copy entirely, so any value picked before this callback
        // (departments, positions, country code state) is replaced by the server data.
        mResponseStaffInfo = staffInfoRequestParam;
        initData();
        // initData has just appended the returned cards to the shared list; the working copy is
        // then pointed at that list so that edits made on the credentials screen show up here.
        mResponseStaffInfo.identityCardInfoList = Na517Application.getInstance().certificateInfoList;
        initIdCardInfoView();
    }

    /**
     * 删除员工请求参数
     */
    @Override
    public JSONObject deleteStaffInfoRequestParam() {
        JSONObject param = new JSONObject();
        // Uses the original numbers, so the deletion targets the staff that was opened, whatever
        // the form now shows.
        param.put("companyNO",mOrigialStaffInfo.CompanyNO);
        param.put("staffNO",mOrigialStaffInfo.StaffNO);
        param.put("userNO",mOrigialStaffInfo.userNo);
        return param;
    }

    /**
     * 删除员工回调
     */
    @Override
    public void notifyDeleteStaffInfoResult() {
        // Clears the local cache: for each StaffTable row with this staff number, its
        // IdentyCardTable rows are deleted first, then the staff row, and the result is reported
        // back through IntentUtils.setResult.
        List<StaffTable> staffTables = StaffTable.find(StaffTable.class, "staffNO = ?", mOrigialStaffInfo.StaffNO);
        for (StaffTable staffTable : staffTables) {
            List<IdentyCardTable> cardTables = IdentyCardTable.find(IdentyCardTable.class, "staffNO = ?", staffTable.staffNO);
            for (IdentyCardTable cardTable : cardTables) {
                cardTable.delete();
            }
            staffTable.delete();
        }

        IntentUtils.setResult(this, null);
    }

    @Override
    public AddStaffInfoRequestParameter updateStaffInfoRequestParam() {
        // 准备数据
        mResponseStaffInfo.name = mEdtOuterName.getText().toString().replaceAll(" ", "");
        mResponseStaffInfo.phoneNO = mEdtPhoneNumber.getText().toString().replaceAll(" ","").replaceAll("-","");
        if(countryInfo != null && !TextUtils.isEmpty(mTvCountryCode.getText()) && mTvCountryCode.getText().toString().equals("+" + countryInfo.getCode())){
            mResponseStaffInfo.phoneStateCode = countryInfo.getCode()+"";
            mResponseStaffInfo.phoneCountry = countryInfo.getCountry();
        }
        mResponseStaffInfo.englishName = mEdtEnglishName.getText().toString();
        mResponseStaffInfo.isSeniorExecutive = mIsSenoirExecutive ? 1 : 0;
        mResponseStaffInfo.email = mEdtMail.getText().toString();
        mResponseStaffInfo.gender = mSexRadioGroup.getCheckedRadioButtonId() == R.id.rb_man ? 1 : 0;
        return mResponseStaffInfo;
    }

    @Override
    public void notifyUpdateStaffInfoResult(String str) {
        dismissLoadingDialog();
       // An empty response is treated as failure: only the dialog is dismissed and the screen
       // stays open.
       if(StringUtils.isEmpty(str))
           return;
        IntentUtils.setResult(this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data change nothing.
        if (resultCode != RESULT_OK || data == null)
            return;
        switch (requestCode) {
            case CHOOSE_POSITION_REQUEST_CODE:
                PositionInfoTo manPosition = (PositionInfoTo) data.getSerializableExtra("manPosition");
                PositionInfoTo proPosition = (PositionInfoTo) data.getSerializableExtra("proPosition");
                // A management position replaces the label text; a professional position is then
                // appended after a newline, the reverse of the order initData uses.
                if(manPosition != null) {
                    mTvPositionName.setText("管理线-" + manPosition.positionName);
                    mResponseStaffInfo.positionNO = manPosition.positionNO;
                    mResponseStaffInfo.positionName = manPosition.positionName;
                }
                if(proPosition != null) {
                    mTvPositionName.append("\n");
                    mTvPositionName.append("专业线-" + proPosition.positionName);
                    mResponseStaffInfo.majorPositionName = proPosition.positionName;
                    mResponseStaffInfo.majorPositionNO = proPosition.positionNO;
                }
                break;
            case CHOOSE_DEPT_REQUEST_CODE:
                ArrayList<OutQueryDeptTo> depts = (ArrayList<OutQueryDeptTo>) data.getSerializableExtra("deptList");
                // A missing or empty list keeps the previous departments and label.
                if (depts != null && depts.size() != 0) {
                    StringBuilder deptNameInfo = new StringBuilder();
                    for (OutQueryDeptTo item : depts) {
                        deptNameInfo.append(item.deptName + " ");
                    }
                    mTvDeptName.setText(deptNameInfo.toString());
                    mResponseStaffInfo.deptInfoList = depts;
                }
                break;
            case 1:
                Bundle bundle = data.getExtras();
                // Only the label and countryInfo change here; the code reaches the working copy
                // when the update request is built.
                countryInfo = (CountryInfoModel) bundle.getSerializable("country_code");
                mTvCountryCode.setText("+"+countryInfo.getCode());
                break;
        }
    }



    /**
     * Shows the date popup anchored to the title bar. The chosen text is displayed as is; if it
     * contains "-", it is split into year, month and day, reformatted with TimeUtils.getFormatDate
     * and parsed at midnight into the birthday Date. For example, "1990-5-3" yields the parts
     * 1990, 5 and 3.
     */
    private void showBirthdaySelection(){
        PopBirthHelper birthHelper = new PopBirthHelper(mContext);
        birthHelper.show(mTitleBar);
        birthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String birthdayStr) {
                mTvBidrthDay.setText(birthdayStr);
                if (!StringUtils.isEmpty(birthdayStr) && birthdayStr.contains("-")) {
                    String[] birthdayAttr = birthdayStr.split("-");
                    String finalBirthday = TimeUtils.getFormatDate(Integer.parseInt(birthdayAttr[0]), Integer.parseInt(birthdayAttr[1]),
                            Integer.parseInt(birthdayAttr[2]));
                    mResponseStaffInfo.birthday = TimeUtils.setStringToDate(finalBirthday + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        // Clears the shared credentials list before the activity goes, so the next screen that
        // uses it does not start with this staff's cards.
        Na517Application.getInstance().certificateInfoList.clear();
        super.onDestroy();
    }
}
