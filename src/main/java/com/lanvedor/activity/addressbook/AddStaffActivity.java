/*
 * Collects a new staff member's details for one enterprise and submits them through
 * AddStaffPresent, which is handed this activity as its IAddStaff. Callers open it with
 * entrySelectStaff; initIntentData then sets the company, an optional department and, for the
 * contact-based type, a prefilled name and phone, and enables OK when the signed-in account is an
 * admin of that company. The shared mReqParam collects values from the intent, from the more-info
 * screen (request 1001) and from the country-code picker (request 1), and
 * getAddStaffInfoRequestParam copies the form into it at submit time. Certificates live in the
 * application-wide certificateInfoList, which is cleared on back, on the left title button, after
 * success and on continue. A successful response is cached into local tables, then a dialog offers
 * to continue or finish.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.AddStaffPresent;
import com.lanvedor.business.addressBook.IAddStaff;
import com.lanvedor.business.addressBook.model.PositionInfoTo;
import com.lanvedor.model.ContactBean;
import com.lanvedor.widget.SwitchButton;
import com.na517.R;
import com.na517.publiccomponent.country.SelectCountryCodeActivity;
import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.IdentyCardTable;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.Collection;

import support.widget.custom.CustomFontButton;

/**
 * @类描述：企业版员工添加页面
 * @功能描述: 主要用于选择企业，并有权限员增加员工，细化信息从另一页面进入
 */
public class AddStaffActivity extends BaseActivity implements IAddStaff, View.OnClickListener {
    private TextView mTvCompanyName;        //公司名称
    private EditText mEtName;               //中文名
    private EditText mEtEnglishName;               //英文名
    private EditText mEtPhoneNumber;        //手机号码
    private SwitchButton mSbLeader;  //选择是否是高管
    private SwitchButton mSbSMS;    //选择是否短信通知员工
    private TextView mTvMoreInfo;    //更多信息
    private CustomFontButton mBtnOk;  //确定按钮

    //保存返回到后台的信息
    private AddStaffInfoRequestParameter mReqParam = new AddStaffInfoRequestParameter();

    /**
     * Values for TYPE_PARAM read by initIntentData; any other value, including a missing one, sets
     * no company and runs no admin check, so the OK button keeps the state the layout gives it.
     */
    public static final int MANUAL_HVAE_COMPANY_SELECT_STAFF_TYPE = 2;//通过手动进来的有选择公司
    public static final int LOCAL_HAVE_COMPANY_SELECT_STAFF_TYPE = 3;//通过碎片化有选择公司

    /**
     * Extra keys; the company name and number keys are read again from the intent by onClick when
     * the more-info screen is opened.
     */
    private static final String CONTACT_PARAM = "contactParam";
    private static final String TYPE_PARAM = "typeParam";
    private static final String DEPT_INFO_PARAM = "deptInfoParam";
    public static final String COMPANY_NAME_PARAM = "companyNameParam";
    public static final String COMPANY_NO_PARAM = "companyNoParam";
    /**
     * Shows the picked calling code as "+" followed by the code, and is also the click target that
     * opens the country picker.
     */
    private TextView mTvCountryCode;
    /**
     * Last result of the country picker; getAddStaffInfoRequestParam uses it only while the label
     * still reads "+" plus its code.
     */
    private CountryInfoModel countryInfo;


    /**
     * Starts the screen without a department and without expecting a result; the contact is only
     * read when type is LOCAL_HAVE_COMPANY_SELECT_STAFF_TYPE.
     */
    public static void entrySelectStaff(Context mContext, ContactBean mContact, String companyName, String companyNoParam, int type) {
        Bundle extra = new Bundle();
        extra.putSerializable(CONTACT_PARAM, mContact);
        extra.putString(COMPANY_NAME_PARAM, companyName);
        extra.putString(COMPANY_NO_PARAM, companyNoParam);
        extra.putInt(TYPE_PARAM, type);
        IntentUtils.startActivity(mContext, AddStaffActivity.class, extra);
    }

