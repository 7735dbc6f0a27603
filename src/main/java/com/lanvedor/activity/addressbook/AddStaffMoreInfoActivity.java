/*
 * Lets the user view and edit a person's extra details (ID type, email, gender, birthday,
 * department, position, company and remark) in one of two modes, then returns the edited values to
 * the caller as a result bundle. A caller starts the screen through one of the two entryStaffMore
 * overloads. onCreate binds the views in initView, then fills them from the intent extras in
 * initIntent according to the mode. Each clickable field opens another screen under its own
 * request code, and onActivityResult stores the returned object and redraws the matching text.
 * rightBtnClick validates the email and packs the fields into the result.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.ChoiceCompanyActivity;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.model.PositionInfoTo;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.lanvedor.model.OuterContactPosition;
import com.lanvedor.widget.picker.PopBirthHelper;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddStaffMoreInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Mode value passed as the type argument of entryStaffMore; shows company and remark rows and
     * hides the department row.
     */
    public static final int OUTER_CONTACT_SETTING = 1;
    /**
     * Mode value for adding a staff member; shows the department row, hides company and remark,
     * and expects an AddStaffInfoRequestParameter under SETTING_PARAM.
     */
    public static final int ADD_STAFF_SETTING = 2;
    /**
     * Extra key for the mode; initIntent reads it with Bundle.getInt, so a missing key yields 0.
     */
    private static final String SETTING_TYPE_PARAM = "settingTypeParam";
    private static final String SETTING_PARAM = "settingParam";
    /**
     * Holds the mode read in initIntent; with the default 0 neither mode branch runs in
     * initIntent, rightBtnClick or the position click.
     */
    private int mType = 0;
    /**
     * Company number and name come from the extras that both entryStaffMore overloads put, and are
     * forwarded to the company and position pickers.
     */
    private String mCompanyNo;
    private String mCompanyName;
    private TextView mTvId;
    private EditText mEtEmail;
    private RadioGroup mRgSex;
    private TextView mTvBirthday;
    private TextView mTvDepartment;
    private TextView mTvPosition;
    private LinearLayout mLayoutCompany;
    private LinearLayout mLayoutDepartment;
    private LinearLayout mLayoutRemark;
    private TextView mTvCompany;
    private EditText mTvRemark;

    // 员工信息
    private AddStaffInfoRequestParameter mReqParam;
    // 职位信息
    private PositionInfoTo mProPositionInfoTo;
    /**
     * Set only from a request-code-1003 result and sent back under "manPosition" when not null.
     */
    private PositionInfoTo mManPositionInfoTo;
    // 部门信息
    private ArrayList<OutQueryDeptTo> mOutQueryDeptTo;
    // 公司信息
    private OutCompanyInfo mCompanyInfo;
    /**
     * Outer-contact position, first taken from the "positionInfo" extra and then replaced by each
     * request-code-1002 result.
     */
    private OuterContactPosition mSelectedContactPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initIntent, because initIntent writes into the view fields that
        // initView looks up.
        setContentView(R.layout.activity_add_staff_more_info);
        initView();
        initIntent();
    }

    private void initIntent() {
        // Uses getExtras(), so the screen expects to be started with a bundle, as both
        // entryStaffMore overloads provide.
        int type = getIntent().getExtras().getInt(SETTING_TYPE_PARAM);
        mType = type;
        if (type == ADD_STAFF_SETTING) {
            mLayoutCompany.setVisibility(View.GONE);
            mLayoutDepartment.setVisibility(View.VISIBLE);
            mLayoutRemark.setVisibility(View.GONE);
            mTvPosition.setHint("选择职位");
            mReqParam = (AddStaffInfoRequestParameter) getIntent().getSerializableExtra(SETTING_PARAM);
            // Department names are joined with commas and the trailing comma is cut off, e.g.
            // "Sales" and "HR" build "Sales,HR," and display "Sales,HR"; with no departments the
            // text is left as it was.
            String dept = "";
            if (mReqParam.identityCardInfoList != null && mReqParam.identityCardInfoList.size() > 0) {
                mTvId.setText(mReqParam.identityCardInfoList.get(0).identityCardTypeName);
            }
            if (mReqParam.email != null) {
                mEtEmail.setText(mReqParam.email);
            }
            // Gender 0 maps to the woman button and any other value to man, matching the 1/0
            // mapping rightBtnClick writes back.
            if (mReqParam.gender == 0) {
                mRgSex.check(R.id.rb_woman);
            } else {
                mRgSex.check(R.id.rb_man);
            }
            if (mReqParam.birthday != null) {
                mTvBirthday.setText(TimeUtils.getFormatTimeStr(mReqParam.birthday.getTime(), "yyyy-MM-dd"));
            }
            if (mReqParam.deptInfoList != null) {
                for (OutQueryDeptTo o : mReqParam.deptInfoList) {
                    dept += (o.deptName + ",");
                }
            }
            if (!"".equals(dept)) {
                mTvDepartment.setText(dept.substring(0, dept.length() - 1));
            }
            if (mReqParam.positionName != null) {
                mTvPosition.setText(mReqParam.positionName);
            }
            // The major position is appended after a semicolon, so "Engineer" plus "Lead" displays
            // "Engineer;Lead".
            if (mReqParam.majorPositionName != null) {
                mTvPosition.append(";" + mReqParam.majorPositionName);
            }

        } else if (type == OUTER_CONTACT_SETTING) {
            // Outer-contact mode still creates an empty request object, because
            // showBirthdaySelection writes the picked date into mReqParam.birthday in both modes.
            mReqParam = new AddStaffInfoRequestParameter();
            mEtEmail.setText(getIntent().getStringExtra("email"));
            // The incoming birthday string is reformatted to the yyyy-MM-dd pattern that
            // rightBtnClick later splits on "-".
            mTvBirthday.setText(TimeUtils.getFormatTimeStr(getIntent().getStringExtra("birthday"), "yyyy-MM-dd"));
            if (getIntent().getIntExtra("sex", 0) == 0) {
                mRgSex.check(R.id.rb_woman);
            } else {
                mRgSex.check(R.id.rb_man);
            }
            mTvRemark.setText(getIntent().getStringExtra("remark"));
            mCompanyInfo = (OutCompanyInfo) getIntent().getSerializableExtra("companyInfo");
            mSelectedContactPosition = (OuterContactPosition) getIntent().getSerializableExtra("positionInfo");
            if (mCompanyInfo != null) {
                mTvCompany.setText(mCompanyInfo.outcompanyname);
            }
            if (mSelectedContactPosition != null) {
                mTvPosition.setText(mSelectedContactPosition.outpositionname);
            }
            mLayoutCompany.setVisibility(View.VISIBLE);
            mLayoutDepartment.setVisibility(View.GONE);
            mLayoutRemark.setVisibility(View.VISIBLE);
            mTvPosition.setHint("（选填）");
        }
    }

    /**
     * Add-staff entry: passes the whole request object so initIntent can prefill ID type, email,
     * gender, birthday, departments and positions.
     */
    public static void entryStaffMore(Activity activity, String companyName, String companyNo, int type, AddStaffInfoRequestParameter reqParam, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("companyNoParam", companyNo);
        bundle.putString("companyNameParam", companyName);
        bundle.putInt(SETTING_TYPE_PARAM, type);
        bundle.putSerializable(SETTING_PARAM, reqParam);
        IntentUtils.startActivityForResult(activity, AddStaffMoreInfoActivity.class, bundle, requestCode);
    }

    /**
     * Outer-contact entry: passes each prefilled value as its own extra under the keys initIntent
     * reads back.
     */
    public static void entryStaffMore(Activity activity, String companyName, String companyNo, int type, int sex,String email, String birthday, String remark, OutCompanyInfo companyInfo, OuterContactPosition position, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("companyNoParam", companyNo);
        bundle.putString("companyNameParam", companyName);
        bundle.putInt(SETTING_TYPE_PARAM, type);
        bundle.putString("email", email);
        bundle.putInt("sex", sex);
        bundle.putString("birthday", birthday);
        bundle.putString("remark", remark);
        bundle.putSerializable("companyInfo", companyInfo);
        bundle.putSerializable("positionInfo", position);
        IntentUtils.startActivityForResult(activity, AddStaffMoreInfoActivity.class, bundle, requestCode);
    }

    private void initView() {
        setTitle("更多信息");
        setRightTitle("确定");
        // Company extras are read here, before the mode is known, because both entry overloads put
        // them.
        mCompanyNo = getIntent().getStringExtra("companyNoParam");
        mCompanyName = getIntent().getStringExtra("companyNameParam");
        mTvId = (TextView) findViewById(R.id.tv_id);
        mEtEmail = (EditText) findViewById(R.id.edt_email);
        mRgSex = (RadioGroup) findViewById(R.id.rg_gender);
        mTvBirthday = (TextView) findViewById(R.id.tv_birthday);
        mTvDepartment = (TextView) findViewById(R.id.tv_department);
        mTvPosition = (TextView) findViewById(R.id.tv_position);
        mLayoutCompany = (LinearLayout) findViewById(R.id.layout_company);
        mLayoutDepartment = (LinearLayout) findViewById(R.id.layout_department);
        mLayoutRemark = (LinearLayout) findViewById(R.id.layout_remark);
        mTvCompany = (TextView) findViewById(R.id.tv_company_name);
        mTvRemark = (EditText) findViewById(R.id.edt_remark);

        // Email and remark are typed in place; the other fields open pickers through onClick, so
        // only they get this listener.
        mTvId.setOnClickListener(this);
        mTvBirthday.setOnClickListener(this);
        mTvDepartment.setOnClickListener(this);
        mTvPosition.setOnClickListener(this);
        mTvCompany.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Certificates live in an application-wide list rather than in a result.
        // CredentialsListActivity is started without a result code, so returning from it passes
        // through here, and the screen re-syncs every time it resumes.
        List<AddStaffInfoRequestParameter.IdentityCard> cardList = Na517Application.getInstance().certificateInfoList;
        if (cardList != null && cardList.size() != 0) {
            for (AddStaffInfoRequestParameter.IdentityCard card : cardList) {
                // Only the default card sets the ID label and decides whether gender and birthday
                // are locked: an ID card ("身份证") locks them to the values derived from its number,
                // and any other type unlocks them.
                if (card.isDefault) {
                    mTvId.setText(card.identityCardTypeName);
                    if ("身份证".equals(card.identityCardTypeName)) {
                        if (StringUtils.getIdCardSex(card.identityCardNO) == 0) {
                            mRgSex.check(R.id.rb_woman);
                        } else {
                            mRgSex.check(R.id.rb_man);
                        }
                        mTvBirthday.setText(StringUtils.getBirthInfo(card.identityCardNO));
                        for (int i = 0; i < mRgSex.getChildCount(); i++) {
                            mRgSex.getChildAt(i).setEnabled(false);
                        }
                        mTvBirthday.setEnabled(false);
                    } else {
                        for (int j = 0; j < mRgSex.getChildCount(); j++) {
                            mRgSex.getChildAt(j).setEnabled(true);
                        }
                        mTvBirthday.setEnabled(true);
                    }
                }
                // Runs for every ID card, default or not, so when several are present the last one
                // in the list supplies the gender and birthday shown.
                if ("身份证".equals(card.identityCardTypeName)) {
                    if (StringUtils.getIdCardSex(card.identityCardNO) == 0) {
                        mRgSex.check(R.id.rb_woman);
                    } else {
                        mRgSex.check(R.id.rb_man);
                    }
                    mTvBirthday.setText(StringUtils.getBirthInfo(card.identityCardNO));
                }
            }
        } else {
            // With no certificates left, a label that still reads the ID-card type is cleared, the
            // gender choice is unchecked and both controls are unlocked again; any other label is
            // kept.
            if (mTvId.getText().toString().equals("身份证")) {
                mTvId.setText("");
                mRgSex.clearCheck();
                for (int i = 0; i < mRgSex.getChildCount(); i++) {
                    mRgSex.getChildAt(i).setEnabled(true);
                }
                mTvBirthday.setEnabled(true);
            }
        }
    }

    @Override
    public void rightBtnClick() {
        // An empty email is accepted; only a non-empty one must pass StringUtils.checkEmail, and a
        // failure shows a toast and returns without setting a result.
        String email = mEtEmail.getText().toString();
        if (!StringUtils.isNullOrEmpty(email)) {
            if (!StringUtils.checkEmail(email)) {
                ToastUtils.showMessage("请输入正确的邮箱");
                return;
            }
        }
        Bundle bundle = new Bundle();
        if (mType == OUTER_CONTACT_SETTING) {
            bundle.putSerializable("companyInfo", mCompanyInfo);
            bundle.putSerializable("positionInfo", mSelectedContactPosition);
            // The displayed date is rebuilt into a full timestamp, e.g. "1990-05-03" is split into
            // 1990, 5 and 3, formatted by TimeUtils.getFormatDate, and " 00:00:00" is appended;
            // text without "-" puts no birthday in the result.
            if (mTvBirthday.getText().toString().contains("-")) {
                String[] birthdayParts = mTvBirthday.getText().toString().split("-");
                bundle.putString("birthday", TimeUtils.getFormatDate(Integer.parseInt(birthdayParts[0]), Integer.parseInt(birthdayParts[1]), Integer.parseInt(birthdayParts[2])) + " 00:00:00");
            }
        } else if (mType == ADD_STAFF_SETTING) {
            bundle.putSerializable("dept", mOutQueryDeptTo);
            if (mManPositionInfoTo != null) {
                bundle.putSerializable("manPosition", mManPositionInfoTo);
            }
            if (mProPositionInfoTo != null) {
                bundle.putSerializable("proPosition", mProPositionInfoTo);
            }
            // In add-staff mode the birthday comes from mReqParam.birthday, which is set from the
            // incoming request or by the date picker, not from the label text.
            if (mReqParam.birthday != null) {
                bundle.putString("birthday", TimeUtils.getFormatTimeStr(mReqParam.birthday.getTime(), "yyyy-MM-dd HH:mm:ss"));
            }
        }
        // Email, gender and remark are returned in both modes; gender is 1 only when the man
        // button is checked and 0 otherwise, including when nothing is checked.
        bundle.putString("email", email);
        bundle.putInt("sex", mRgSex.getCheckedRadioButtonId() == R.id.rb_man ? 1 : 0);
        bundle.putString("remark", mTvRemark.getText().toString());
        IntentUtils.setResult(mContext, bundle);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_birthday:
                showBirthdaySelection();
                break;
            case R.id.tv_department:
                bundle = new Bundle();
                // The department picker gets the company number plus the TMC number of the first
                // enterprise in the account whose number matches; with no match, tmcNo is left
                // out.
                bundle.putString("companyNo", getIntent().getStringExtra("companyNoParam"));
                List<EntAndTmcShortInfo> entAndTmcShortInfoList = Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList;
                for (EntAndTmcShortInfo e : entAndTmcShortInfoList) {
                    if (e.getEnterpriseNum().equals(getIntent().getStringExtra("companyNoParam"))) {
                        bundle.putString("tmcNo", e.gettMCNumber());
                        break;
                    }
                }
                bundle.putInt("type", 4);
                IntentUtils.startActivityForResult(this, ChoiceDepartmentActivity.class, bundle, 1004);
                break;
            case R.id.tv_position:
                // Each mode uses a different position picker and request code, and
                // onActivityResult parses the results differently: 1002 returns one
                // OuterContactPosition, 1003 returns separate pro and man positions.
                if (mType == OUTER_CONTACT_SETTING) {
                    bundle.putSerializable("position", mSelectedContactPosition);
                    bundle.putSerializable("companyInfo", mCompanyInfo);
                    bundle.putString("companyNo", mCompanyNo);
                    bundle.putString("companyName", mCompanyName);
                    IntentUtils.startActivityForResult(mContext, OuterContactPositionActivity.class, bundle, 1002);
                } else if (mType == ADD_STAFF_SETTING) {
                    // The picker receives this screen's own incoming extras unchanged.
                    IntentUtils.startActivityForResult(this,SelectPositionActivity.class,getIntent().getExtras(),1003);
                }
                break;
            case R.id.tv_id:
                // Started without a request code; the chosen certificates come back through the
                // application-wide list read in onResume.
                IntentUtils.startActivity(mContext, CredentialsListActivity.class);
                break;
            case R.id.tv_company_name:
                bundle.putString("companyNo", mCompanyNo);
                bundle.putString("companyName", mCompanyName);
                IntentUtils.startActivityForResult(mContext, ChoiceCompanyActivity.class, bundle, 1001);
                break;
        }
    }

    private void showBirthdaySelection() {
        // The popup is anchored to the title bar; confirming stores the parsed date in mReqParam
        // and shows the yyyy-MM-dd text.
        final PopBirthHelper helper = new PopBirthHelper(mContext);
        helper.show(mTitleBar);
        helper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String result) {
                mReqParam.birthday = TimeUtils.setStringToDate(result, "yyyy-MM-dd");
                mTvBirthday.setText(result);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers and results without data leave all fields unchanged.
        if (Activity.RESULT_OK != resultCode || null == data) {
            return;
        }
        switch (requestCode) {
            case 1001:
                mCompanyInfo = (OutCompanyInfo) data.getSerializableExtra("Company");
                mTvCompany.setText(mCompanyInfo.outcompanyname);
                break;
            case 1002:
                // 外部联系人职位
                mSelectedContactPosition = (OuterContactPosition) data.getSerializableExtra("contactPosition");
                // A result without a position clears the label, so the outer-contact position
                // becomes optional.
                if (mSelectedContactPosition == null) {
                    mTvPosition.setText("");
                } else {
                    mTvPosition.setText(mSelectedContactPosition.outpositionname);
                }
                break;
            case 1003:
//                职位信息
                if (null != data.getSerializableExtra("proPosition")) {
                    mProPositionInfoTo = (PositionInfoTo) data.getSerializableExtra("proPosition");
                    mTvPosition.setText(mProPositionInfoTo.positionName);
                } else {
                    mProPositionInfoTo = null;
                    mTvPosition.setText("");
                }
                if (null != data.getSerializableExtra("manPosition")) {
                    mManPositionInfoTo = (PositionInfoTo) data.getSerializableExtra("manPosition");
                    if (mManPositionInfoTo != null) {
                        if (mProPositionInfoTo == null) {
                            mTvPosition.append(mManPositionInfoTo.positionName);
                        } else {
                            mTvPosition.append(";" + mManPositionInfoTo.positionName);
                        }
                    }
                }
                break;
            case 1004:
//                部门信息
                mOutQueryDeptTo = (ArrayList) data.getSerializableExtra("deptList");
                String dept = "";
                // Same comma join as in initIntent, but an empty list here sets the label to an
                // empty string.
                for (OutQueryDeptTo o : mOutQueryDeptTo) {
                    dept += (o.deptName + ",");
                }
                if (!"".equals(dept)) {
                    dept = dept.substring(0, dept.length() - 1);
                }
                mTvDepartment.setText(dept);
                break;
        }
    }
}
