/*
 * Shows and edits the current staff member's salary bank card. On creation it fills in a default
 * add time and adder name, then asks BankCardInfoSearchPresent for the stored card, which uses
 * getBankCardInfoSearchParam and returns through showBankCardInfoDetail. Tapping a field opens
 * AddActivity with a request code, and its result is written into both the shared mStaffBankInfoVo
 * and the matching TextView; a new card number also starts a short-name lookup. The save button
 * sends that same object through BankCardInfoUpdatePresent, and the screen closes on
 * updateBankCardInfoDetail. Two check boxes act as a pair that stays in step with the object's
 * states field.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.BankCardInfoSearchDao;
import com.lanvedor.business.accountinformation.BankCardInfoSearchPresent;
import com.lanvedor.business.accountinformation.BankCardInfoUpdateDao;
import com.lanvedor.business.accountinformation.BankCardInfoUpdatePresent;
import com.lanvedor.business.accountinformation.SalaryCardShortNameSearchDao;
import com.lanvedor.business.accountinformation.SalaryCardShortNameSearchPresent;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.response.model.StaffBankInfoVo;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import support.widget.custom.SvgBgCheckBox;

public class MySalaryCardInfoActivity extends BaseActivity implements BankCardInfoSearchDao, BankCardInfoUpdateDao, SalaryCardShortNameSearchDao, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    TextView mTvBankCardNumber;
    TextView mTvAccountName;
    TextView mTvBankShortName;
    TextView mTvBankFullName;
    TextView mTvAddTime;
    TextView mTvAddPersonName;
    private SvgBgCheckBox mOpenMode;
    private SvgBgCheckBox mCloseMode;
    /**
     * Single model shared by every callback: edits, the short-name lookup and the save all read
     * and write this instance, and showBankCardInfoDetail replaces it wholesale.
     */
    private StaffBankInfoVo mStaffBankInfoVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_salary_card_info);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.mybankcardinfo));
        setRightTitle(getString(R.string.save));
        mTvBankCardNumber = (TextView) findViewById(R.id.tv_bank_card_number);
        mTvAccountName = (TextView) findViewById(R.id.tv_account_name);
        mTvBankShortName = (TextView) findViewById(R.id.tv_bank_short_name);
        mTvBankFullName = (TextView) findViewById(R.id.tv_bank_full_name);
        mCloseMode = (SvgBgCheckBox) findViewById(R.id.rb_close_mode);
        mOpenMode = (SvgBgCheckBox) findViewById(R.id.rb_open_mode);
        mTvAddTime = (TextView) findViewById(R.id.tv_add_time);
        mTvAddPersonName = (TextView) findViewById(R.id.tv_add_person_name);
        mTvBankCardNumber.setOnClickListener(this);
        mTvAccountName.setOnClickListener(this);
        mTvBankShortName.setOnClickListener(this);
        mTvBankFullName.setOnClickListener(this);
        mCloseMode.setOnCheckedChangeListener(this);
        mOpenMode.setOnCheckedChangeListener(this);
        // Starts empty so that edits made before the search returns have somewhere to go; a
        // non-empty search result replaces it, which discards those edits.
        mStaffBankInfoVo = new StaffBankInfoVo();
        // Defaults shown until the stored record supplies its own add time and adding user.
        mTvAddTime.setText(DateUtil.dateFormat(System.currentTimeMillis(), "yyyy-MM-dd"));
        UserInfoTo mInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        if (mInfoTo != null) {
            mTvAddPersonName.setText(mInfoTo.userName);
        }
        // Issued last, after all views and the empty model exist, because the callback writes into
        // both.
        new BankCardInfoSearchPresent(this).getBankCardInfo(mContext);
    }

    @Override
    public void rightBtnClick() {
        // The update presenter is handed this activity as its callback, so the record it saves is
        // whatever getBankCardInfoUpdateParam returns at that moment.
        new BankCardInfoUpdatePresent(this).getBankCardInfo(mContext);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        String title = "";
        String textHint = "";
        String content = "";
        // Request codes 1 to 4 map one-to-one onto the cases in onActivityResult; only these four
        // views register this listener, so one case always sets the code.
        int rewquestCode = 0;
        // Stays at -100 for every field except the card number.
        int inputType = -100;
        switch (v.getId()) {
            case R.id.tv_bank_card_number:
                title = getString(R.string.bankaccount);
                textHint = getString(R.string.enter_bankno);
                rewquestCode = 1;
                // numeric input for the card number
                inputType = 2;
                content = mStaffBankInfoVo.bankAccountCipher;
                break;
            case R.id.tv_account_name:
                title = getString(R.string.accountname);
                textHint = getString(R.string.enter_accountname);
                rewquestCode = 2;
                content = mStaffBankInfoVo.accountNameCipher;
                break;
            case R.id.tv_bank_short_name:
                title = getString(R.string.bankshortname);
                textHint = getString(R.string.accountname);
                rewquestCode = 3;
                content = mStaffBankInfoVo.bankShortName;
                break;
            case R.id.tv_bank_full_name:
                title = getString(R.string.bankname);
                textHint = getString(R.string.enter_bankfullname);
                rewquestCode = 4;
                content = mStaffBankInfoVo.bankName;
                break;
        }
        // The current model value is passed so AddActivity can open prefilled, for example with
        // the full card number rather than the masked text on screen.
        bundle.putString("content", content);
        bundle.putString("title", title);
        bundle.putString("textHint", textHint);
        bundle.putInt("inputType", inputType);
        IntentUtils.startActivityForResult(mContext, AddActivity.class, bundle, rewquestCode);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled edit leaves both the view and the model untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        String resultContent = data.getStringExtra("data");
        switch (requestCode) {
            case 1:
                // The screen gets the hideIdCardNum form, while the model keeps the value as
                // entered.
                mTvBankCardNumber.setText(StringUtils.hideIdCardNum(resultContent, 20));
                mStaffBankInfoVo.bankAccountCipher = resultContent;
                // Runs after the model is updated, because the lookup reads its parameter from
                // mStaffBankInfoVo through getSalaryCardSearchParam.
                new SalaryCardShortNameSearchPresent(mContext, this).searchSalaryCardShortName();
                break;
            case 2:
                mTvAccountName.setText(resultContent);
                mStaffBankInfoVo.accountNameCipher = resultContent;
                break;
            case 3:
                mTvBankShortName.setText(resultContent);
                mStaffBankInfoVo.bankShortName = resultContent;
                break;
            case 4:
                mTvBankFullName.setText(resultContent);
                mStaffBankInfoVo.bankName = resultContent;
                break;
        }
    }

    @Override
    public InCurrentStaffSimpleInfoVo getBankCardInfoSearchParam() {
        InCurrentStaffSimpleInfoVo searchVo = new InCurrentStaffSimpleInfoVo();
        searchVo.staffNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        searchVo.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
        return searchVo;
    }

    @Override
    public void showBankCardInfoDetail(StaffBankInfoVo staffBankInfoVo) {
        // A record with no card number is treated as no record, so the blank model and the default
        // texts stay in place.
        if (staffBankInfoVo == null || StringUtils.isNullOrEmpty(staffBankInfoVo.bankAccountCipher)) {
            return;
        }
        mStaffBankInfoVo = staffBankInfoVo;
        mTvBankCardNumber.setText(StringUtils.hideIdCardNum(staffBankInfoVo.bankAccountCipher, 20));
        mTvAccountName.setText(staffBankInfoVo.accountNameCipher);
        mTvBankShortName.setText(staffBankInfoVo.bankShortName);
        mTvBankFullName.setText(staffBankInfoVo.bankName);

        // Any states value other than 1 shows as closed. Each setChecked call re-enters
        // onCheckedChanged, which writes the same mode back into states and statesDes on the new
        // model.
        if (staffBankInfoVo.states == 1) {
            mOpenMode.setChecked(true);
            mCloseMode.setChecked(false);
        } else {
            mOpenMode.setChecked(false);
            mCloseMode.setChecked(true);
        }

        if (!StringUtils.isNullOrEmpty(staffBankInfoVo.addTime)) {
            mTvAddTime.setText(staffBankInfoVo.addTime);
        }

        if (!StringUtils.isNullOrEmpty(staffBankInfoVo.addUser)) {
            mTvAddPersonName.setText(staffBankInfoVo.addUser);
        }
    }

    @Override
    public StaffBankInfoVo getBankCardInfoUpdateParam() {
        // Both the adder and the modifier are stamped with the current user, and the company and
        // staff numbers are refreshed just before the save.
        mStaffBankInfoVo.addUser = Na517Application.getInstance().getAccountInfo().getmInfoTo().userName;
        mStaffBankInfoVo.modifyUser = Na517Application.getInstance().getAccountInfo().getmInfoTo().userName;
        mStaffBankInfoVo.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
        mStaffBankInfoVo.staffNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        return mStaffBankInfoVo;
    }

    @Override
    public void updateBankCardInfoDetail() {
        // The screen closes only once the update presenter reports back through this callback.
        finish();
    }

    @Override
    public StaffBankInfoVo getSalaryCardSearchParam() {
        return mStaffBankInfoVo;
    }

    @Override
    public void notifySearchSalaryCardShortNameResult(StaffBankInfoVo staffBankInfoVo) {
        // A missing or empty short name from the lookup keeps whatever short name was already
        // there.
        if (staffBankInfoVo != null && !StringUtils.isNullOrEmpty(staffBankInfoVo.bankShortName)) {
            mStaffBankInfoVo.bankShortName = staffBankInfoVo.bankShortName;
            mTvBankShortName.setText(staffBankInfoVo.bankShortName);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one box unchecks the other, so the pair behaves like radio buttons.
        switch (buttonView.getId()) {
            case R.id.rb_open_mode:
                if (isChecked) {
                    mStaffBankInfoVo.states = 1;
                    mStaffBankInfoVo.statesDes = "开启";
                    mCloseMode.setChecked(false);
                }
               break;
            case R.id.rb_close_mode:
                if (isChecked) {
                    mStaffBankInfoVo.states = 0;
                    mStaffBankInfoVo.statesDes = "禁用";
                    mOpenMode.setChecked(false);
                }
                break;
        }

        // Keeps both boxes from ending up unchecked. Example: the user unticks open, both are now
        // false, so states becomes 0 and close is ticked; that re-entrant call sets the same
        // values and unchecks open, which is already off.
        if (!mCloseMode.isChecked() && !mOpenMode.isChecked()) {
            mStaffBankInfoVo.states = 0;
            mStaffBankInfoVo.statesDes = "禁用";
            mCloseMode.setChecked(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