    /**
     * @param deptInfo 如果是碎片化进入时要有一个 OutQueryDeptTo Bean，如果是手动进入需传Null
     */
    public static void entrySelectStaff(Activity mContext, ContactBean mContact, String companyName, String companyNoParam, OutQueryDeptTo deptInfo, int type, int requestCode) {
        // Result-returning variant; a non-null deptInfo becomes the first entry of
        // mReqParam.deptInfoList in initIntentData.
        Bundle extra = new Bundle();
        extra.putSerializable(CONTACT_PARAM, mContact);
        extra.putString(COMPANY_NAME_PARAM, companyName);
        extra.putString(COMPANY_NO_PARAM, companyNoParam);
        extra.putSerializable(DEPT_INFO_PARAM, deptInfo);
        extra.putInt(TYPE_PARAM, type);
        IntentUtils.startActivityForResult(mContext, AddStaffActivity.class, extra, requestCode);
    }

    /**
     * 是否是企业的管理员
     *
     * @return
     */
    private boolean isAdminRange() {
        // Scans the account's enterprise list for the first entry whose enterprise number equals
        // mReqParam.companyNO and whose admin flag is set; on that match it also copies the
        // entry's TMC number into mReqParam.tmcNO, so companyNO must be set before calling.
        Na517Application mApp = Na517Application.getInstance();
        String judgeTmcNo = null;
        for (EntAndTmcShortInfo auth : mApp.getAccountInfo().getmInfoTo().entAndTmcShortInfoList) {
            if (auth.getEnterpriseNum().equals(mReqParam.companyNO) && auth.isAdmin) {
                judgeTmcNo = auth.gettMCNumber();
                mReqParam.tmcNO = judgeTmcNo; // 为添加员工做准备
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initIntentData, because the latter writes the company name and
        // contact into the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_staff);

        initView();//不需要进行网络交互的ui
        initIntentData();
    }

    private void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        // getInt yields 0 when the extra is absent, which falls to the default branch.
        int type = bundle.getInt(TYPE_PARAM);

        OutQueryDeptTo deptInfo = (OutQueryDeptTo) getIntent().getSerializableExtra(DEPT_INFO_PARAM);
        // The department from the extras seeds deptInfoList, created on first use; a "dept" result
        // from the more-info screen later replaces the whole list.
        if (deptInfo != null) {
            if (null == mReqParam.deptInfoList) {
                mReqParam.deptInfoList = new ArrayList<OutQueryDeptTo>();
            }
            mReqParam.deptInfoList.add(deptInfo);
        }

        switch (type) {
            //只手动进来
            case MANUAL_HVAE_COMPANY_SELECT_STAFF_TYPE:
                //ui处理
                mReqParam.companyNO = getIntent().getStringExtra(COMPANY_NO_PARAM);
                mTvCompanyName.setText(getIntent().getStringExtra(COMPANY_NAME_PARAM));

                // Runs after companyNO is set, since the check compares against it and fills tmcNO
                // as a side effect.
                if (isAdminRange()) {
                    mBtnOk.setEnabled(true);
                }
                break;
            //碎片化进来
            case LOCAL_HAVE_COMPANY_SELECT_STAFF_TYPE:
                mReqParam.companyNO = getIntent().getStringExtra(COMPANY_NO_PARAM);
                mTvCompanyName.setText(getIntent().getStringExtra(COMPANY_NAME_PARAM));
                if (isAdminRange()) {
                    mBtnOk.setEnabled(true);
                }
                // Only the contact-based path prefills the name and phone fields.
                initContact();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化联系人的名字和电话
     */
    private void initContact() {
        // Copies the contact's phone and display name into the request and the fields, e.g. "+86
        // 123 4567" becomes "1234567".
        ContactBean mContact = (ContactBean) getIntent().getSerializableExtra(CONTACT_PARAM);
        mReqParam.phoneNO = mContact.phoneNum;
        mReqParam.name = mContact.desplayName;
        String phone = mReqParam.phoneNO;
        // Only a leading "+86" is removed; any other prefix stays, though spaces are still
        // stripped.
        if (phone.startsWith("+86")) {
            phone = phone.substring(3);
        }
        phone = phone.replace(" ", "");
        mReqParam.phoneNO = phone;
        mEtName.setText(mReqParam.name);
        mEtPhoneNumber.setText(mReqParam.phoneNO);
    }

    /**
     * Some view ids come from com.na517.car.R and others from this module's R, so each id must
     * exist in the resource set it is read from.
     */
    private void initView() {
        setTitle("添加员工");
        //初始化控件
        mTvCompanyName = (TextView) findViewById(com.na517.car.R.id.tv_company_name);
        mEtName = (EditText) findViewById(com.na517.car.R.id.edt_name);
        mEtPhoneNumber = (EditText) findViewById(com.na517.car.R.id.edt_phone_num);
        mEtEnglishName = (EditText) findViewById(R.id.edt_english_name);
        mSbLeader = (SwitchButton) findViewById(R.id.sb_leader);
        mSbSMS = (SwitchButton) findViewById(R.id.sb_sms);
        mTvMoreInfo = (TextView) findViewById(R.id.tv_more_info);
        mTvCountryCode = (TextView) findViewById(R.id.tv_country_info);
        mBtnOk = (CustomFontButton) findViewById(com.na517.car.R.id.btn_ok);
        //绑定点击事件
        mTvMoreInfo.setOnClickListener(this);
        mTvCountryCode.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        //设置默认值
        mSbSMS.setChecked(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Clears the app-wide certificate list so certificates entered here are not
                // carried into the next add; super still runs, so back proceeds normally.
                Na517Application.getInstance().certificateInfoList.clear();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void leftBtnClick() {
        super.leftBtnClick();
        // Same certificate clearing as the back key, for the title bar's left button.
        Na517Application.getInstance().certificateInfoList.clear();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more_info:
                // The more-info screen needs a company label; it receives mReqParam and request
                // code 1001, whose result is merged in onActivityResult.
                if ("".equals(mTvCompanyName.getText().toString())) {
                    ToastUtils.showMessage("请先选择企业");
                    return;
                } else {
                    //跳转添加更多信息
                    AddStaffMoreInfoActivity.entryStaffMore(AddStaffActivity.this, getIntent().getStringExtra(COMPANY_NAME_PARAM), getIntent().getStringExtra(COMPANY_NO_PARAM),
                            AddStaffMoreInfoActivity.ADD_STAFF_SETTING, mReqParam, 1001);
                }
                break;
            case com.na517.car.R.id.btn_ok:
                /*
                 * 本地校验
                 */
                if (StringUtils.isNullOrEmpty(mTvCompanyName.getText().toString())) {
                    ToastUtils.showMessage("请选择企业");
                    return;
                } else if (StringUtils.isNullOrEmpty(mEtName.getText().toString())) {
                    ToastUtils.showMessage("姓名不能为空");
                    return;
                }
                String phoneStr = mEtPhoneNumber.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(phoneStr)) {
                    ToastUtils.showMessage("电话号码不能为空");
                    return;
                } else if (!StringUtils.checkFigure(phoneStr) || phoneStr.trim().replaceAll(" ", "").length() > 20) {
                    ToastUtils.showMessage("电话号码格式不正确");
                    return;
                }
                // The presenter is given this activity as its IAddStaff, from which
                // getAddStaffInfoRequestParam supplies the request.
                new AddStaffPresent(this).addStaff(mContext);
                break;
            case R.id.tv_country_info:
                // Request code 1 is the country picker; its result is read under the
                // "country_code" key.
                IntentUtils.startActivityForResult(mContext, SelectCountryCodeActivity.class, null, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled picker or more-info screen leaves all
        // state unchanged.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1 && resultCode == RESULT_OK) {
                    countryInfo = (CountryInfoModel) data.getExtras().getSerializable("country_code");
                    mTvCountryCode.setText("+" + countryInfo.getCode());
                } else {
                    switch (requestCode) {
                        // Company picked by name: the first account entry whose entName equals it
                        // supplies the enterprise and TMC numbers and sets OK to match its admin
                        // flag; if none matches, only the label changes and the old numbers
                        // remain.
                        case 1000:
                            // 选择的公司
                            String company = (String) data.getExtras().getSerializable("company");
                            mTvCompanyName.setText(company);
                            Na517Application mApp = Na517Application.getInstance();
                            // 获取企业
                            for (EntAndTmcShortInfo authoInfo : mApp.getAccountInfo().getmInfoTo().getEntAndTmcShorInfo()) {
                                if (company.equals(authoInfo.entName)) {
                                    mReqParam.companyNO = authoInfo.enterpriseNum;
                                    mReqParam.tmcNO = authoInfo.tMCNumber;
                                    if (authoInfo.isAdmin) {
                                        mBtnOk.setEnabled(true);
                                    } else {
                                        mBtnOk.setEnabled(false);
                                    }
                                    break;
                                }
                            }
                            break;
                        // More-info result: email and birthday are always overwritten, gender
                        // defaults to 1 when "sex" is missing, and each position pair is replaced
                        // only when its extra is present.
                        case 1001:
                            // 保存添加更多回调的信息
                            mReqParam.email = data.getStringExtra("email");
                            mReqParam.gender = data.getIntExtra("sex", 1);
                            mReqParam.birthday = DateUtil.getDate(data.getStringExtra("birthday"));
                            if (null != data.getSerializableExtra("manPosition")) {
                                PositionInfoTo manPosition = (PositionInfoTo) data.getSerializableExtra("manPosition");
                                mReqParam.positionName = manPosition.positionName;
                                mReqParam.positionNO = manPosition.positionNO;
                            }
                            if (null != data.getSerializableExtra("proPosition")) {
                                PositionInfoTo proPosition = (PositionInfoTo) data.getSerializableExtra("proPosition");
                                mReqParam.majorPositionName = proPosition.positionName;
                                mReqParam.majorPositionNO = proPosition.positionNO;
                            }
                            if (null == mReqParam.deptInfoList) {
                                mReqParam.deptInfoList = new ArrayList<OutQueryDeptTo>();
                            }
                            // A "dept" extra replaces the whole department list; without it the
                            // existing list, possibly seeded from the intent, is kept.
                            if (null != data.getSerializableExtra("dept")) {
                                mReqParam.deptInfoList.clear();
                                mReqParam.deptInfoList.addAll((Collection<? extends OutQueryDeptTo>) data.getSerializableExtra("dept"));
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public AddStaffInfoRequestParameter getAddStaffInfoRequestParam() {
        // 员工增加参数设置
        mReqParam.isNotice = mSbSMS.isChecked() ? 1 : 0;
        String phone = mEtPhoneNumber.getText().toString().replaceAll("-", "").replaceAll(" ", "");  // 增加一个去-号的操作。
        mReqParam.phoneNO = phone.replaceAll(" ", "");  // 去空格
        // The calling code and country are set only while the label still shows "+" plus the
        // picked code; otherwise the request keeps whatever phoneStateCode and phoneCountry it
        // already held.
        if (countryInfo != null && !TextUtils.isEmpty(mTvCountryCode.getText())) {
            if (mTvCountryCode.getText().toString().equals("+" + countryInfo.getCode())) {
                mReqParam.phoneStateCode = "" + countryInfo.getCode();
                mReqParam.phoneCountry = countryInfo.getCountry();
            }
        }
        String name = mEtName.getText().toString();
        // All spaces are removed from both names, so "A B" is sent as "AB".
        mReqParam.name = name.replaceAll(" ", "");
        String englishName = mEtEnglishName.getText().toString();
        mReqParam.englishName = englishName.replaceAll(" ", "");
        mReqParam.isSeniorExecutive = mSbLeader.isChecked() ? 1 : 0;
        // Assigns the application's list itself, not a copy, so later clearing of
        // certificateInfoList also empties the request's card list.
        mReqParam.identityCardInfoList = Na517Application.getInstance().certificateInfoList;
        return mReqParam;
    }

    @Override
    public void notifyAddStaffResponse(JSONObject result) {
        // 员工添加成功，相应处理
        addCacheStaff(result);
        // Must follow addCacheStaff, which reads the card list through mReqParam; that is the same
        // list object cleared here.
        Na517Application.getInstance().certificateInfoList.clear();
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext);
        dialog.show();
        dialog.setTitle("添加成功");
        dialog.setLeftButtonText("继续添加");
        dialog.setRightButtonText("完成");
        // The content is built as markup with a font colour tag around the company website string
        // from resources.
        dialog.setContent("如需设置员工职务、权限等，请登录<font color=\"0x119dee\">"
                + getResources().getString(com.na517.lanvedor.R.string.company_website)
                + "</font>后在“企业管理”下进行操作");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

            @Override
            public void onRightClick() {
                // "Done" sets the result with no data extras.
                IntentUtils.setResult(AddStaffActivity.this, null);
            }

            @Override
            public void onLeftClick() {
                // "Continue" starts a fresh request for the same company, TMC and department and
                // empties the text fields. The switch states and the company label stay as they were.
                AddStaffInfoRequestParameter next = new AddStaffInfoRequestParameter();
                next.companyNO = mReqParam.companyNO;
                next.tmcNO = mReqParam.tmcNO;
                next.deptInfoList = mReqParam.deptInfoList;
                mReqParam = next;
                // Clearing the certificates keeps the previous staff member's cards out of the
                // next request.
                Na517Application.getInstance().certificateInfoList.clear();
                mEtName.setText("");
                mEtEnglishName.setText("");
                mEtPhoneNumber.setText("");
            }
        });
    }

    /**
     * Caches the added staff in local tables: staff fields come from mReqParam, while userNO,
     * staffNO, the department list and the card list come from the server response.
     */
    private void addCacheStaff(JSONObject result) {
        StaffTable mTempStaff = new StaffTable(); // SQLITE 数据存储

        mTempStaff.staffName = mReqParam.name; // 名称
        mTempStaff.phone = mReqParam.phoneNO; // 电话
        mTempStaff.aliasName = mReqParam.englishName; // 英文名
        if (mReqParam.birthday != null) {
            // The birthday is stored only when the more-info screen supplied one.
            mTempStaff.birthDay = DateUtil.dateFormat(mReqParam.birthday, "yyyy-MM-dd HH:mm:SS"); // 生日
        }
        mTempStaff.companyNO = mReqParam.companyNO; // 所属企业
        mTempStaff.email = mReqParam.email; // E-mail
        mTempStaff.gender = mReqParam.gender; // 性别
        mTempStaff.isSeniorExecutive = mReqParam.isSeniorExecutive; // 是否高管
        mTempStaff.userNO = result.getString("userNO");//用户编号
        mTempStaff.majorPositionName = mReqParam.majorPositionName; // 专业职位名
        mTempStaff.majorPositionNO = mReqParam.majorPositionNO; // 专业职位编号
        mTempStaff.positionName = mReqParam.positionName; // 职位
        mTempStaff.positionNO = mReqParam.positionNO; // 职位编号
        //由服务器返回staffNo
        mTempStaff.staffNO = result.getString("staffNO");

        // deptList 每项格式: keyID-部门编号-部门名称
        JSONArray keyidArr = result.getJSONArray("deptList");
        int kArSize = keyidArr.size();
        // Each entry such as "K1-D01-Sales" is split on "-" into keyID "K1", deptNO "D01" and
        // deptName "Sales", with subKey companyNO-deptNO, e.g. "C9-D01"; the shared staff object's
        // department fields are overwritten and saved once per entry.
        for (int i = 0; i < kArSize; i++) {
            String deptEntry = keyidArr.getString(i);
            String[] deptParts = deptEntry.split("\\-");

            mTempStaff.keyID = deptParts[0]; // 第一个参数
            mTempStaff.deptNO = deptParts[1];
            mTempStaff.deptName = deptParts[2];
            mTempStaff.subKey = mReqParam.companyNO + "-" + deptParts[1];
            mTempStaff.save();
        }

        IdentyCardTable mCacheCard = new IdentyCardTable(); // SQLITE 数据存储

        // idcardList 每项格式: keyID-证件号码-证件ID
        JSONArray cardArr = result.getJSONArray("idcardList");
        int cardSize = cardArr.size();
        // Each entry such as "K7-123456-88" gives keyID "K7", card number "123456" and cardID
        // "88"; the number is matched against the submitted cards, and the first match is saved
        // with the staffNO and the subKey of the last department entry processed.
        for (int i = 0; i < cardSize; i++) {
            String cardEntry = cardArr.getString(i);
            String[] cardParts = cardEntry.split("\\-");

            mCacheCard.keyID = cardParts[0]; // 第一个参数

            // If no cards were submitted, or none matches, no card row is saved for that entry.
            if (mReqParam.identityCardInfoList != null) {
                for (int j = 0; j < mReqParam.identityCardInfoList.size(); j++) {
                    AddStaffInfoRequestParameter.IdentityCard identiTo = mReqParam.identityCardInfoList.get(j);
                    if (cardParts[1].equals(identiTo.identityCardNO)) { // 根据证件号码是否对应 来决定放入那个位置
                        mCacheCard.cardNO = identiTo.identityCardNO; // 证件号码
                        mCacheCard.cardType = identiTo.identityCardType; // 证件类型
                        mCacheCard.cardTypeName = identiTo.identityCardTypeName; // 证件类型名称
                        mCacheCard.staffNO = mTempStaff.staffNO; // 员工编码
                        mCacheCard.subKey = mTempStaff.subKey; // 子健
                        mCacheCard.cardID = cardParts[2]; // 第三个参数
                        mCacheCard.save();
                        break;
                    }
                }
            }
        }
    }

}
