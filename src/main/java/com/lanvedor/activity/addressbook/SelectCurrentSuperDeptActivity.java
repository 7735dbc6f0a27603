/*
 * Lets the user pick a parent department in one of two ways. Tapping the current superior
 * department toggles a tick and disables the sub-department picker. The confirm button then just
 * closes the screen. Tapping the sub-department picker instead opens ChoiceDepartmentActivity with
 * request code 1001. When exactly one department comes back, its name and number are returned to
 * the caller as "deptName" and "deptNo".
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

import support.widget.custom.SVGTextView;

/**
 * 描述：选择当前上级部门
 */

public class SelectCurrentSuperDeptActivity extends BaseActivity {
    private TextView mSubDeptTv;
    private String mDeptName;
    /**
     * Tracks the tick on the current superior department. While true, the sub-department picker is
     * disabled, and it gates the confirm button.
     */
    private boolean mIsSelectCurrentDept = false; // 是否选择当前部门
    private SVGTextView mSuperDeptNameTv;
    /**
     * Starts as the superior department number from the intent and is replaced by the department
     * picked in the chooser.
     */
    private String mDeptNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_current_super_dept);
        setTitle("选择上级部门");
        setRightTitle("确定");
        mSubDeptTv = (TextView) findViewById(R.id.tv_sub_dept);
        mSuperDeptNameTv = (SVGTextView) findViewById(com.na517.R.id.tv_super_dept_name);
        // getExtras() is used directly, so the screen expects to be started with an extras bundle.
        mDeptNo = getIntent().getExtras().getString("superDeptNo");
        mDeptName = getIntent().getExtras().getString("superDeptName");
        mSuperDeptNameTv.setText(mDeptName);
        mSubDeptTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //选择部门
                Bundle bundle = new Bundle();
                bundle.putString("companyNo", getIntent().getExtras().getString("companyNo"));
                bundle.putString("deptNo", mDeptNo);
                // Finds the logged-in account's enterprise whose number equals the
                // "companyNoParam" extra and passes its TMC number. If no entry matches, "tmcNo"
                // is left out of the bundle. This is a different extra from the "companyNo" passed
                // above.
                for (EntAndTmcShortInfo entAndTmcShortInfo : Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList) {
                    String companyNo = getIntent().getStringExtra("companyNoParam");
                    if (entAndTmcShortInfo.getEnterpriseNum().equals(companyNo)) {
                        bundle.putString("tmcNo", entAndTmcShortInfo.gettMCNumber());
                        break;
                    }
                }
                // Request code 1001 is the one onActivityResult checks to handle this chooser's
                // result.
                bundle.putInt("type", 3);
                IntentUtils.startActivityForResult(SelectCurrentSuperDeptActivity.this, ChoiceDepartmentActivity.class, bundle, 1001);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mSuperDeptNameTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap flips the tick: the first tap ticks it and disables the picker, and a
                // second tap restores both.
                mIsSelectCurrentDept = !mIsSelectCurrentDept;
                if (mIsSelectCurrentDept) {
                    mSubDeptTv.setEnabled(false);
                    mSuperDeptNameTv.setCompoundDrawablesWithIntrinsicBounds(com.na517.car.R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    mSubDeptTv.setEnabled(true);
                    mSuperDeptNameTv.setCompoundDrawablesWithIntrinsicBounds(com.na517.car.R.drawable.svg_check_off, 0, 0, 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1001) {
                ArrayList<OutQueryDeptTo> deptNames = (ArrayList<OutQueryDeptTo>) data.getSerializableExtra("deptList");
                // The chooser returns a list. More than one department is rejected with a message,
                // and an empty list returns nothing, so only a size of exactly 1 produces a
                // result.
                if (deptNames.size() > 1) {
                    ToastUtils.showMessage("只能选择一个部门");
                    return;
                }
                if (deptNames.size() == 1) {
                    mDeptName = deptNames.get(0).deptName;
                    mDeptNo = deptNames.get(0).deptNO;
                    Bundle bundle = new Bundle();
                    bundle.putString("deptName", mDeptName);
                    bundle.putString("deptNo", mDeptNo);
                    // Only the chooser path sets a result. The confirm path below closes without
                    // setting a result bundle.
                    IntentUtils.setResult(this, bundle);
                }

            }
        }
    }

    @Override
    public void rightBtnClick() {
        // Confirm works only when the current superior department is ticked. Otherwise the user is
        // prompted to choose first.
        if (mIsSelectCurrentDept) {
            finish();
        } else {
            ToastUtils.showMessage("请先选择部门");
        }

    }
}
