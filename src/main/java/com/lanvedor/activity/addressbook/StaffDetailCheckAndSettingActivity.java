/*
 * Lets the user pick one of three staff-privacy modes for a company and saves the choice on
 * leaving the screen. The CompanySetVo passed in the intent is edited in place by the radio
 * buttons, then handed to UpdateCompanyWMAndSetPresent through updateCompanyWMAndSetRequestParam.
 * On success, notifyUpdateCompanyWMAndSetResult copies the new mode into the cached account's
 * company list and sets the same object as the activity result.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessUpdateCompanyWMAndSet;
import com.lanvedor.business.addressBook.UpdateCompanyWMAndSetPresent;
import com.lanvedor.business.addressBook.response.CompanySetVo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;

/**
 * @Description: 员工信息查看设置界面
 */
public class StaffDetailCheckAndSettingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, IBuinessUpdateCompanyWMAndSet {
    /**
     * Comes from the intent extra keyed StaffPrivacyType and is also the object returned as the
     * result, so the edits made here are what the caller gets back.
     */
    private CompanySetVo mCompanySetVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_detail_check_and_setting);

        initView();
    }

    private void initView() {
        setTitle("员工信息查看设置");

        mCompanySetVo = (CompanySetVo) getIntent().getSerializableExtra("StaffPrivacyType");
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_mode);
        // Values 0, 1 and 2 map to rb_open_mode, rb_secrete_mode and rb_hide_mode; any other value
        // leaves no button checked.
        switch (mCompanySetVo.StaffPrivacyType) {
            case 0:
                radioGroup.check(R.id.rb_open_mode);
                break;

            case 1:
                radioGroup.check(R.id.rb_secrete_mode);
                break;

            case 2:
                radioGroup.check(R.id.rb_hide_mode);
                break;
        }

        // Attached after the initial check, so restoring the saved mode does not run
        // onCheckedChanged or its tracking call.
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_open_mode:
                // Only the in-memory object changes here; nothing is sent until the left button or
                // the back key starts the save.
                mCompanySetVo.StaffPrivacyType = 0;
                break;

            case R.id.rb_secrete_mode:
                mCompanySetVo.StaffPrivacyType = 1;
                break;

            case R.id.rb_hide_mode:
                mCompanySetVo.StaffPrivacyType = 2;
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * on left button click
     */
    @Override
    public void leftBtnClick() {
        // With no settings object the left button does nothing, not even the default handling.
        if (mCompanySetVo != null) {
            new UpdateCompanyWMAndSetPresent(mContext, this).updateCompanyWMAndSet();
        }
    }

    //------------------------------------IBuinessUpdateCompanyWMAndSet----------------------------------------------
    @Override
    public CompanySetVo updateCompanyWMAndSetRequestParam() {
        return mCompanySetVo;
    }

    @Override
    public void notifyUpdateCompanyWMAndSetResult() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("StaffPrivacyType", mCompanySetVo);

        //更新公司保密设置
        for (EntAndTmcShortInfo info : Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList) {
            // Only the first company whose enterpriseNum matches is updated, so later reads of the
            // cached account info see the new mode without a reload.
            if (info.enterpriseNum.equals(mCompanySetVo.companyNO)) {
                info.staffPrivacyType = mCompanySetVo.StaffPrivacyType;
                break;
            }
        }

        IntentUtils.setResult(mContext, bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While settings are present, the first back key press starts the save and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && mCompanySetVo != null) {
            // Repeat events from a held key are consumed but start no further saves; only the
            // first press sends the request.
            if (event.getRepeatCount() == 0) {
                new UpdateCompanyWMAndSetPresent(mContext, this).updateCompanyWMAndSet();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
